/*
 * Holds typed, final references to twenty-four child views of R.layout.activity_pin_verification:
 * fourteen buttons, six plain views named dot1 to dot6, a container, a progress bar and two text
 * views. The one-argument inflate calls the three-argument one, which inflates the layout,
 * optionally adds it to a parent and passes the root to bind. bind resolves each ID one after
 * another and throws NullPointerException naming the first missing ID, so an instance exists only
 * when all twenty-four views were found. The private constructor just stores what bind passes, in
 * the same positional order.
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

/**
 * Vista enlazable para activity_pin_verification.xml.
 * 
 * <p>Implementa la interfaz ViewBinding de AndroidX.</p>
 */
public final class ActivityPinVerificationBinding implements ViewBinding {
    /**
     * Exposed only through getRoot and cast in bind, so the XML root must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * btn0 to btn9 are ten separate fields of one type; bind and the constructor must keep the
     * same order or a button is stored under the wrong name without any compile error.
     */
    @NonNull
    public final Button btn0;
    @NonNull
    public final Button btn1;
    @NonNull
    public final Button btn2;
    @NonNull
    public final Button btn3;
    @NonNull
    public final Button btn4;
    @NonNull
    public final Button btn5;
    @NonNull
    public final Button btn6;
    @NonNull
    public final Button btn7;
    @NonNull
    public final Button btn8;
    @NonNull
    public final Button btn9;
    /**
     * btnBackspace, btnClear, btnLogout and btnVerify are also Buttons; the binding only holds
     * them and attaches no listeners.
     */
    @NonNull
    public final Button btnBackspace;
    @NonNull
    public final Button btnClear;
    @NonNull
    public final Button btnLogout;
    @NonNull
    public final Button btnVerify;
    /**
     * The six dot fields are typed as plain View, so any widget type under these IDs satisfies
     * bind without a ClassCastException.
     */
    @NonNull
    public final View dot1;
    @NonNull
    public final View dot2;
    @NonNull
    public final View dot3;
    @NonNull
    public final View dot4;
    @NonNull
    public final View dot5;
    @NonNull
    public final View dot6;
    /**
     * Looked up on its own ID from the root, independently of the six dot views, which are not
     * fetched through this container.
     */
    @NonNull
    public final LinearLayout pinDotsContainer;
    /**
     * Typed ProgressBar; a view of a different type under this ID makes bind throw
     * ClassCastException.
     */
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView tvError;
    @NonNull
    public final TextView tvWelcomeMessage;

    /**
     * Twenty-five positional parameters, fourteen of them Button and six of them View; swapping
     * two parameters of the same type still compiles but binds the wrong view, so the order must
     * match bind's call exactly.
     */
    private ActivityPinVerificationBinding(
            @NonNull LinearLayout rootView,
            @NonNull Button btn0,
            @NonNull Button btn1,
            @NonNull Button btn2,
            @NonNull Button btn3,
            @NonNull Button btn4,
            @NonNull Button btn5,
            @NonNull Button btn6,
            @NonNull Button btn7,
            @NonNull Button btn8,
            @NonNull Button btn9,
            @NonNull Button btnBackspace,
            @NonNull Button btnClear,
            @NonNull Button btnLogout,
            @NonNull Button btnVerify,
            @NonNull View dot1,
            @NonNull View dot2,
            @NonNull View dot3,
            @NonNull View dot4,
            @NonNull View dot5,
            @NonNull View dot6,
            @NonNull LinearLayout pinDotsContainer,
            @NonNull ProgressBar progressBar,
            @NonNull TextView tvError,
            @NonNull TextView tvWelcomeMessage) {
        // Plain assignments with no null checks; bind has already rejected nulls before calling.
        this.rootView = rootView;
        this.btn0 = btn0;
        this.btn1 = btn1;
        this.btn2 = btn2;
        this.btn3 = btn3;
        this.btn4 = btn4;
        this.btn5 = btn5;
        this.btn6 = btn6;
        this.btn7 = btn7;
        this.btn8 = btn8;
        this.btn9 = btn9;
        this.btnBackspace = btnBackspace;
        this.btnClear = btnClear;
        this.btnLogout = btnLogout;
        this.btnVerify = btnVerify;
        this.dot1 = dot1;
        this.dot2 = dot2;
        this.dot3 = dot3;
        this.dot4 = dot4;
        this.dot5 = dot5;
        this.dot6 = dot6;
        this.pinDotsContainer = pinDotsContainer;
        this.progressBar = progressBar;
        this.tvError = tvError;
        this.tvWelcomeMessage = tvWelcomeMessage;
    }

