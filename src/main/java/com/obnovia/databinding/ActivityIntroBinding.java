/*
 * Wraps one inflated layout in a typed holder whose public final fields point at seven required
 * child views plus the root. Control runs from inflate to bind and then to the private
 * constructor. bind looks each child up by ID and stops with a NullPointerException naming the
 * first absent ID, so every field of a constructed binding is non-null.
 */
package com.obnovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.appintro.internal.AppIntroViewPager;
import com.obnovia.R;

public final class ActivityIntroBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to ConstraintLayout only after all child lookups, so
   * a root of another type fails there with ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final View back;
  public final ConstraintLayout bottom;
  public final View done;
  public final FrameLayout indicatorContainer;
  public final View next;
  public final TextView skip;
  public final AppIntroViewPager viewPager;

  private ActivityIntroBinding(ConstraintLayout rootView, View back, ConstraintLayout bottom,
      View done, FrameLayout indicatorContainer, View next, TextView skip,
      AppIntroViewPager viewPager) {
    this.rootView = rootView;
    this.back = back;
    this.bottom = bottom;
    this.done = done;
    this.indicatorContainer = indicatorContainer;
    this.next = next;
    this.skip = skip;
    this.viewPager = viewPager;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityIntroBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the view gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  public static ActivityIntroBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true the root is added below
    // instead, and a null parent then throws NullPointerException at addView; a non-null parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.activity__intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityIntroBinding bind(View rootView) {
    // Holds the missing ID only on the failure path, for the exception message.
    int id;
    // Checks run in field order, so if both back and skip are missing only back is reported, with
    // the full resource name from getResourceName.
    View back = ViewBindings.findChildViewById(rootView, R.id.back);
    if (back == null) {
      id = R.id.back;
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }

    // A view with this ID that is not a ConstraintLayout throws ClassCastException here rather
    // than the missing-view message.
    ConstraintLayout bottom = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.bottom);
    if (bottom == null) {
      id = R.id.bottom;
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }

    View done = ViewBindings.findChildViewById(rootView, R.id.done);
    if (done == null) {
      id = R.id.done;
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }

    FrameLayout indicatorContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.indicator_container);
    if (indicatorContainer == null) {
      id = R.id.indicator_container;
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }

    View next = ViewBindings.findChildViewById(rootView, R.id.next);
    if (next == null) {
      id = R.id.next;
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }

    TextView skip = (TextView) ViewBindings.findChildViewById(rootView, R.id.skip);
    if (skip == null) {
      id = R.id.skip;
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }

    AppIntroViewPager viewPager = (AppIntroViewPager) ViewBindings.findChildViewById(rootView, R.id.view_pager);
    if (viewPager == null) {
      id = R.id.view_pager;
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }

    return new ActivityIntroBinding(
        (ConstraintLayout) rootView,
        back,
        bottom,
        done,
        indicatorContainer,
        next,
        skip,
        viewPager
    );
  }
}
