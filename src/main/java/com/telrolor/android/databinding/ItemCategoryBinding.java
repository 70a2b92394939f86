/*
 * Gives typed access to the item_category layout, whose root is a CardView holding a focus
 * indicator, a thumbnail image and two text labels. The inflate overloads create the layout and
 * defer to bind, which finds the four children below the root and wraps them with the root in a
 * new instance.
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

public final class ItemCategoryBinding implements ViewBinding {
  /**
   * The CardView at the top of the layout; getRoot returns it with its own type rather than plain
   * View.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View focusIndicator;

  @NonNull
  public final ImageView ivCategoryThumbnail;

  @NonNull
  public final TextView tvCategoryName;

  @NonNull
  public final TextView tvMovieCount;

  private ItemCategoryBinding(@NonNull CardView rootView, @NonNull View focusIndicator,
      @NonNull ImageView ivCategoryThumbnail, @NonNull TextView tvCategoryName,
      @NonNull TextView tvMovieCount) {
    this.rootView = rootView;
    this.focusIndicator = focusIndicator;
    this.ivCategoryThumbnail = ivCategoryThumbnail;
    this.tvCategoryName = tvCategoryName;
    this.tvMovieCount = tvMovieCount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a view with no parent, so it has no container layout parameters until something
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still supplies
    // layout parameters; attachToParent then decides whether addView runs, and needs a non-null
    // parent when true.
    View root = inflater.inflate(R.layout.item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.focusIndicator;
      View focusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (focusIndicator == null) {
        break missingId;
      }

      id = R.id.ivCategoryThumbnail;
      ImageView ivCategoryThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivCategoryThumbnail == null) {
        break missingId;
      }

      id = R.id.tvCategoryName;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      id = R.id.tvMovieCount;
      TextView tvMovieCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieCount == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a CardView; otherwise ClassCastException
      // is thrown after all four lookups succeed.
      return new ItemCategoryBinding((CardView) rootView, focusIndicator, ivCategoryThumbnail,
          tvCategoryName, tvMovieCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
