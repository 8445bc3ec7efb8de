/*
 * Binds a coupon carousel item layout: a root ConstraintLayout that holds three description layout
 * groups, a days-left progress bar and text, a product picture and range text, a redeem button, a
 * reward flag, time-left text and a title. Inflate loads the layout and passes its root to bind.
 * Bind looks up eleven children by id, in order, from the root and stops at the first absent one.
 * The main layout is not looked up at all; it is taken from the root view itself, so two fields
 * refer to the same object. The finished binding only exposes final references into the one
 * inflated tree.
 */
package com.obnovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.obnovia.R;

public final class CouponCarouselItemBinding implements ViewBinding {
  /**
   * This is the view passed to bind after the cast, and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The progress bar and the text below it are separate required views, each found by its own id.
   */
  @NonNull
  public final ProgressBar couponCarouselItemDaysLeftProgressBar;

  @NonNull
  public final TextView couponCarouselItemDaysLeftText;

  /**
   * The three description groups are bound as plain ConstraintLayouts. Their own children are
   * still searched from the root, so this nesting is not needed to reach them.
   */
  @NonNull
  public final ConstraintLayout couponCarouselItemDescriptionLayout;

  @NonNull
  public final ConstraintLayout couponCarouselItemDescriptionLayoutBottom;

  @NonNull
  public final ConstraintLayout couponCarouselItemDescriptionLayoutTop;

  /**
   * This is the same object as rootView, because bind assigns the cast root here instead of
   * searching for it, so changes made through either field affect one view.
   */
  @NonNull
  public final ConstraintLayout couponCarouselItemMainLayout;

  @NonNull
  public final ImageView couponCarouselItemProductPicture;

  @NonNull
  public final TextView couponCarouselItemProductRange;

  @NonNull
  public final MaterialButton couponCarouselItemRedeemButton;

  @NonNull
  public final ImageView couponCarouselItemRewardFlag;

  @NonNull
  public final TextView couponCarouselItemTimeLeftText;

  @NonNull
  public final TextView couponCarouselItemTitle;

