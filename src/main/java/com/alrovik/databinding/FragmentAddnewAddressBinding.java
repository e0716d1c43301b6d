/*
 * Declares typed handles for the add-address form's views and a slot for its NewAddressViewModel.
 * A concrete subclass supplies the views and implements the setter. The three text fields, the
 * three title radio buttons and their group are final references set once in the constructor, so
 * they stay the same for the life of the binding.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.alrovik.ui.address_dialog.NewAddressViewModel;

/** Binds fragment_addnew_address: the new or edited address form, and the NewAddressViewModel (variable id 3). */
public abstract class FragmentAddnewAddressBinding extends ViewDataBinding {
    @NonNull
    public final EditText etAddress;

    @NonNull
    public final EditText etFlatNo;

    @NonNull
    public final EditText etPostcode;

    @NonNull
    public final RadioButton rbHome;

    @NonNull
    public final RadioButton rbOther;

    @NonNull
    public final RadioButton rbWork;

    @NonNull
    public final RadioGroup rgAddressTitle;

    /**
     * Protected so that the subclass setter and its click listeners can read it. It stays null
     * until setNewAddressViewModel is called.
     */
    @Bindable
    protected NewAddressViewModel mNewAddressViewModel;

    /**
     * Views must be passed in the order declared here. Swapping two EditTexts or two RadioButtons
     * still compiles, but the fields would then point at the wrong views.
     */
    protected FragmentAddnewAddressBinding(Object bindingComponent, View root, int localFieldCount,
            EditText etAddress,
            EditText etFlatNo,
            EditText etPostcode,
            RadioButton rbHome,
            RadioButton rbOther,
            RadioButton rbWork,
            RadioGroup rgAddressTitle) {
        super(bindingComponent, root, localFieldCount);
        this.etAddress = etAddress;
        this.etFlatNo = etFlatNo;
        this.etPostcode = etPostcode;
        this.rbHome = rbHome;
        this.rbOther = rbOther;
        this.rbWork = rbWork;
        this.rgAddressTitle = rgAddressTitle;
    }

    /**
     * Abstract, so each concrete binding decides what assigning a model does. The parameter is
     * nullable, so callers may pass null.
     */
    public abstract void setNewAddressViewModel(@Nullable NewAddressViewModel newAddressViewModel);
}
