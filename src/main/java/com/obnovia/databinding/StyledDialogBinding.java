/*
 * Binds the styled_dialog layout by looking up ten required children under a ConstraintLayout root
 * and storing them in final fields. The children are an ImageView close button, an image, two
 * plain views, a title and a message, three TextViews used as buttons and a NestedScrollView. Both
 * inflate methods create the tree and delegate to bind. bind either returns a binding that holds
 * every reference or throws, naming the first child it could not find. getRoot hands back the root
 * that bind received.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnovia.R;

public final class StyledDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The binding attaches no listeners to this or any other view; callers set any click handling
   * themselves.
   */
  @NonNull
  public final ImageView styledDialogCloseButton;

  @NonNull
  public final View styledDialogGradientBottom;

  @NonNull
  public final View styledDialogGradientTop;

  @NonNull
  public final ImageView styledDialogImage;

  @NonNull
  public final TextView styledDialogMessage;

  /**
   * The negative, neutral and positive buttons are all TextViews, so only TextView methods are
   * available on them without a cast.
   */
  @NonNull
  public final TextView styledDialogNegativeButton;

  @NonNull
  public final TextView styledDialogNeutralButton;

  @NonNull
  public final TextView styledDialogPositiveButton;

  /**
   * The message TextView has its own field; this field gives access to the scroll container as a
   * separate view.
   */
  @NonNull
  public final NestedScrollView styledDialogScrollableText;

  @NonNull
  public final TextView styledDialogTitle;

  /**
   * Called only from bind. Parameters of the same type sit next to each other, so swapping two of
   * them would compile but put the wrong view in a field.
   */
  private StyledDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView styledDialogCloseButton, @NonNull View styledDialogGradientBottom,
      @NonNull View styledDialogGradientTop, @NonNull ImageView styledDialogImage,
      @NonNull TextView styledDialogMessage, @NonNull TextView styledDialogNegativeButton,
      @NonNull TextView styledDialogNeutralButton, @NonNull TextView styledDialogPositiveButton,
      @NonNull NestedScrollView styledDialogScrollableText, @NonNull TextView styledDialogTitle) {
    this.rootView = rootView;
    this.styledDialogCloseButton = styledDialogCloseButton;
    this.styledDialogGradientBottom = styledDialogGradientBottom;
    this.styledDialogGradientTop = styledDialogGradientTop;
    this.styledDialogImage = styledDialogImage;
    this.styledDialogMessage = styledDialogMessage;
    this.styledDialogNegativeButton = styledDialogNegativeButton;
    this.styledDialogNeutralButton = styledDialogNeutralButton;
    this.styledDialogPositiveButton = styledDialogPositiveButton;
    this.styledDialogScrollableText = styledDialogScrollableText;
    this.styledDialogTitle = styledDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StyledDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyledDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root; attachment is done by
    // hand below, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.styled_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyledDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Example: a layout lacking both styled_dialog_neutral_button and styled_dialog_title stops at
    // the neutral button, so only that name is reported; the title is reported only after the
    // button is present.
    missingId: {
      id = R.id.styled_dialog_close_button;
      ImageView styledDialogCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (styledDialogCloseButton == null) {
        break missingId;
      }

      id = R.id.styled_dialog_gradient_bottom;
      View styledDialogGradientBottom = ViewBindings.findChildViewById(rootView, id);
      if (styledDialogGradientBottom == null) {
        break missingId;
      }

      id = R.id.styled_dialog_gradient_top;
      View styledDialogGradientTop = ViewBindings.findChildViewById(rootView, id);
      if (styledDialogGradientTop == null) {
        break missingId;
      }

      id = R.id.styled_dialog_image;
      ImageView styledDialogImage = ViewBindings.findChildViewById(rootView, id);
      if (styledDialogImage == null) {
        break missingId;
      }

      id = R.id.styled_dialog_message;
      TextView styledDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (styledDialogMessage == null) {
        break missingId;
      }

      id = R.id.styled_dialog_negative_button;
      TextView styledDialogNegativeButton = ViewBindings.findChildViewById(rootView, id);
      if (styledDialogNegativeButton == null) {
        break missingId;
      }

      id = R.id.styled_dialog_neutral_button;
      TextView styledDialogNeutralButton = ViewBindings.findChildViewById(rootView, id);
      if (styledDialogNeutralButton == null) {
        break missingId;
      }

      id = R.id.styled_dialog_positive_button;
      TextView styledDialogPositiveButton = ViewBindings.findChildViewById(rootView, id);
      if (styledDialogPositiveButton == null) {
        break missingId;
      }

      id = R.id.styled_dialog_scrollable_text;
      NestedScrollView styledDialogScrollableText = ViewBindings.findChildViewById(rootView, id);
      if (styledDialogScrollableText == null) {
        break missingId;
      }

      id = R.id.styled_dialog_title;
      TextView styledDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (styledDialogTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new StyledDialogBinding((ConstraintLayout) rootView, styledDialogCloseButton,
          styledDialogGradientBottom, styledDialogGradientTop, styledDialogImage,
          styledDialogMessage, styledDialogNegativeButton, styledDialogNeutralButton,
          styledDialogPositiveButton, styledDialogScrollableText, styledDialogTitle);
    }
    // getResourceName expands the int id into its full resource name, so the message identifies
    // the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
