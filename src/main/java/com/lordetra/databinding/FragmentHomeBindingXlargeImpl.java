/*
 * Resolves the fragment_home views for the xlarge layout into the shared binding fields and routes
 * clicks on layoutLocation to the current view model. mapBindings collects the views into 31
 * slots, finding most by id through sViewsWithIds and slots 0 and 1 by tag. They are then handed
 * to the parent constructor in its parameter order. invalidateAll sets bit 0x2 and schedules
 * executeBindings, which attaches mCallback1. Later setViewModel calls set bit 0x1 and rebind
 * without touching any view. Apart from the callback field's name, its logic matches
 * FragmentHomeBindingImpl.
 */
package com.lordetra.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lordetra.R;

/**
 * Binding for the xlarge variant of the fragment_home layout.
 */
public class FragmentHomeBindingXlargeImpl extends FragmentHomeBinding implements com.lordetra.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout has no included layouts, so no nested bindings are created.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry pairs a view id with its array slot; R.id.ivArrow maps to 30, so bindings[30]
        // becomes ivArrow, cast to ImageView in the constructor.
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
     * Created once in the constructor; every bind pass sets this same object on layoutLocation.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentHomeBindingXlargeImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 31 must be one more than the largest slot index, which is 30, or the mapped
        // array would be too short.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingXlargeImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of the casts must track the parent constructor's parameters exactly. Here slot
        // 0 is the root cvParent and slot 1 is layoutLocation, and no observable fields are
        // tracked, hence the 0.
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
        // Clears the tags that let mapBindings find slots 0 and 1, so those views' tags are free
        // for other code.
        this.cvParent.setTag(null);
        this.layoutLocation.setTag(null);
        // Ties this binding to the root view so looking it up from that view later returns this
        // object.
        setRootTag(root);
        // Source id 1 travels back to _internalCallbackOnClick; creating it before invalidateAll
        // ensures the scheduled bind pass has a listener to install.
        mCallback1 = new com.lordetra.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any earlier bits with 0x2, the only bit executeBindings reacts to.
                mDirtyFlags = 0x2L;
        }
        // Schedules the pass for a later frame; hasPendingBindings reports true until it runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit survives from invalidateAll or setViewModel.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only id 4, the id setViewModel notifies with; any other id yields false, and a
        // non-HomeViewModel value fails the cast.
        if (4 == variableId) {
            setViewModel((com.lordetra.ui.main.ui.home.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.lordetra.ui.main.ui.home.HomeViewModel ViewModel) {
        // Assigned before the flag and notification, so observers reacting to
        // notifyPropertyChanged already see the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        // Even though bit 0x1 alone leaves the views as they are, a rebind is still scheduled.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with a local field count of 0, no observed field exists to report a
        // change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags together under the lock keeps bits set by a concurrent
            // setter for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lordetra.ui.main.ui.home.HomeViewModel viewModel = mViewModel;
        // Bit 0x2 comes only from invalidateAll. For example, with dirtyFlags 0x3, 0x3 & 0x2 is 2,
        // so the listener is set again; with 0x1 it is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            this.layoutLocation.setOnClickListener(mCallback1);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A single read of the field keeps the null check and the call on the same model.
        com.lordetra.ui.main.ui.home.HomeViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A null model makes the click a no-op.
        if (viewModelJavaLangObjectNull) {




            viewModel.redirectToLocationsActivity();
            }
    }
    /**
     * Replaced by 0x2 in the constructor's invalidateAll before any pass reads it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
