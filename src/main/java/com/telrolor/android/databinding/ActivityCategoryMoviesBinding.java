/*
 * Wraps the view tree built from R.layout.activity_category_movies in a holder of typed, final
 * references to eight of its child views. Both inflate overloads lead into the three-argument one,
 * which builds the tree and hands its root to bind. bind looks up each child by ID in a fixed
 * order and throws on the first one it cannot find, then calls the private constructor. An
 * instance can therefore only come from inflate or bind, and every public field it exposes is
 * non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolor.android.R;

/**
 * Vista enlazable para activity_category_movies.xml.
 * 
 * <p>Implementa la interfaz ViewBinding de AndroidX.</p>
 */
public final class ActivityCategoryMoviesBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot; the cast in bind is what guarantees it is a
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnBack;
    @NonNull
    public final Button btnRetry;
    @NonNull
    public final LinearLayout emptyContainer;
    @NonNull
    public final LinearLayout errorContainer;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView rvMovies;
    @NonNull
    public final TextView tvCategoryName;
    @NonNull
    public final TextView tvError;

    /**
     * Private so that every instance comes from bind, which has already checked each argument for
     * null; the constructor only stores them.
     */
    private ActivityCategoryMoviesBinding(
            @NonNull LinearLayout rootView,
            @NonNull Button btnBack,
            @NonNull Button btnRetry,
            @NonNull LinearLayout emptyContainer,
            @NonNull LinearLayout errorContainer,
            @NonNull ProgressBar progressBar,
            @NonNull RecyclerView rvMovies,
            @NonNull TextView tvCategoryName,
            @NonNull TextView tvError) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnRetry = btnRetry;
        this.emptyContainer = emptyContainer;
        this.errorContainer = errorContainer;
        this.progressBar = progressBar;
        this.rvMovies = rvMovies;
        this.tvCategoryName = tvCategoryName;
        this.tvError = tvError;
    }

    /**
     * Returns the exact root view given to bind, typed as LinearLayout instead of View.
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
     * @return La instancia de ActivityCategoryMoviesBinding.
     */
    @NonNull
    public static ActivityCategoryMoviesBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the tree is built on its own, no parent
        // LayoutParams are applied to its root, and the caller must attach it.
        return inflate(inflater, null, false);
    }

    /**
     * Infla la vista y obtiene la referencia al layout raíz.
     *
     * @param inflater El LayoutInflater a usar para inflar la vista.
     * @param parent El padre del layout.
     * @param attachToParent Si se debe adjuntar la vista al padre.
     * @return La instancia de ActivityCategoryMoviesBinding.
     */
    @NonNull
    public static ActivityCategoryMoviesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build LayoutParams for the root
        // from the parent while still returning the root itself rather than the parent; attaching
        // is done separately below.
        View root = inflater.inflate(R.layout.activity_category_movies, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing child throws even though the root may already
        // have been added to parent.
        return bind(root);
    }

    /**
     * Enlaza la vista a la instancia del binding.
     *
     * @param rootView La vista raíz del layout.
     * @return La instancia de ActivityCategoryMoviesBinding.
     * @throws NullPointerException Si falta alguna vista requerida por el binding.
     */
    @NonNull
    public static ActivityCategoryMoviesBinding bind(@NonNull View rootView) {
        // One variable holds the ID currently being looked up, so the exception message names
        // exactly the ID whose lookup returned null.
        int id;
        // Lookups run in alphabetical order of field name, and only the first missing view is
        // reported; for example, a layout lacking both btnRetry and tvError fails on btnRetry.
        id = R.id.btnBack;
        Button btnBack = ViewBindings.findChildViewById(rootView, id);
        if (btnBack == null) {
            // getResourceName turns the numeric ID back into its full resource name, in
            // package:id/name form, for the message.
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.btnRetry;
        Button btnRetry = ViewBindings.findChildViewById(rootView, id);
        if (btnRetry == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.emptyContainer;
        // findChildViewById is generic, so the declared type here is an unchecked cast; if the XML
        // gives this ID a view that is not a LinearLayout, a ClassCastException is raised at this
        // assignment.
        LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
        if (emptyContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.errorContainer;
        LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
        if (errorContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.rvMovies;
        RecyclerView rvMovies = ViewBindings.findChildViewById(rootView, id);
        if (rvMovies == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvCategoryName;
        TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
        if (tvCategoryName == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvError;
        TextView tvError = ViewBindings.findChildViewById(rootView, id);
        if (tvError == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The root is cast last, so a root that is not a LinearLayout throws ClassCastException
        // only after all eight children were found.
        return new ActivityCategoryMoviesBinding((LinearLayout) rootView, btnBack, btnRetry,
            emptyContainer, errorContainer, progressBar, rvMovies, tvCategoryName, tvError);
    }
}
