/*
 * Abstract base exposing four views as final fields (a button, a scrolling pager indicator, an
 * edit text and a view pager), along with the PostcodeViewModel that a subclass sets.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.alrovik.ui.postcode.PostcodeViewModel;
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/** Binds fragment_enter_postcode: the postcode field, its confirm button, the intro pager with its dots, and the PostcodeViewModel (variable id 30). */
public abstract class FragmentEnterPostcodeBinding extends ViewDataBinding {
    /**
     * Assigned once from the constructor arguments. The subclass decides which views they are.
     */
    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final ScrollingPagerIndicator dotsIndicator;

    @NonNull
    public final EditText etPostcode;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Protected with no getter here; the subclass reads it each time a click arrives.
     */
    @Bindable
    protected PostcodeViewModel mPostcodeViewModel;

    protected FragmentEnterPostcodeBinding(Object bindingComponent, View root, int localFieldCount,
            Button btnConfirm,
            ScrollingPagerIndicator dotsIndicator,
            EditText etPostcode,
            ViewPager viewPager) {
        // The shown subclass passes 0, so no fields are observed.
        super(bindingComponent, root, localFieldCount);
        this.btnConfirm = btnConfirm;
        this.dotsIndicator = dotsIndicator;
        this.etPostcode = etPostcode;
        this.viewPager = viewPager;
    }

    public abstract void setPostcodeViewModel(@Nullable PostcodeViewModel postcodeViewModel);
}
