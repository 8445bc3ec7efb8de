/*
 * Wraps the discount cards screen layout, rooted at a ConstraintLayout, and exposes its card list,
 * title texts and no-card placeholder views as typed final fields. inflate inflates
 * R.layout.discount_cards_fragment and hands the root to bind. bind casts the root, then looks up
 * each remaining child in order, throwing a NullPointerException that names the first absent id.
 * Every field is set once in the private constructor and never reassigned.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnovia.R;

public final class DiscountCardsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the root view itself: bind casts rootView into this field, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout carouselMotionLayout;

  @NonNull
  public final RecyclerView discountCardsFragmentList;

  @NonNull
  public final ImageView discountCardsFragmentNoDiscountCardImage;

  @NonNull
  public final ConstraintLayout discountCardsFragmentNoDiscountCardLayout;

  @NonNull
  public final TextView discountCardsFragmentNoDiscountCardMessage;

  @NonNull
  public final TextView discountCardsFragmentNoDiscountCardTitle;

  @NonNull
  public final TextView discountCardsFragmentSubtitle;

  @NonNull
  public final TextView discountCardsFragmentTitle;

  /**
   * Called only from bind after all lookups have passed; it stores the views without further
   * checks.
   */
  private DiscountCardsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout carouselMotionLayout,
      @NonNull RecyclerView discountCardsFragmentList,
      @NonNull ImageView discountCardsFragmentNoDiscountCardImage,
      @NonNull ConstraintLayout discountCardsFragmentNoDiscountCardLayout,
      @NonNull TextView discountCardsFragmentNoDiscountCardMessage,
      @NonNull TextView discountCardsFragmentNoDiscountCardTitle,
      @NonNull TextView discountCardsFragmentSubtitle,
      @NonNull TextView discountCardsFragmentTitle) {
    this.rootView = rootView;
    this.carouselMotionLayout = carouselMotionLayout;
    this.discountCardsFragmentList = discountCardsFragmentList;
    this.discountCardsFragmentNoDiscountCardImage = discountCardsFragmentNoDiscountCardImage;
    this.discountCardsFragmentNoDiscountCardLayout = discountCardsFragmentNoDiscountCardLayout;
    this.discountCardsFragmentNoDiscountCardMessage = discountCardsFragmentNoDiscountCardMessage;
    this.discountCardsFragmentNoDiscountCardTitle = discountCardsFragmentNoDiscountCardTitle;
    this.discountCardsFragmentSubtitle = discountCardsFragmentSubtitle;
    this.discountCardsFragmentTitle = discountCardsFragmentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountCardsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the XML root's layout_* attributes are not turned into layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscountCardsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns this layout's root and not parent. Attaching
    // happens through addView, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.discount_cards_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a child is missing, bind throws after the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static DiscountCardsFragmentBinding bind(@NonNull View rootView) {
    // Updated before each lookup; on a break it names the view that was missing. The cast below
    // runs before the first assignment, which causes no problem because a failed cast throws
    // instead of breaking.
    int id;
    missingId: {
      // Done first, before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any missing-child check.
      ConstraintLayout carouselMotionLayout = (ConstraintLayout) rootView;

      id = R.id.discount_cards_fragment_list;
      // findChildViewById searches the children of rootView, and a null result breaks to the error
      // path. For example, with the list present but the subtitle missing, id ends as
      // discount_cards_fragment_subtitle.
      RecyclerView discountCardsFragmentList = ViewBindings.findChildViewById(rootView, id);
      if (discountCardsFragmentList == null) {
        break missingId;
      }

      id = R.id.discount_cards_fragment_no_discount_card_image;
      ImageView discountCardsFragmentNoDiscountCardImage = ViewBindings.findChildViewById(rootView, id);
      if (discountCardsFragmentNoDiscountCardImage == null) {
        break missingId;
      }

      id = R.id.discount_cards_fragment_no_discount_card_layout;
      ConstraintLayout discountCardsFragmentNoDiscountCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountCardsFragmentNoDiscountCardLayout == null) {
        break missingId;
      }

      id = R.id.discount_cards_fragment_no_discount_card_message;
      TextView discountCardsFragmentNoDiscountCardMessage = ViewBindings.findChildViewById(rootView, id);
      if (discountCardsFragmentNoDiscountCardMessage == null) {
        break missingId;
      }

      id = R.id.discount_cards_fragment_no_discount_card_title;
      TextView discountCardsFragmentNoDiscountCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (discountCardsFragmentNoDiscountCardTitle == null) {
        break missingId;
      }

      id = R.id.discount_cards_fragment_subtitle;
      TextView discountCardsFragmentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (discountCardsFragmentSubtitle == null) {
        break missingId;
      }

      id = R.id.discount_cards_fragment_title;
      TextView discountCardsFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (discountCardsFragmentTitle == null) {
        break missingId;
      }

      return new DiscountCardsFragmentBinding((ConstraintLayout) rootView, carouselMotionLayout,
          discountCardsFragmentList, discountCardsFragmentNoDiscountCardImage,
          discountCardsFragmentNoDiscountCardLayout, discountCardsFragmentNoDiscountCardMessage,
          discountCardsFragmentNoDiscountCardTitle, discountCardsFragmentSubtitle,
          discountCardsFragmentTitle);
    }
    // Resolves id to its full resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
