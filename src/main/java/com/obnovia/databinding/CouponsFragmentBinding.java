/*
 * Binds the views of the coupons_fragment layout into one object of typed, final references, so
 * callers reach each child without doing their own lookups. A caller gets an instance in one of
 * two ways: from inflate, which inflates the layout and passes the new root to bind, or from bind
 * directly with a root it already holds. bind looks up ten required children by id in a fixed
 * order and, if all are found, hands them with the root to the private constructor. The first
 * absent child stops the lookups and raises an exception naming its id.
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
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public final class CouponsFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout couponsFragmentCarousel;

  @NonNull
  public final RecyclerView couponsFragmentCarouselGridRecycler;

  /**
   * Typed as DiscreteScrollView, so the view under this id must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final DiscreteScrollView couponsFragmentCarouselList;

  @NonNull
  public final ConstraintLayout couponsFragmentGrid;

  @NonNull
  public final ImageView couponsFragmentNoCouponImage;

  @NonNull
  public final ConstraintLayout couponsFragmentNoCouponLayout;

  @NonNull
  public final TextView couponsFragmentNoCouponMessage;

  @NonNull
  public final TextView couponsFragmentNoCouponTitle;

  @NonNull
  public final TextView couponsFragmentSubtitle;

  @NonNull
  public final TextView couponsFragmentTitle;

  /**
   * Private, so every instance comes from bind with all arguments checked non-null. Arguments are
   * matched only by position, so swapping two of the same type, such as the four TextViews or the
   * ConstraintLayouts, would compile and bind the wrong views.
   */
  private CouponsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout couponsFragmentCarousel,
      @NonNull RecyclerView couponsFragmentCarouselGridRecycler,
      @NonNull DiscreteScrollView couponsFragmentCarouselList,
      @NonNull ConstraintLayout couponsFragmentGrid, @NonNull ImageView couponsFragmentNoCouponImage,
      @NonNull ConstraintLayout couponsFragmentNoCouponLayout,
      @NonNull TextView couponsFragmentNoCouponMessage, @NonNull TextView couponsFragmentNoCouponTitle,
      @NonNull TextView couponsFragmentSubtitle, @NonNull TextView couponsFragmentTitle) {
    this.rootView = rootView;
    this.couponsFragmentCarousel = couponsFragmentCarousel;
    this.couponsFragmentCarouselGridRecycler = couponsFragmentCarouselGridRecycler;
    this.couponsFragmentCarouselList = couponsFragmentCarouselList;
    this.couponsFragmentGrid = couponsFragmentGrid;
    this.couponsFragmentNoCouponImage = couponsFragmentNoCouponImage;
    this.couponsFragmentNoCouponLayout = couponsFragmentNoCouponLayout;
    this.couponsFragmentNoCouponMessage = couponsFragmentNoCouponMessage;
    this.couponsFragmentNoCouponTitle = couponsFragmentNoCouponTitle;
    this.couponsFragmentSubtitle = couponsFragmentSubtitle;
    this.couponsFragmentTitle = couponsFragmentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a parent and stays detached,
    // so the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build the root's layout params from it.
    // Attaching is always false here and is done by hand below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.coupons_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step writes the id before its lookup, so at any break the variable holds exactly the
    // missing id. If several views are absent, only the first in this order is reported, from
    // carousel through to title.
    missingId: {
      id = R.id.coupons_fragment_carousel;
      // findChildViewById searches the root's descendants, not the root itself. Its generic result
      // is cast to the declared type, so a view of another class under this id throws
      // ClassCastException, not the missing-view error.
      ConstraintLayout couponsFragmentCarousel = ViewBindings.findChildViewById(rootView, id);
      if (couponsFragmentCarousel == null) {
        break missingId;
      }

      id = R.id.coupons_fragment_carousel_grid_recycler;
      RecyclerView couponsFragmentCarouselGridRecycler = ViewBindings.findChildViewById(rootView, id);
      if (couponsFragmentCarouselGridRecycler == null) {
        break missingId;
      }

      id = R.id.coupons_fragment_carousel_list;
      DiscreteScrollView couponsFragmentCarouselList = ViewBindings.findChildViewById(rootView, id);
      if (couponsFragmentCarouselList == null) {
        break missingId;
      }

      id = R.id.coupons_fragment_grid;
      ConstraintLayout couponsFragmentGrid = ViewBindings.findChildViewById(rootView, id);
      if (couponsFragmentGrid == null) {
        break missingId;
      }

      id = R.id.coupons_fragment_no_coupon_image;
      ImageView couponsFragmentNoCouponImage = ViewBindings.findChildViewById(rootView, id);
      if (couponsFragmentNoCouponImage == null) {
        break missingId;
      }

      id = R.id.coupons_fragment_no_coupon_layout;
      ConstraintLayout couponsFragmentNoCouponLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponsFragmentNoCouponLayout == null) {
        break missingId;
      }

      id = R.id.coupons_fragment_no_coupon_message;
      TextView couponsFragmentNoCouponMessage = ViewBindings.findChildViewById(rootView, id);
      if (couponsFragmentNoCouponMessage == null) {
        break missingId;
      }

      id = R.id.coupons_fragment_no_coupon_title;
      TextView couponsFragmentNoCouponTitle = ViewBindings.findChildViewById(rootView, id);
      if (couponsFragmentNoCouponTitle == null) {
        break missingId;
      }

      id = R.id.coupons_fragment_subtitle;
      TextView couponsFragmentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (couponsFragmentSubtitle == null) {
        break missingId;
      }

      id = R.id.coupons_fragment_title;
      TextView couponsFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (couponsFragmentTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new CouponsFragmentBinding((ConstraintLayout) rootView, couponsFragmentCarousel,
          couponsFragmentCarouselGridRecycler, couponsFragmentCarouselList, couponsFragmentGrid,
          couponsFragmentNoCouponImage, couponsFragmentNoCouponLayout, couponsFragmentNoCouponMessage,
          couponsFragmentNoCouponTitle, couponsFragmentSubtitle, couponsFragmentTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
