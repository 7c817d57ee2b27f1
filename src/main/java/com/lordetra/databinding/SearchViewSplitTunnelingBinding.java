/*
 * Binds the search_view_split_tunneling layout to typed fields: an AppCompatEditText, a clear
 * card, and the root card exposed as searchContainer. inflate creates the view tree from that
 * layout and passes it to bind. bind requires edit_text_search and then search_clear, reporting
 * the first one missing. The IDs and field types match the plain search view binding; only the
 * inflated layout differs.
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

public final class SearchViewSplitTunnelingBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatEditText editTextSearch;

  @NonNull
  public final MaterialCardView searchClear;

  @NonNull
  public final MaterialCardView searchContainer;

  private SearchViewSplitTunnelingBinding(@NonNull MaterialCardView rootView,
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
  public static SearchViewSplitTunnelingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the card is inflated without parent layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchViewSplitTunnelingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_view_split_tunneling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchViewSplitTunnelingBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the return and falls through to the error path with
    // id still set to the failed lookup.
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

      // The root card serves as the container with no ID lookup, so this field is never missing,
      // though the cast fails if the root is another type.
      MaterialCardView searchContainer = (MaterialCardView) rootView;

      return new SearchViewSplitTunnelingBinding((MaterialCardView) rootView, editTextSearch,
          searchClear, searchContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
