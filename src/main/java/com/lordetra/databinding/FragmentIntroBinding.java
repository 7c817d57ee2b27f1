/*
 * Holds typed references to the views of the fragment_intro layout, so callers don't repeat id
 * lookups. Both inflate overloads build the view tree and pass its root to bind. A caller that
 * already has an inflated tree can call bind directly. bind checks each required child in a fixed
 * order and stops at the first one that is absent, throwing with that id's resource name. A
 * returned binding therefore has every field set, and it holds no state beyond these final
 * references.
 */
package com.lordetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lordetra.R;

public final class FragmentIntroBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnLanguage;

    @NonNull
    public final LinearLayout btnLayout;

    @NonNull
    public final AppCompatButton btnSignup;

    /**
     * This is the root view itself, not a separate child: bind fills it by casting the root, so it
     * is the same object getRoot returns.
     */
    @NonNull
    public final ConstraintLayout cvParent;

    @NonNull
    public final AppCompatTextView desc;

    @NonNull
    public final AppCompatImageView imgLogo;

    @NonNull
    public final LinearLayout layoutDotsV22;

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final AppCompatButton loginBtn;

    @NonNull
    public final ViewPager2 onBoardViewPager;

    @NonNull
    public final AppCompatTextView tvLanguage;

    @NonNull
    public final Button txtPrivacy;

    /**
     * Private, so bind is the only way to get an instance, and bind calls it only after every
     * lookup has succeeded.
     */
    private FragmentIntroBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnLanguage,
            @NonNull LinearLayout btnLayout, @NonNull AppCompatButton btnSignup, @NonNull ConstraintLayout cvParent,
            @NonNull AppCompatTextView desc, @NonNull AppCompatImageView imgLogo,
            @NonNull LinearLayout layoutDotsV22, @NonNull ProgressBar loading, @NonNull AppCompatButton loginBtn,
            @NonNull ViewPager2 onBoardViewPager, @NonNull AppCompatTextView tvLanguage,
            @NonNull Button txtPrivacy) {
        this.rootView = rootView;
        this.btnLanguage = btnLanguage;
        this.btnLayout = btnLayout;
        this.btnSignup = btnSignup;
        this.cvParent = cvParent;
        this.desc = desc;
        this.imgLogo = imgLogo;
        this.layoutDotsV22 = layoutDotsV22;
        this.loading = loading;
        this.loginBtn = loginBtn;
        this.onBoardViewPager = onBoardViewPager;
        this.tvLanguage = tvLanguage;
        this.txtPrivacy = txtPrivacy;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container, and nothing
        // attaches it, so the caller must add it to a view hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false still lets a non-null parent supply layout params for the
        // root. With attach true, LayoutInflater would return the parent instead of the layout
        // root, and bind needs the layout root, so attaching is done separately below.
        View root = inflater.inflate(R.layout.fragment_intro, parent, false);
        // A caller that asks to attach must also pass a non-null parent, because addView is called
        // on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIntroBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below with its id.
        int id;
        // ViewBindings.findChildViewById searches beneath the root and not the root itself. That
        // is why the root's own view is taken by a cast at cvParent instead of by id.
        missingId: {
            id = R.id.btn_language;
            AppCompatButton btnLanguage = ViewBindings.findChildViewById(rootView, id);
            if (btnLanguage == null) {
                break missingId;
            }

            id = R.id.btnLayout;
            LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
            if (btnLayout == null) {
                break missingId;
            }

            id = R.id.btnSignup;
            AppCompatButton btnSignup = ViewBindings.findChildViewById(rootView, id);
            if (btnSignup == null) {
                break missingId;
            }

            // If the root is not a ConstraintLayout, this cast throws ClassCastException. It runs
            // after the first three lookups, so a missing btn_language, btnLayout or btnSignup is
            // reported before a wrong root type.
            ConstraintLayout cvParent = (ConstraintLayout) rootView;

            id = R.id.desc;
            AppCompatTextView desc = ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.imgLogo;
            AppCompatImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
            if (imgLogo == null) {
                break missingId;
            }

            id = R.id.layoutDotsV22;
            LinearLayout layoutDotsV22 = ViewBindings.findChildViewById(rootView, id);
            if (layoutDotsV22 == null) {
                break missingId;
            }

            id = R.id.loading;
            ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.loginBtn;
            AppCompatButton loginBtn = ViewBindings.findChildViewById(rootView, id);
            if (loginBtn == null) {
                break missingId;
            }

            id = R.id.on_board_viewPager;
            ViewPager2 onBoardViewPager = ViewBindings.findChildViewById(rootView, id);
            if (onBoardViewPager == null) {
                break missingId;
            }

            id = R.id.tvLanguage;
            AppCompatTextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
            if (tvLanguage == null) {
                break missingId;
            }

            id = R.id.txtPrivacy;
            Button txtPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (txtPrivacy == null) {
                break missingId;
            }

            // The root is cast once more for the private rootView field, so rootView and cvParent
            // end up referring to the same object.
            return new FragmentIntroBinding((ConstraintLayout) rootView, btnLanguage, btnLayout, btnSignup, cvParent,
                    desc, imgLogo, layoutDotsV22, loading, loginBtn, onBoardViewPager, tvLanguage, txtPrivacy);
        }
        // id still holds the id whose lookup failed. For example, if only loginBtn is absent, the
        // first seven checks pass, id stays R.id.loginBtn, and getResourceName turns it into its
        // full "package:id/loginBtn" name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
