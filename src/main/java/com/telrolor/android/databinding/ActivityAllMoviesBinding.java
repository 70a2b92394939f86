package com.telrolor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolor.android.R;

/**
 * Vista enlazable para activity_all_movies.xml.
 * 
 * <p>Implementa la interfaz ViewBinding de AndroidX.</p>
 */
public final class ActivityAllMoviesBinding implements ViewBinding {
    /**
     * Always the LinearLayout that bind received; getRoot hands back this same instance.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvMovies;

    @NonNull
    public final TextView tvAllMoviesTitle;

    private ActivityAllMoviesBinding(
            @NonNull LinearLayout rootView,
            @NonNull RecyclerView rvMovies,
            @NonNull TextView tvAllMoviesTitle) {
        this.rootView = rootView;
        this.rvMovies = rvMovies;
        this.tvAllMoviesTitle = tvAllMoviesTitle;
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
     * @return La instancia de ActivityAllMoviesBinding.
     */
    @NonNull
    public static ActivityAllMoviesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Infla la vista y obtiene la referencia al layout raíz.
     *
     * @param inflater El LayoutInflater a usar para inflar la vista.
     * @param parent El padre del layout.
     * @param attachToParent Si se debe adjuntar la vista al padre.
     * @return La instancia de ActivityAllMoviesBinding.
     */
    @NonNull
    public static ActivityAllMoviesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, even when a parent is given, so the parent
        // only supplies layout params and attaching is done by the next step.
        View root = inflater.inflate(R.layout.activity_all_movies, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Enlaza la vista a la instancia del binding.
     *
     * @param rootView La vista raíz del layout.
     * @return La instancia de ActivityAllMoviesBinding.
     */
    @NonNull
    public static ActivityAllMoviesBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.rvMovies;
        // Each lookup is checked before the next one, and the first missing ID aborts with its
        // resource name in the message.
        RecyclerView rvMovies = ViewBindings.findChildViewById(rootView, id);
        if (rvMovies == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvAllMoviesTitle;
        TextView tvAllMoviesTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvAllMoviesTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // Throws ClassCastException if the layout root is not a LinearLayout.
        return new ActivityAllMoviesBinding((LinearLayout) rootView, rvMovies, tvAllMoviesTitle);
    }
}
