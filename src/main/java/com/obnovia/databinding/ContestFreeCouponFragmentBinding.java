/*
 * Wraps the inflated contest free-coupon layout, whose root is a ConstraintLayout, and holds typed
 * references to its close button group, action button, image and four text views. Both inflate
 * overloads load the layout and pass its root to bind. Bind looks up each required child by id in
 * a fixed order, wraps the close button group in its own binding, and then builds the instance
 * through the private constructor. The object keeps nothing but these final references, so one
 * binding belongs to exactly one inflated view tree.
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

import com.google.android.material.button.MaterialButton;
import com.obnovia.R;

public final class ContestFreeCouponFragmentBinding implements ViewBinding {
  /**
   * This is the same view that was passed to bind, cast to ConstraintLayout; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This holds a nested binding for the included close button layout rather than a plain view, so
   * that layout's own children are reached through it.
   */
  @NonNull
  public final CloseButtonBinding closeButtonLayout;

  @NonNull
  public final MaterialButton contestFreeCouponFragmentButton;

  @NonNull
  public final ImageView contestFreeCouponFragmentImage;

  @NonNull
  public final TextView contestFreeCouponFragmentSubtitle;

  @NonNull
  public final TextView contestFreeCouponFragmentTextDisclaimer;

  @NonNull
  public final TextView contestFreeCouponFragmentTextTitle;

  @NonNull
  public final TextView contestFreeCouponFragmentTitle;

  /**
   * Only bind calls this, and only after every reference has been found, so no field is ever null.
   */
  private ContestFreeCouponFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CloseButtonBinding closeButtonLayout,
      @NonNull MaterialButton contestFreeCouponFragmentButton,
      @NonNull ImageView contestFreeCouponFragmentImage,
      @NonNull TextView contestFreeCouponFragmentSubtitle,
      @NonNull TextView contestFreeCouponFragmentTextDisclaimer,
      @NonNull TextView contestFreeCouponFragmentTextTitle,
      @NonNull TextView contestFreeCouponFragmentTitle) {
    this.rootView = rootView;
    this.closeButtonLayout = closeButtonLayout;
    this.contestFreeCouponFragmentButton = contestFreeCouponFragmentButton;
    this.contestFreeCouponFragmentImage = contestFreeCouponFragmentImage;
    this.contestFreeCouponFragmentSubtitle = contestFreeCouponFragmentSubtitle;
    this.contestFreeCouponFragmentTextDisclaimer = contestFreeCouponFragmentTextDisclaimer;
    this.contestFreeCouponFragmentTextTitle = contestFreeCouponFragmentTextTitle;
    this.contestFreeCouponFragmentTitle = contestFreeCouponFragmentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the root gets no layout params from a parent and stays
   * unattached; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static ContestFreeCouponFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestFreeCouponFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here, so the parent only supplies layout params. Attaching happens
    // separately below, so bind always receives the layout's own root and not the parent that
    // LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.contest_free_coupon_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a NullPointerException at the first required view that is absent. If every view is
   * found but rootView is not a ConstraintLayout, the cast at the constructor call throws
   * ClassCastException.
   */
  @NonNull
  public static ContestFreeCouponFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error names it.
    int id;
    missingId: {
      id = R.id.close_button_layout;
      View closeButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonLayout == null) {
        break missingId;
      }
      // The included layout is wrapped only after its null check, so a missing include is reported
      // here under its own id.
      CloseButtonBinding binding_closeButtonLayout = CloseButtonBinding.bind(closeButtonLayout);

      id = R.id.contest_free_coupon_fragment_button;
      MaterialButton contestFreeCouponFragmentButton = ViewBindings.findChildViewById(rootView, id);
      if (contestFreeCouponFragmentButton == null) {
        break missingId;
      }

      id = R.id.contest_free_coupon_fragment_image;
      ImageView contestFreeCouponFragmentImage = ViewBindings.findChildViewById(rootView, id);
      if (contestFreeCouponFragmentImage == null) {
        break missingId;
      }

      id = R.id.contest_free_coupon_fragment_subtitle;
      TextView contestFreeCouponFragmentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (contestFreeCouponFragmentSubtitle == null) {
        break missingId;
      }

      id = R.id.contest_free_coupon_fragment_text_disclaimer;
      TextView contestFreeCouponFragmentTextDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (contestFreeCouponFragmentTextDisclaimer == null) {
        break missingId;
      }

      id = R.id.contest_free_coupon_fragment_text_title;
      TextView contestFreeCouponFragmentTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (contestFreeCouponFragmentTextTitle == null) {
        break missingId;
      }

      id = R.id.contest_free_coupon_fragment_title;
      TextView contestFreeCouponFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contestFreeCouponFragmentTitle == null) {
        break missingId;
      }

      return new ContestFreeCouponFragmentBinding((ConstraintLayout) rootView,
          binding_closeButtonLayout, contestFreeCouponFragmentButton, contestFreeCouponFragmentImage,
          contestFreeCouponFragmentSubtitle, contestFreeCouponFragmentTextDisclaimer,
          contestFreeCouponFragmentTextTitle, contestFreeCouponFragmentTitle);
    }
    // Turns the id of the first missing view into its full resource name in package:type/entry
    // form. For example, if only the disclaimer text is absent, id still holds its id, and the
    // message ends with that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
