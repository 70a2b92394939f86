/*
 * Gives typed access to the item_category_movie layout, a CardView root with a focus indicator, a
 * poster image and three text labels. bind casts the root, looks up the five children under it and
 * passes everything to the private constructor; both inflate overloads end in bind, and getRoot
 * returns the root.
 */
package com.telrolor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolor.android.R;

public final class ItemCategoryMovieBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by a child lookup.
   */
  @NonNull
  public final CardView cardMovie;

  @NonNull
  public final View focusIndicator;

  @NonNull
  public final ImageView ivMoviePoster;

  @NonNull
  public final TextView tvMovieQuality;

  @NonNull
  public final TextView tvMovieTitle;

  @NonNull
  public final TextView tvMovieYear;

  /**
   * Reached only from bind, so every argument is a view already found.
   */
  private ItemCategoryMovieBinding(@NonNull CardView rootView, @NonNull CardView cardMovie,
      @NonNull View focusIndicator, @NonNull ImageView ivMoviePoster,
      @NonNull TextView tvMovieQuality, @NonNull TextView tvMovieTitle,
      @NonNull TextView tvMovieYear) {
    this.rootView = rootView;
    this.cardMovie = cardMovie;
    this.focusIndicator = focusIndicator;
    this.ivMoviePoster = ivMoviePoster;
    this.tvMovieQuality = tvMovieQuality;
    this.tvMovieTitle = tvMovieTitle;
    this.tvMovieYear = tvMovieYear;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryMovieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; parent only lends layout parameters, and addView below
    // runs only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_category_movie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryMovieBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // The root itself is the card, so it is cast instead of searched for; this cast runs before
      // any lookup, so a root that is not a CardView throws ClassCastException rather than the
      // missing-view error.
      CardView cardMovie = (CardView) rootView;

      id = R.id.focusIndicator;
      View focusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (focusIndicator == null) {
        break missingId;
      }

      id = R.id.ivMoviePoster;
      ImageView ivMoviePoster = ViewBindings.findChildViewById(rootView, id);
      if (ivMoviePoster == null) {
        break missingId;
      }

      id = R.id.tvMovieQuality;
      TextView tvMovieQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieQuality == null) {
        break missingId;
      }

      id = R.id.tvMovieTitle;
      TextView tvMovieTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieTitle == null) {
        break missingId;
      }

      id = R.id.tvMovieYear;
      TextView tvMovieYear = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieYear == null) {
        break missingId;
      }

      // rootView is cast again here for the private root field, giving the same reference stored
      // as cardMovie.
      return new ItemCategoryMovieBinding((CardView) rootView, cardMovie, focusIndicator,
          ivMoviePoster, tvMovieQuality, tvMovieTitle, tvMovieYear);
    }
    // id still holds the last ID assigned before the break, so the message names the view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
