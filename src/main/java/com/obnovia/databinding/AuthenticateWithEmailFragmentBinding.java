/*
 * Holds typed references to the views of one inflated layout with a CoordinatorLayout root: two
 * FocusEditText and TextInputLayout pairs, three TextViews, a Guideline, a LottieAnimationView and
 * a MaterialButton. inflate builds the tree and passes it to bind. bind resolves all ten children
 * by ID, stops with a NullPointerException at the first one absent, and then calls the private
 * constructor, so every field of an instance is non-null.
 */
package com.obnovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.obnovia.R;
import com.obnovia.ui.registration.carrot.FocusEditText;

public final class AuthenticateWithEmailFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is typed as CoordinatorLayout, and bind casts to that type last.
   */
  private final CoordinatorLayout rootView;

  /**
   * The two FocusEditText fields share a type, as do the two TextInputLayout fields and the three
   * TextView fields, so only the constructor argument order keeps each field on the right view.
   */
  public final FocusEditText authenticateWithEmailFragmentEmailTextInputEditText;
  public final TextInputLayout authenticateWithEmailFragmentEmailTextInputLayout;
  public final TextView authenticateWithEmailFragmentForgotPasswordLink;
  public final Guideline authenticateWithEmailFragmentImageGuideline;
  public final LottieAnimationView authenticateWithEmailFragmentLottieImage;
  public final FocusEditText authenticateWithEmailFragmentPasswordTextInputEditText;
  public final TextInputLayout authenticateWithEmailFragmentPasswordTextInputLayout;
  public final MaterialButton authenticateWithEmailFragmentSubmitButton;
  public final TextView authenticateWithEmailFragmentSubtitle;
  public final TextView authenticateWithEmailFragmentTitle;

  /**
   * Arguments are matched by position. Swapping two of the same type compiles but binds the wrong
   * view, so the order must match bind's call below.
   */
  private AuthenticateWithEmailFragmentBinding(CoordinatorLayout rootView,
      FocusEditText authenticateWithEmailFragmentEmailTextInputEditText,
      TextInputLayout authenticateWithEmailFragmentEmailTextInputLayout,
      TextView authenticateWithEmailFragmentForgotPasswordLink,
      Guideline authenticateWithEmailFragmentImageGuideline,
      LottieAnimationView authenticateWithEmailFragmentLottieImage,
      FocusEditText authenticateWithEmailFragmentPasswordTextInputEditText,
      TextInputLayout authenticateWithEmailFragmentPasswordTextInputLayout,
      MaterialButton authenticateWithEmailFragmentSubmitButton,
      TextView authenticateWithEmailFragmentSubtitle,
      TextView authenticateWithEmailFragmentTitle) {
    this.rootView = rootView;
    this.authenticateWithEmailFragmentEmailTextInputEditText = authenticateWithEmailFragmentEmailTextInputEditText;
    this.authenticateWithEmailFragmentEmailTextInputLayout = authenticateWithEmailFragmentEmailTextInputLayout;
    this.authenticateWithEmailFragmentForgotPasswordLink = authenticateWithEmailFragmentForgotPasswordLink;
    this.authenticateWithEmailFragmentImageGuideline = authenticateWithEmailFragmentImageGuideline;
    this.authenticateWithEmailFragmentLottieImage = authenticateWithEmailFragmentLottieImage;
    this.authenticateWithEmailFragmentPasswordTextInputEditText = authenticateWithEmailFragmentPasswordTextInputEditText;
    this.authenticateWithEmailFragmentPasswordTextInputLayout = authenticateWithEmailFragmentPasswordTextInputLayout;
    this.authenticateWithEmailFragmentSubmitButton = authenticateWithEmailFragmentSubmitButton;
    this.authenticateWithEmailFragmentSubtitle = authenticateWithEmailFragmentSubtitle;
    this.authenticateWithEmailFragmentTitle = authenticateWithEmailFragmentTitle;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static AuthenticateWithEmailFragmentBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  public static AuthenticateWithEmailFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false, so the inflater never attaches. Attaching, if requested, is done
    // below with addView, which throws NullPointerException when parent is null; a non-null parent
    // still shapes the root's layout params.
    View root = inflater.inflate(R.layout.authenticate_with_email_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AuthenticateWithEmailFragmentBinding bind(View root) {
    // Set only right before a throw, so the message can name the missing ID.
    int id;

    // Lookups search the root's descendants in the order written, so when several views are
    // missing, the first one in this order is the one reported.
    FocusEditText emailInput = (FocusEditText) ViewBindings.findChildViewById(root, R.id.authenticate_with_email_fragment_email_text_input_edit_text);
    if (emailInput == null) {
      id = R.id.authenticate_with_email_fragment_email_text_input_edit_text;
      throw new NullPointerException("Missing required view with ID: "
          .concat(root.getResources().getResourceName(id)));
    }

    // Each layout is checked right after its edit text, so an edit text found with its layout
    // absent still fails the whole bind.
    TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(root, R.id.authenticate_with_email_fragment_email_text_input_layout);
    if (emailLayout == null) {
      id = R.id.authenticate_with_email_fragment_email_text_input_layout;
      throw new NullPointerException("Missing required view with ID: "
          .concat(root.getResources().getResourceName(id)));
    }

    TextView forgotPassword = (TextView) ViewBindings.findChildViewById(root, R.id.authenticate_with_email_fragment_forgot_password_link);
    if (forgotPassword == null) {
      id = R.id.authenticate_with_email_fragment_forgot_password_link;
      throw new NullPointerException("Missing required view with ID: "
          .concat(root.getResources().getResourceName(id)));
    }

    // The Guideline is looked up like any view. If the ID resolves to a view of another type, the
    // cast throws ClassCastException rather than the missing-view error.
    Guideline imageGuideline = (Guideline) ViewBindings.findChildViewById(root, R.id.authenticate_with_email_fragment_image_guideline);
    if (imageGuideline == null) {
      id = R.id.authenticate_with_email_fragment_image_guideline;
      throw new NullPointerException("Missing required view with ID: "
          .concat(root.getResources().getResourceName(id)));
    }

    LottieAnimationView lottieImage = (LottieAnimationView) ViewBindings.findChildViewById(root, R.id.authenticate_with_email_fragment_lottie_image);
    if (lottieImage == null) {
      id = R.id.authenticate_with_email_fragment_lottie_image;
      throw new NullPointerException("Missing required view with ID: "
          .concat(root.getResources().getResourceName(id)));
    }

    // This is the second FocusEditText. Its local name differs from the field name, so its link to
    // the field comes only from its position in the constructor call.
    FocusEditText passwordInput = (FocusEditText) ViewBindings.findChildViewById(root, R.id.authenticate_with_email_fragment_password_text_input_edit_text);
    if (passwordInput == null) {
      id = R.id.authenticate_with_email_fragment_password_text_input_edit_text;
      throw new NullPointerException("Missing required view with ID: "
          .concat(root.getResources().getResourceName(id)));
    }

    TextInputLayout passwordLayout = (TextInputLayout) ViewBindings.findChildViewById(root, R.id.authenticate_with_email_fragment_password_text_input_layout);
    if (passwordLayout == null) {
      id = R.id.authenticate_with_email_fragment_password_text_input_layout;
      throw new NullPointerException("Missing required view with ID: "
          .concat(root.getResources().getResourceName(id)));
    }

    // Checked before subtitle and title, so a layout missing all three reports this button.
    MaterialButton submitButton = (MaterialButton) ViewBindings.findChildViewById(root, R.id.authenticate_with_email_fragment_submit_button);
    if (submitButton == null) {
      id = R.id.authenticate_with_email_fragment_submit_button;
      throw new NullPointerException("Missing required view with ID: "
          .concat(root.getResources().getResourceName(id)));
    }

    // subtitle and title are both TextView, so swapping their IDs here would compile and quietly
    // swap the two fields.
    TextView subtitle = (TextView) ViewBindings.findChildViewById(root, R.id.authenticate_with_email_fragment_subtitle);
    if (subtitle == null) {
      id = R.id.authenticate_with_email_fragment_subtitle;
      throw new NullPointerException("Missing required view with ID: "
          .concat(root.getResources().getResourceName(id)));
    }

    TextView title = (TextView) ViewBindings.findChildViewById(root, R.id.authenticate_with_email_fragment_title);
    if (title == null) {
      id = R.id.authenticate_with_email_fragment_title;
      throw new NullPointerException("Missing required view with ID: "
          .concat(root.getResources().getResourceName(id)));
    }

    // The root cast to CoordinatorLayout happens only after all ten lookups succeed. Locals go in
    // the same order as the constructor parameters, with emailInput first and title last.
    return new AuthenticateWithEmailFragmentBinding(
        (CoordinatorLayout) root,
        emailInput,
        emailLayout,
        forgotPassword,
        imageGuideline,
        lottieImage,
        passwordInput,
        passwordLayout,
        submitButton,
        subtitle,
        title
    );
  }
}
