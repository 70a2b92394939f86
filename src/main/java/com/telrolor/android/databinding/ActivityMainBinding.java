/*
 * Holds typed, final references to twelve child views of R.layout.activity_main: six buttons, two
 * FrameLayout containers, two RecyclerViews and two TextViews. The one-argument inflate delegates
 * to the three-argument one, which inflates the layout, optionally attaches it to a parent and
 * then calls bind. bind resolves each child by ID, throwing NullPointerException for the first one
 * that is absent, and builds the instance through the private constructor. Because every field is
 * final and checked in bind, code holding an instance can use any field without null checks.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolor.android.R;

/**
 * Vista enlazable para activity_main.xml.
 * 
 * <p>Implementa la interfaz ViewBinding de AndroidX.</p>
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * Exposed only through getRoot; bind casts the root to LinearLayout, so the XML root must be
     * that type.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The six Button fields share one type, so bind and the constructor must keep their argument
     * order aligned or a view would land in the wrong field without a compile error.
     */
    @NonNull
    public final Button btnHome;
    @NonNull
    public final Button btnRequests;
    @NonNull
    public final Button btnRetry;
    @NonNull
    public final Button btnSearch;
    @NonNull
    public final Button btnSettings;
    @NonNull
    public final Button btnViewAllMovies;
    /**
     * Declared as FrameLayout; the XML view with this ID must be a FrameLayout (or a subclass) or
     * bind fails with ClassCastException.
     */
    @NonNull
    public final FrameLayout errorContainer;
    @NonNull
    public final FrameLayout loadingContainer;
    /**
     * Both RecyclerView fields are only found here; their adapters and layout managers are not set
     * by this class.
     */
    @NonNull
    public final RecyclerView recyclerCategories;
    @NonNull
    public final RecyclerView recyclerRecentMovies;
    @NonNull
    public final TextView tvError;
    @NonNull
    public final TextView tvWelcome;

    /**
     * The arguments are positional and repeat types (six Buttons, then two FrameLayouts, two
     * RecyclerViews, two TextViews), so swapping two of the same type still compiles but binds the
     * wrong view.
     */
    private ActivityMainBinding(
            @NonNull LinearLayout rootView,
            @NonNull Button btnHome,
            @NonNull Button btnRequests,
            @NonNull Button btnRetry,
            @NonNull Button btnSearch,
            @NonNull Button btnSettings,
            @NonNull Button btnViewAllMovies,
            @NonNull FrameLayout errorContainer,
            @NonNull FrameLayout loadingContainer,
            @NonNull RecyclerView recyclerCategories,
            @NonNull RecyclerView recyclerRecentMovies,
            @NonNull TextView tvError,
            @NonNull TextView tvWelcome) {
        // Plain assignment with no checks; bind has already rejected any null before this runs.
        this.rootView = rootView;
        this.btnHome = btnHome;
        this.btnRequests = btnRequests;
        this.btnRetry = btnRetry;
        this.btnSearch = btnSearch;
        this.btnSettings = btnSettings;
        this.btnViewAllMovies = btnViewAllMovies;
        this.errorContainer = errorContainer;
        this.loadingContainer = loadingContainer;
        this.recyclerCategories = recyclerCategories;
        this.recyclerRecentMovies = recyclerRecentMovies;
        this.tvError = tvError;
        this.tvWelcome = tvWelcome;
    }

    /**
     * Returns the same root given to bind, narrowed to LinearLayout.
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
     * @return La instancia de ActivityMainBinding.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no LayoutParams from one and stays detached
        // until the caller adds it.
        return inflate(inflater, null, false);
    }

    /**
     * Infla la vista y obtiene la referencia al layout raíz.
     *
     * @param inflater El LayoutInflater a usar para inflar la vista.
     * @param parent El padre del layout.
     * @param attachToParent Si se debe adjuntar la vista al padre.
     * @return La instancia de ActivityMainBinding.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so the inflater returns the layout root rather than
        // the parent; attaching, if asked for, is done by the next step.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // A true attachToParent with a null parent fails on the addView call, so callers asking to
        // attach must pass a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after attaching, so a missing child still throws after the root has been
        // added to parent.
        return bind(root);
    }

    /**
     * Enlaza la vista a la instancia del binding.
     *
     * @param rootView La vista raíz del layout.
     * @return La instancia de ActivityMainBinding.
     * @throws NullPointerException Si falta alguna vista requerida por el binding.
     */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Reused for each lookup so the exception message can name the specific ID that was not
        // found.
        int id;
        // Lookups follow alphabetical order of field name; if several views are missing, only the
        // first in this order is reported, e.g. missing btnSearch and tvWelcome reports btnSearch.
        id = R.id.btnHome;
        Button btnHome = ViewBindings.findChildViewById(rootView, id);
        if (btnHome == null) {
            // getResourceName converts the numeric ID into its package:id/name form so the message
            // is readable.
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.btnRequests;
        Button btnRequests = ViewBindings.findChildViewById(rootView, id);
        if (btnRequests == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.btnRetry;
        Button btnRetry = ViewBindings.findChildViewById(rootView, id);
        if (btnRetry == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.btnSearch;
        Button btnSearch = ViewBindings.findChildViewById(rootView, id);
        if (btnSearch == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.btnSettings;
        Button btnSettings = ViewBindings.findChildViewById(rootView, id);
        if (btnSettings == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.btnViewAllMovies;
        Button btnViewAllMovies = ViewBindings.findChildViewById(rootView, id);
        if (btnViewAllMovies == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The FrameLayout type comes from the generic return of findChildViewById; a view of
        // another type under this ID throws ClassCastException here rather than returning null.
        id = R.id.errorContainer;
        FrameLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
        if (errorContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.loadingContainer;
        FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
        if (loadingContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // findChildViewById searches the root's descendants, so this RecyclerView may sit at any
        // depth below the root.
        id = R.id.recyclerCategories;
        RecyclerView recyclerCategories = ViewBindings.findChildViewById(rootView, id);
        if (recyclerCategories == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.recyclerRecentMovies;
        RecyclerView recyclerRecentMovies = ViewBindings.findChildViewById(rootView, id);
        if (recyclerRecentMovies == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvError;
        TextView tvError = ViewBindings.findChildViewById(rootView, id);
        if (tvError == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // Last of the twelve lookups; reaching the constructor means all twelve children were
        // found.
        id = R.id.tvWelcome;
        TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
        if (tvWelcome == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The root cast happens only here, after every child lookup, so a wrong root type surfaces
        // as ClassCastException after the missing-view checks have passed.
        return new ActivityMainBinding((LinearLayout) rootView, btnHome, btnRequests,
            btnRetry, btnSearch, btnSettings, btnViewAllMovies, errorContainer,
            loadingContainer, recyclerCategories, recyclerRecentMovies, tvError, tvWelcome);
    }
}
