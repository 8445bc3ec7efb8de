/*
 * Wraps the discount card detail layout, whose root is a ScrollView, in an object that exposes
 * each required child view as a typed final field. Callers go through inflate, which inflates
 * R.layout.discount_card_detail_scroll_view and hands the root to bind, or they call bind directly
 * with a root that is already inflated. bind looks up every child id in a fixed order and stops at
 * the first one that is absent, throwing a NullPointerException that names that id. Otherwise it
 * builds the binding once, and its fields never change.
 */
package com.obnovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnovia.R;

/**
 * Instances come only from bind, since the constructor is private, so every field is non-null once
 * an instance exists.
 */
public final class DiscountCardDetailScrollViewBinding implements ViewBinding {
  /**
   * Same object as discountCardDetailFragmentScrollView: bind passes the root ScrollView for both
   * constructor arguments, so getRoot and that field return one view.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout discountCardDetailFragmentBack;

  @NonNull
  public final ProgressBar discountCardDetailFragmentDetailDaysLeftProgressBar;

  @NonNull
  public final TextView discountCardDetailFragmentDetailDaysLeftText;

  @NonNull
  public final TextView discountCardDetailFragmentDetailDisclaimer;

  @NonNull
  public final TextView discountCardDetailFragmentDetailProductRange;

  @NonNull
  public final TextView discountCardDetailFragmentDetailTitle;

  @NonNull
  public final TextView discountCardDetailFragmentDetailUseAt;

  @NonNull
  public final ConstraintLayout discountCardDetailFragmentDetailWrapper;

  @NonNull
  public final ConstraintLayout discountCardDetailFragmentDetails;

  @NonNull
  public final ImageView discountCardDetailFragmentProductImage;

  @NonNull
  public final ProgressBar discountCardDetailFragmentProgressBar;

  @NonNull
  public final RelativeLayout discountCardDetailFragmentProgressCircle;

  @NonNull
  public final TextView discountCardDetailFragmentProgressText;

  @NonNull
  public final RelativeLayout discountCardDetailFragmentProgressWrapper;

  @NonNull
  public final ScrollView discountCardDetailFragmentScrollView;

  /**
   * Stores the views exactly as bind resolved them and checks nothing itself, relying on bind to
   * have rejected any null.
   */
  private DiscountCardDetailScrollViewBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout discountCardDetailFragmentBack,
      @NonNull ProgressBar discountCardDetailFragmentDetailDaysLeftProgressBar,
      @NonNull TextView discountCardDetailFragmentDetailDaysLeftText,
      @NonNull TextView discountCardDetailFragmentDetailDisclaimer,
      @NonNull TextView discountCardDetailFragmentDetailProductRange,
      @NonNull TextView discountCardDetailFragmentDetailTitle,
      @NonNull TextView discountCardDetailFragmentDetailUseAt,
      @NonNull ConstraintLayout discountCardDetailFragmentDetailWrapper,
      @NonNull ConstraintLayout discountCardDetailFragmentDetails,
      @NonNull ImageView discountCardDetailFragmentProductImage,
      @NonNull ProgressBar discountCardDetailFragmentProgressBar,
      @NonNull RelativeLayout discountCardDetailFragmentProgressCircle,
      @NonNull TextView discountCardDetailFragmentProgressText,
      @NonNull RelativeLayout discountCardDetailFragmentProgressWrapper,
      @NonNull ScrollView discountCardDetailFragmentScrollView) {
    this.rootView = rootView;
    this.discountCardDetailFragmentBack = discountCardDetailFragmentBack;
    this.discountCardDetailFragmentDetailDaysLeftProgressBar = discountCardDetailFragmentDetailDaysLeftProgressBar;
    this.discountCardDetailFragmentDetailDaysLeftText = discountCardDetailFragmentDetailDaysLeftText;
    this.discountCardDetailFragmentDetailDisclaimer = discountCardDetailFragmentDetailDisclaimer;
    this.discountCardDetailFragmentDetailProductRange = discountCardDetailFragmentDetailProductRange;
    this.discountCardDetailFragmentDetailTitle = discountCardDetailFragmentDetailTitle;
    this.discountCardDetailFragmentDetailUseAt = discountCardDetailFragmentDetailUseAt;
    this.discountCardDetailFragmentDetailWrapper = discountCardDetailFragmentDetailWrapper;
    this.discountCardDetailFragmentDetails = discountCardDetailFragmentDetails;
    this.discountCardDetailFragmentProductImage = discountCardDetailFragmentProductImage;
    this.discountCardDetailFragmentProgressBar = discountCardDetailFragmentProgressBar;
    this.discountCardDetailFragmentProgressCircle = discountCardDetailFragmentProgressCircle;
    this.discountCardDetailFragmentProgressText = discountCardDetailFragmentProgressText;
    this.discountCardDetailFragmentProgressWrapper = discountCardDetailFragmentProgressWrapper;
    this.discountCardDetailFragmentScrollView = discountCardDetailFragmentScrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the root given to bind rather than a fresh view, so repeated calls yield the same
    // instance.
    return rootView;
  }

  @NonNull
  public static DiscountCardDetailScrollViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout parameters for, so layout_*
    // attributes on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscountCardDetailScrollViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout parameters that match it, but
    // attachment is always false here. Attaching is done below by addView, so bind always receives
    // this layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.discount_card_detail_scroll_view, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing child throws only after the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static DiscountCardDetailScrollViewBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. Each step sets it before searching, so when a check breaks out
    // of the block, id still names the view that was missing.
    int id;
    // Labeled block used as a forward jump: any failed lookup breaks to the error path after the
    // block, and success returns from inside it, so the throw is reached only when a view is
    // missing.
    missingId: {
      id = R.id.discount_card_detail_fragment_back;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself,
      // which is why the root ScrollView is taken by a cast further down instead of a lookup.
      ConstraintLayout discountCardDetailFragmentBack = ViewBindings.findChildViewById(rootView, id);
      if (discountCardDetailFragmentBack == null) {
        break missingId;
      }

      id = R.id.discount_card_detail_fragment_detail_days_left_progress_bar;
      ProgressBar discountCardDetailFragmentDetailDaysLeftProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (discountCardDetailFragmentDetailDaysLeftProgressBar == null) {
        break missingId;
      }

      id = R.id.discount_card_detail_fragment_detail_days_left_text;
      TextView discountCardDetailFragmentDetailDaysLeftText = ViewBindings.findChildViewById(rootView, id);
      if (discountCardDetailFragmentDetailDaysLeftText == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first null. For example, if both the
      // disclaimer and the title were absent, id would hold
      // discount_card_detail_fragment_detail_disclaimer, and only that name would be reported.
      id = R.id.discount_card_detail_fragment_detail_disclaimer;
      TextView discountCardDetailFragmentDetailDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (discountCardDetailFragmentDetailDisclaimer == null) {
        break missingId;
      }

      id = R.id.discount_card_detail_fragment_detail_product_range;
      TextView discountCardDetailFragmentDetailProductRange = ViewBindings.findChildViewById(rootView, id);
      if (discountCardDetailFragmentDetailProductRange == null) {
        break missingId;
      }

      id = R.id.discount_card_detail_fragment_detail_title;
      TextView discountCardDetailFragmentDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (discountCardDetailFragmentDetailTitle == null) {
        break missingId;
      }

      id = R.id.discount_card_detail_fragment_detail_use_at;
      TextView discountCardDetailFragmentDetailUseAt = ViewBindings.findChildViewById(rootView, id);
      if (discountCardDetailFragmentDetailUseAt == null) {
        break missingId;
      }

      id = R.id.discount_card_detail_fragment_detail_wrapper;
      ConstraintLayout discountCardDetailFragmentDetailWrapper = ViewBindings.findChildViewById(rootView, id);
      if (discountCardDetailFragmentDetailWrapper == null) {
        break missingId;
      }

      id = R.id.discount_card_detail_fragment_details;
      ConstraintLayout discountCardDetailFragmentDetails = ViewBindings.findChildViewById(rootView, id);
      if (discountCardDetailFragmentDetails == null) {
        break missingId;
      }

      id = R.id.discount_card_detail_fragment_product_image;
      ImageView discountCardDetailFragmentProductImage = ViewBindings.findChildViewById(rootView, id);
      if (discountCardDetailFragmentProductImage == null) {
        break missingId;
      }

      id = R.id.discount_card_detail_fragment_progress_bar;
      ProgressBar discountCardDetailFragmentProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (discountCardDetailFragmentProgressBar == null) {
        break missingId;
      }

      id = R.id.discount_card_detail_fragment_progress_circle;
      RelativeLayout discountCardDetailFragmentProgressCircle = ViewBindings.findChildViewById(rootView, id);
      if (discountCardDetailFragmentProgressCircle == null) {
        break missingId;
      }

      id = R.id.discount_card_detail_fragment_progress_text;
      TextView discountCardDetailFragmentProgressText = ViewBindings.findChildViewById(rootView, id);
      if (discountCardDetailFragmentProgressText == null) {
        break missingId;
      }

      id = R.id.discount_card_detail_fragment_progress_wrapper;
      RelativeLayout discountCardDetailFragmentProgressWrapper = ViewBindings.findChildViewById(rootView, id);
      if (discountCardDetailFragmentProgressWrapper == null) {
        break missingId;
      }

      // The root itself becomes this field. The cast runs only after every child lookup has
      // succeeded, and it throws ClassCastException, not the missing-view error, if bind is given
      // a root that is not a ScrollView.
      ScrollView discountCardDetailFragmentScrollView = (ScrollView) rootView;

      return new DiscountCardDetailScrollViewBinding((ScrollView) rootView,
          discountCardDetailFragmentBack, discountCardDetailFragmentDetailDaysLeftProgressBar,
          discountCardDetailFragmentDetailDaysLeftText,
          discountCardDetailFragmentDetailDisclaimer, discountCardDetailFragmentDetailProductRange,
          discountCardDetailFragmentDetailTitle, discountCardDetailFragmentDetailUseAt,
          discountCardDetailFragmentDetailWrapper, discountCardDetailFragmentDetails,
          discountCardDetailFragmentProductImage, discountCardDetailFragmentProgressBar,
          discountCardDetailFragmentProgressCircle, discountCardDetailFragmentProgressText,
          discountCardDetailFragmentProgressWrapper, discountCardDetailFragmentScrollView);
    }
    // The message carries the full resource name, such as
    // "com.obnovia:id/discount_card_detail_fragment_back", not the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, with id set by the step that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
