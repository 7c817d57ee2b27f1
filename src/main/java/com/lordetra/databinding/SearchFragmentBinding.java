/*
 * Builds typed references to the views of the search_fragment layout so callers can reach them
 * without repeated lookups. Both inflate overloads end in bind. bind checks the required child
 * views in a fixed order and either returns a binding holding all of them or throws, naming the
 * first ID it could not find. The root view doubles as cvParent, so getRoot and cvParent return
 * the same ConstraintLayout.
 */
package com.lordetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetra.R;

public final class SearchFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by ID: bind assigns the root view itself here.
   */
  @NonNull
  public final ConstraintLayout cvParent;

  @NonNull
  public final TextView desRecentLocation;

  @NonNull
  public final ImageView imgNoLocation;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView requestLocationStub;

  @NonNull
  public final RecyclerView searchRecyclerView;

  /**
   * Private so that instances come only from bind, which has already checked every looked-up view
   * for null.
   */
  private SearchFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cvParent, @NonNull TextView desRecentLocation,
      @NonNull ImageView imgNoLocation, @NonNull ProgressBar progressBar,
      @NonNull ScrollView requestLocationStub, @NonNull RecyclerView searchRecyclerView) {
    this.rootView = rootView;
    this.cvParent = cvParent;
    this.desRecentLocation = desRecentLocation;
    this.imgNoLocation = imgNoLocation;
    this.progressBar = progressBar;
    this.requestLocationStub = requestLocationStub;
    this.searchRecyclerView = searchRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below lets the parent supply layout params during
    // inflation while this method controls attachment; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFragmentBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the ID of the view that was
    // missing.
    int id;
    missingId: {
      // Throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout cvParent = (ConstraintLayout) rootView;

      id = R.id.des_recent_location;
      TextView desRecentLocation = ViewBindings.findChildViewById(rootView, id);
      if (desRecentLocation == null) {
        break missingId;
      }

      id = R.id.img_no_location;
      ImageView imgNoLocation = ViewBindings.findChildViewById(rootView, id);
      if (imgNoLocation == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.requestLocationStub;
      ScrollView requestLocationStub = ViewBindings.findChildViewById(rootView, id);
      if (requestLocationStub == null) {
        break missingId;
      }

      id = R.id.search_recycler_view;
      RecyclerView searchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchRecyclerView == null) {
        break missingId;
      }

      return new SearchFragmentBinding((ConstraintLayout) rootView, cvParent, desRecentLocation,
          imgNoLocation, progressBar, requestLocationStub, searchRecyclerView);
    }
    // getResourceName turns the failing ID into its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
