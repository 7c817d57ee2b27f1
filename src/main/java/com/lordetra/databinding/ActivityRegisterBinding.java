/*
 * Binds the activity_register layout, rooted at a LinearLayout, to fifteen typed view fields.
 * Among them are three text inputs, each with its TextInputLayout, two buttons, a loading bar and
 * an error text. Callers get an instance from inflate, which inflates the layout and delegates to
 * bind, or by calling bind on an existing root. bind searches for each child by id in field
 * declaration order, leaves a labeled block on the first absent view and throws with that view's
 * resource name. Otherwise it builds the instance with every field non-null, and nothing changes
 * after construction.
 */
package com.lordetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetra.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityRegisterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton btnCreateAccount;

    @NonNull
    public final MaterialButton btnGoogle;

    @NonNull
    public final ConstraintLayout cvParent;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final TextInputEditText etConfirmPassword;

    @NonNull
    public final TextInputEditText etEmail;

    @NonNull
    public final TextInputEditText etPassword;

    /**
     * icBack is a RelativeLayout, not an image view, and is found under the id ic_back.
     */
    @NonNull
    public final RelativeLayout icBack;

    @NonNull
    public final TextInputLayout inputConfirmPasswordLayout;

    @NonNull
    public final TextInputLayout inputPasswordLayout;

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final TextView tvOr;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * txtError is an AppCompatTextView while the other texts are plain TextView, so the view under
     * txtError must be assignable to AppCompatTextView or the lookup throws ClassCastException.
     */
    @NonNull
    public final AppCompatTextView txtError;

    private ActivityRegisterBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatButton btnCreateAccount, @NonNull MaterialButton btnGoogle,
            @NonNull ConstraintLayout cvParent, @NonNull TextInputLayout emailLayout,
            @NonNull TextInputEditText etConfirmPassword, @NonNull TextInputEditText etEmail,
            @NonNull TextInputEditText etPassword, @NonNull RelativeLayout icBack,
            @NonNull TextInputLayout inputConfirmPasswordLayout,
            @NonNull TextInputLayout inputPasswordLayout, @NonNull ProgressBar loading,
            @NonNull TextView tvOr, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle,
            @NonNull AppCompatTextView txtError) {
        this.rootView = rootView;
        this.btnCreateAccount = btnCreateAccount;
        this.btnGoogle = btnGoogle;
        this.cvParent = cvParent;
        this.emailLayout = emailLayout;
        this.etConfirmPassword = etConfirmPassword;
        this.etEmail = etEmail;
        this.etPassword = etPassword;
        this.icBack = icBack;
        this.inputConfirmPasswordLayout = inputConfirmPasswordLayout;
        this.inputPasswordLayout = inputPasswordLayout;
        this.loading = loading;
        this.tvOr = tvOr;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
        this.txtError = txtError;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root comes back detached and without parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater returns the layout's own root; a non-null parent
        // is used only to build layout params.
        View root = inflater.inflate(R.layout.activity_register, parent, false);
        // When this is true, parent must be non-null, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View rootView) {
        // A missing view breaks out to the error below.
        int id;
        // id is reassigned before every lookup, so the throw below reports the first gap in field
        // order. With both btnGoogle and txtError missing, the break happens at btnGoogle and only
        // its name appears.
        missingId: {
            id = R.id.btnCreateAccount;
            AppCompatButton btnCreateAccount = ViewBindings.findChildViewById(rootView, id);
            if (btnCreateAccount == null) {
                break missingId;
            }

            id = R.id.btnGoogle;
            MaterialButton btnGoogle = ViewBindings.findChildViewById(rootView, id);
            if (btnGoogle == null) {
                break missingId;
            }

            id = R.id.cvParent;
            ConstraintLayout cvParent = ViewBindings.findChildViewById(rootView, id);
            if (cvParent == null) {
                break missingId;
            }

            id = R.id.emailLayout;
            TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) {
                break missingId;
            }

            id = R.id.etConfirmPassword;
            TextInputEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (etConfirmPassword == null) {
                break missingId;
            }

            id = R.id.etEmail;
            TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
                break missingId;
            }

            id = R.id.etPassword;
            TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            // The layout id is ic_back, with an underscore, unlike the field name icBack.
            id = R.id.ic_back;
            RelativeLayout icBack = ViewBindings.findChildViewById(rootView, id);
            if (icBack == null) {
                break missingId;
            }

            id = R.id.inputConfirmPasswordLayout;
            TextInputLayout inputConfirmPasswordLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputConfirmPasswordLayout == null) {
                break missingId;
            }

            id = R.id.inputPasswordLayout;
            TextInputLayout inputPasswordLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputPasswordLayout == null) {
                break missingId;
            }

            id = R.id.loading;
            ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.tvOr;
            TextView tvOr = ViewBindings.findChildViewById(rootView, id);
            if (tvOr == null) {
                break missingId;
            }

            id = R.id.tvSubtitle;
            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // txtError is checked last, so every other lookup must succeed before its absence is
            // reported.
            id = R.id.txtError;
            AppCompatTextView txtError = ViewBindings.findChildViewById(rootView, id);
            if (txtError == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order. Several neighbours share a
            // type (three TextInputEditText, three TextInputLayout, three TextView), so swapping
            // two would still compile but bind the wrong views. The cast throws ClassCastException
            // for a non-LinearLayout root.
            return new ActivityRegisterBinding((LinearLayout) rootView, btnCreateAccount, btnGoogle,
                    cvParent, emailLayout, etConfirmPassword, etEmail, etPassword, icBack,
                    inputConfirmPasswordLayout, inputPasswordLayout, loading, tvOr, tvSubtitle,
                    tvTitle, txtError);
        }
        // getResourceName yields the package-qualified form, so the message ends like
        // ":id/btnGoogle".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
