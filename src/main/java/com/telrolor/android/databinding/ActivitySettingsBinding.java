/*
 * Binds the activity_settings layout: inflate builds the view tree and hands its root to bind,
 * which looks up nine required children by id and wraps them in one binding object only when all
 * are found. The first child that cannot be found aborts the bind with a NullPointerException
 * naming its resource, so a layout edit that drops or renames one of these ids fails at inflation
 * rather than later. Callers show getRoot() and reach the buttons and account texts through the
 * public fields.
 */
package com.telrolor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolor.android.R;

/**
 * Holds the views of the activity_settings layout. Every field is set once by bind() and is
 * never null afterwards.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnInviteFriend;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final Button btnSupport;

  @NonNull
  public final TextView tvAccountExpires;

  @NonNull
  public final TextView tvAccountStatus;

  @NonNull
  public final TextView tvDeviceCount;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvUsername;

  /**
   * Private, so bind is the only way to build one and its checks decide whether every view is
   * present.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnInviteFriend, @NonNull Button btnLogout, @NonNull Button btnSupport,
      @NonNull TextView tvAccountExpires, @NonNull TextView tvAccountStatus,
      @NonNull TextView tvDeviceCount, @NonNull TextView tvDeviceName,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnInviteFriend = btnInviteFriend;
    this.btnLogout = btnLogout;
    this.btnSupport = btnSupport;
    this.tvAccountExpires = tvAccountExpires;
    this.tvAccountStatus = tvAccountStatus;
    this.tvDeviceCount = tvDeviceCount;
    this.tvDeviceName = tvDeviceName;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build fitting layout params while false keeps it from
    // attaching; attaching is done below only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // The first child that is missing breaks out, and its id is reported.
    int id;
    missingId: {
      id = R.id.btnBack;
      // Each lookup's result is assigned to the declared widget type, so a view of another class
      // in the layout throws a ClassCastException here instead of breaking out.
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnInviteFriend;
      Button btnInviteFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnInviteFriend == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnSupport;
      Button btnSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnSupport == null) {
        break missingId;
      }

      id = R.id.tvAccountExpires;
      TextView tvAccountExpires = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountExpires == null) {
        break missingId;
      }

      id = R.id.tvAccountStatus;
      TextView tvAccountStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountStatus == null) {
        break missingId;
      }

      id = R.id.tvDeviceCount;
      TextView tvDeviceCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceCount == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind must be given the root of this layout, not one
      // of its children.
      return new ActivitySettingsBinding((LinearLayout) rootView, btnBack, btnInviteFriend,
          btnLogout, btnSupport, tvAccountExpires, tvAccountStatus, tvDeviceCount, tvDeviceName,
          tvUsername);
    }
    // Reached only through a break, with id still holding the lookup that failed; a missing
    // tvDeviceCount, for example, is reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
