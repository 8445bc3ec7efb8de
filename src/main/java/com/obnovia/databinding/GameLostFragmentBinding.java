/*
 * Holds typed references to the views of the game_lost_fragment layout, including a nested
 * CloseButtonBinding for the close button. Both inflate overloads lead to bind. bind looks up each
 * required child by id in a fixed order and builds the instance only if all of them are found.
 * Otherwise it throws a NullPointerException naming the first missing id. The root
 * ConstraintLayout is stored both as the private root and as the public carouselMotionLayout
 * field.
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

import com.google.android.material.button.MaterialButton;
import com.obnovia.R;

public final class GameLostFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as the root view, not a separate child.
   */
  @NonNull
  public final ConstraintLayout carouselMotionLayout;

  /**
   * Built from the view with id close_button_layout rather than holding that view itself.
   */
  @NonNull
  public final CloseButtonBinding closeButtonLayout;

  @NonNull
  public final ImageView gameLostFragmentBackgroundContainer;

  @NonNull
  public final LinearLayout gameLostFragmentBottomContainer;

  @NonNull
  public final MaterialButton gameLostFragmentButton;

  @NonNull
  public final TextView gameLostFragmentDescription;

  @NonNull
  public final ImageView gameLostFragmentImage;

  @NonNull
  public final TextView gameLostFragmentSubtitle;

  @NonNull
  public final TextView gameLostFragmentTitle;

  /**
   * Private, so instances come only from bind, which passes a found view or nested binding for
   * every parameter.
   */
  private GameLostFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout carouselMotionLayout, @NonNull CloseButtonBinding closeButtonLayout,
      @NonNull ImageView gameLostFragmentBackgroundContainer,
      @NonNull LinearLayout gameLostFragmentBottomContainer,
      @NonNull MaterialButton gameLostFragmentButton, @NonNull TextView gameLostFragmentDescription,
      @NonNull ImageView gameLostFragmentImage, @NonNull TextView gameLostFragmentSubtitle,
      @NonNull TextView gameLostFragmentTitle) {
    this.rootView = rootView;
    this.carouselMotionLayout = carouselMotionLayout;
    this.closeButtonLayout = closeButtonLayout;
    this.gameLostFragmentBackgroundContainer = gameLostFragmentBackgroundContainer;
    this.gameLostFragmentBottomContainer = gameLostFragmentBottomContainer;
    this.gameLostFragmentButton = gameLostFragmentButton;
    this.gameLostFragmentDescription = gameLostFragmentDescription;
    this.gameLostFragmentImage = gameLostFragmentImage;
    this.gameLostFragmentSubtitle = gameLostFragmentSubtitle;
    this.gameLostFragmentTitle = gameLostFragmentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameLostFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing resolves the root's layout parameters and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameLostFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done by the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.game_lost_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameLostFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting before any lookup means a root of another type fails with ClassCastException
      // before any missing child could be reported.
      ConstraintLayout carouselMotionLayout = (ConstraintLayout) rootView;

      id = R.id.close_button_layout;
      // Looked up as a plain View because it is only passed on to CloseButtonBinding.bind, which
      // runs as soon as the include is found and before the remaining lookups.
      View closeButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonLayout == null) {
        break missingId;
      }
      CloseButtonBinding binding_closeButtonLayout = CloseButtonBinding.bind(closeButtonLayout);

      // Each id is stored before its lookup, so on a break id identifies the first absent view in
      // this order.
      id = R.id.game_lost_fragment_background_container;
      ImageView gameLostFragmentBackgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (gameLostFragmentBackgroundContainer == null) {
        break missingId;
      }

      id = R.id.game_lost_fragment_bottom_container;
      LinearLayout gameLostFragmentBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (gameLostFragmentBottomContainer == null) {
        break missingId;
      }

      id = R.id.game_lost_fragment_button;
      MaterialButton gameLostFragmentButton = ViewBindings.findChildViewById(rootView, id);
      if (gameLostFragmentButton == null) {
        break missingId;
      }

      id = R.id.game_lost_fragment_description;
      TextView gameLostFragmentDescription = ViewBindings.findChildViewById(rootView, id);
      if (gameLostFragmentDescription == null) {
        break missingId;
      }

      id = R.id.game_lost_fragment_image;
      ImageView gameLostFragmentImage = ViewBindings.findChildViewById(rootView, id);
      if (gameLostFragmentImage == null) {
        break missingId;
      }

      id = R.id.game_lost_fragment_subtitle;
      TextView gameLostFragmentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (gameLostFragmentSubtitle == null) {
        break missingId;
      }

      id = R.id.game_lost_fragment_title;
      TextView gameLostFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (gameLostFragmentTitle == null) {
        break missingId;
      }

      // The root is cast a second time here, and both it and carouselMotionLayout end up referring
      // to the same view.
      return new GameLostFragmentBinding((ConstraintLayout) rootView, carouselMotionLayout,
          binding_closeButtonLayout, gameLostFragmentBackgroundContainer,
          gameLostFragmentBottomContainer, gameLostFragmentButton, gameLostFragmentDescription,
          gameLostFragmentImage, gameLostFragmentSubtitle, gameLostFragmentTitle);
    }
    // Reached only through a break: if the close button is present but game_lost_fragment_image is
    // not, id holds that image id, and the message is the prefix followed by its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
