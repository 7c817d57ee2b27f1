/*
 * Binds a SubscriptionPlan to a purchase row. A selected plan shows the expansion area, a shield
 * icon and price text in the primary button color; an unselected plan hides the area and uses the
 * radio icon and white text. The discount badge is hidden only when the discount text equals
 * "0.00". setSubscriptionPlan sets bit 0x1 and invalidateAll sets 0x2, and either one requests a
 * rebind. executeBindings then takes and clears the bits under the lock, reads the plan once and
 * pushes the derived values to the four bound views.
 */
package com.lordetra.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lordetra.R;
import com.lordetra.core.model.SubscriptionPlan;
import com.lordetra.util.CommonBindings;

public class ItemLayoutInAppPurchaseBindingImpl extends ItemLayoutInAppPurchaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only tvPlanName, slot 5, is looked up by id, and no expression is bound to it. Slots 0
        // to 4 hold the views that do receive values.
        sViewsWithIds.put(R.id.tvPlanName, 5);
    }

    /**
     * All bits are set at first, so a pending rebind is reported even before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ItemLayoutInAppPurchaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, indexes 0 to 5, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemLayoutInAppPurchaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[4]
            , (AppCompatImageView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            );
        // Tags are cleared on the five views taken from slots 0 to 4; tvPlanName is not among
        // them.
        this.expansionLayout.setTag(null);
        this.ivRadioButton.setTag(null);
        this.rowParentView.setTag(null);
        this.tvDiscountBadge.setTag(null);
        this.tvPricePeriod.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 means rebind everything. executeBindings evaluates the plan when either bit
                // in 0x3 is set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the plan's variable id, the same id passed to notifyPropertyChanged. Any other
        // id is refused by returning false.
        if (3 == variableId) {
            setSubscriptionPlan((SubscriptionPlan) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSubscriptionPlan(@Nullable SubscriptionPlan SubscriptionPlan) {
        this.mSubscriptionPlan = SubscriptionPlan;
        synchronized(this) {
            // The bit is ORed in, so a pending 0x2 from invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        // Only schedules the rebind; the views change later, when executeBindings runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means a setter that runs during binding sets a
            // fresh bit and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        // These defaults apply when the plan is null: no discount, not selected.
        boolean subscriptionPlanDiscountEqualsJavaLangString000 = false;
        String subscriptionPlanDiscount = null;
        boolean subscriptionPlanSelected = false;
        Drawable subscriptionPlanSelectedIvRadioButtonAndroidDrawableIcSheildIvRadioButtonAndroidDrawableIcRadioButton = null;
        int subscriptionPlanSelectedViewVISIBLEViewGONE = 0;
        int subscriptionPlanSelectedTvPricePeriodAndroidColorPrimaryButtonColorTvPricePeriodAndroidColorWhite = 0;
        SubscriptionPlan subscriptionPlan = mSubscriptionPlan;
        int subscriptionPlanDiscountEqualsJavaLangString000ViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null plan, selected stays false and discount stays null. The row then
                // shows as unselected, and because equals is never called, the badge stays
                // VISIBLE.
                if (subscriptionPlan != null) {
                    // read subscriptionPlan.discount
                    subscriptionPlanDiscount = subscriptionPlan.getDiscount();
                    // read subscriptionPlan.selected
                    subscriptionPlanSelected = subscriptionPlan.isSelected();
                }

                // Bits 0x8, 0x20 and 0x80 record the selected side of each conditional, and 0x4,
                // 0x10 and 0x40 the unselected side.
                if ((dirtyFlags & 0x3L) != 0) {
                    if(subscriptionPlanSelected) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }
            // The comparison is exact text. "0.00" hides the badge, but "0" or "0.0" leave it
            // visible.
            if (subscriptionPlanDiscount != null) {
                // read subscriptionPlan.discount.equals("0.00")
                subscriptionPlanDiscountEqualsJavaLangString000 = subscriptionPlanDiscount.equals("0.00");
            }
            if((dirtyFlags & 0x3L) != 0) {
                // 0x200 marks a "0.00" discount and 0x100 any other value.
                if(subscriptionPlanDiscountEqualsJavaLangString000) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                // read subscriptionPlan.selected ? @drawable/ic_sheild : @drawable/ic_radio_button
                subscriptionPlanSelectedIvRadioButtonAndroidDrawableIcSheildIvRadioButtonAndroidDrawableIcRadioButton = subscriptionPlanSelected ? AppCompatResources.getDrawable(ivRadioButton.getContext(), R.drawable.ic_sheild) : AppCompatResources.getDrawable(ivRadioButton.getContext(), R.drawable.ic_radio_button);
                // read subscriptionPlan.selected ? View.VISIBLE : View.GONE
                subscriptionPlanSelectedViewVISIBLEViewGONE = subscriptionPlanSelected ? View.VISIBLE : View.GONE;
                // read subscriptionPlan.selected ? @color/primary_button_color : @color/white
                subscriptionPlanSelectedTvPricePeriodAndroidColorPrimaryButtonColorTvPricePeriodAndroidColorWhite = subscriptionPlanSelected ? getColorFromResource(tvPricePeriod, R.color.primary_button_color) : getColorFromResource(tvPricePeriod, R.color.white);
            // read subscriptionPlan.discount.equals("0.00") ? View.GONE : View.VISIBLE
            subscriptionPlanDiscountEqualsJavaLangString000ViewGONEViewVISIBLE = subscriptionPlanDiscountEqualsJavaLangString000 ? View.GONE : View.VISIBLE;
        }
        // The views are updated only when 0x1 or 0x2 was set; a pass with neither bit set changes
        // nothing.
        if ((dirtyFlags & 0x3L) != 0) {
            CommonBindings.setVisibility(this.expansionLayout, subscriptionPlanSelectedViewVISIBLEViewGONE);
            CommonBindings.setImageDrawable(this.ivRadioButton, subscriptionPlanSelectedIvRadioButtonAndroidDrawableIcSheildIvRadioButtonAndroidDrawableIcRadioButton);
            CommonBindings.setVisibility(this.tvDiscountBadge, subscriptionPlanDiscountEqualsJavaLangString000ViewGONEViewVISIBLE);
            // The color was resolved from tvPricePeriod's own context above, so it follows that
            // view's theme resources.
            this.tvPricePeriod.setTextColor(subscriptionPlanSelectedTvPricePeriodAndroidColorPrimaryButtonColorTvPricePeriodAndroidColorWhite);
        }
    }
}
