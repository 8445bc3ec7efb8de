/*
 * Holds typed references to the home_activity layout's three required views: a bottom navigation
 * bar, a FrameLayout and an ImageButton. Both inflate overloads lead to bind, which finds each
 * required view by id and builds the binding only when all three exist. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.obnovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obnovia.R;

public final class HomeActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView homeActivityBottomNavigationBar;

  @NonNull
  public final FrameLayout mainLayout;

  @NonNull
  public final ImageButton menu;

  /**
   * Only bind calls this, after all three lookups have returned non-null views.
   */
  private HomeActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView homeActivityBottomNavigationBar,
      @NonNull FrameLayout mainLayout, @NonNull ImageButton menu) {
    this.rootView = rootView;
    this.homeActivityBottomNavigationBar = homeActivityBottomNavigationBar;
    this.mainLayout = mainLayout;
    this.menu = menu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; addView attaches explicitly, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.home_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is set before each lookup, so a break leaves id naming the first absent view in the
      // order bar, main layout, menu.
      id = R.id.home_activity_bottom_navigation_bar;
      BottomNavigationView homeActivityBottomNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (homeActivityBottomNavigationBar == null) {
        break missingId;
      }

      id = R.id.main_layout;
      FrameLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageButton menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root of another type fails
      // here with ClassCastException.
      return new HomeActivityBinding((ConstraintLayout) rootView, homeActivityBottomNavigationBar,
          mainLayout, menu);
    }
    // For example, if the bar and main layout exist but menu does not, id holds R.id.menu, and its
    // full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
