/*
 * Binds the game list layout, a ConstraintLayout root with a RecyclerView and two TextViews, and
 * exposes them as final fields. inflate inflates R.layout.game_fragment and passes the root to
 * bind, which finds each child in order and throws a NullPointerException naming the first id not
 * found.
 */
package com.obnovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnovia.R;

public final class GameFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView gameFragmentList;

  @NonNull
  public final TextView gameFragmentSubtitle;

  @NonNull
  public final TextView gameFragmentTitle;

  /**
   * Private, so bind is the only way to create an instance, and no field is ever null.
   */
  private GameFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView gameFragmentList, @NonNull TextView gameFragmentSubtitle,
      @NonNull TextView gameFragmentTitle) {
    this.rootView = rootView;
    this.gameFragmentList = gameFragmentList;
    this.gameFragmentSubtitle = gameFragmentSubtitle;
    this.gameFragmentTitle = gameFragmentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches inside the inflater, so root is this layout's own root. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.game_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out to the throw below with id still set. For example, a missing
    // title with the list and subtitle present leaves id as game_fragment_title.
    missingId: {
      id = R.id.game_fragment_list;
      RecyclerView gameFragmentList = ViewBindings.findChildViewById(rootView, id);
      if (gameFragmentList == null) {
        break missingId;
      }

      id = R.id.game_fragment_subtitle;
      TextView gameFragmentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (gameFragmentSubtitle == null) {
        break missingId;
      }

      id = R.id.game_fragment_title;
      TextView gameFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (gameFragmentTitle == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a wrong root type shows up as
      // ClassCastException, not as a missing-view error.
      return new GameFragmentBinding((ConstraintLayout) rootView, gameFragmentList,
          gameFragmentSubtitle, gameFragmentTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
