package com.telrolor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolor.android.R;

/**
 * Vista enlazable para activity_login.xml.
 * 
 * <p>Implementa la interfaz ViewBinding de AndroidX.</p>
 */
public final class ActivityLoginBinding implements ViewBinding {
    /**
     * Non-null root; all five child fields below are filled by bind, or the instance is never
     * built.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnLogin;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final EditText etUsername;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvError;

    private ActivityLoginBinding(
            @NonNull LinearLayout rootView,
            @NonNull Button btnLogin,
            @NonNull EditText etPassword,
            @NonNull EditText etUsername,
            @NonNull ProgressBar progressBar,
            @NonNull TextView tvError) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.etPassword = etPassword;
        this.etUsername = etUsername;
        this.progressBar = progressBar;
        this.tvError = tvError;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Infla la vista y obtiene la referencia al layout raíz.
     *
     * @param inflater El LayoutInflater a usar para inflar la vista.
     * @return La instancia de ActivityLoginBinding.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload: no parent, and the root is never attached.
        return inflate(inflater, null, false);
    }

    /**
     * Infla la vista y obtiene la referencia al layout raíz.
     *
     * @param inflater El LayoutInflater a usar para inflar la vista.
     * @param parent El padre del layout.
     * @param attachToParent Si se debe adjuntar la vista al padre.
     * @return La instancia de ActivityLoginBinding.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed for layout params only; attachToParent is applied below through
        // addView.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Enlaza la vista a la instancia del binding.
     *
     * @param rootView La vista raíz del layout.
     * @return La instancia de ActivityLoginBinding.
     */
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // Each lookup overwrites id so the failure message names the missing view.
        int id;
        // Checked in the order btnLogin, etPassword, etUsername, progressBar, tvError; the first
        // missing one stops bind.
        id = R.id.btnLogin;
        Button btnLogin = ViewBindings.findChildViewById(rootView, id);
        if (btnLogin == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.etPassword;
        // etPassword and etUsername must be EditText in the layout; another widget type under the
        // same ID throws ClassCastException instead of NullPointerException.
        EditText etPassword = ViewBindings.findChildViewById(rootView, id);
        if (etPassword == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.etUsername;
        EditText etUsername = ViewBindings.findChildViewById(rootView, id);
        if (etUsername == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvError;
        TextView tvError = ViewBindings.findChildViewById(rootView, id);
        if (tvError == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // Casting the root requires activity_login to have a LinearLayout at its top.
        return new ActivityLoginBinding((LinearLayout) rootView, btnLogin, etPassword,
                etUsername, progressBar, tvError);
    }
}
