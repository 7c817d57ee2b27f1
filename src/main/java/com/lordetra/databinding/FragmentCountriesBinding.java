/*
 * Binds the fragment_countries layout, a ConstraintLayout screen with a search bar and icon, a
 * sectioned RecyclerView, two progress bars, a retry button with error text, and a no-result
 * panel. inflate builds the hierarchy and passes its root to bind. bind looks up eleven views by
 * id in a fixed order and throws, naming the first one not found. The root is exposed twice,
 * through getRoot and as cvParent.
 */
package com.lordetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetra.R;

public final class FragmentCountriesBinding implements ViewBinding {
    /**
     * Same object as cvParent; getRoot returns it for the caller to attach or set as content.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton btnRetry;

    /**
     * No lookup backs this field: bind assigns it the root itself, so it can never be reported
     * missing.
     */
    @NonNull
    public final ConstraintLayout cvParent;

    @NonNull
    public final LinearLayout layoutNoResult;

    @NonNull
    public final LinearLayout layoutSearch;

    @NonNull
    public final LinearLayoutCompat linearLayoutCompat;

    @NonNull
    public final TextView loadingError;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ProgressBar progressBarNew;

    @NonNull
    public final AppCompatEditText searchBar;

    @NonNull
    public final AppCompatImageView searchIcon;

    @NonNull
    public final RecyclerView sectionedRecyclerView;

    @NonNull
    public final TextView tvNoResult;

    private FragmentCountriesBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton btnRetry, @NonNull ConstraintLayout cvParent,
            @NonNull LinearLayout layoutNoResult, @NonNull LinearLayout layoutSearch,
            @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull TextView loadingError,
            @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBarNew,
            @NonNull AppCompatEditText searchBar, @NonNull AppCompatImageView searchIcon,
            @NonNull RecyclerView sectionedRecyclerView, @NonNull TextView tvNoResult) {
        this.rootView = rootView;
        this.btnRetry = btnRetry;
        this.cvParent = cvParent;
        this.layoutNoResult = layoutNoResult;
        this.layoutSearch = layoutSearch;
        this.linearLayoutCompat = linearLayoutCompat;
        this.loadingError = loadingError;
        this.progressBar = progressBar;
        this.progressBarNew = progressBarNew;
        this.searchBar = searchBar;
        this.searchIcon = searchIcon;
        this.sectionedRecyclerView = sectionedRecyclerView;
        this.tvNoResult = tvNoResult;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCountriesBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent, so the root carries no parent layout parameters until
        // the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCountriesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout root, so bind receives it. If
        // attachToParent is true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_countries, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCountriesBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // btn_retry is the first required id, so when it and later views are missing only
            // btn_retry is named.
            id = R.id.btn_retry;
            ImageButton btnRetry = ViewBindings.findChildViewById(rootView, id);
            if (btnRetry == null) {
                break missingId;
            }

            // Cast with no null check: a root that is not a ConstraintLayout throws
            // ClassCastException here, before any further lookup runs.
            ConstraintLayout cvParent = (ConstraintLayout) rootView;

            // The remaining ten lookups follow the same pattern; reordering them changes which id
            // is reported when several are missing.
            id = R.id.layoutNoResult;
            LinearLayout layoutNoResult = ViewBindings.findChildViewById(rootView, id);
            if (layoutNoResult == null) {
                break missingId;
            }

            id = R.id.layoutSearch;
            LinearLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
            if (layoutSearch == null) {
                break missingId;
            }

            id = R.id.linearLayoutCompat;
            LinearLayoutCompat linearLayoutCompat = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutCompat == null) {
                break missingId;
            }

            id = R.id.loading_error;
            TextView loadingError = ViewBindings.findChildViewById(rootView, id);
            if (loadingError == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progress_bar_new;
            ProgressBar progressBarNew = ViewBindings.findChildViewById(rootView, id);
            if (progressBarNew == null) {
                break missingId;
            }

            id = R.id.searchBar;
            AppCompatEditText searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) {
                break missingId;
            }

            id = R.id.search_icon;
            AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }

            id = R.id.sectioned_recycler_view;
            RecyclerView sectionedRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (sectionedRecyclerView == null) {
                break missingId;
            }

            id = R.id.tvNoResult;
            TextView tvNoResult = ViewBindings.findChildViewById(rootView, id);
            if (tvNoResult == null) {
                break missingId;
            }

            // All eleven looked-up views are non-null here, and the root is passed twice, as the
            // private root and as cvParent.
            return new FragmentCountriesBinding((ConstraintLayout) rootView, btnRetry, cvParent,
                    layoutNoResult, layoutSearch, linearLayoutCompat, loadingError, progressBar,
                    progressBarNew, searchBar, searchIcon, sectionedRecyclerView, tvNoResult);
        }
        // id holds the last lookup attempted, which is the one that returned null; its resource
        // name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
