/*
 * Wraps the discount card list item layout, rooted at a ConstraintLayout, so code can reach its
 * required child views through typed final fields instead of repeated id lookups. inflate inflates
 * R.layout.discount_card_list_item and passes the root to bind, which may also be called on a root
 * inflated elsewhere. bind checks each required child in a fixed order and throws a
 * NullPointerException naming the first absent id. Otherwise it returns a binding whose fields
 * stay fixed.
 */
package com.obnovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnovia.R;

/**
 * Only bind can create instances, through the private constructor, so a binding never holds a null
 * view.
 */
public final class DiscountCardListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout discountCardListItemBack;

  /**
   * Refers to the same ConstraintLayout as rootView: bind fills it by casting the root rather than
   * by a lookup.
   */
  @NonNull
  public final ConstraintLayout discountCardListItemMainLayout;

  @NonNull
  public final ImageView discountCardListItemProductImage;

  @NonNull
  public final ProgressBar discountCardListItemProgressBar;

  @NonNull
  public final RelativeLayout discountCardListItemProgressCircle;

  @NonNull
  public final TextView discountCardListItemProgressText;

  @NonNull
  public final RelativeLayout discountCardListItemProgressWrapper;

  @NonNull
  public final ImageView discountCardListItemScanButton;

  @NonNull
  public final TextView discountCardListItemTopLeftText;

  @NonNull
  public final TextView discountCardListItemValidUntil;

  /**
   * Copies the arguments into the final fields without checks, because bind has already rejected
   * any null.
   */
  private DiscountCardListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout discountCardListItemBack,
      @NonNull ConstraintLayout discountCardListItemMainLayout,
      @NonNull ImageView discountCardListItemProductImage,
      @NonNull ProgressBar discountCardListItemProgressBar,
      @NonNull RelativeLayout discountCardListItemProgressCircle,
      @NonNull TextView discountCardListItemProgressText,
      @NonNull RelativeLayout discountCardListItemProgressWrapper,
      @NonNull ImageView discountCardListItemScanButton,
      @NonNull TextView discountCardListItemTopLeftText,
      @NonNull TextView discountCardListItemValidUntil) {
    this.rootView = rootView;
    this.discountCardListItemBack = discountCardListItemBack;
    this.discountCardListItemMainLayout = discountCardListItemMainLayout;
    this.discountCardListItemProductImage = discountCardListItemProductImage;
    this.discountCardListItemProgressBar = discountCardListItemProgressBar;
    this.discountCardListItemProgressCircle = discountCardListItemProgressCircle;
    this.discountCardListItemProgressText = discountCardListItemProgressText;
    this.discountCardListItemProgressWrapper = discountCardListItemProgressWrapper;
    this.discountCardListItemScanButton = discountCardListItemScanButton;
    this.discountCardListItemTopLeftText = discountCardListItemTopLeftText;
    this.discountCardListItemValidUntil = discountCardListItemValidUntil;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountCardListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout parameters from a container are applied to the inflated root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscountCardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the item's own root, which bind needs;
    // attaching, when requested, is done by addView. Precondition: parent is non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.discount_card_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscountCardListItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it identifies the view that was not found.
    int id;
    missingId: {
      id = R.id.discount_card_list_item_back;
      // findChildViewById searches below rootView and returns null when the id is absent, which
      // triggers the break.
      ConstraintLayout discountCardListItemBack = ViewBindings.findChildViewById(rootView, id);
      if (discountCardListItemBack == null) {
        break missingId;
      }

      // Sits between two lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only if discount_card_list_item_back was found first. A missing back
      // view is reported before the cast is ever tried.
      ConstraintLayout discountCardListItemMainLayout = (ConstraintLayout) rootView;

      id = R.id.discount_card_list_item_product_image;
      ImageView discountCardListItemProductImage = ViewBindings.findChildViewById(rootView, id);
      if (discountCardListItemProductImage == null) {
        break missingId;
      }

      id = R.id.discount_card_list_item_progress_bar;
      ProgressBar discountCardListItemProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (discountCardListItemProgressBar == null) {
        break missingId;
      }

      id = R.id.discount_card_list_item_progress_circle;
      RelativeLayout discountCardListItemProgressCircle = ViewBindings.findChildViewById(rootView, id);
      if (discountCardListItemProgressCircle == null) {
        break missingId;
      }

      id = R.id.discount_card_list_item_progress_text;
      TextView discountCardListItemProgressText = ViewBindings.findChildViewById(rootView, id);
      if (discountCardListItemProgressText == null) {
        break missingId;
      }

      id = R.id.discount_card_list_item_progress_wrapper;
      RelativeLayout discountCardListItemProgressWrapper = ViewBindings.findChildViewById(rootView, id);
      if (discountCardListItemProgressWrapper == null) {
        break missingId;
      }

      // Example of the ordering: if the scan button and the valid-until text were both absent, id
      // would hold discount_card_list_item_scan_button, and the exception would name only that
      // one.
      id = R.id.discount_card_list_item_scan_button;
      ImageView discountCardListItemScanButton = ViewBindings.findChildViewById(rootView, id);
      if (discountCardListItemScanButton == null) {
        break missingId;
      }

      id = R.id.discount_card_list_item_top_left_text;
      TextView discountCardListItemTopLeftText = ViewBindings.findChildViewById(rootView, id);
      if (discountCardListItemTopLeftText == null) {
        break missingId;
      }

      id = R.id.discount_card_list_item_valid_until;
      TextView discountCardListItemValidUntil = ViewBindings.findChildViewById(rootView, id);
      if (discountCardListItemValidUntil == null) {
        break missingId;
      }

      return new DiscountCardListItemBinding((ConstraintLayout) rootView,
          discountCardListItemBack, discountCardListItemMainLayout, discountCardListItemProductImage,
          discountCardListItemProgressBar, discountCardListItemProgressCircle,
          discountCardListItemProgressText, discountCardListItemProgressWrapper,
          discountCardListItemScanButton, discountCardListItemTopLeftText,
          discountCardListItemValidUntil);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
