/*
 * Binds the dice_game_fragment layout into typed fields. inflate inflates the layout and passes
 * the new root to bind, which resolves seventeen ids in a fixed order and builds the instance only
 * when every one is present. The view under close_button_layout is wrapped in its own
 * CloseButtonBinding by CloseButtonBinding.bind, so its contents are reached through that nested
 * object rather than through a field here. The first absent id ends the lookups with a
 * NullPointerException naming it. The root must be a ConstraintLayout because bind casts it.
 */
package com.obnovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obnovia.R;

public final class DiceGameFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding, not the view. bind builds it from the view found under
   * close_button_layout.
   */
  @NonNull
  public final CloseButtonBinding closeButtonLayout;

  @NonNull
  public final ImageView diceGameFragmentBackgroundContainer;

  /**
   * The three coupon images are separate fields of the same type. Their names, not their order of
   * declaration, tell which is which: three is declared before two.
   */
  @NonNull
  public final ImageView diceGameFragmentCouponOneImg;

  @NonNull
  public final ImageView diceGameFragmentCouponThreeImg;

  @NonNull
  public final ImageView diceGameFragmentCouponTwoImg;

  @NonNull
  public final LinearLayout diceGameFragmentCouponsContainer;

  @NonNull
  public final ConstraintLayout diceGameFragmentCouponsContainerHeader;

  @NonNull
  public final TextView diceGameFragmentCouponsHeaderBottom;

  @NonNull
  public final TextView diceGameFragmentCouponsHeaderTop;

  @NonNull
  public final RelativeLayout diceGameFragmentDiceContainer;

  @NonNull
  public final ImageView diceGameFragmentFirstDie;

  @NonNull
  public final LinearLayout diceGameFragmentGameContainer;

  @NonNull
  public final ImageView diceGameFragmentInfoButton;

  /**
   * Typed as LottieAnimationView from the Lottie library, so the view under this id must be of
   * that class or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LottieAnimationView diceGameFragmentLottie;

  @NonNull
  public final ImageView diceGameFragmentSecondDie;

  @NonNull
  public final TextView diceGameFragmentSubtitle;

  @NonNull
  public final TextView diceGameFragmentTitle;

  /**
   * Seventeen positional parameters, with seven ImageViews and four TextViews among them, so
   * swapping two of one type compiles silently. Adding a view means keeping the field list, this
   * parameter list and the call in bind in the same order.
   */
  private DiceGameFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CloseButtonBinding closeButtonLayout,
      @NonNull ImageView diceGameFragmentBackgroundContainer,
      @NonNull ImageView diceGameFragmentCouponOneImg,
      @NonNull ImageView diceGameFragmentCouponThreeImg,
      @NonNull ImageView diceGameFragmentCouponTwoImg,
      @NonNull LinearLayout diceGameFragmentCouponsContainer,
      @NonNull ConstraintLayout diceGameFragmentCouponsContainerHeader,
      @NonNull TextView diceGameFragmentCouponsHeaderBottom,
      @NonNull TextView diceGameFragmentCouponsHeaderTop,
      @NonNull RelativeLayout diceGameFragmentDiceContainer,
      @NonNull ImageView diceGameFragmentFirstDie,
      @NonNull LinearLayout diceGameFragmentGameContainer,
      @NonNull ImageView diceGameFragmentInfoButton,
      @NonNull LottieAnimationView diceGameFragmentLottie,
      @NonNull ImageView diceGameFragmentSecondDie, @NonNull TextView diceGameFragmentSubtitle,
      @NonNull TextView diceGameFragmentTitle) {
    this.rootView = rootView;
    this.closeButtonLayout = closeButtonLayout;
    this.diceGameFragmentBackgroundContainer = diceGameFragmentBackgroundContainer;
    this.diceGameFragmentCouponOneImg = diceGameFragmentCouponOneImg;
    this.diceGameFragmentCouponThreeImg = diceGameFragmentCouponThreeImg;
    this.diceGameFragmentCouponTwoImg = diceGameFragmentCouponTwoImg;
    this.diceGameFragmentCouponsContainer = diceGameFragmentCouponsContainer;
    this.diceGameFragmentCouponsContainerHeader = diceGameFragmentCouponsContainerHeader;
    this.diceGameFragmentCouponsHeaderBottom = diceGameFragmentCouponsHeaderBottom;
    this.diceGameFragmentCouponsHeaderTop = diceGameFragmentCouponsHeaderTop;
    this.diceGameFragmentDiceContainer = diceGameFragmentDiceContainer;
    this.diceGameFragmentFirstDie = diceGameFragmentFirstDie;
    this.diceGameFragmentGameContainer = diceGameFragmentGameContainer;
    this.diceGameFragmentInfoButton = diceGameFragmentInfoButton;
    this.diceGameFragmentLottie = diceGameFragmentLottie;
    this.diceGameFragmentSecondDie = diceGameFragmentSecondDie;
    this.diceGameFragmentSubtitle = diceGameFragmentSubtitle;
    this.diceGameFragmentTitle = diceGameFragmentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiceGameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root stays detached with no parent layout params until the
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiceGameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here and is done by addView below, so attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.dice_game_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiceGameFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run from close_button_layout to dice_game_fragment_title. With several views absent,
    // only the first in that order is reported.
    missingId: {
      id = R.id.close_button_layout;
      // Looked up as a plain View, because the nested binding made from it, not this class, types
      // its contents.
      View closeButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonLayout == null) {
        break missingId;
      }
      // The nested bind runs before any later id is checked. An exception it throws therefore
      // propagates ahead of a missing-view error for a later id, such as dice_game_fragment_title.
      CloseButtonBinding binding_closeButtonLayout = CloseButtonBinding.bind(closeButtonLayout);

      id = R.id.dice_game_fragment_background_container;
      // findChildViewById searches only below the root. Its result is cast to ImageView, so a
      // different view class under this id throws ClassCastException instead of reaching the null
      // check.
      ImageView diceGameFragmentBackgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (diceGameFragmentBackgroundContainer == null) {
        break missingId;
      }

      id = R.id.dice_game_fragment_coupon_one_img;
      ImageView diceGameFragmentCouponOneImg = ViewBindings.findChildViewById(rootView, id);
      if (diceGameFragmentCouponOneImg == null) {
        break missingId;
      }

      id = R.id.dice_game_fragment_coupon_three_img;
      ImageView diceGameFragmentCouponThreeImg = ViewBindings.findChildViewById(rootView, id);
      if (diceGameFragmentCouponThreeImg == null) {
        break missingId;
      }

      id = R.id.dice_game_fragment_coupon_two_img;
      ImageView diceGameFragmentCouponTwoImg = ViewBindings.findChildViewById(rootView, id);
      if (diceGameFragmentCouponTwoImg == null) {
        break missingId;
      }

      id = R.id.dice_game_fragment_coupons_container;
      LinearLayout diceGameFragmentCouponsContainer = ViewBindings.findChildViewById(rootView, id);
      if (diceGameFragmentCouponsContainer == null) {
        break missingId;
      }

      id = R.id.dice_game_fragment_coupons_container_header;
      ConstraintLayout diceGameFragmentCouponsContainerHeader = ViewBindings.findChildViewById(rootView, id);
      if (diceGameFragmentCouponsContainerHeader == null) {
        break missingId;
      }

      id = R.id.dice_game_fragment_coupons_header_bottom;
      TextView diceGameFragmentCouponsHeaderBottom = ViewBindings.findChildViewById(rootView, id);
      if (diceGameFragmentCouponsHeaderBottom == null) {
        break missingId;
      }

      id = R.id.dice_game_fragment_coupons_header_top;
      TextView diceGameFragmentCouponsHeaderTop = ViewBindings.findChildViewById(rootView, id);
      if (diceGameFragmentCouponsHeaderTop == null) {
        break missingId;
      }

      id = R.id.dice_game_fragment_dice_container;
      RelativeLayout diceGameFragmentDiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (diceGameFragmentDiceContainer == null) {
        break missingId;
      }

      id = R.id.dice_game_fragment_first_die;
      ImageView diceGameFragmentFirstDie = ViewBindings.findChildViewById(rootView, id);
      if (diceGameFragmentFirstDie == null) {
        break missingId;
      }

      id = R.id.dice_game_fragment_game_container;
      LinearLayout diceGameFragmentGameContainer = ViewBindings.findChildViewById(rootView, id);
      if (diceGameFragmentGameContainer == null) {
        break missingId;
      }

      id = R.id.dice_game_fragment_info_button;
      ImageView diceGameFragmentInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (diceGameFragmentInfoButton == null) {
        break missingId;
      }

      id = R.id.dice_game_fragment_lottie;
      // A missing animation view breaks out like any other lookup.
      LottieAnimationView diceGameFragmentLottie = ViewBindings.findChildViewById(rootView, id);
      if (diceGameFragmentLottie == null) {
        break missingId;
      }

      id = R.id.dice_game_fragment_second_die;
      ImageView diceGameFragmentSecondDie = ViewBindings.findChildViewById(rootView, id);
      if (diceGameFragmentSecondDie == null) {
        break missingId;
      }

      id = R.id.dice_game_fragment_subtitle;
      TextView diceGameFragmentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (diceGameFragmentSubtitle == null) {
        break missingId;
      }

      id = R.id.dice_game_fragment_title;
      TextView diceGameFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (diceGameFragmentTitle == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. binding_closeButtonLayout, not the raw
      // View, goes into the second position, and the root cast fails with ClassCastException if
      // the root is not a ConstraintLayout.
      return new DiceGameFragmentBinding((ConstraintLayout) rootView, binding_closeButtonLayout,
          diceGameFragmentBackgroundContainer, diceGameFragmentCouponOneImg,
          diceGameFragmentCouponThreeImg, diceGameFragmentCouponTwoImg,
          diceGameFragmentCouponsContainer, diceGameFragmentCouponsContainerHeader,
          diceGameFragmentCouponsHeaderBottom, diceGameFragmentCouponsHeaderTop,
          diceGameFragmentDiceContainer, diceGameFragmentFirstDie, diceGameFragmentGameContainer,
          diceGameFragmentInfoButton, diceGameFragmentLottie, diceGameFragmentSecondDie,
          diceGameFragmentSubtitle, diceGameFragmentTitle);
    }
    // Turns the id left by the failed step into its full package:type/entry name so the message
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so callers must catch that type to
    // handle a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
