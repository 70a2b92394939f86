/*
 * Gives typed access to the item_movie layout: a CardView root holding a focus indicator, a poster
 * image and rating, title and year labels. Each inflate overload creates the layout and calls
 * bind, which resolves the five children beneath the root and builds the instance through the
 * private constructor.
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

public final class ItemMovieBinding implements ViewBinding {
  /**
   * Top of the item_movie layout, returned typed as CardView by getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View focusIndicator;

  @NonNull
  public final ImageView ivMoviePoster;

  @NonNull
  public final TextView tvMovieRating;

  @NonNull
  public final TextView tvMovieTitle;

  @NonNull
  public final TextView tvMovieYear;

  /**
   * Private; bind is the sole caller and passes only views it has found.
   */
  private ItemMovieBinding(@NonNull CardView rootView, @NonNull View focusIndicator,
      @NonNull ImageView ivMoviePoster, @NonNull TextView tvMovieRating,
      @NonNull TextView tvMovieTitle, @NonNull TextView tvMovieYear) {
    this.rootView = rootView;
    this.focusIndicator = focusIndicator;
    this.ivMoviePoster = ivMoviePoster;
    this.tvMovieRating = tvMovieRating;
    this.tvMovieTitle = tvMovieTitle;
    this.tvMovieYear = tvMovieYear;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMovieBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; a given parent supplies layout parameters only, and
    // the manual addView that follows needs that parent to be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_movie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMovieBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // Search starts with focusIndicator; with several views absent, this order decides which ID
      // the exception reports.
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

      id = R.id.tvMovieRating;
      TextView tvMovieRating = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieRating == null) {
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

      // Cast of the root to CardView; a different root type throws ClassCastException once all
      // lookups pass.
      return new ItemMovieBinding((CardView) rootView, focusIndicator, ivMoviePoster, tvMovieRating,
          tvMovieTitle, tvMovieYear);
    }
    // For example, if only tvMovieRating is absent, id equals R.id.tvMovieRating here and the
    // message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
