/*
 * Binds one inflated layout to a holder with six required child views, the root, and a nested
 * binding for an included scroll view. inflate produces the tree and hands it to bind. bind
 * resolves each child by ID in a fixed order, throws a NullPointerException naming the first ID it
 * cannot find, and wraps the scroll view with its own binding. Only then does it call the private
 * constructor, so the fields of any constructed instance are non-null.
 */
package com.obnovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.obnovia.R;

public final class ActivityNfcReaderBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton nfcCancelButton;
  public final ConstraintLayout nfcScanContainer;
  public final TextView nfcScanContent;
  public final View nfcScanDialogOverlay;
  public final ImageView nfcScanImage;
  public final TextView nfcScanTitle;
  /**
   * Not a view but a binding over the view found at the scroll view ID, created by that binding's
   * bind.
   */
  public final DiscountCardDetailScrollViewBinding scrollView;

  private ActivityNfcReaderBinding(ConstraintLayout rootView, MaterialButton nfcCancelButton,
      ConstraintLayout nfcScanContainer, TextView nfcScanContent, View nfcScanDialogOverlay,
      ImageView nfcScanImage, TextView nfcScanTitle, DiscountCardDetailScrollViewBinding scrollView) {
    this.rootView = rootView;
    this.nfcCancelButton = nfcCancelButton;
    this.nfcScanContainer = nfcScanContainer;
    this.nfcScanContent = nfcScanContent;
    this.nfcScanDialogOverlay = nfcScanDialogOverlay;
    this.nfcScanImage = nfcScanImage;
    this.nfcScanTitle = nfcScanTitle;
    this.scrollView = scrollView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityNfcReaderBinding inflate(LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  public static ActivityNfcReaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach. If attachToParent is true the root is added below, which
    // needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_nfc_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityNfcReaderBinding bind(View root) {
    // Only assigned on a failure path, to build the exception message.
    int id;

    // Found among the root's descendants. The cast raises ClassCastException when a view with this
    // ID has a different type, a case the null check does not cover.
    MaterialButton nfcCancelButton = (MaterialButton) ViewBindings.findChildViewById(root, R.id.nfc_cancel_button);
    if (nfcCancelButton == null) {
      id = R.id.nfc_cancel_button;
      throw new NullPointerException("Missing required view with ID: "
          .concat(root.getResources().getResourceName(id)));
    }

    ConstraintLayout nfcScanContainer = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.nfc_scan_container);
    if (nfcScanContainer == null) {
      id = R.id.nfc_scan_container;
      throw new NullPointerException("Missing required view with ID: "
          .concat(root.getResources().getResourceName(id)));
    }

    TextView nfcScanContent = (TextView) ViewBindings.findChildViewById(root, R.id.nfc_scan_content);
    if (nfcScanContent == null) {
      id = R.id.nfc_scan_content;
      throw new NullPointerException("Missing required view with ID: "
          .concat(root.getResources().getResourceName(id)));
    }

    // Kept as a plain View, so no cast can fail for this one.
    View nfcScanDialogOverlay = ViewBindings.findChildViewById(root, R.id.nfc_scan_dialog_overlay);
    if (nfcScanDialogOverlay == null) {
      id = R.id.nfc_scan_dialog_overlay;
      throw new NullPointerException("Missing required view with ID: "
          .concat(root.getResources().getResourceName(id)));
    }

    ImageView nfcScanImage = (ImageView) ViewBindings.findChildViewById(root, R.id.nfc_scan_image);
    if (nfcScanImage == null) {
      id = R.id.nfc_scan_image;
      throw new NullPointerException("Missing required view with ID: "
          .concat(root.getResources().getResourceName(id)));
    }

    TextView nfcScanTitle = (TextView) ViewBindings.findChildViewById(root, R.id.nfc_scan_title);
    if (nfcScanTitle == null) {
      id = R.id.nfc_scan_title;
      throw new NullPointerException("Missing required view with ID: "
          .concat(root.getResources().getResourceName(id)));
    }

    View scrollViewView = ViewBindings.findChildViewById(root, R.id.scroll_view);
    if (scrollViewView == null) {
      id = R.id.scroll_view;
      throw new NullPointerException("Missing required view with ID: "
          .concat(root.getResources().getResourceName(id)));
    }
    // Any exception from the nested bind propagates out of this bind, and the nested bind runs
    // only after the six direct views were found.
    DiscountCardDetailScrollViewBinding scrollView = DiscountCardDetailScrollViewBinding.bind(scrollViewView);

    // The root cast comes last, so a root that is not a ConstraintLayout is reported only when
    // every child is present.
    return new ActivityNfcReaderBinding(
        (ConstraintLayout) root,
        nfcCancelButton,
        nfcScanContainer,
        nfcScanContent,
        nfcScanDialogOverlay,
        nfcScanImage,
        nfcScanTitle,
        scrollView
    );
  }
}
