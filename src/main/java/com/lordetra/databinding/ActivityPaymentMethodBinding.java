/*
 * Binds the views of the activity_payment_method layout to typed fields so an activity can reach
 * them without repeated lookups. Both inflate overloads inflate the layout and hand its root to
 * bind. bind finds each required child by id, throws on the first one absent, and otherwise builds
 * the object through the private constructor. The root must be a ConstraintLayout because bind
 * casts it. Every field is final, so the object keeps the views of the one tree it was built from.
 */
package com.lordetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetra.R;

public final class ActivityPaymentMethodBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    // Boton Continue
    @NonNull
    public final AppCompatButton btnContinue;

    // Boton cerrar
    @NonNull
    public final AppCompatImageView ivCancel;

    // ProgressBar de carga
    @NonNull
    public final ProgressBar progressBar;

    // RecyclerView para mostrar los metodos de pago
    @NonNull
    public final RecyclerView rvPaymentMethods;

    // Titulo
    @NonNull
    public final TextView tvTitle;

    private ActivityPaymentMethodBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnContinue,
            @NonNull AppCompatImageView ivCancel,
            @NonNull ProgressBar progressBar,
            @NonNull RecyclerView rvPaymentMethods,
            @NonNull TextView tvTitle
    ) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.ivCancel = ivCancel;
        this.progressBar = progressBar;
        this.rvPaymentMethods = rvPaymentMethods;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root comes back detached and without layout params from a container.
     */
    @NonNull
    public static ActivityPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPaymentMethodBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false keeps the return value as the inflated root rather than the parent. A
        // non-null parent still lets the inflater build layout params suited to it.
        View root = inflater.inflate(R.layout.activity_payment_method, parent, false);
        // When this is true, parent must be non-null, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Views are checked in field order, and id holds the id being looked up, so the exception
     * names the first missing view. For example, a layout lacking both ivCancel and tvTitle fails
     * with a message ending in ":id/ivCancel".
     */
    @NonNull
    public static ActivityPaymentMethodBinding bind(@NonNull View rootView) {
        int id;

        // btnContinue
        id = R.id.btnContinue;
        // findChildViewById searches the descendants of rootView, not rootView itself, and returns
        // null when none has the id.
        AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
        if (btnContinue == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // ivCancel
        id = R.id.ivCancel;
        AppCompatImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
        if (ivCancel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // progressBar
        id = R.id.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // rvPaymentMethods
        id = R.id.rvPaymentMethods;
        RecyclerView rvPaymentMethods = ViewBindings.findChildViewById(rootView, id);
        if (rvPaymentMethods == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // tvTitle
        id = R.id.tvTitle;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The cast throws ClassCastException if bind is given a root that is not a
        // ConstraintLayout.
        return new ActivityPaymentMethodBinding(
                (ConstraintLayout) rootView,
                btnContinue,
                ivCancel,
                progressBar,
                rvPaymentMethods,
                tvTitle
        );
    }
}
