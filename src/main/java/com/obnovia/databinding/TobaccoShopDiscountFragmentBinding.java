/*
 * Binds the tobacco_shop_discount_fragment layout. It holds a RecyclerView, empty-state image,
 * title, layout and scroll view, another scroll view, several text views and a nested
 * CloseButtonBinding. Both inflate methods build the tree and call bind, which looks up the
 * children one by one and constructs the binding only after all are found. Unlike the other
 * lookups, the close_button_layout view is wrapped at once by CloseButtonBinding.bind. The root
 * itself fills both the private root field and the public promotionsLayout field, so those two
 * refer to one object.
 */
package com.obnovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnovia.R;

public final class TobaccoShopDiscountFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding rather than a View; the close button's own views are reached through
   * the fields of this object.
   */
  @NonNull
  public final CloseButtonBinding closeButtonLayout;

  /**
   * Set to the root view itself in bind, so it is the same object getRoot returns; changing its
   * visibility or padding affects the whole layout.
   */
  @NonNull
  public final ConstraintLayout promotionsLayout;

  @NonNull
  public final ImageView shopDiscountEmptyImage;

  /**
   * The empty-state views and the list are all required; bind fails if the layout lacks any one of
   * them.
   */
  @NonNull
  public final ConstraintLayout shopDiscountEmptyLayout;

  @NonNull
  public final NestedScrollView shopDiscountEmptyNestedScrollview;

  @NonNull
  public final TextView shopDiscountEmptyTitle;

  @NonNull
  public final TextView shopDiscountFragmentDescription;

  @NonNull
  public final RecyclerView shopDiscountFragmentList;

  @NonNull
  public final TextView shopDiscountFragmentSubtitle;

  @NonNull
  public final TextView shopDiscountFragmentTitle;

  @NonNull
  public final NestedScrollView shopDiscountNestedScrollview;

  /**
   * Called only from bind, with arguments in exactly this order; the many neighbouring TextView
   * and NestedScrollView parameters would accept a swap without a compile error.
   */
  private TobaccoShopDiscountFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CloseButtonBinding closeButtonLayout, @NonNull ConstraintLayout promotionsLayout,
      @NonNull ImageView shopDiscountEmptyImage,
      @NonNull ConstraintLayout shopDiscountEmptyLayout,
      @NonNull NestedScrollView shopDiscountEmptyNestedScrollview,
      @NonNull TextView shopDiscountEmptyTitle,
      @NonNull TextView shopDiscountFragmentDescription,
      @NonNull RecyclerView shopDiscountFragmentList,
      @NonNull TextView shopDiscountFragmentSubtitle, @NonNull TextView shopDiscountFragmentTitle,
      @NonNull NestedScrollView shopDiscountNestedScrollview) {
    this.rootView = rootView;
    this.closeButtonLayout = closeButtonLayout;
    this.promotionsLayout = promotionsLayout;
    this.shopDiscountEmptyImage = shopDiscountEmptyImage;
    this.shopDiscountEmptyLayout = shopDiscountEmptyLayout;
    this.shopDiscountEmptyNestedScrollview = shopDiscountEmptyNestedScrollview;
    this.shopDiscountEmptyTitle = shopDiscountEmptyTitle;
    this.shopDiscountFragmentDescription = shopDiscountFragmentDescription;
    this.shopDiscountFragmentList = shopDiscountFragmentList;
    this.shopDiscountFragmentSubtitle = shopDiscountFragmentSubtitle;
    this.shopDiscountFragmentTitle = shopDiscountFragmentTitle;
    this.shopDiscountNestedScrollview = shopDiscountNestedScrollview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TobaccoShopDiscountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TobaccoShopDiscountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root instead of parent; when attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.tobacco_shop_discount_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TobaccoShopDiscountFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Looked up as a plain View, so only the ID must exist at this step; the found view is then
      // handed on for wrapping.
      id = R.id.close_button_layout;
      View closeButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonLayout == null) {
        break missingId;
      }
      // CloseButtonBinding.bind runs before the remaining children are checked, so anything it
      // throws escapes before any of the lookups below.
      CloseButtonBinding binding_closeButtonLayout = CloseButtonBinding.bind(closeButtonLayout);

      // The root view itself is the promotions layout.
      ConstraintLayout promotionsLayout = (ConstraintLayout) rootView;

      // promotionsLayout was cast from rootView just above, so a root that is not a
      // ConstraintLayout fails with ClassCastException before this and the later lookups run.
      id = R.id.shop_discount_empty_image;
      ImageView shopDiscountEmptyImage = ViewBindings.findChildViewById(rootView, id);
      if (shopDiscountEmptyImage == null) {
        break missingId;
      }

      id = R.id.shop_discount_empty_layout;
      ConstraintLayout shopDiscountEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopDiscountEmptyLayout == null) {
        break missingId;
      }

      id = R.id.shop_discount_empty_nested_scrollview;
      NestedScrollView shopDiscountEmptyNestedScrollview = ViewBindings.findChildViewById(rootView, id);
      if (shopDiscountEmptyNestedScrollview == null) {
        break missingId;
      }

      id = R.id.shop_discount_empty_title;
      TextView shopDiscountEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (shopDiscountEmptyTitle == null) {
        break missingId;
      }

      id = R.id.shop_discount_fragment_description;
      TextView shopDiscountFragmentDescription = ViewBindings.findChildViewById(rootView, id);
      if (shopDiscountFragmentDescription == null) {
        break missingId;
      }

      // The RecyclerView is stored as found; the binding sets neither an adapter nor a layout
      // manager on it.
      id = R.id.shop_discount_fragment_list;
      RecyclerView shopDiscountFragmentList = ViewBindings.findChildViewById(rootView, id);
      if (shopDiscountFragmentList == null) {
        break missingId;
      }

      id = R.id.shop_discount_fragment_subtitle;
      TextView shopDiscountFragmentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (shopDiscountFragmentSubtitle == null) {
        break missingId;
      }

      id = R.id.shop_discount_fragment_title;
      TextView shopDiscountFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (shopDiscountFragmentTitle == null) {
        break missingId;
      }

      id = R.id.shop_discount_nested_scrollview;
      NestedScrollView shopDiscountNestedScrollview = ViewBindings.findChildViewById(rootView, id);
      if (shopDiscountNestedScrollview == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field; both casts yield the same object that
      // promotionsLayout already holds.
      return new TobaccoShopDiscountFragmentBinding((ConstraintLayout) rootView,
          binding_closeButtonLayout, promotionsLayout, shopDiscountEmptyImage,
          shopDiscountEmptyLayout, shopDiscountEmptyNestedScrollview, shopDiscountEmptyTitle,
          shopDiscountFragmentDescription, shopDiscountFragmentList, shopDiscountFragmentSubtitle,
          shopDiscountFragmentTitle, shopDiscountNestedScrollview);
    }
    // Example: if close_button_layout is found but shop_discount_fragment_list is missing, id
    // equals R.id.shop_discount_fragment_list here, and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates unchanged to the caller of bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
