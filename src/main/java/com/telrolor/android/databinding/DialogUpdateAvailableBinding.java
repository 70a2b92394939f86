/*
 * Gives typed access to the views of the dialog_update_available layout: two buttons, a download
 * progress row with its bar and status text, and a version label. Inflating goes through one of
 * the two inflate overloads into bind, which resolves every child under the root, casts the root
 * to LinearLayout and calls the private constructor; getRoot returns that same root afterwards.
 */
package com.telrolor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolor.android.R;

public final class DialogUpdateAvailableBinding implements ViewBinding {
  /**
   * Top-level view returned by getRoot; the children bound below are all looked up beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLater;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final LinearLayout layoutDownloadProgress;

  @NonNull
  public final ProgressBar progressDownload;

  @NonNull
  public final TextView tvDownloadStatus;

  @NonNull
  public final TextView tvVersionInfo;

  /**
   * Only bind calls this constructor, after confirming each view exists, so no field is left null.
   */
  private DialogUpdateAvailableBinding(@NonNull LinearLayout rootView, @NonNull Button btnLater,
      @NonNull Button btnUpdate, @NonNull LinearLayout layoutDownloadProgress,
      @NonNull ProgressBar progressDownload, @NonNull TextView tvDownloadStatus,
      @NonNull TextView tvVersionInfo) {
    this.rootView = rootView;
    this.btnLater = btnLater;
    this.btnUpdate = btnUpdate;
    this.layoutDownloadProgress = layoutDownloadProgress;
    this.progressDownload = progressDownload;
    this.tvDownloadStatus = tvDownloadStatus;
    this.tvVersionInfo = tvVersionInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false regardless of attachToParent, so the inflater uses parent
    // only for layout parameters and the explicit addView below does the attaching; calling with
    // attachToParent true and a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_update_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateAvailableBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several IDs are missing the one reported is the
      // earliest in this sequence, starting with btnLater.
      id = R.id.btnLater;
      Button btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.layoutDownloadProgress;
      LinearLayout layoutDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownloadProgress == null) {
        break missingId;
      }

      id = R.id.progressDownload;
      ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressDownload == null) {
        break missingId;
      }

      id = R.id.tvDownloadStatus;
      TextView tvDownloadStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadStatus == null) {
        break missingId;
      }

      id = R.id.tvVersionInfo;
      TextView tvVersionInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionInfo == null) {
        break missingId;
      }

      // All six children were found; a root that is not a LinearLayout fails this cast with
      // ClassCastException.
      return new DialogUpdateAvailableBinding((LinearLayout) rootView, btnLater, btnUpdate,
          layoutDownloadProgress, progressDownload, tvDownloadStatus, tvVersionInfo);
    }
    // getResourceName turns the numeric id into its package-qualified name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
