/*
 * Binds the verification_onboarding layout into one object that holds its eleven required views,
 * one of them itself a binding. inflate inflates the layout, optionally adds it to a parent, and
 * calls bind. bind looks up each id in a fixed order under the root. It wraps the close-button
 * container in a CloseButtonBinding, and stops with a NullPointerException naming the first id it
 * cannot find. On success the private constructor stores everything in final public fields, and
 * getRoot exposes the ConstraintLayout root.
 */
package com.obnovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.obnovia.R;

/**
 * Because the constructor is private and called only from bind, every field of an instance is
 * non-null. closeButtonLayout is a binding object, not a raw view.
 */
public final class VerificationOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Built by CloseButtonBinding.bind from the view found under close_button_layout, so the
   * included layout's children are reached through that object.
   */
  @NonNull
  public final CloseButtonBinding closeButtonLayout;

  @NonNull
  public final ImageView verificationExplanationImage;

  @NonNull
  public final CheckBox verificationOnboardingCheckboxDisclaimer;

  @NonNull
  public final MaterialButton verificationOnboardingCtaButton;

  @NonNull
  public final View verificationOnboardingCtaGradient;

  @NonNull
  public final ScrollView verificationOnboardingScrollView;

  @NonNull
  public final TextView verificationOnboardingSubtitle;

  @NonNull
  public final TextView verificationOnboardingText;

  @NonNull
  public final TextView verificationOnboardingText2;

  @NonNull
  public final TextView verificationOnboardingTextDisclaimer;

  @NonNull
  public final TextView verificationOnboardingTitle;

  /**
   * Arguments are assigned unchanged. Their order must match the call in bind, where four TextView
   * arguments sit next to each other and a swap would not be caught by the compiler.
   */
  private VerificationOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CloseButtonBinding closeButtonLayout,
      @NonNull ImageView verificationExplanationImage,
      @NonNull CheckBox verificationOnboardingCheckboxDisclaimer,
      @NonNull MaterialButton verificationOnboardingCtaButton,
      @NonNull View verificationOnboardingCtaGradient,
      @NonNull ScrollView verificationOnboardingScrollView,
      @NonNull TextView verificationOnboardingSubtitle, @NonNull TextView verificationOnboardingText,
      @NonNull TextView verificationOnboardingText2,
      @NonNull TextView verificationOnboardingTextDisclaimer,
      @NonNull TextView verificationOnboardingTitle) {
    this.rootView = rootView;
    this.closeButtonLayout = closeButtonLayout;
    this.verificationExplanationImage = verificationExplanationImage;
    this.verificationOnboardingCheckboxDisclaimer = verificationOnboardingCheckboxDisclaimer;
    this.verificationOnboardingCtaButton = verificationOnboardingCtaButton;
    this.verificationOnboardingCtaGradient = verificationOnboardingCtaGradient;
    this.verificationOnboardingScrollView = verificationOnboardingScrollView;
    this.verificationOnboardingSubtitle = verificationOnboardingSubtitle;
    this.verificationOnboardingText = verificationOnboardingText;
    this.verificationOnboardingText2 = verificationOnboardingText2;
    this.verificationOnboardingTextDisclaimer = verificationOnboardingTextDisclaimer;
    this.verificationOnboardingTitle = verificationOnboardingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment. The root's layout_ attributes then
   * have no container to build layout params from.
   */
  @NonNull
  public static VerificationOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerificationOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the inflated root rather than the parent,
    // while the parent, if given, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.verification_onboarding, parent, false);
    // A true attachToParent with a null parent fails at addView. Callers must pass a parent
    // whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerificationOnboardingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The checks run from the close-button container to the title. The first null lookup leaves
    // the block with id still set to that lookup's id. For example, if
    // verification_onboarding_cta_button is absent, the close button, image and checkbox have been
    // found, and the exception names the cta button.
    missingId: {
      id = R.id.close_button_layout;
      View closeButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonLayout == null) {
        break missingId;
      }
      // The nested binding is built as soon as its container is found, before the remaining
      // lookups. A later missing view still throws, and this object is then discarded.
      CloseButtonBinding binding_closeButtonLayout = CloseButtonBinding.bind(closeButtonLayout);

      id = R.id.verification_explanation_image;
      ImageView verificationExplanationImage = ViewBindings.findChildViewById(rootView, id);
      if (verificationExplanationImage == null) {
        break missingId;
      }

      id = R.id.verification_onboarding_checkbox_disclaimer;
      CheckBox verificationOnboardingCheckboxDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (verificationOnboardingCheckboxDisclaimer == null) {
        break missingId;
      }

      id = R.id.verification_onboarding_cta_button;
      MaterialButton verificationOnboardingCtaButton = ViewBindings.findChildViewById(rootView, id);
      if (verificationOnboardingCtaButton == null) {
        break missingId;
      }

      id = R.id.verification_onboarding_cta_gradient;
      View verificationOnboardingCtaGradient = ViewBindings.findChildViewById(rootView, id);
      if (verificationOnboardingCtaGradient == null) {
        break missingId;
      }

      id = R.id.verification_onboarding_scrollView;
      ScrollView verificationOnboardingScrollView = ViewBindings.findChildViewById(rootView, id);
      if (verificationOnboardingScrollView == null) {
        break missingId;
      }

      id = R.id.verification_onboarding_subtitle;
      TextView verificationOnboardingSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (verificationOnboardingSubtitle == null) {
        break missingId;
      }

      id = R.id.verification_onboarding_text;
      TextView verificationOnboardingText = ViewBindings.findChildViewById(rootView, id);
      if (verificationOnboardingText == null) {
        break missingId;
      }

      id = R.id.verification_onboarding_text2;
      TextView verificationOnboardingText2 = ViewBindings.findChildViewById(rootView, id);
      if (verificationOnboardingText2 == null) {
        break missingId;
      }

      id = R.id.verification_onboarding_text_disclaimer;
      TextView verificationOnboardingTextDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (verificationOnboardingTextDisclaimer == null) {
        break missingId;
      }

      id = R.id.verification_onboarding_title;
      TextView verificationOnboardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (verificationOnboardingTitle == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast to succeed. Otherwise a
      // ClassCastException is thrown even though every child was found.
      return new VerificationOnboardingBinding((ConstraintLayout) rootView,
          binding_closeButtonLayout, verificationExplanationImage,
          verificationOnboardingCheckboxDisclaimer, verificationOnboardingCtaButton,
          verificationOnboardingCtaGradient, verificationOnboardingScrollView,
          verificationOnboardingSubtitle, verificationOnboardingText, verificationOnboardingText2,
          verificationOnboardingTextDisclaimer, verificationOnboardingTitle);
    }
    // Only reached through a break, so id holds the id whose lookup returned null. getResourceName
    // turns it into a readable package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
