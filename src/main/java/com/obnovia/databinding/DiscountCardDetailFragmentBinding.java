/*
 * Binds the discount_card_detail_fragment layout. inflate inflates it and hands the root to bind.
 * bind resolves two included layouts into their own nested bindings (CloseButtonBinding and
 * DiscountCardDetailScrollViewBinding) and two plain views, then builds the instance.
 * discountCardDetailFragmentContent is the root itself, obtained by a cast rather than a search,
 * so it equals getRoot(). The first absent id ends the lookups with a NullPointerException naming
 * it.
 */
package com.obnovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.obnovia.R;

public final class DiscountCardDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CloseButtonBinding closeButtonLayout;

  @NonNull
  public final ConstraintLayout discountCardDetailFragmentContent;

  /**
   * Typed as plain View, so any view class under this id binds without a cast failure.
   */
  @NonNull
  public final View discountCardDetailFragmentGradient;

  @NonNull
  public final MaterialButton discountCardDetailFragmentScanButton;

  /**
   * Nested binding built from the view found under scroll_view; the included layout's views are
   * reached through it.
   */
  @NonNull
  public final DiscountCardDetailScrollViewBinding scrollView;

  private DiscountCardDetailFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CloseButtonBinding closeButtonLayout,
      @NonNull ConstraintLayout discountCardDetailFragmentContent,
      @NonNull View discountCardDetailFragmentGradient,
      @NonNull MaterialButton discountCardDetailFragmentScanButton,
      @NonNull DiscountCardDetailScrollViewBinding scrollView) {
    this.rootView = rootView;
    this.closeButtonLayout = closeButtonLayout;
    this.discountCardDetailFragmentContent = discountCardDetailFragmentContent;
    this.discountCardDetailFragmentGradient = discountCardDetailFragmentGradient;
    this.discountCardDetailFragmentScanButton = discountCardDetailFragmentScanButton;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountCardDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscountCardDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here and is done by addView below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.discount_card_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscountCardDetailFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.close_button_layout;
      View closeButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonLayout == null) {
        break missingId;
      }
      // This nested bind runs before the remaining ids are checked, so any exception it throws
      // surfaces first.
      CloseButtonBinding binding_closeButtonLayout = CloseButtonBinding.bind(closeButtonLayout);

      // findChildViewById does not match the root's own id, so this field is filled by casting the
      // root; a non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout discountCardDetailFragmentContent = (ConstraintLayout) rootView;

      id = R.id.discount_card_detail_fragment_gradient;
      View discountCardDetailFragmentGradient = ViewBindings.findChildViewById(rootView, id);
      if (discountCardDetailFragmentGradient == null) {
        break missingId;
      }

      id = R.id.discount_card_detail_fragment_scan_button;
      MaterialButton discountCardDetailFragmentScanButton = ViewBindings.findChildViewById(rootView, id);
      if (discountCardDetailFragmentScanButton == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      View scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      // Runs only after every other id was found. Any exception from the nested bind propagates
      // unchanged.
      DiscountCardDetailScrollViewBinding binding_scrollView = DiscountCardDetailScrollViewBinding.bind(scrollView);

      return new DiscountCardDetailFragmentBinding((ConstraintLayout) rootView,
          binding_closeButtonLayout, discountCardDetailFragmentContent,
          discountCardDetailFragmentGradient, discountCardDetailFragmentScanButton,
          binding_scrollView);
    }
    // Names the id recorded before the failed lookup, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
