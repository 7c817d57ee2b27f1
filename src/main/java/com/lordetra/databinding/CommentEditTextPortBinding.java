/*
 * Binds the views of the comment_edit_text_port layout to typed final fields, so callers reach the
 * two buttons, the title and the comment input without their own lookups. The inflate overloads
 * build the layout from resources and pass its root to bind. bind resolves every child by id and
 * either returns a complete instance or throws. getRoot hands back the LinearLayout at the top,
 * which the caller attaches or shows.
 */
package com.lordetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetra.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class CommentEditTextPortBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton btnNo;

    @NonNull
    public final AppCompatButton btnProceed;

    @NonNull
    public final TextView dialogTitle;

    @NonNull
    public final TextInputLayout textInputLayout;

    @NonNull
    public final TextInputEditText txtComment;

    private CommentEditTextPortBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatButton btnNo, @NonNull AppCompatButton btnProceed,
            @NonNull TextView dialogTitle, @NonNull TextInputLayout textInputLayout,
            @NonNull TextInputEditText txtComment) {
        this.rootView = rootView;
        this.btnNo = btnNo;
        this.btnProceed = btnProceed;
        this.dialogTitle = dialogTitle;
        this.textInputLayout = textInputLayout;
        this.txtComment = txtComment;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommentEditTextPortBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root gets no layout parameters from a
        // parent until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommentEditTextPortBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching, so the parent only supplies layout
        // parameters and the layout root itself comes back to be bound; it is then added by hand.
        // With attachToParent true, parent must be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.comment_edit_text_port, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommentEditTextPortBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.btnNo;
            AppCompatButton btnNo = ViewBindings.findChildViewById(rootView, id);
            if (btnNo == null) {
                break missingId;
            }

            id = R.id.btnProceed;
            AppCompatButton btnProceed = ViewBindings.findChildViewById(rootView, id);
            if (btnProceed == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.text_input_layout;
            TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (textInputLayout == null) {
                break missingId;
            }

            id = R.id.txt_comment;
            TextInputEditText txtComment = ViewBindings.findChildViewById(rootView, id);
            if (txtComment == null) {
                break missingId;
            }

            // Reached only when all five lookups found a view, so every field is non-null.
            return new CommentEditTextPortBinding((LinearLayout) rootView, btnNo, btnProceed,
                    dialogTitle, textInputLayout, txtComment);
        }
        // getResourceName turns the numeric id into its full resource name for the message; when
        // several views are missing, the first in lookup order is the one reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
