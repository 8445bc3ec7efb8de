/*
 * Collects the views of the wheel_game_fragment layout: a nested close-button binding, three
 * coupon images, their container and header, an info button, a Lottie animation view with its
 * container, and title and subtitle text. inflate creates the tree and passes its root to bind.
 * bind resolves the ids in a fixed order and either builds the instance through the private
 * constructor or throws a NullPointerException naming the first id it could not find. getRoot
 * returns the ConstraintLayout root, and all fields are final once set.
 */
package com.obnovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obnovia.R;

/**
 * All twelve public fields are guaranteed non-null, because bind constructs the object only after
 * every lookup has returned a view.
 */
public final class WheelGameFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CloseButtonBinding closeButtonLayout;

  @NonNull
  public final ImageView wheelGameFragmentBackgroundContainer;

  /**
   * The coupon images are declared one, three, two, and the lookups and constructor arguments
   * follow that same order. Any reorder has to change all three places together.
   */
  @NonNull
  public final ImageView wheelGameFragmentCouponOneImg;

  @NonNull
  public final ImageView wheelGameFragmentCouponThreeImg;

  @NonNull
  public final ImageView wheelGameFragmentCouponTwoImg;

  @NonNull
  public final LinearLayout wheelGameFragmentCouponsContainer;

  /**
   * A ConstraintLayout nested inside the root. It is found by id like any other child, not treated
   * as a root.
   */
  @NonNull
  public final ConstraintLayout wheelGameFragmentCouponsContainerHeader;

  @NonNull
  public final ImageView wheelGameFragmentInfoButton;

  /**
   * A LottieAnimationView from the Lottie library. This class stores the reference only and does
   * not load or play any animation.
   */
  @NonNull
  public final LottieAnimationView wheelGameFragmentLottie;

  @NonNull
  public final LinearLayout wheelGameFragmentLottieContainer;

  @NonNull
  public final TextView wheelGameFragmentSubtitle;

  @NonNull
  public final TextView wheelGameFragmentTitle;

  /**
   * Arguments are stored as passed. Several neighbouring parameters share a type, such as the
   * three coupon ImageViews and the two LinearLayouts, so a mismatch with the call in bind would
   * compile and bind the wrong view.
   */
  private WheelGameFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CloseButtonBinding closeButtonLayout,
      @NonNull ImageView wheelGameFragmentBackgroundContainer,
      @NonNull ImageView wheelGameFragmentCouponOneImg,
      @NonNull ImageView wheelGameFragmentCouponThreeImg,
      @NonNull ImageView wheelGameFragmentCouponTwoImg,
      @NonNull LinearLayout wheelGameFragmentCouponsContainer,
      @NonNull ConstraintLayout wheelGameFragmentCouponsContainerHeader,
      @NonNull ImageView wheelGameFragmentInfoButton,
      @NonNull LottieAnimationView wheelGameFragmentLottie,
      @NonNull LinearLayout wheelGameFragmentLottieContainer,
      @NonNull TextView wheelGameFragmentSubtitle, @NonNull TextView wheelGameFragmentTitle) {
    this.rootView = rootView;
    this.closeButtonLayout = closeButtonLayout;
    this.wheelGameFragmentBackgroundContainer = wheelGameFragmentBackgroundContainer;
    this.wheelGameFragmentCouponOneImg = wheelGameFragmentCouponOneImg;
    this.wheelGameFragmentCouponThreeImg = wheelGameFragmentCouponThreeImg;
    this.wheelGameFragmentCouponTwoImg = wheelGameFragmentCouponTwoImg;
    this.wheelGameFragmentCouponsContainer = wheelGameFragmentCouponsContainer;
    this.wheelGameFragmentCouponsContainerHeader = wheelGameFragmentCouponsContainerHeader;
    this.wheelGameFragmentInfoButton = wheelGameFragmentInfoButton;
    this.wheelGameFragmentLottie = wheelGameFragmentLottie;
    this.wheelGameFragmentLottieContainer = wheelGameFragmentLottieContainer;
    this.wheelGameFragmentSubtitle = wheelGameFragmentSubtitle;
    this.wheelGameFragmentTitle = wheelGameFragmentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static WheelGameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheelGameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, is returned for bind. A given
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.wheel_game_fragment, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheelGameFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run from the close-button container to the title, and the first null one ends the
    // block. For example, if wheel_game_fragment_coupon_two_img is missing, the three lookups
    // before it succeed, id keeps the coupon-two id, and the message names that id.
    missingId: {
      id = R.id.close_button_layout;
      View closeButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonLayout == null) {
        break missingId;
      }
      // Built as soon as its container is found and before the other lookups. If a later view is
      // missing, the exception is still thrown and this nested binding is discarded.
      CloseButtonBinding binding_closeButtonLayout = CloseButtonBinding.bind(closeButtonLayout);

      id = R.id.wheel_game_fragment_background_container;
      ImageView wheelGameFragmentBackgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (wheelGameFragmentBackgroundContainer == null) {
        break missingId;
      }

      id = R.id.wheel_game_fragment_coupon_one_img;
      ImageView wheelGameFragmentCouponOneImg = ViewBindings.findChildViewById(rootView, id);
      if (wheelGameFragmentCouponOneImg == null) {
        break missingId;
      }

      id = R.id.wheel_game_fragment_coupon_three_img;
      ImageView wheelGameFragmentCouponThreeImg = ViewBindings.findChildViewById(rootView, id);
      if (wheelGameFragmentCouponThreeImg == null) {
        break missingId;
      }

      id = R.id.wheel_game_fragment_coupon_two_img;
      ImageView wheelGameFragmentCouponTwoImg = ViewBindings.findChildViewById(rootView, id);
      if (wheelGameFragmentCouponTwoImg == null) {
        break missingId;
      }

      id = R.id.wheel_game_fragment_coupons_container;
      LinearLayout wheelGameFragmentCouponsContainer = ViewBindings.findChildViewById(rootView, id);
      if (wheelGameFragmentCouponsContainer == null) {
        break missingId;
      }

      id = R.id.wheel_game_fragment_coupons_container_header;
      // The header is looked up from the root like every other view, so it only has to be
      // somewhere under the root.
      ConstraintLayout wheelGameFragmentCouponsContainerHeader = ViewBindings.findChildViewById(rootView, id);
      if (wheelGameFragmentCouponsContainerHeader == null) {
        break missingId;
      }

      id = R.id.wheel_game_fragment_info_button;
      ImageView wheelGameFragmentInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (wheelGameFragmentInfoButton == null) {
        break missingId;
      }

      id = R.id.wheel_game_fragment_lottie;
      LottieAnimationView wheelGameFragmentLottie = ViewBindings.findChildViewById(rootView, id);
      if (wheelGameFragmentLottie == null) {
        break missingId;
      }

      id = R.id.wheel_game_fragment_lottie_container;
      LinearLayout wheelGameFragmentLottieContainer = ViewBindings.findChildViewById(rootView, id);
      if (wheelGameFragmentLottieContainer == null) {
        break missingId;
      }

      id = R.id.wheel_game_fragment_subtitle;
      TextView wheelGameFragmentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (wheelGameFragmentSubtitle == null) {
        break missingId;
      }

      id = R.id.wheel_game_fragment_title;
      TextView wheelGameFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (wheelGameFragmentTitle == null) {
        break missingId;
      }

      // Requires the root element to be a ConstraintLayout; otherwise the cast throws a
      // ClassCastException after all lookups succeed.
      return new WheelGameFragmentBinding((ConstraintLayout) rootView, binding_closeButtonLayout,
          wheelGameFragmentBackgroundContainer, wheelGameFragmentCouponOneImg,
          wheelGameFragmentCouponThreeImg, wheelGameFragmentCouponTwoImg,
          wheelGameFragmentCouponsContainer, wheelGameFragmentCouponsContainerHeader,
          wheelGameFragmentInfoButton, wheelGameFragmentLottie, wheelGameFragmentLottieContainer,
          wheelGameFragmentSubtitle, wheelGameFragmentTitle);
    }
    // Only a break reaches here, so id is the missing one, turned into its package:id/entry
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
