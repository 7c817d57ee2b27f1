/*
 * Concrete binding for fragment_home that resolves every view from the inflated tree, wires a
 * click on layoutLocation to the view model, and records pending work in a dirty-flag word. The
 * constructor maps the views into an array of 31 slots and hands them to the parent constructor.
 * It then calls invalidateAll, which sets bit 0x2 and schedules executeBindings. That pass
 * installs mCallback2 on layoutLocation, and later clicks come back through
 * _internalCallbackOnClick, which reads mViewModel at click time. setViewModel only stores the
 * model and sets bit 0x1, so swapping models needs no rewiring of views.
 */
package com.lordetra.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lordetra.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding implements com.lordetra.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings has no nested bindings to build.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. For example, R.id.btnExpired maps
        // to 5, and the constructor casts bindings[5] to AppCompatButton for btnExpired. Slots 0
        // and 1 are absent because those two views are found by tag rather than by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.ivSettings, 3);
        sViewsWithIds.put(R.id.ivProtocol, 4);
        sViewsWithIds.put(R.id.btnExpired, 5);
        sViewsWithIds.put(R.id.btnGetPremium, 6);
        sViewsWithIds.put(R.id.layoutStatus, 7);
        sViewsWithIds.put(R.id.tvStatusLabel, 8);
        sViewsWithIds.put(R.id.tvConnectionStatus, 9);
        sViewsWithIds.put(R.id.txt_time_new, 10);
        sViewsWithIds.put(R.id.text_vpn_ip, 11);
        sViewsWithIds.put(R.id.txtShield, 12);
        sViewsWithIds.put(R.id.connect, 13);
        sViewsWithIds.put(R.id.lottie, 14);
        sViewsWithIds.put(R.id.connecting, 15);
        sViewsWithIds.put(R.id.lottieConnecting, 16);
        sViewsWithIds.put(R.id.tvTapToConnect, 17);
        sViewsWithIds.put(R.id.layoutDownloadUpload, 18);
        sViewsWithIds.put(R.id.download_icon, 19);
        sViewsWithIds.put(R.id.download, 20);
        sViewsWithIds.put(R.id.container, 21);
        sViewsWithIds.put(R.id.upload_icon, 22);
        sViewsWithIds.put(R.id.upload, 23);
        sViewsWithIds.put(R.id.tvStatus, 24);
        sViewsWithIds.put(R.id.ivFlagLayout, 25);
        sViewsWithIds.put(R.id.ivFlag, 26);
        sViewsWithIds.put(R.id.txt_location_name, 27);
        sViewsWithIds.put(R.id.txt_city_name, 28);
        sViewsWithIds.put(R.id.txtLabelLocation, 29);
        sViewsWithIds.put(R.id.ivArrow, 30);
    }
    /**
     * Built once and reused by every bind pass, so layoutLocation always receives the same
     * listener instance.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is the array size, covering slots 0 through 30, the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing observable is tracked, which matches onFieldChange
        // returning false. Slot 0 is cvParent, the root view, and slot 1 is layoutLocation.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[26]
            , (com.google.android.material.card.MaterialCardView) bindings[25]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[18]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (com.airbnb.lottie.LottieAnimationView) bindings[14]
            , (com.airbnb.lottie.LottieAnimationView) bindings[16]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (android.widget.TextView) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[12]
            , (android.widget.Chronometer) bindings[10]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ImageView) bindings[22]
            );
        // These two views were located through tags placed on them in the layout; clearing the
        // tags frees them for other use.
        this.cvParent.setTag(null);
        this.layoutLocation.setTag(null);
        // Records this binding on the root view so a later lookup from that view returns this same
        // instance.
        setRootTag(root);
        // Wraps this binding as the click Listener with source id 1; it must exist before
        // invalidateAll, whose bind pass installs it.
        mCallback2 = new com.lordetra.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 bit is dropped; nothing is lost
                // because executeBindings acts only on 0x2.
                mDirtyFlags = 0x2L;
        }
        // Called outside the lock; requestRebind schedules executeBindings for a later frame
        // instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, 0x1 or 0x2, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the only id accepted, and it is the same id setViewModel reports. Other ids return
        // false and change nothing, while a value of the wrong type throws ClassCastException.
        if (4 == variableId) {
            setViewModel((com.lordetra.ui.main.ui.home.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.lordetra.ui.main.ui.home.HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 triggers a rebind, but executeBindings changes views only for 0x2; the new
            // model still takes effect because each click reads mViewModel afresh.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the clear happen under one lock, so a setter that runs during the
            // pass sets fresh bits and schedules another pass instead of having them wiped
            // afterward.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lordetra.ui.main.ui.home.HomeViewModel viewModel = mViewModel;
        // Runs only after invalidateAll. If setViewModel is called after the first pass,
        // dirtyFlags is 0x1, and 0x1 & 0x2 is 0, so no view is touched.
        if ((dirtyFlags & 0x2L) != 0) {

            this.layoutLocation.setOnClickListener(mCallback2);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Read once into a local so the null check and the call see the same reference even if
        // setViewModel runs in between.
        com.lordetra.ui.main.ui.home.HomeViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // While no view model is set, a click on layoutLocation does nothing.
        if (viewModelJavaLangObjectNull) {




            viewModel.redirectToLocationsActivity();
            }
    }
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces this with 0x2 before
     * any bind pass reads it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
