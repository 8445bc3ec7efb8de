/*
 * Binds a layout that has a ConstraintLayout root and one required image view; the method is used
 * directly and also as the nested bind inside ContestDetailFragmentBinding.
 */
package com.obnovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnovia.R;

public final class CloseButtonBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView backButton;

  private CloseButtonBinding(ConstraintLayout rootView, ImageView backButton) {
    this.rootView = rootView;
    this.backButton = backButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CloseButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CloseButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.close_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CloseButtonBinding bind(View rootView) {
    // The ID is set before the lookup because it serves both the search and, if the view is
    // absent, the exception message.
    int id = R.id.back_button;
    ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (backButton == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }

    // If the root is not a ConstraintLayout, this cast throws ClassCastException, which also
    // surfaces from callers that bind an included view through this method.
    return new CloseButtonBinding((ConstraintLayout) rootView, backButton);
  }
}
