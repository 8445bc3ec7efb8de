/*
 * Binds one shop discount list row to typed references for its eight children: two
 * ConstraintLayouts, three TextViews, an ImageView, a StrikedTextView and a TobaccoWarningView.
 * Both inflate methods end in bind, which resolves all of them before the private constructor
 * runs, so an instance never holds a null field. A missing child raises a NullPointerException
 * naming the first absent id. The root is a ConstraintLayout kept separately from the child with
 * id content.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnovia.R;
import com.obnovia.ui.lists.shopdiscounts.StrikedTextView;
import com.obnovia.ui.views.TobaccoWarningView;

public final class ShopDiscountListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child with id content, distinct from the root; both are ConstraintLayouts, so getRoot and
   * this field must not be mixed up.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView shopDiscountDateRange;

  @NonNull
  public final ConstraintLayout shopDiscountInfo;

  @NonNull
  public final TextView shopDiscountPhrase;

  @NonNull
  public final ImageView shopDiscountProductImage;

  @NonNull
  public final StrikedTextView shopDiscountStrikedText;

  @NonNull
  public final TextView shopDiscountTitle;

  @NonNull
  public final TobaccoWarningView tobaccoWarning;

  private ShopDiscountListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull TextView shopDiscountDateRange,
      @NonNull ConstraintLayout shopDiscountInfo, @NonNull TextView shopDiscountPhrase,
      @NonNull ImageView shopDiscountProductImage, @NonNull StrikedTextView shopDiscountStrikedText,
      @NonNull TextView shopDiscountTitle, @NonNull TobaccoWarningView tobaccoWarning) {
    this.rootView = rootView;
    this.content = content;
    this.shopDiscountDateRange = shopDiscountDateRange;
    this.shopDiscountInfo = shopDiscountInfo;
    this.shopDiscountPhrase = shopDiscountPhrase;
    this.shopDiscountProductImage = shopDiscountProductImage;
    this.shopDiscountStrikedText = shopDiscountStrikedText;
    this.shopDiscountTitle = shopDiscountTitle;
    this.tobaccoWarning = tobaccoWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the row gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static ShopDiscountListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopDiscountListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the row's layout params from
    // parent, while leaving the attach decision to attachToParent.
    View root = inflater.inflate(R.layout.shop_discount_list_item, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow alphabetical id order, so with both shop_discount_title and tobacco_warning
   * missing, the title's id is reported.
   */
  @NonNull
  public static ShopDiscountListItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still names the view that was not
      // found.
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.shop_discount_date_range;
      TextView shopDiscountDateRange = ViewBindings.findChildViewById(rootView, id);
      if (shopDiscountDateRange == null) {
        break missingId;
      }

      id = R.id.shop_discount_info;
      ConstraintLayout shopDiscountInfo = ViewBindings.findChildViewById(rootView, id);
      if (shopDiscountInfo == null) {
        break missingId;
      }

      id = R.id.shop_discount_phrase;
      TextView shopDiscountPhrase = ViewBindings.findChildViewById(rootView, id);
      if (shopDiscountPhrase == null) {
        break missingId;
      }

      id = R.id.shop_discount_product_image;
      ImageView shopDiscountProductImage = ViewBindings.findChildViewById(rootView, id);
      if (shopDiscountProductImage == null) {
        break missingId;
      }

      id = R.id.shop_discount_striked_text;
      StrikedTextView shopDiscountStrikedText = ViewBindings.findChildViewById(rootView, id);
      if (shopDiscountStrikedText == null) {
        break missingId;
      }

      id = R.id.shop_discount_title;
      TextView shopDiscountTitle = ViewBindings.findChildViewById(rootView, id);
      if (shopDiscountTitle == null) {
        break missingId;
      }

      id = R.id.tobacco_warning;
      TobaccoWarningView tobaccoWarning = ViewBindings.findChildViewById(rootView, id);
      if (tobaccoWarning == null) {
        break missingId;
      }

      // The cast runs only after all eight children are found, so a root that is not a
      // ConstraintLayout fails here with a ClassCastException.
      return new ShopDiscountListItemBinding((ConstraintLayout) rootView, content,
          shopDiscountDateRange, shopDiscountInfo, shopDiscountPhrase, shopDiscountProductImage,
          shopDiscountStrikedText, shopDiscountTitle, tobaccoWarning);
    }
    // getResourceName turns the numeric id back into its resource name for a readable error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
