/*
 * Binds the dialog_check_box layout, a LinearLayout holding one MaterialCheckBox with id remember;
 * bind fails if that checkbox is not found beneath the root. inflate creates the views and
 * delegates to bind, so both entry points give the same checked result.
 */
package com.lordetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetra.R;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class DialogCheckBoxBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The single checkbox found by bind; never null once construction succeeds.
     */
    @NonNull
    public final MaterialCheckBox remember;

    private DialogCheckBoxBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialCheckBox remember) {
        this.rootView = rootView;
        this.remember = remember;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCheckBoxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters here. The addView below does the attaching and
        // throws NullPointerException if attachToParent is true with a null parent.
        View root = inflater.inflate(R.layout.dialog_check_box, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCheckBoxBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.remember;
            MaterialCheckBox remember = ViewBindings.findChildViewById(rootView, id);
            if (remember == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException at this cast.
            return new DialogCheckBoxBinding((LinearLayout) rootView, remember);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
