/*
 * Binds the activity_video_player layout: inflate builds the tree and bind checks the thirteen
 * required children one by one, in the order of the fields, before one binding object holds them
 * all. A child missing from the layout stops bind with a NullPointerException that names it, so
 * the layout and this class must change together. Callers reach the player view, the loading and
 * error containers, the movie detail texts and the buttons through the public fields, and
 * getRoot() gives the FrameLayout to show.
 */
package com.telrolor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import com.telrolor.android.R;

/**
 * Holds the views of the activity_video_player layout. Every field is set once by bind() and is
 * never null afterwards.
 */
public final class ActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnPlay;

  @NonNull
  public final Button btnRetry;

  /**
   * Declared as LinearLayout while loadingContainer is a FrameLayout; each type has to match the
   * tag of that view in the layout or bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final LinearLayout movieInfoOverlay;

  /**
   * The ExoPlayer UI view; its layout tag must be StyledPlayerView or a subclass for the lookup in
   * bind to succeed.
   */
  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvMovieDescription;

  @NonNull
  public final TextView tvMovieRating;

  @NonNull
  public final TextView tvMovieRuntime;

  @NonNull
  public final TextView tvMovieTitle;

  @NonNull
  public final TextView tvMovieYear;

  /**
   * Private, so only bind creates bindings, after every lookup has returned a view.
   */
  private ActivityVideoPlayerBinding(@NonNull FrameLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnPlay, @NonNull Button btnRetry, @NonNull LinearLayout errorContainer,
      @NonNull FrameLayout loadingContainer, @NonNull LinearLayout movieInfoOverlay,
      @NonNull StyledPlayerView playerView, @NonNull TextView tvError,
      @NonNull TextView tvMovieDescription, @NonNull TextView tvMovieRating,
      @NonNull TextView tvMovieRuntime, @NonNull TextView tvMovieTitle,
      @NonNull TextView tvMovieYear) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPlay = btnPlay;
    this.btnRetry = btnRetry;
    this.errorContainer = errorContainer;
    this.loadingContainer = loadingContainer;
    this.movieInfoOverlay = movieInfoOverlay;
    this.playerView = playerView;
    this.tvError = tvError;
    this.tvMovieDescription = tvMovieDescription;
    this.tvMovieRating = tvMovieRating;
    this.tvMovieRuntime = tvMovieRuntime;
    this.tvMovieTitle = tvMovieTitle;
    this.tvMovieYear = tvMovieYear;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot turn the root's layout_ attributes into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built; the view is attached in the next
    // step and only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // The first child that is missing breaks out, and its id is reported.
    int id;
    missingId: {
      id = R.id.btnBack;
      // Lookups run in field order; each result is checked against the declared type at the
      // assignment, so a wrong class throws there and a missing id breaks out below.
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      Button btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.errorContainer;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.movieInfoOverlay;
      LinearLayout movieInfoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (movieInfoOverlay == null) {
        break missingId;
      }

      id = R.id.playerView;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvMovieDescription;
      TextView tvMovieDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieDescription == null) {
        break missingId;
      }

      id = R.id.tvMovieRating;
      TextView tvMovieRating = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieRating == null) {
        break missingId;
      }

      id = R.id.tvMovieRuntime;
      TextView tvMovieRuntime = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieRuntime == null) {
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

      // The cast to FrameLayout requires the view passed in to be this layout's root.
      return new ActivityVideoPlayerBinding((FrameLayout) rootView, btnBack, btnPlay, btnRetry,
          errorContainer, loadingContainer, movieInfoOverlay, playerView, tvError,
          tvMovieDescription, tvMovieRating, tvMovieRuntime, tvMovieTitle, tvMovieYear);
    }
    // Here id still names the child that failed; with playerView missing, the message ends in that
    // view's full resource name, with package, type and entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
