/*
 * Concrete binding that maps fourteen views out of the inflated layout into the base class fields,
 * then wires three of them to click wrappers. Clicks reach the DineInViewModel's navigator through
 * _internalCallbackOnClick, which reads the model only when a click happens, so replacing the
 * model needs no new listeners. A long of dirty bits records pending work: invalidateAll sets 0x2
 * (attach the listeners) and setDineInViewModel sets 0x1. executeBindings reads and clears both
 * under the object lock.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.alrovik.R;
import com.alrovik.ui.dinein_home.DineInViewModel;

public class FragmentDineinHomeBindingImpl extends FragmentDineinHomeBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slots 0 to 13 must match
     * the cast order in the private constructor, or a view lands in the wrong field or fails its
     * cast.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivBack, 0);
        sViewsWithIds.put(R.id.tvUserName, 1);
        sViewsWithIds.put(R.id.etSearch, 2);
        sViewsWithIds.put(R.id.ivSearchMenu, 3);
        sViewsWithIds.put(R.id.ivCloseMenu, 4);
        sViewsWithIds.put(R.id.rvMenuCategory, 5);
        sViewsWithIds.put(R.id.rvMenuSubCategory, 6);
        sViewsWithIds.put(R.id.rvMenu, 7);
        sViewsWithIds.put(R.id.llNoData, 8);
        sViewsWithIds.put(R.id.llLoadingView, 9);
        sViewsWithIds.put(R.id.llCheckout, 10);
        sViewsWithIds.put(R.id.tvTotal, 11);
        sViewsWithIds.put(R.id.llLoading, 12);
        sViewsWithIds.put(R.id.lodingView, 13);
    }
    /**
     * Click wrappers are built once in the constructor and attached in executeBindings, so every
     * pass reuses the same listener objects.
     */
    private final View.OnClickListener mCallback0;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    public FragmentDineinHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns 14 slots, one per entry in sViewsWithIds. The null
        // means there are no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private FragmentDineinHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields. That is why onFieldChange has nothing to
        // watch and always returns false.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[0]
                , (android.widget.TextView) bindings[1]
                , (android.widget.EditText) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.LinearLayout) bindings[12]
                , (com.airbnb.lottie.LottieAnimationView) bindings[13]
                );
        // Tags root with this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Source ids 1, 2 and 3 are the cases switched on in _internalCallbackOnClick: back, user
        // name, close menu. Changing an id here means changing its case there.
        mCallback0 = new com.alrovik.generated.callback.OnClickListener(this, 1);
        mCallback1 = new com.alrovik.generated.callback.OnClickListener(this, 2);
        mCallback2 = new com.alrovik.generated.callback.OnClickListener(this, 3);
        // Schedules the first executeBindings pass, which is the step that actually attaches the
        // three listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so the initial all-ones value, or a pending 0x1, is
            // replaced by 0x2, the bit that attaches listeners.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass, and again after each setDineInViewModel
            // until the next pass runs.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 14 is accepted; any other id returns false and changes nothing.
        if (14 == variableId) {
            setDineInViewModel((DineInViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setDineInViewModel(@Nullable DineInViewModel dineInViewModel) {
        // Written outside the lock. The click handler reads this field when a click fires, so the
        // new model takes effect on the very next click.
        this.mDineInViewModel = dineInViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered on this binding that property 14 changed, then requests a
        // pass.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a flag set while this pass runs schedules a
            // fresh pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x2 does work. Example: a pass triggered by setDineInViewModel alone sees 0x1,
        // skips this branch and leaves the listeners as they are.
        if ((dirtyFlags & 0x2L) != 0) {
            this.ivBack.setOnClickListener(mCallback0);
            this.tvUserName.setOnClickListener(mCallback1);
            this.ivCloseMenu.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Read once into a local so the null check and the navigator lookup use the same model.
        DineInViewModel viewModel = mDineInViewModel;
        // With no model, or a model without a navigator, the click is ignored.
        if (viewModel == null) return;
        com.alrovik.ui.dinein_home.DineInNavigator navigator = viewModel.getNavigator();
        if (navigator == null) return;
        // Example: a tap on tvUserName arrives as sourceId 2 and calls profileClick. An id outside
        // 1 to 3 does nothing.
        switch (sourceId) {
            case 1: navigator.ivBackClick(); break;
            case 2: navigator.profileClick(); break;
            case 3: navigator.ivCloseSearchMenu(); break;
        }
    }

    /**
     * Starts with all bits set. The field initializer runs before the constructor body, whose
     * invalidateAll then replaces the value with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
