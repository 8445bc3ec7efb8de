/*
 * Holds typed references to the views of the intro_slide_fragment layout, whose root is a
 * FrameLayout. The views are two text views, an image, a done button and a ConstraintLayout
 * Guideline. Both inflate overloads end in bind. bind looks up each child by id in a fixed order
 * and constructs the binding only if every one is present, otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.obnovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.obnovia.R;

public final class IntroSlideFragmentBinding implements ViewBinding {
  /**
   * The root is a FrameLayout, so getRoot returns a FrameLayout, and bind casts to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView introSlideFragmentContent;

  @NonNull
  public final MaterialButton introSlideFragmentDoneButton;

  /**
   * The Guideline is looked up and required like any visible view, so a layout without it fails to
   * bind.
   */
  @NonNull
  public final Guideline introSlideFragmentGuideline;

  @NonNull
  public final ImageView introSlideFragmentImage;

  @NonNull
  public final TextView introSlideFragmentTitle;

  /**
   * Private, so instances come only from bind, which supplies a found view for every parameter.
   */
  private IntroSlideFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull TextView introSlideFragmentContent,
      @NonNull MaterialButton introSlideFragmentDoneButton,
      @NonNull Guideline introSlideFragmentGuideline, @NonNull ImageView introSlideFragmentImage,
      @NonNull TextView introSlideFragmentTitle) {
    this.rootView = rootView;
    this.introSlideFragmentContent = introSlideFragmentContent;
    this.introSlideFragmentDoneButton = introSlideFragmentDoneButton;
    this.introSlideFragmentGuideline = introSlideFragmentGuideline;
    this.introSlideFragmentImage = introSlideFragmentImage;
    this.introSlideFragmentTitle = introSlideFragmentTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroSlideFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroSlideFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the parent only supplies layout parameters, and addView
    // attaches when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.intro_slide_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroSlideFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is assigned before its lookup, so after a break id still names the view that was
      // not found.
      id = R.id.intro_slide_fragment_content;
      TextView introSlideFragmentContent = ViewBindings.findChildViewById(rootView, id);
      if (introSlideFragmentContent == null) {
        break missingId;
      }

      id = R.id.intro_slide_fragment_done_button;
      MaterialButton introSlideFragmentDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (introSlideFragmentDoneButton == null) {
        break missingId;
      }

      id = R.id.intro_slide_fragment_guideline;
      Guideline introSlideFragmentGuideline = ViewBindings.findChildViewById(rootView, id);
      if (introSlideFragmentGuideline == null) {
        break missingId;
      }

      id = R.id.intro_slide_fragment_image;
      ImageView introSlideFragmentImage = ViewBindings.findChildViewById(rootView, id);
      if (introSlideFragmentImage == null) {
        break missingId;
      }

      id = R.id.intro_slide_fragment_title;
      TextView introSlideFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (introSlideFragmentTitle == null) {
        break missingId;
      }

      // The cast happens after all five lookups, so a root that is not a FrameLayout fails here
      // with ClassCastException rather than with a missing-view error.
      return new IntroSlideFragmentBinding((FrameLayout) rootView, introSlideFragmentContent,
          introSlideFragmentDoneButton, introSlideFragmentGuideline, introSlideFragmentImage,
          introSlideFragmentTitle);
    }
    // Reached only through a break: if content and the done button exist but the guideline does
    // not, id holds intro_slide_fragment_guideline, and its full resource name is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
