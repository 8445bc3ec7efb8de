/*
 * Gives typed references to the eight child views of the registration_fragment layout, among them
 * two guidelines and a Google Play services SignInButton. The inflate overloads inflate the layout
 * and hand the root to bind, and a caller can also pass an inflated root to bind directly. bind
 * resolves each id in declaration order and builds the binding only when all eight are present. If
 * one is missing it throws a NullPointerException naming the first such id, and the root has to be
 * a CoordinatorLayout.
 */
package com.obnovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.common.SignInButton;
import com.google.android.material.button.MaterialButton;
import com.obnovia.R;

/**
 * The only instances come from bind, since bind is the sole caller of the private constructor.
 */
public final class RegistrationFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView registrationFragmentImage;

  /**
   * Guideline is a view too, so it is found and checked like the others, and a layout without it
   * fails binding even though it draws nothing.
   */
  @NonNull
  public final Guideline registrationFragmentImageGuideline;

  @NonNull
  public final TextView registrationFragmentInformation;

  @NonNull
  public final ImageView registrationFragmentLogo;

  @NonNull
  public final Guideline registrationFragmentLogoGuideline;

  /**
   * Declared as TextView rather than a button class, so a view with this id only needs to be a
   * TextView or a subclass.
   */
  @NonNull
  public final TextView registrationFragmentRegisterWithEmailButton;

  /**
   * The cast at the lookup requires the layout to declare a SignInButton from Google Play services
   * under this id, or a subclass of it.
   */
  @NonNull
  public final SignInButton registrationFragmentRegisterWithGoogleButton;

  @NonNull
  public final MaterialButton registrationFragmentRegisterWithSmsButton;

  /**
   * Stores the eight references as given, with no checks; bind has already rejected any null.
   */
  private RegistrationFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView registrationFragmentImage, @NonNull Guideline registrationFragmentImageGuideline,
      @NonNull TextView registrationFragmentInformation, @NonNull ImageView registrationFragmentLogo,
      @NonNull Guideline registrationFragmentLogoGuideline,
      @NonNull TextView registrationFragmentRegisterWithEmailButton,
      @NonNull SignInButton registrationFragmentRegisterWithGoogleButton,
      @NonNull MaterialButton registrationFragmentRegisterWithSmsButton) {
    this.rootView = rootView;
    this.registrationFragmentImage = registrationFragmentImage;
    this.registrationFragmentImageGuideline = registrationFragmentImageGuideline;
    this.registrationFragmentInformation = registrationFragmentInformation;
    this.registrationFragmentLogo = registrationFragmentLogo;
    this.registrationFragmentLogoGuideline = registrationFragmentLogoGuideline;
    this.registrationFragmentRegisterWithEmailButton = registrationFragmentRegisterWithEmailButton;
    this.registrationFragmentRegisterWithGoogleButton = registrationFragmentRegisterWithGoogleButton;
    this.registrationFragmentRegisterWithSmsButton = registrationFragmentRegisterWithSmsButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only shapes the layout params; attaching happens separately just below.
    View root = inflater.inflate(R.layout.registration_fragment, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws when addView is called.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so when a check breaks out, the code after the block can
    // still name the view that was missing.
    missingId: {
      id = R.id.registration_fragment_image;
      // The assignment casts the found view, so an ImageView id bound to some other class throws
      // ClassCastException rather than the missing-view error.
      ImageView registrationFragmentImage = ViewBindings.findChildViewById(rootView, id);
      if (registrationFragmentImage == null) {
        break missingId;
      }

      id = R.id.registration_fragment_image_guideline;
      Guideline registrationFragmentImageGuideline = ViewBindings.findChildViewById(rootView, id);
      if (registrationFragmentImageGuideline == null) {
        break missingId;
      }

      id = R.id.registration_fragment_information;
      TextView registrationFragmentInformation = ViewBindings.findChildViewById(rootView, id);
      if (registrationFragmentInformation == null) {
        break missingId;
      }

      id = R.id.registration_fragment_logo;
      ImageView registrationFragmentLogo = ViewBindings.findChildViewById(rootView, id);
      if (registrationFragmentLogo == null) {
        break missingId;
      }

      id = R.id.registration_fragment_logo_guideline;
      Guideline registrationFragmentLogoGuideline = ViewBindings.findChildViewById(rootView, id);
      if (registrationFragmentLogoGuideline == null) {
        break missingId;
      }

      id = R.id.registration_fragment_register_with_email_button;
      TextView registrationFragmentRegisterWithEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (registrationFragmentRegisterWithEmailButton == null) {
        break missingId;
      }

      id = R.id.registration_fragment_register_with_google_button;
      // Checked in order after the email button, so if both buttons are missing the error names
      // the email button.
      SignInButton registrationFragmentRegisterWithGoogleButton = ViewBindings.findChildViewById(rootView, id);
      if (registrationFragmentRegisterWithGoogleButton == null) {
        break missingId;
      }

      id = R.id.registration_fragment_register_with_sms_button;
      MaterialButton registrationFragmentRegisterWithSmsButton = ViewBindings.findChildViewById(rootView, id);
      if (registrationFragmentRegisterWithSmsButton == null) {
        break missingId;
      }

      // Runs only when every lookup found a view, and throws ClassCastException if the root is not
      // a CoordinatorLayout.
      return new RegistrationFragmentBinding((CoordinatorLayout) rootView,
          registrationFragmentImage, registrationFragmentImageGuideline,
          registrationFragmentInformation, registrationFragmentLogo, registrationFragmentLogoGuideline,
          registrationFragmentRegisterWithEmailButton, registrationFragmentRegisterWithGoogleButton,
          registrationFragmentRegisterWithSmsButton);
    }
    // Resolves the failed id to its package:id/entry name, such as one ending in
    // id/registration_fragment_logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
