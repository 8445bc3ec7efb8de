/*
 * Gives typed access to the views of the verification_fail layout, so callers never look them up
 * by id themselves. Both inflate overloads inflate that layout and pass the root to bind. bind
 * finds each required child under the root, throws a NullPointerException naming the first one it
 * cannot find, and otherwise hands the root and all children to the private constructor. getRoot
 * returns the ConstraintLayout at the top of the tree, and the object never changes after it is
 * built.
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
 * Only bind creates instances, so every field has passed a null check and the root has passed the
 * ConstraintLayout cast.
 */
public final class VerificationFailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton verificationFailConfirmButton;

  @NonNull
  public final TextView verificationFailDateOfBirth;

  @NonNull
  public final View verificationFailGradient;

  @NonNull
  public final ImageView verificationFailImage;

  @NonNull
  public final TextView verificationFailSubtitle;

  @NonNull
  public final TextView verificationFailText;

  @NonNull
  public final TextView verificationFailTextSubtitle;

  @NonNull
  public final TextView verificationFailTitle;

  /**
   * Each argument is stored as given. The parameter order must match the single call in bind,
   * because five of them are TextView and a swapped pair would still compile.
   */
  private VerificationFailBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton verificationFailConfirmButton,
      @NonNull TextView verificationFailDateOfBirth, @NonNull View verificationFailGradient,
      @NonNull ImageView verificationFailImage, @NonNull TextView verificationFailSubtitle,
      @NonNull TextView verificationFailText, @NonNull TextView verificationFailTextSubtitle,
      @NonNull TextView verificationFailTitle) {
    this.rootView = rootView;
    this.verificationFailConfirmButton = verificationFailConfirmButton;
    this.verificationFailDateOfBirth = verificationFailDateOfBirth;
    this.verificationFailGradient = verificationFailGradient;
    this.verificationFailImage = verificationFailImage;
    this.verificationFailSubtitle = verificationFailSubtitle;
    this.verificationFailText = verificationFailText;
    this.verificationFailTextSubtitle = verificationFailTextSubtitle;
    this.verificationFailTitle = verificationFailTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have no container to build layout params from,
   * and the view is left detached.
   */
  @NonNull
  public static VerificationFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerificationFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params that suit
    // that parent while still returning the inflated root, which bind needs. Attaching is then
    // done by hand below.
    View root = inflater.inflate(R.layout.verification_fail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerificationFailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in a fixed order, and only the first absent id is reported. For example, if
    // verification_fail_date_of_birth is missing, the confirm button has already been found, id
    // still holds the date-of-birth id when the block is left, and the message ends with its
    // resource name in package:id/entry form.
    missingId: {
      id = R.id.verification_fail_confirm_button;
      MaterialButton verificationFailConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (verificationFailConfirmButton == null) {
        break missingId;
      }

      id = R.id.verification_fail_date_of_birth;
      TextView verificationFailDateOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (verificationFailDateOfBirth == null) {
        break missingId;
      }

      id = R.id.verification_fail_gradient;
      View verificationFailGradient = ViewBindings.findChildViewById(rootView, id);
      if (verificationFailGradient == null) {
        break missingId;
      }

      id = R.id.verification_fail_image;
      ImageView verificationFailImage = ViewBindings.findChildViewById(rootView, id);
      if (verificationFailImage == null) {
        break missingId;
      }

      id = R.id.verification_fail_subtitle;
      TextView verificationFailSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (verificationFailSubtitle == null) {
        break missingId;
      }

      id = R.id.verification_fail_text;
      TextView verificationFailText = ViewBindings.findChildViewById(rootView, id);
      if (verificationFailText == null) {
        break missingId;
      }

      id = R.id.verification_fail_text_subtitle;
      TextView verificationFailTextSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (verificationFailTextSubtitle == null) {
        break missingId;
      }

      id = R.id.verification_fail_title;
      TextView verificationFailTitle = ViewBindings.findChildViewById(rootView, id);
      if (verificationFailTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout. Any other view type
      // fails here with a ClassCastException, after every lookup has succeeded.
      return new VerificationFailBinding((ConstraintLayout) rootView,
          verificationFailConfirmButton, verificationFailDateOfBirth, verificationFailGradient,
          verificationFailImage, verificationFailSubtitle, verificationFailText,
          verificationFailTextSubtitle, verificationFailTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
