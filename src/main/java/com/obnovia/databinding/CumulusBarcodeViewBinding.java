/*
 * Binds the cumulus_barcode_view layout. inflate inflates it and passes the root to bind, which
 * looks up five required children by id. bind stops at the first absent one with a
 * NullPointerException naming it, and otherwise builds the instance through the private
 * constructor. linearLayout2 is not looked up: it is the root view itself, so it and getRoot
 * return the same object.
 */
package com.obnovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnovia.R;

public final class CumulusBarcodeViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space barcodeBottomSpace;

  @NonNull
  public final TextView cumulusBarcodeViewBarcodeNotPresentText;

  @NonNull
  public final TextView cumulusBarcodeViewBottomText;

  @NonNull
  public final ImageView cumulusBarcodeViewImage;

  @NonNull
  public final ImageView cumulusBarcodeViewTopLogo;

  /**
   * findChildViewById does not match the root's own id, so bind fills this field by casting the
   * root instead; it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout linearLayout2;

  /**
   * Parameters are matched by position, so swapping the two TextViews or the two ImageViews would
   * still compile.
   */
  private CumulusBarcodeViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space barcodeBottomSpace,
      @NonNull TextView cumulusBarcodeViewBarcodeNotPresentText,
      @NonNull TextView cumulusBarcodeViewBottomText, @NonNull ImageView cumulusBarcodeViewImage,
      @NonNull ImageView cumulusBarcodeViewTopLogo, @NonNull ConstraintLayout linearLayout2) {
    this.rootView = rootView;
    this.barcodeBottomSpace = barcodeBottomSpace;
    this.cumulusBarcodeViewBarcodeNotPresentText = cumulusBarcodeViewBarcodeNotPresentText;
    this.cumulusBarcodeViewBottomText = cumulusBarcodeViewBottomText;
    this.cumulusBarcodeViewImage = cumulusBarcodeViewImage;
    this.cumulusBarcodeViewTopLogo = cumulusBarcodeViewTopLogo;
    this.linearLayout2 = linearLayout2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CumulusBarcodeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CumulusBarcodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here and is done by addView below, so attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.cumulus_barcode_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CumulusBarcodeViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run from barcode_bottom_space to cumulus_barcode_view_top_logo. When several views
    // are missing, only the first in that order is named.
    missingId: {
      id = R.id.barcode_bottom_space;
      Space barcodeBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (barcodeBottomSpace == null) {
        break missingId;
      }

      id = R.id.cumulus_barcode_view_barcode_not_present_text;
      TextView cumulusBarcodeViewBarcodeNotPresentText = ViewBindings.findChildViewById(rootView, id);
      if (cumulusBarcodeViewBarcodeNotPresentText == null) {
        break missingId;
      }

      id = R.id.cumulus_barcode_view_bottom_text;
      TextView cumulusBarcodeViewBottomText = ViewBindings.findChildViewById(rootView, id);
      if (cumulusBarcodeViewBottomText == null) {
        break missingId;
      }

      id = R.id.cumulus_barcode_view_image;
      ImageView cumulusBarcodeViewImage = ViewBindings.findChildViewById(rootView, id);
      if (cumulusBarcodeViewImage == null) {
        break missingId;
      }

      id = R.id.cumulus_barcode_view_top_logo;
      ImageView cumulusBarcodeViewTopLogo = ViewBindings.findChildViewById(rootView, id);
      if (cumulusBarcodeViewTopLogo == null) {
        break missingId;
      }

      // This is not a lookup and cannot break out of the block. A root that is not a
      // ConstraintLayout throws ClassCastException here, before any instance exists.
      ConstraintLayout linearLayout2 = (ConstraintLayout) rootView;

      return new CumulusBarcodeViewBinding((ConstraintLayout) rootView, barcodeBottomSpace,
          cumulusBarcodeViewBarcodeNotPresentText, cumulusBarcodeViewBottomText,
          cumulusBarcodeViewImage, cumulusBarcodeViewTopLogo, linearLayout2);
    }
    // Converts the id recorded before the failed lookup into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