    /**
     * Returns the root given to bind, unchanged, narrowed to LinearLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Infla la vista y obtiene la referencia al layout raíz.
     *
     * @param inflater El LayoutInflater a usar para inflar la vista.
     * @return La instancia de ActivityPinVerificationBinding.
     */
    @NonNull
    public static ActivityPinVerificationBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no parent LayoutParams are applied to the root and nothing is
        // attached; the caller places the returned root itself.
        return inflate(inflater, null, false);
    }

    /**
     * Infla la vista y obtiene la referencia al layout raíz.
     *
     * @param inflater El LayoutInflater a usar para inflar la vista.
     * @param parent El padre del layout.
     * @param attachToParent Si se debe adjuntar la vista al padre.
     * @return La instancia de ActivityPinVerificationBinding.
     */
    @NonNull
    public static ActivityPinVerificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the inflater returns the layout root, not the parent,
        // while still using the parent, if given, to build the root's LayoutParams.
        View root = inflater.inflate(R.layout.activity_pin_verification, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so a missing child throws even though the root may already be
        // inside parent.
        return bind(root);
    }

    /**
     * Enlaza la vista a la instancia del binding.
     *
     * @param rootView La vista raíz del layout.
     * @return La instancia de ActivityPinVerificationBinding.
     */
    @NonNull
    public static ActivityPinVerificationBinding bind(@NonNull View rootView) {
        // One variable carries the ID under lookup, so the exception message always names the ID
        // that failed.
        int id;
        // Lookups run in a fixed order: digits 0 to 9, then the four other buttons, then dot1 to
        // dot6, then the rest; e.g. a layout missing dot4 throws on the eighteenth lookup, after
        // seventeen successes, with a message ending in id/dot4.
        id = R.id.btn0;
        Button btn0 = ViewBindings.findChildViewById(rootView, id);
        if (btn0 == null) {
            // getResourceName maps the numeric ID back to its package:id/name form for the
            // message.
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.btn1;
        Button btn1 = ViewBindings.findChildViewById(rootView, id);
        if (btn1 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.btn2;
        Button btn2 = ViewBindings.findChildViewById(rootView, id);
        if (btn2 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.btn3;
        Button btn3 = ViewBindings.findChildViewById(rootView, id);
        if (btn3 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.btn4;
        Button btn4 = ViewBindings.findChildViewById(rootView, id);
        if (btn4 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.btn5;
        Button btn5 = ViewBindings.findChildViewById(rootView, id);
        if (btn5 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.btn6;
        Button btn6 = ViewBindings.findChildViewById(rootView, id);
        // Same check as for the other digit buttons; a missing btn6 stops bind before btn7 to btn9
        // are looked up.
        if (btn6 == null) {
                    throw new NullPointerException("Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        id = R.id.btn7;
        Button btn7 = ViewBindings.findChildViewById(rootView, id);
        if (btn7 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.btn8;
        Button btn8 = ViewBindings.findChildViewById(rootView, id);
        if (btn8 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.btn9;
        Button btn9 = ViewBindings.findChildViewById(rootView, id);
        if (btn9 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.btnBackspace;
        Button btnBackspace = ViewBindings.findChildViewById(rootView, id);
        if (btnBackspace == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.btnClear;
        Button btnClear = ViewBindings.findChildViewById(rootView, id);
        if (btnClear == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.btnLogout;
        Button btnLogout = ViewBindings.findChildViewById(rootView, id);
        if (btnLogout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // Last of the fourteen Button lookups; from here on each lookup targets a different kind
        // of view.
        id = R.id.btnVerify;
        Button btnVerify = ViewBindings.findChildViewById(rootView, id);
        if (btnVerify == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The generic lookup here returns View, so only absence, never the widget type, can make
        // the dot lookups fail.
        id = R.id.dot1;
        View dot1 = ViewBindings.findChildViewById(rootView, id);
        if (dot1 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.dot2;
        View dot2 = ViewBindings.findChildViewById(rootView, id);
        if (dot2 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.dot3;
        View dot3 = ViewBindings.findChildViewById(rootView, id);
        if (dot3 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.dot4;
        View dot4 = ViewBindings.findChildViewById(rootView, id);
        if (dot4 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.dot5;
        View dot5 = ViewBindings.findChildViewById(rootView, id);
        if (dot5 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // Sixth and last dot; a layout with fewer dot IDs fails here or earlier, since all six are
        // required.
        id = R.id.dot6;
        View dot6 = ViewBindings.findChildViewById(rootView, id);
        if (dot6 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // Searches from the root, like every lookup here, so the container may sit at any depth
        // below it.
        id = R.id.pinDotsContainer;
        LinearLayout pinDotsContainer = ViewBindings.findChildViewById(rootView, id);
        if (pinDotsContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The result is cast to ProgressBar at this assignment, so a different widget under this
        // ID throws ClassCastException rather than returning null.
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

        // Final lookup; once it passes, all twenty-four children are known to be present.
        id = R.id.tvWelcomeMessage;
        TextView tvWelcomeMessage = ViewBindings.findChildViewById(rootView, id);
        if (tvWelcomeMessage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The root is cast only after every child lookup, so a root that is not a LinearLayout
        // throws ClassCastException after all twenty-four views were found.
        return new ActivityPinVerificationBinding((LinearLayout) rootView, btn0, btn1,
            btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btnBackspace, btnClear,
            btnLogout, btnVerify, dot1, dot2, dot3, dot4, dot5, dot6, pinDotsContainer,
            progressBar, tvError, tvWelcomeMessage);
    }
}
