/*
 * Holds typed references to the views of the game_won_fragment layout: two LottieAnimationView
 * fields, a CircularImageView, text and button views, and a nested CloseButtonBinding. The
 * single-argument inflate calls the three-argument one, which inflates the layout, optionally adds
 * the result to a parent, and passes it to bind. bind finds each required child in a fixed order,
 * stops at the first one missing, and throws a NullPointerException naming its id. Only when all
 * of them are found does it cast the root to ConstraintLayout and build the instance.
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
import com.google.android.material.button.MaterialButton;
import com.obnovia.R;
import com.mikhaellopez.circularimageview.CircularImageView;

public final class GameWonFragmentBinding implements ViewBinding {
  /**
   * Unlike the lost-game layout, the root has no public alias here; it is reachable only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Wraps the view found under close_button_layout; the nested binding is created during bind,
   * before the other children are looked up.
   */
  @NonNull
  public final CloseButtonBinding closeButtonLayout;

  @NonNull
  public final ImageView gameWonFragmentBackgroundContainer;

  /**
   * This and gameWonFragmentYeahCarrot are both LottieAnimationView fields, found under separate
   * ids.
   */
  @NonNull
  public final LottieAnimationView gameWonFragmentBackgroundLottie;

  @NonNull
  public final LinearLayout gameWonFragmentBottomContainer;

  @NonNull
  public final MaterialButton gameWonFragmentButton;

  @NonNull
  public final CircularImageView gameWonFragmentCircleMiddleImage;

  @NonNull
  public final TextView gameWonFragmentDescription;

  @NonNull
  public final TextView gameWonFragmentSubtitle;

  @NonNull
  public final TextView gameWonFragmentTitle;

  @NonNull
  public final LottieAnimationView gameWonFragmentYeahCarrot;

  /**
   * Private, so only bind creates instances, after every lookup has produced a non-null view.
   */
  private GameWonFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CloseButtonBinding closeButtonLayout,
      @NonNull ImageView gameWonFragmentBackgroundContainer,
      @NonNull LottieAnimationView gameWonFragmentBackgroundLottie,
      @NonNull LinearLayout gameWonFragmentBottomContainer,
      @NonNull MaterialButton gameWonFragmentButton,
      @NonNull CircularImageView gameWonFragmentCircleMiddleImage,
      @NonNull TextView gameWonFragmentDescription, @NonNull TextView gameWonFragmentSubtitle,
      @NonNull TextView gameWonFragmentTitle,
      @NonNull LottieAnimationView gameWonFragmentYeahCarrot) {
    this.rootView = rootView;
    this.closeButtonLayout = closeButtonLayout;
    this.gameWonFragmentBackgroundContainer = gameWonFragmentBackgroundContainer;
    this.gameWonFragmentBackgroundLottie = gameWonFragmentBackgroundLottie;
    this.gameWonFragmentBottomContainer = gameWonFragmentBottomContainer;
    this.gameWonFragmentButton = gameWonFragmentButton;
    this.gameWonFragmentCircleMiddleImage = gameWonFragmentCircleMiddleImage;
    this.gameWonFragmentDescription = gameWonFragmentDescription;
    this.gameWonFragmentSubtitle = gameWonFragmentSubtitle;
    this.gameWonFragmentTitle = gameWonFragmentTitle;
    this.gameWonFragmentYeahCarrot = gameWonFragmentYeahCarrot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameWonFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout parameters are not resolved against a container and
    // the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameWonFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent is used only for layout
    // parameters, and the addView below attaches when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.game_won_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameWonFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The close button comes first, so a layout missing both it and later views reports
      // close_button_layout.
      id = R.id.close_button_layout;
      View closeButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonLayout == null) {
        break missingId;
      }
      // Built immediately, before the remaining lookups, so it runs even if a later lookup breaks
      // out.
      CloseButtonBinding binding_closeButtonLayout = CloseButtonBinding.bind(closeButtonLayout);

      // Each id is assigned before its lookup; on a break, id holds the first missing view's id in
      // this order.
      id = R.id.game_won_fragment_background_container;
      ImageView gameWonFragmentBackgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (gameWonFragmentBackgroundContainer == null) {
        break missingId;
      }

      id = R.id.game_won_fragment_background_lottie;
      LottieAnimationView gameWonFragmentBackgroundLottie = ViewBindings.findChildViewById(rootView, id);
      if (gameWonFragmentBackgroundLottie == null) {
        break missingId;
      }

      id = R.id.game_won_fragment_bottom_container;
      LinearLayout gameWonFragmentBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (gameWonFragmentBottomContainer == null) {
        break missingId;
      }

      id = R.id.game_won_fragment_button;
      MaterialButton gameWonFragmentButton = ViewBindings.findChildViewById(rootView, id);
      if (gameWonFragmentButton == null) {
        break missingId;
      }

      id = R.id.game_won_fragment_circle_middle_image;
      CircularImageView gameWonFragmentCircleMiddleImage = ViewBindings.findChildViewById(rootView, id);
      if (gameWonFragmentCircleMiddleImage == null) {
        break missingId;
      }

      id = R.id.game_won_fragment_description;
      TextView gameWonFragmentDescription = ViewBindings.findChildViewById(rootView, id);
      if (gameWonFragmentDescription == null) {
        break missingId;
      }

      id = R.id.game_won_fragment_subtitle;
      TextView gameWonFragmentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (gameWonFragmentSubtitle == null) {
        break missingId;
      }

      id = R.id.game_won_fragment_title;
      TextView gameWonFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (gameWonFragmentTitle == null) {
        break missingId;
      }

      id = R.id.game_won_fragment_yeah_carrot;
      LottieAnimationView gameWonFragmentYeahCarrot = ViewBindings.findChildViewById(rootView, id);
      if (gameWonFragmentYeahCarrot == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only here, so a root of another type fails with
      // ClassCastException only after all ten child lookups succeed.
      return new GameWonFragmentBinding((ConstraintLayout) rootView, binding_closeButtonLayout,
          gameWonFragmentBackgroundContainer, gameWonFragmentBackgroundLottie,
          gameWonFragmentBottomContainer, gameWonFragmentButton, gameWonFragmentCircleMiddleImage,
          gameWonFragmentDescription, gameWonFragmentSubtitle, gameWonFragmentTitle,
          gameWonFragmentYeahCarrot);
    }
    // Reached only through a break: if only game_won_fragment_yeah_carrot is absent, every earlier
    // check passes, id holds that last id, and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
