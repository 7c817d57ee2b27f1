/*
 * Binds the search_view layout, whose root is a MaterialCardView, to typed fields for its text
 * field and clear control. The inflate overloads inflate the layout and hand the root to bind.
 * bind looks up the two child views by ID and throws with the missing view's resource name if
 * either is absent. searchContainer is not looked up; it is the root card itself, so it and
 * getRoot return the same object.
 */
package com.lordetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetra.R;
import com.google.android.material.card.MaterialCardView;

public final class SearchViewBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatEditText editTextSearch;

  @NonNull
  public final MaterialCardView searchClear;

  @NonNull
  public final MaterialCardView searchContainer;

  private SearchViewBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatEditText editTextSearch, @NonNull MaterialCardView searchClear,
      @NonNull MaterialCardView searchContainer) {
    this.rootView = rootView;
    this.editTextSearch = editTextSearch;
    this.searchClear = searchClear;
    this.searchContainer = searchContainer;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so layout params still come from parent; the real attach
    // happens only through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchViewBinding bind(@NonNull View rootView) {
    // Holds the ID being searched, so a break leaves the ID of the missing view for the message
    // below.
    int id;
    missingId: {
      id = R.id.edit_text_search;
      AppCompatEditText editTextSearch = ViewBindings.findChildViewById(rootView, id);
      if (editTextSearch == null) {
        break missingId;
      }

      id = R.id.search_clear;
      MaterialCardView searchClear = ViewBindings.findChildViewById(rootView, id);
      if (searchClear == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a MaterialCardView.
      MaterialCardView searchContainer = (MaterialCardView) rootView;

      return new SearchViewBinding((MaterialCardView) rootView, editTextSearch, searchClear,
          searchContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
