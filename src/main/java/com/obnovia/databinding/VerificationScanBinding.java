/*
 * Binds the verification_scan layout: a nested close-button binding, an overlay image, a CameraX
 * PreviewView and two text views. inflate builds the view tree and delegates to bind. bind checks
 * each required id under the root in order and throws a NullPointerException naming the first one
 * missing. Otherwise it returns an immutable holder whose getRoot is the ConstraintLayout root.
 */
package com.obnovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnovia.R;

/**
 * Every field is set once by the private constructor, which only bind calls after all lookups
 * succeed.
 */
public final class VerificationScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CloseButtonBinding closeButtonLayout;

  @NonNull
  public final ImageView verificationScanIdOverlay;

  /**
   * A CameraX PreviewView. This class only holds the reference; attaching a camera preview to it
   * is left to the caller.
   */
  @NonNull
  public final PreviewView verificationScanPreview;

  @NonNull
  public final TextView verificationScanSubtitle;

  @NonNull
  public final TextView verificationScanTitle;

  private VerificationScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull CloseButtonBinding closeButtonLayout,
      @NonNull ImageView verificationScanIdOverlay, @NonNull PreviewView verificationScanPreview,
      @NonNull TextView verificationScanSubtitle, @NonNull TextView verificationScanTitle) {
    this.rootView = rootView;
    this.closeButtonLayout = closeButtonLayout;
    this.verificationScanIdOverlay = verificationScanIdOverlay;
    this.verificationScanPreview = verificationScanPreview;
    this.verificationScanSubtitle = verificationScanSubtitle;
    this.verificationScanTitle = verificationScanTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerificationScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerificationScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching still gives the root layout params for that
    // parent, and the inflated root is returned rather than the parent. addView below does the
    // attaching when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.verification_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerificationScanBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Order matters only for which id gets reported. If both the overlay and the title are absent,
    // the overlay is reported, because its lookup comes first.
    missingId: {
      id = R.id.close_button_layout;
      View closeButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonLayout == null) {
        break missingId;
      }
      // The close-button container is wrapped as soon as it is found, so the returned object
      // exposes a CloseButtonBinding rather than the container view.
      CloseButtonBinding binding_closeButtonLayout = CloseButtonBinding.bind(closeButtonLayout);

      id = R.id.verification_scan_id_overlay;
      ImageView verificationScanIdOverlay = ViewBindings.findChildViewById(rootView, id);
      if (verificationScanIdOverlay == null) {
        break missingId;
      }

      id = R.id.verification_scan_preview;
      PreviewView verificationScanPreview = ViewBindings.findChildViewById(rootView, id);
      if (verificationScanPreview == null) {
        break missingId;
      }

      id = R.id.verification_scan_subtitle;
      TextView verificationScanSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (verificationScanSubtitle == null) {
        break missingId;
      }

      id = R.id.verification_scan_title;
      TextView verificationScanTitle = ViewBindings.findChildViewById(rootView, id);
      if (verificationScanTitle == null) {
        break missingId;
      }

      // Requires the layout's root element to be a ConstraintLayout; any other view type throws a
      // ClassCastException here.
      return new VerificationScanBinding((ConstraintLayout) rootView, binding_closeButtonLayout,
          verificationScanIdOverlay, verificationScanPreview, verificationScanSubtitle,
          verificationScanTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
