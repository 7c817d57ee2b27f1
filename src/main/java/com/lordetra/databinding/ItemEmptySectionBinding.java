/*
 * Binds the item_empty_section layout, a ConstraintLayout root holding one required text view.
 * inflate builds the tree and passes it to bind, which finds txt_empty_section or throws with that
 * id's resource name.
 */
package com.lordetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetra.R;

public final class ItemEmptySectionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView txtEmptySection;

    private ItemEmptySectionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView txtEmptySection) {
        this.rootView = rootView;
        this.txtEmptySection = txtEmptySection;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEmptySectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEmptySectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout params; attaching, when asked, happens after
        // inflation so that bind gets the layout root rather than the parent.
        View root = inflater.inflate(R.layout.item_empty_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEmptySectionBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below with its id.
        int id;
        missingId: {
            id = R.id.txt_empty_section;
            TextView txtEmptySection = ViewBindings.findChildViewById(rootView, id);
            if (txtEmptySection == null) {
                break missingId;
            }

            // The root is cast only after the text view has been found, so a missing child is
            // reported before a root of the wrong type.
            return new ItemEmptySectionBinding((ConstraintLayout) rootView, txtEmptySection);
        }
        // With a single lookup, id can only hold R.id.txt_empty_section when this point is
        // reached.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
