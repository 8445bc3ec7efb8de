/*
 * Wraps the views of the game_list_item layout in final fields, so callers reach them without
 * repeated lookups. The first inflate overload calls the second, and the second calls bind;
 * callers who already have an inflated view call bind directly. bind checks each required child in
 * a fixed order and builds the instance through the private constructor only when all of them are
 * found. The root must be a ConstraintLayout, and it is exposed twice: through getRoot and through
 * the gameListItem field, which hold the same object.
 */
package com.obnovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnovia.R;

public final class GameListItemBinding implements ViewBinding {
  /**
   * Holds the same object as gameListItem; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout gameListItem;

  @NonNull
  public final LinearLayout gameListItemAlreadyUsedTodayBackground;

  @NonNull
  public final ImageView gameListItemAlreadyUsedTodayIcon;

  @NonNull
  public final ImageView gameListItemImage;

  @NonNull
  public final ConstraintLayout gameListItemInnerLayout;

  @NonNull
  public final TextView gameListItemSubtitle;

  @NonNull
  public final TextView gameListItemTitle;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each field is non-null for
   * the life of the binding.
   */
  private GameListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout gameListItem,
      @NonNull LinearLayout gameListItemAlreadyUsedTodayBackground,
      @NonNull ImageView gameListItemAlreadyUsedTodayIcon, @NonNull ImageView gameListItemImage,
      @NonNull ConstraintLayout gameListItemInnerLayout, @NonNull TextView gameListItemSubtitle,
      @NonNull TextView gameListItemTitle) {
    this.rootView = rootView;
    this.gameListItem = gameListItem;
    this.gameListItemAlreadyUsedTodayBackground = gameListItemAlreadyUsedTodayBackground;
    this.gameListItemAlreadyUsedTodayIcon = gameListItemAlreadyUsedTodayIcon;
    this.gameListItemImage = gameListItemImage;
    this.gameListItemInnerLayout = gameListItemInnerLayout;
    this.gameListItemSubtitle = gameListItemSubtitle;
    this.gameListItemTitle = gameListItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to resolve the root's layout parameters
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so the parent only supplies layout
    // parameters and the explicit addView below does the attaching; parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.game_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any child is checked.
      ConstraintLayout gameListItem = (ConstraintLayout) rootView;

      // Each step stores the id before its lookup, so after a break id names the view that was
      // absent; because lookups run in this order, only the first missing view is reported.
      id = R.id.game_list_item_already_used_today_background;
      LinearLayout gameListItemAlreadyUsedTodayBackground = ViewBindings.findChildViewById(rootView, id);
      if (gameListItemAlreadyUsedTodayBackground == null) {
        break missingId;
      }

      id = R.id.game_list_item_already_used_today_icon;
      ImageView gameListItemAlreadyUsedTodayIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameListItemAlreadyUsedTodayIcon == null) {
        break missingId;
      }

      id = R.id.game_list_item_image;
      ImageView gameListItemImage = ViewBindings.findChildViewById(rootView, id);
      if (gameListItemImage == null) {
        break missingId;
      }

      id = R.id.game_list_item_inner_layout;
      ConstraintLayout gameListItemInnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameListItemInnerLayout == null) {
        break missingId;
      }

      id = R.id.game_list_item_subtitle;
      TextView gameListItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (gameListItemSubtitle == null) {
        break missingId;
      }

      id = R.id.game_list_item_title;
      TextView gameListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (gameListItemTitle == null) {
        break missingId;
      }

      return new GameListItemBinding((ConstraintLayout) rootView, gameListItem,
          gameListItemAlreadyUsedTodayBackground, gameListItemAlreadyUsedTodayIcon,
          gameListItemImage, gameListItemInnerLayout, gameListItemSubtitle, gameListItemTitle);
    }
    // Reached only through a break: if every view but the subtitle exists, id still holds
    // game_list_item_subtitle, and the message is the prefix followed by that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
