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
 * Vista enlazable para activity_category_movies_new.xml.
 * 
 * <p>Implementa la interfaz ViewBinding de AndroidX y contiene 
 * los UI elements rvMovies y tvCategoryName.</p>
 */
public final class ActivityCategoryMoviesNewBinding implements ViewBinding {
    /**
     * Same instance that bind received, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * RecyclerView que muestra la lista de películas de esta categoría.
     */
    @NonNull
    public final RecyclerView rvMovies;

    /**
     * TextView que muestra el nombre de la categoría.
     */
    @NonNull
    public final TextView tvCategoryName;

    /**
     * Only bind calls this, so both views are present when it runs.
     */
    private ActivityCategoryMoviesNewBinding(
            @NonNull LinearLayout rootView,
            @NonNull RecyclerView rvMovies,
            @NonNull TextView tvCategoryName) {
        this.rootView = rootView;
        this.rvMovies = rvMovies;
        this.tvCategoryName = tvCategoryName;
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
     * @return La instancia de ActivityCategoryMoviesNewBinding.
     */
    @NonNull
    public static ActivityCategoryMoviesNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent: the returned root is detached and its XML layout params are not resolved
        // against any parent.
        return inflate(inflater, null, false);
    }

    /**
     * Infla la vista y obtiene la referencia al layout raíz.
     *
     * @param inflater El LayoutInflater a usar para inflar la vista.
     * @param parent El padre del layout.
     * @param attachToParent Si se debe adjuntar la vista al padre.
     * @return La instancia de ActivityCategoryMoviesNewBinding.
     */
    @NonNull
    public static ActivityCategoryMoviesNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never handed to the inflater; attaching is done explicitly below.
        View root = inflater.inflate(R.layout.activity_category_movies_new, parent, false);
        if (attachToParent) {
            // NullPointerException here when attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Enlaza la vista a la instancia del binding.
     *
     * @param rootView La vista raíz del layout.
     * @return La instancia de ActivityCategoryMoviesNewBinding.
     * @throws NullPointerException Si falta alguna vista requerida por el binding.
     */
    @NonNull
    public static ActivityCategoryMoviesNewBinding bind(@NonNull View rootView) {
        int id;
        // rvMovies is checked first, so if both views are missing the message names only rvMovies.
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

        // A root that is not a LinearLayout fails here with ClassCastException.
        return new ActivityCategoryMoviesNewBinding((LinearLayout) rootView, rvMovies, tvCategoryName);
    }
}
