/*
 * Holds the eight required views of the verification_success layout behind typed, final fields.
 * The path runs from either inflate overload, which inflates the layout and may attach it to a
 * parent, into bind. bind resolves every id beneath the root and builds the instance through the
 * private constructor. If any id cannot be found, bind throws a NullPointerException whose message
 * carries that view's resource name, and no instance is created. getRoot returns the root, typed
 * as ConstraintLayout.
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

/**
 * No public constructor exists, so an instance can only come from bind, and then every view
 * reference in it is non-null.
 */
public final class VerificationSuccessBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is typed as ConstraintLayout because bind casts the root view to that
   * class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton verificationSuccessConfirmButton;

  @NonNull
  public final TextView verificationSuccessDateOfBirth;

  @NonNull
  public final View verificationSuccessGradient;

  @NonNull
  public final ImageView verificationSuccessImage;

  @NonNull
  public final TextView verificationSuccessSubtitle;

  @NonNull
  public final TextView verificationSuccessText;

  @NonNull
  public final TextView verificationSuccessTextSubtitle;

  @NonNull
  public final TextView verificationSuccessTitle;

  /**
   * Stores its arguments unchanged. The order must line up with the call in bind, since the
   * TextView parameters are interchangeable to the compiler and a swap would bind the wrong view
   * silently.
   */
  private VerificationSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton verificationSuccessConfirmButton,
      @NonNull TextView verificationSuccessDateOfBirth, @NonNull View verificationSuccessGradient,
      @NonNull ImageView verificationSuccessImage, @NonNull TextView verificationSuccessSubtitle,
      @NonNull TextView verificationSuccessText, @NonNull TextView verificationSuccessTextSubtitle,
      @NonNull TextView verificationSuccessTitle) {
    this.rootView = rootView;
    this.verificationSuccessConfirmButton = verificationSuccessConfirmButton;
    this.verificationSuccessDateOfBirth = verificationSuccessDateOfBirth;
    this.verificationSuccessGradient = verificationSuccessGradient;
    this.verificationSuccessImage = verificationSuccessImage;
    this.verificationSuccessSubtitle = verificationSuccessSubtitle;
    this.verificationSuccessText = verificationSuccessText;
    this.verificationSuccessTextSubtitle = verificationSuccessTextSubtitle;
    this.verificationSuccessTitle = verificationSuccessTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent and no attachment. The inflated root then gets no layout
   * params from any container.
   */
  @NonNull
  public static VerificationSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerificationSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the root itself for bind, while a
    // non-null parent still supplies matching layout params.
    View root = inflater.inflate(R.layout.verification_success, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerificationSuccessBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Ids are checked from the confirm button to the title, and the first one not found ends the
    // search. For example, if only verification_success_text is absent, the five earlier lookups
    // succeed, id is left holding the text id, and the exception names it.
    missingId: {
      id = R.id.verification_success_confirm_button;
      MaterialButton verificationSuccessConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (verificationSuccessConfirmButton == null) {
        break missingId;
      }

      id = R.id.verification_success_date_of_birth;
      TextView verificationSuccessDateOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (verificationSuccessDateOfBirth == null) {
        break missingId;
      }

      id = R.id.verification_success_gradient;
      View verificationSuccessGradient = ViewBindings.findChildViewById(rootView, id);
      if (verificationSuccessGradient == null) {
        break missingId;
      }

      id = R.id.verification_success_image;
      ImageView verificationSuccessImage = ViewBindings.findChildViewById(rootView, id);
      if (verificationSuccessImage == null) {
        break missingId;
      }

      id = R.id.verification_success_subtitle;
      TextView verificationSuccessSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (verificationSuccessSubtitle == null) {
        break missingId;
      }

      id = R.id.verification_success_text;
      TextView verificationSuccessText = ViewBindings.findChildViewById(rootView, id);
      if (verificationSuccessText == null) {
        break missingId;
      }

      id = R.id.verification_success_text_subtitle;
      TextView verificationSuccessTextSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (verificationSuccessTextSubtitle == null) {
        break missingId;
      }

      id = R.id.verification_success_title;
      TextView verificationSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (verificationSuccessTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout fails with a ClassCastException if the given root is any
      // other view type, even after all eight lookups succeed.
      return new VerificationSuccessBinding((ConstraintLayout) rootView,
          verificationSuccessConfirmButton, verificationSuccessDateOfBirth, verificationSuccessGradient,
          verificationSuccessImage, verificationSuccessSubtitle, verificationSuccessText,
          verificationSuccessTextSubtitle, verificationSuccessTitle);
    }
    // Only a break reaches this point, so id is the one whose lookup returned null.
    // getResourceName renders it as package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
