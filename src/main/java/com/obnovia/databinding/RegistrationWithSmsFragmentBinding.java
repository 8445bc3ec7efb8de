/*
 * Binds the SMS registration screen's layout to typed view references, so fragment code can reach
 * its eight named children without repeated lookups. Callers either inflate the layout through one
 * of the two inflate methods, which both end in bind, or pass an already inflated root straight to
 * bind. bind resolves every child before the constructor runs, so a binding object exists only
 * when all references are non-null; otherwise it throws. The root and the child references are
 * final and set once, and the class keeps no other state.
 */
package com.obnovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.obnovia.R;
import com.obnovia.ui.registration.carrot.FocusEditText;

/**
 * The constructor is private, so bind is the only way to get an instance, and every public field
 * is set by the time a caller sees the object.
 */
public final class RegistrationWithSmsFragmentBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot; bind casts the inflated root to CoordinatorLayout,
   * so the layout's top element must be of that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView registrationWithSmsFragmentDescription;

  @NonNull
  public final Guideline registrationWithSmsFragmentImageGuideline;

  @NonNull
  public final LottieAnimationView registrationWithSmsFragmentLottieImage;

  @NonNull
  public final FocusEditText registrationWithSmsFragmentSmsTextInputEditText;

  @NonNull
  public final TextInputLayout registrationWithSmsFragmentSmsTextInputLayout;

  @NonNull
  public final MaterialButton registrationWithSmsFragmentSubmitButton;

  @NonNull
  public final TextView registrationWithSmsFragmentSubtitle;

  @NonNull
  public final TextView registrationWithSmsFragmentTitle;

  /**
   * Only stores the references that bind has already checked for null; it does no lookups of its
   * own.
   */
  private RegistrationWithSmsFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView registrationWithSmsFragmentDescription,
      @NonNull Guideline registrationWithSmsFragmentImageGuideline,
      @NonNull LottieAnimationView registrationWithSmsFragmentLottieImage,
      @NonNull FocusEditText registrationWithSmsFragmentSmsTextInputEditText,
      @NonNull TextInputLayout registrationWithSmsFragmentSmsTextInputLayout,
      @NonNull MaterialButton registrationWithSmsFragmentSubmitButton,
      @NonNull TextView registrationWithSmsFragmentSubtitle,
      @NonNull TextView registrationWithSmsFragmentTitle) {
    this.rootView = rootView;
    this.registrationWithSmsFragmentDescription = registrationWithSmsFragmentDescription;
    this.registrationWithSmsFragmentImageGuideline = registrationWithSmsFragmentImageGuideline;
    this.registrationWithSmsFragmentLottieImage = registrationWithSmsFragmentLottieImage;
    this.registrationWithSmsFragmentSmsTextInputEditText = registrationWithSmsFragmentSmsTextInputEditText;
    this.registrationWithSmsFragmentSmsTextInputLayout = registrationWithSmsFragmentSmsTextInputLayout;
    this.registrationWithSmsFragmentSubmitButton = registrationWithSmsFragmentSubmitButton;
    this.registrationWithSmsFragmentSubtitle = registrationWithSmsFragmentSubtitle;
    this.registrationWithSmsFragmentTitle = registrationWithSmsFragmentTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static RegistrationWithSmsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationWithSmsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the inflater use parent to build the root's
    // layout params, and it returns the inflated root rather than the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.registration_with_sms_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException; the one-argument inflate avoids this by passing null and false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all eight ids, such as a root inflated elsewhere. The
   * checks run in alphabetical id order, so if both the subtitle and the title are missing, the
   * subtitle's id is the one reported.
   */
  @NonNull
  public static RegistrationWithSmsFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still names the view that was not
      // found.
      id = R.id.registration_with_sms_fragment_description;
      TextView registrationWithSmsFragmentDescription = ViewBindings.findChildViewById(rootView, id);
      if (registrationWithSmsFragmentDescription == null) {
        break missingId;
      }

      id = R.id.registration_with_sms_fragment_image_guideline;
      Guideline registrationWithSmsFragmentImageGuideline = ViewBindings.findChildViewById(rootView, id);
      if (registrationWithSmsFragmentImageGuideline == null) {
        break missingId;
      }

      id = R.id.registration_with_sms_fragment_lottie_image;
      LottieAnimationView registrationWithSmsFragmentLottieImage = ViewBindings.findChildViewById(rootView, id);
      if (registrationWithSmsFragmentLottieImage == null) {
        break missingId;
      }

      id = R.id.registration_with_sms_fragment_sms_text_input_edit_text;
      FocusEditText registrationWithSmsFragmentSmsTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (registrationWithSmsFragmentSmsTextInputEditText == null) {
        break missingId;
      }

      id = R.id.registration_with_sms_fragment_sms_text_input_layout;
      TextInputLayout registrationWithSmsFragmentSmsTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (registrationWithSmsFragmentSmsTextInputLayout == null) {
        break missingId;
      }

      id = R.id.registration_with_sms_fragment_submit_button;
      MaterialButton registrationWithSmsFragmentSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (registrationWithSmsFragmentSubmitButton == null) {
        break missingId;
      }

      id = R.id.registration_with_sms_fragment_subtitle;
      TextView registrationWithSmsFragmentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (registrationWithSmsFragmentSubtitle == null) {
        break missingId;
      }

      id = R.id.registration_with_sms_fragment_title;
      TextView registrationWithSmsFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (registrationWithSmsFragmentTitle == null) {
        break missingId;
      }

      // The cast runs only after every child is found, so a root of another type fails here with a
      // ClassCastException rather than the missing-view error.
      return new RegistrationWithSmsFragmentBinding((CoordinatorLayout) rootView,
          registrationWithSmsFragmentDescription, registrationWithSmsFragmentImageGuideline,
          registrationWithSmsFragmentLottieImage, registrationWithSmsFragmentSmsTextInputEditText,
          registrationWithSmsFragmentSmsTextInputLayout, registrationWithSmsFragmentSubmitButton,
          registrationWithSmsFragmentSubtitle, registrationWithSmsFragmentTitle);
    }
    // getResourceName turns the numeric id back into its resource name, which makes the error
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
