/*
 * Binds the process_fragment layout, whose root is a ConstraintLayout, to three required children:
 * a spinner ImageView, a LinearLayout wrapper and a FrameLayout. inflate builds the tree and
 * passes it to bind, which checks the three ids in order and throws a NullPointerException naming
 * the first one that is absent.
 */
package com.obnovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnovia.R;

public final class ProcessFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView processFragmentSpinner;

  @NonNull
  public final LinearLayout processFragmentSpinnerWrapper;

  @NonNull
  public final FrameLayout processLayout;

  /**
   * Reached only through bind, after all three lookups have succeeded.
   */
  private ProcessFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView processFragmentSpinner,
      @NonNull LinearLayout processFragmentSpinnerWrapper, @NonNull FrameLayout processLayout) {
    this.rootView = rootView;
    this.processFragmentSpinner = processFragmentSpinner;
    this.processFragmentSpinnerWrapper = processFragmentSpinnerWrapper;
    this.processLayout = processLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProcessFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProcessFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so parent only lends layout params. The addView below attaches
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.process_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProcessFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // If process_fragment_spinner is absent the break fires at once, so the later two ids are
    // never checked and the message names the spinner.
    missingId: {
      id = R.id.process_fragment_spinner;
      ImageView processFragmentSpinner = ViewBindings.findChildViewById(rootView, id);
      if (processFragmentSpinner == null) {
        break missingId;
      }

      id = R.id.process_fragment_spinner_wrapper;
      LinearLayout processFragmentSpinnerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (processFragmentSpinnerWrapper == null) {
        break missingId;
      }

      id = R.id.process_layout;
      FrameLayout processLayout = ViewBindings.findChildViewById(rootView, id);
      if (processLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the inflated root is not a ConstraintLayout.
      return new ProcessFragmentBinding((ConstraintLayout) rootView, processFragmentSpinner,
          processFragmentSpinnerWrapper, processLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
