/*
 * Gives typed access to the views of the dialog_support layout. Both inflate overloads create the
 * layout and pass its root to bind, which finds each required child, casts the root to
 * LinearLayout and builds the instance through the private constructor; bind can also be called on
 * a view that was inflated elsewhere.
 */
package com.telrolor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolor.android.R;

public final class DialogSupportBinding implements ViewBinding {
  /**
   * The layout's top-level view, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final LinearLayout layoutProgress;

  @NonNull
  public final TextView tvCharacterCount;

  @NonNull
  public final TextView tvError;

  /**
   * Private, so instances come only from bind, which supplies a non-null view for every field.
   */
  private DialogSupportBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSend, @NonNull EditText etMessage, @NonNull LinearLayout layoutProgress,
      @NonNull TextView tvCharacterCount, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSend = btnSend;
    this.etMessage = etMessage;
    this.layoutProgress = layoutProgress;
    this.tvCharacterCount = tvCharacterCount;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here, so parent only supplies layout parameters and the view is
    // added afterwards; with attachToParent true, parent must not be null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSupportBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSend;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.etMessage;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.layoutProgress;
      LinearLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.tvCharacterCount;
      TextView tvCharacterCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCharacterCount == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast throws ClassCastException if the layout's top element is
      // not a LinearLayout.
      return new DialogSupportBinding((LinearLayout) rootView, btnCancel, btnSend, etMessage,
          layoutProgress, tvCharacterCount, tvError);
    }
    // Reached only by a break, so id names the first view not found; if btnSend is absent, for
    // example, the message ends with the full resource name for R.id.btnSend.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
