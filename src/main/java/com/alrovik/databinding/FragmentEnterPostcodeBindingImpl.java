/*
 * Subclass that maps seven ids, puts four of them into base fields, and attaches four click
 * listeners in its constructor, three of them on views used only for listeners. The listeners read
 * mPostcodeViewModel at click time. As a result, setPostcodeViewModel merely stores the model, and
 * a rebind pass has no work to do.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;
import com.alrovik.R;
import com.alrovik.ui.postcode.PostcodeViewModel;
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * Finds the views by id, and routes each clickable view to the view model's navigator at click
 * time: tvSkip -> skipClick(), btnConfirm -> btnConfirm(), ivCurrentLocation -> ivCurrentLocationClick(), ivSearch -> ivSearch().
 */
public class FragmentEnterPostcodeBindingImpl extends FragmentEnterPostcodeBinding {

    /**
     * Slots 0 to 3 feed the base class fields in cast order. Slots 4 to 6 are cast only to View,
     * so any view type works there.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btnConfirm, 0);
        sViewsWithIds.put(R.id.dotsIndicator, 1);
        sViewsWithIds.put(R.id.etPostcode, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
        sViewsWithIds.put(R.id.tvSkip, 4);
        sViewsWithIds.put(R.id.ivCurrentLocation, 5);
        sViewsWithIds.put(R.id.ivSearch, 6);
    }

    public FragmentEnterPostcodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, one per id. The null means there are no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private FragmentEnterPostcodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (Button) bindings[0],
                (ScrollingPagerIndicator) bindings[1],
                (EditText) bindings[2],
                (ViewPager) bindings[3]);
        ((View) bindings[4]).setOnClickListener(v -> {
            // A null model or navigator makes the tap do nothing. The navigator is fetched twice,
            // once for the check and once for the call.
            if (mPostcodeViewModel != null && mPostcodeViewModel.getNavigator() != null) mPostcodeViewModel.getNavigator().skipClick();
        });
        ((View) bindings[0]).setOnClickListener(v -> {
            // bindings[0] is the same view stored in the btnConfirm field.
            if (mPostcodeViewModel != null && mPostcodeViewModel.getNavigator() != null) mPostcodeViewModel.getNavigator().btnConfirm();
        });
        ((View) bindings[5]).setOnClickListener(v -> {
            if (mPostcodeViewModel != null && mPostcodeViewModel.getNavigator() != null) mPostcodeViewModel.getNavigator().ivCurrentLocationClick();
        });
        ((View) bindings[6]).setOnClickListener(v -> {
            if (mPostcodeViewModel != null && mPostcodeViewModel.getNavigator() != null) mPostcodeViewModel.getNavigator().ivSearch();
        });
        // Tags root with this binding so the binding can be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Requests a pass, but executeBindings is empty, so nothing changes.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, because no dirty state is kept.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 30 is accepted; other ids return false.
        if (30 == variableId) {
            setPostcodeViewModel((PostcodeViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPostcodeViewModel(@Nullable PostcodeViewModel postcodeViewModel) {
        // Plain store; the next click sees the new model.
        mPostcodeViewModel = postcodeViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no fields are observed.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
