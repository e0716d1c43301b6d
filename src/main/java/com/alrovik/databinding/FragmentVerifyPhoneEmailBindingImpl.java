/*
 * Finds the verification screen's views by id and wires four click listeners to the view model's
 * navigator; it binds no data. The constructor runs mapBindings once to fill an array indexed by
 * sViewsWithIds, hands ten views to the base class and keeps btnVerify for itself. Each listener
 * calls navigator(), which reads mVerifyViewModel afresh, so the model may be set or replaced
 * after construction. No observable fields are tracked, so onFieldChange and executeBindings have
 * nothing to do.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.alrovik.R;
import com.alrovik.ui.phone_email_verify.PhoneOrEmailNavigator;
import com.alrovik.ui.phone_email_verify.PhoneOrEmailViewModel;

/** Taps on the clickable views call the view model's navigator, read at tap time; a null model or navigator drops the tap. */
public class FragmentVerifyPhoneEmailBindingImpl extends FragmentVerifyPhoneEmailBinding {

    /**
     * Maps each view id to its slot in the bindings array, and the casts in the private
     * constructor depend on these slots; e.g. R.id.btnVerify at slot 10 becomes btnVerify.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btnSend, 0);
        sViewsWithIds.put(R.id.etOtp, 1);
        sViewsWithIds.put(R.id.etType, 2);
        sViewsWithIds.put(R.id.llAfterOtpSend, 3);
        sViewsWithIds.put(R.id.tvInfo, 4);
        sViewsWithIds.put(R.id.tvLabel, 5);
        sViewsWithIds.put(R.id.tvResendOtp, 6);
        sViewsWithIds.put(R.id.tvSkip, 7);
        sViewsWithIds.put(R.id.tvTimer, 8);
        sViewsWithIds.put(R.id.tvTitle, 9);
        sViewsWithIds.put(R.id.btnVerify, 10);
    }

    @NonNull
    private final TextView btnVerify;

    public FragmentVerifyPhoneEmailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array size, one slot per entry in sViewsWithIds, and null means the layout has
        // no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private FragmentVerifyPhoneEmailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because the binding observes no fields of the model.
        super(bindingComponent, root, 0,
                (TextView) bindings[0],
                (EditText) bindings[1],
                (EditText) bindings[2],
                (LinearLayout) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[7],
                (TextView) bindings[8],
                (TextView) bindings[9]);
        this.btnVerify = (TextView) bindings[10];
        // Listeners are set once here rather than in executeBindings, so a rebind never replaces
        // them.
        this.tvSkip.setOnClickListener(v -> {
            PhoneOrEmailNavigator navigator = navigator();
            if (navigator != null) navigator.skipClick();
        });
        this.btnVerify.setOnClickListener(v -> {
            PhoneOrEmailNavigator navigator = navigator();
            if (navigator != null) navigator.btnVerifyClick();
        });
        this.tvResendOtp.setOnClickListener(v -> {
            PhoneOrEmailNavigator navigator = navigator();
            if (navigator != null) navigator.tvResendClick();
        });
        this.btnSend.setOnClickListener(v -> {
            PhoneOrEmailNavigator navigator = navigator();
            if (navigator != null) navigator.btnSendOtpClick();
        });
        // Tags the root so the binding can later be found from its view.
        setRootTag(root);
        invalidateAll();
    }

    @Nullable
    private PhoneOrEmailNavigator navigator() {
        // Copies the field into a local so that the null check and the getNavigator call use the
        // same model, even if the model is replaced in between.
        PhoneOrEmailViewModel viewModel = mVerifyViewModel;
        return viewModel == null ? null : viewModel.getNavigator();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports false because executeBindings has no work to do.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id is declined by returning false, and the model is left as it was.
        if (52 == variableId) {
            setVerifyViewModel((PhoneOrEmailViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVerifyViewModel(@Nullable PhoneOrEmailViewModel verifyViewModel) {
        // No rebind is requested because nothing in the layout is bound to the model; the next tap
        // simply sees the new value.
        mVerifyViewModel = verifyViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
