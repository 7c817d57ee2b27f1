/*
 * Binds the city list layout: a search field, a progress indicator, the list and an empty-result
 * label, all below a LinearLayout root. inflate reads cities_fragment and hands the root to bind.
 * bind looks up the four children in a fixed order and aborts on the first missing one with a
 * NullPointerException naming it. The root itself is exposed twice, through getRoot and as
 * cvParent.
 */
package com.lordetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetra.R;

/**
 * Binding for cities_fragment, the city list.
 */
public final class CitiesFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView: bind casts the root rather than searching for it among the
   * children.
   */
  @NonNull
  public final LinearLayout cvParent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText searchBar;

  @NonNull
  public final TextView tvNoResult;

  private CitiesFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cvParent,
      @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView,
      @NonNull EditText searchBar,
      @NonNull TextView tvNoResult) {
    this.rootView = rootView;
    this.cvParent = cvParent;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.searchBar = searchBar;
    this.tvNoResult = tvNoResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CitiesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CitiesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached below only on request. That step needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.cities_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CitiesFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order of lookups decides which id is reported when several are missing. For example, if
    // searchBar and tvNoResult are both absent, the message names searchBar, because the break
    // happens there and tvNoResult is never searched.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchBar;
      EditText searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.tvNoResult;
      TextView tvNoResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResult == null) {
        break missingId;
      }

      // There is no lookup here; the root cast is reused, so this step cannot fail with a
      // missing-id error. It can only throw ClassCastException if the root is of another type.
      LinearLayout cvParent = (LinearLayout) rootView;

      return new CitiesFragmentBinding((LinearLayout) rootView, cvParent, progressBar, recyclerView, searchBar, tvNoResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
