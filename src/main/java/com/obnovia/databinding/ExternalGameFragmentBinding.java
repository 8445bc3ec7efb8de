/*
 * Binds the external game layout, a ConstraintLayout holding a WebView and an included close
 * button layout, whose views are wrapped in a nested CloseButtonBinding. bind looks up the close
 * button container and binds it, then finds the WebView, throwing a NullPointerException that
 * names the first absent id.
 */
package com.obnovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnovia.R;

public final class ExternalGameFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a view; the close button's views are reached through this object.
   */
  @NonNull
  public final CloseButtonBinding closeButtonLayout;

  @NonNull
  public final WebView externalGameWebView;

  private ExternalGameFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CloseButtonBinding closeButtonLayout, @NonNull WebView externalGameWebView) {
    this.rootView = rootView;
    this.closeButtonLayout = closeButtonLayout;
    this.externalGameWebView = externalGameWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExternalGameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExternalGameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call, so bind gets this layout's root. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.external_game_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExternalGameFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_button_layout;
      // Looked up as a plain View and handed to CloseButtonBinding.bind, which wraps it.
      View closeButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonLayout == null) {
        break missingId;
      }
      // Built before the WebView is looked up, so this runs even when the WebView turns out to be
      // missing.
      CloseButtonBinding binding_closeButtonLayout = CloseButtonBinding.bind(closeButtonLayout);

      id = R.id.externalGameWebView;
      WebView externalGameWebView = ViewBindings.findChildViewById(rootView, id);
      if (externalGameWebView == null) {
        break missingId;
      }

      return new ExternalGameFragmentBinding((ConstraintLayout) rootView,
          binding_closeButtonLayout, externalGameWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