  /**
   * Only bind calls this, after every child lookup has succeeded, so no field is null.
   */
  private CouponCarouselItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar couponCarouselItemDaysLeftProgressBar,
      @NonNull TextView couponCarouselItemDaysLeftText,
      @NonNull ConstraintLayout couponCarouselItemDescriptionLayout,
      @NonNull ConstraintLayout couponCarouselItemDescriptionLayoutBottom,
      @NonNull ConstraintLayout couponCarouselItemDescriptionLayoutTop,
      @NonNull ConstraintLayout couponCarouselItemMainLayout,
      @NonNull ImageView couponCarouselItemProductPicture,
      @NonNull TextView couponCarouselItemProductRange,
      @NonNull MaterialButton couponCarouselItemRedeemButton,
      @NonNull ImageView couponCarouselItemRewardFlag,
      @NonNull TextView couponCarouselItemTimeLeftText, @NonNull TextView couponCarouselItemTitle) {
    this.rootView = rootView;
    this.couponCarouselItemDaysLeftProgressBar = couponCarouselItemDaysLeftProgressBar;
    this.couponCarouselItemDaysLeftText = couponCarouselItemDaysLeftText;
    this.couponCarouselItemDescriptionLayout = couponCarouselItemDescriptionLayout;
    this.couponCarouselItemDescriptionLayoutBottom = couponCarouselItemDescriptionLayoutBottom;
    this.couponCarouselItemDescriptionLayoutTop = couponCarouselItemDescriptionLayoutTop;
    this.couponCarouselItemMainLayout = couponCarouselItemMainLayout;
    this.couponCarouselItemProductPicture = couponCarouselItemProductPicture;
    this.couponCarouselItemProductRange = couponCarouselItemProductRange;
    this.couponCarouselItemRedeemButton = couponCarouselItemRedeemButton;
    this.couponCarouselItemRewardFlag = couponCarouselItemRewardFlag;
    this.couponCarouselItemTimeLeftText = couponCarouselItemTimeLeftText;
    this.couponCarouselItemTitle = couponCarouselItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container, so the item root has no parent-derived layout params and is not
   * attached until the caller adds it.
   */
  @NonNull
  public static CouponCarouselItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponCarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the item's own root, which bind needs. Attaching, when
    // requested, is done by the explicit addView below.
    View root = inflater.inflate(R.layout.coupon_carousel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException at the first absent child, naming its id. A root that is not a
   * ConstraintLayout throws ClassCastException at the main-layout cast, once the first five
   * lookups have passed.
   */
  @NonNull
  public static CouponCarouselItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error names it.
    int id;
    missingId: {
      id = R.id.coupon_carousel_item_days_left_progress_bar;
      ProgressBar couponCarouselItemDaysLeftProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (couponCarouselItemDaysLeftProgressBar == null) {
        break missingId;
      }

      id = R.id.coupon_carousel_item_days_left_text;
      TextView couponCarouselItemDaysLeftText = ViewBindings.findChildViewById(rootView, id);
      if (couponCarouselItemDaysLeftText == null) {
        break missingId;
      }

      id = R.id.coupon_carousel_item_description_layout;
      ConstraintLayout couponCarouselItemDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponCarouselItemDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.coupon_carousel_item_description_layout_bottom;
      ConstraintLayout couponCarouselItemDescriptionLayoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (couponCarouselItemDescriptionLayoutBottom == null) {
        break missingId;
      }

      id = R.id.coupon_carousel_item_description_layout_top;
      ConstraintLayout couponCarouselItemDescriptionLayoutTop = ViewBindings.findChildViewById(rootView, id);
      if (couponCarouselItemDescriptionLayoutTop == null) {
        break missingId;
      }

      // The main layout's id belongs to the root itself, and findChildViewById searches only below
      // the root, so a lookup would return null. The root is therefore reused directly. This cast
      // runs after the five description and days-left checks, so a wrong root type surfaces here
      // before the later lookups.
      ConstraintLayout couponCarouselItemMainLayout = (ConstraintLayout) rootView;

      id = R.id.coupon_carousel_item_product_picture;
      ImageView couponCarouselItemProductPicture = ViewBindings.findChildViewById(rootView, id);
      if (couponCarouselItemProductPicture == null) {
        break missingId;
      }

      id = R.id.coupon_carousel_item_product_range;
      TextView couponCarouselItemProductRange = ViewBindings.findChildViewById(rootView, id);
      if (couponCarouselItemProductRange == null) {
        break missingId;
      }

      id = R.id.coupon_carousel_item_redeem_button;
      MaterialButton couponCarouselItemRedeemButton = ViewBindings.findChildViewById(rootView, id);
      if (couponCarouselItemRedeemButton == null) {
        break missingId;
      }

      id = R.id.coupon_carousel_item_reward_flag;
      ImageView couponCarouselItemRewardFlag = ViewBindings.findChildViewById(rootView, id);
      if (couponCarouselItemRewardFlag == null) {
        break missingId;
      }

      id = R.id.coupon_carousel_item_time_left_text;
      TextView couponCarouselItemTimeLeftText = ViewBindings.findChildViewById(rootView, id);
      if (couponCarouselItemTimeLeftText == null) {
        break missingId;
      }

      id = R.id.coupon_carousel_item_title;
      TextView couponCarouselItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (couponCarouselItemTitle == null) {
        break missingId;
      }

      // This casts the same root again. Since the cast already succeeded at the main-layout step,
      // it cannot fail here, and rootView and the main layout field end up holding one object.
      return new CouponCarouselItemBinding((ConstraintLayout) rootView,
          couponCarouselItemDaysLeftProgressBar, couponCarouselItemDaysLeftText,
          couponCarouselItemDescriptionLayout, couponCarouselItemDescriptionLayoutBottom,
          couponCarouselItemDescriptionLayoutTop, couponCarouselItemMainLayout,
          couponCarouselItemProductPicture, couponCarouselItemProductRange,
          couponCarouselItemRedeemButton, couponCarouselItemRewardFlag,
          couponCarouselItemTimeLeftText, couponCarouselItemTitle);
    }
    // The id of the first missing child becomes a full package:type/entry resource name. For
    // example, if only the reward flag is absent, id still holds its id, and the message ends with
    // that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
