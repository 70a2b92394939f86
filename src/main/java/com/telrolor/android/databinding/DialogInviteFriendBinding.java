/*
 * Binds dialog_invite_friend: inflate creates the view tree, then bind looks up the name and email
 * fields, the send and cancel buttons, the progress layout and the error text, and builds the
 * binding only when all six are found. The first missing one, in field order, makes bind throw a
 * NullPointerException with its resource name, so the ids here must keep matching the layout.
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

/**
 * Holds the views of the dialog_invite_friend layout. Every field is set once by bind() and is
 * never null afterwards.
 */
public final class DialogInviteFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etName;

  @NonNull
  public final LinearLayout layoutProgress;

  @NonNull
  public final TextView tvError;

  /**
   * Private, so every instance comes from bind after its six lookups have all succeeded.
   */
  private DialogInviteFriendBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSend, @NonNull EditText etEmail, @NonNull EditText etName,
      @NonNull LinearLayout layoutProgress, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSend = btnSend;
    this.etEmail = etEmail;
    this.etName = etName;
    this.layoutProgress = layoutProgress;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInviteFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attaching, leaving the root without parent-built layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInviteFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the view is added to parent afterwards only on request, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_invite_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInviteFriendBinding bind(@NonNull View rootView) {
    // The first child that is missing breaks out, and its id is reported.
    int id;
    missingId: {
      id = R.id.btnCancel;
      // Each lookup result is assigned to its declared class, so a view of a different class
      // throws a ClassCastException instead of ending in the missing-view error.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSend;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.layoutProgress;
      LinearLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // The passed view must be the layout's LinearLayout root, or the cast fails.
      return new DialogInviteFriendBinding((LinearLayout) rootView, btnCancel, btnSend, etEmail,
          etName, layoutProgress, tvError);
    }
    // id still holds the last lookup tried, which is the one that came back null; if etEmail and
    // etName are both absent, only etEmail is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
