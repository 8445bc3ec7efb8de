/*
 * Gives typed references to the nine child views of the registration_with_sms_code_fragment
 * layout, including a Lottie animation view, a Material TextInputLayout and a FocusEditText for
 * the code. Callers get an instance either through inflate, which inflates the layout and then
 * calls bind, or by calling bind on a root they already have. bind checks the ids one at a time in
 * a fixed order and constructs the binding only when all nine resolve. The first id that is
 * missing makes it throw a NullPointerException carrying that id's resource name.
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
 * Its constructor is private and called only from bind, so every instance has passed bind's
 * checks.
 */
public final class RegistrationWithSmsCodeFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView registrationWithSmsCodeFragmentDescription;

  @NonNull
  public final Guideline registrationWithSmsCodeFragmentGuideline;

  @NonNull
  public final LottieAnimationView registrationWithSmsCodeFragmentLottieImage;

  @NonNull
  public final TextView registrationWithSmsCodeFragmentResendCodeButton;

  /**
   * The edit text is kept in a field of its own and looked up by its own id, not reached through
   * the TextInputLayout field.
   */
  @NonNull
  public final FocusEditText registrationWithSmsCodeFragmentSmsCodeTextInputEditText;

  /**
   * Stored separately from the edit text above, so both must be present under their own ids for
   * binding to succeed.
   */
  @NonNull
  public final TextInputLayout registrationWithSmsCodeFragmentSmsCodeTextInputLayout;

  @NonNull
  public final MaterialButton registrationWithSmsCodeFragmentSubmitButton;

  @NonNull
  public final TextView registrationWithSmsCodeFragmentSubtitle;

  @NonNull
  public final TextView registrationWithSmsCodeFragmentTitle;

  /**
   * Copies each argument into its final field with no checks, since bind has already rejected any
   * null.
   */
  private RegistrationWithSmsCodeFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView registrationWithSmsCodeFragmentDescription,
      @NonNull Guideline registrationWithSmsCodeFragmentGuideline,
      @NonNull LottieAnimationView registrationWithSmsCodeFragmentLottieImage,
      @NonNull TextView registrationWithSmsCodeFragmentResendCodeButton,
      @NonNull FocusEditText registrationWithSmsCodeFragmentSmsCodeTextInputEditText,
      @NonNull TextInputLayout registrationWithSmsCodeFragmentSmsCodeTextInputLayout,
      @NonNull MaterialButton registrationWithSmsCodeFragmentSubmitButton,
      @NonNull TextView registrationWithSmsCodeFragmentSubtitle, @NonNull TextView registrationWithSmsCodeFragmentTitle) {
    this.rootView = rootView;
    this.registrationWithSmsCodeFragmentDescription = registrationWithSmsCodeFragmentDescription;
    this.registrationWithSmsCodeFragmentGuideline = registrationWithSmsCodeFragmentGuideline;
    this.registrationWithSmsCodeFragmentLottieImage = registrationWithSmsCodeFragmentLottieImage;
    this.registrationWithSmsCodeFragmentResendCodeButton = registrationWithSmsCodeFragmentResendCodeButton;
    this.registrationWithSmsCodeFragmentSmsCodeTextInputEditText = registrationWithSmsCodeFragmentSmsCodeTextInputEditText;
    this.registrationWithSmsCodeFragmentSmsCodeTextInputLayout = registrationWithSmsCodeFragmentSmsCodeTextInputLayout;
    this.registrationWithSmsCodeFragmentSubmitButton = registrationWithSmsCodeFragmentSubmitButton;
    this.registrationWithSmsCodeFragmentSubtitle = registrationWithSmsCodeFragmentSubtitle;
    this.registrationWithSmsCodeFragmentTitle = registrationWithSmsCodeFragmentTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same root on each call, the view a caller puts on screen.
    return rootView;
  }

  @NonNull
  public static RegistrationWithSmsCodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root is left unattached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationWithSmsCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so layout params match the parent's type, and
    // attaching is left to the explicit step below.
    View root = inflater.inflate(R.layout.registration_with_sms_code_fragment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, because addView is called on
      // it without a check.
      parent.addView(root);
    }
    // Whether or not the root was attached, bind still resolves and checks every child.
    return bind(root);
  }

  @NonNull
  public static RegistrationWithSmsCodeFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every step writes id before its lookup, so a break leaves the failing id in place for the
    // error after the block. If, for example, both the title and the submit button are missing,
    // only the submit button is reported, because its check comes first.
    missingId: {
      id = R.id.registration_with_sms_code_fragment_description;
      TextView registrationWithSmsCodeFragmentDescription = ViewBindings.findChildViewById(rootView, id);
      if (registrationWithSmsCodeFragmentDescription == null) {
        break missingId;
      }

      id = R.id.registration_with_sms_code_fragment_guideline;
      Guideline registrationWithSmsCodeFragmentGuideline = ViewBindings.findChildViewById(rootView, id);
      if (registrationWithSmsCodeFragmentGuideline == null) {
        break missingId;
      }

      id = R.id.registration_with_sms_code_fragment_lottie_image;
      // The assignment casts to LottieAnimationView, so a view with this id of any other class
      // throws ClassCastException instead of the missing-view error.
      LottieAnimationView registrationWithSmsCodeFragmentLottieImage = ViewBindings.findChildViewById(rootView, id);
      if (registrationWithSmsCodeFragmentLottieImage == null) {
        break missingId;
      }

      id = R.id.registration_with_sms_code_fragment_resend_code_button;
      TextView registrationWithSmsCodeFragmentResendCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (registrationWithSmsCodeFragmentResendCodeButton == null) {
        break missingId;
      }

      id = R.id.registration_with_sms_code_fragment_sms_code_text_input_edit_text;
      // The lookup is checked against FocusEditText, so a plain edit text declared under this id
      // fails the cast.
      FocusEditText registrationWithSmsCodeFragmentSmsCodeTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (registrationWithSmsCodeFragmentSmsCodeTextInputEditText == null) {
        break missingId;
      }

      id = R.id.registration_with_sms_code_fragment_sms_code_text_input_layout;
      // Looked up after the edit text, so if both are absent the message names the edit text's id.
      TextInputLayout registrationWithSmsCodeFragmentSmsCodeTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (registrationWithSmsCodeFragmentSmsCodeTextInputLayout == null) {
        break missingId;
      }

      id = R.id.registration_with_sms_code_fragment_submit_button;
      MaterialButton registrationWithSmsCodeFragmentSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (registrationWithSmsCodeFragmentSubmitButton == null) {
        break missingId;
      }

      id = R.id.registration_with_sms_code_fragment_subtitle;
      TextView registrationWithSmsCodeFragmentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (registrationWithSmsCodeFragmentSubtitle == null) {
        break missingId;
      }

      id = R.id.registration_with_sms_code_fragment_title;
      TextView registrationWithSmsCodeFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (registrationWithSmsCodeFragmentTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast needs the root itself to be a
      // CoordinatorLayout.
      return new RegistrationWithSmsCodeFragmentBinding((CoordinatorLayout) rootView,
          registrationWithSmsCodeFragmentDescription, registrationWithSmsCodeFragmentGuideline,
          registrationWithSmsCodeFragmentLottieImage, registrationWithSmsCodeFragmentResendCodeButton,
          registrationWithSmsCodeFragmentSmsCodeTextInputEditText,
          registrationWithSmsCodeFragmentSmsCodeTextInputLayout, registrationWithSmsCodeFragmentSubmitButton,
          registrationWithSmsCodeFragmentSubtitle, registrationWithSmsCodeFragmentTitle);
    }
    // Converts the failed integer id into its package:id/entry name, for example one ending in
    // id/registration_with_sms_code_fragment_title.
    String missingId = rootView.getResources().getResourceName(id);
    // The error comes from this explicit throw rather than from a dereference, and its message
    // names the view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
