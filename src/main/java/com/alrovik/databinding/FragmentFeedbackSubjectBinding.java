/*
 * Abstract base exposing seven radio buttons and a confirm button as final fields, with a
 * FeedbackViewModel held under the name mSubjectViewModel. A subclass supplies the views in
 * parameter order and implements setSubjectViewModel.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.widget.Button;
import android.widget.RadioButton;
import com.alrovik.ui.feedback.FeedbackViewModel;

/** Binds fragment_feedback_subject and the FeedbackViewModel (variable id 46). */
public abstract class FragmentFeedbackSubjectBinding extends ViewDataBinding {
    /**
     * Each option is its own field. This class neither groups them nor tracks which one is
     * checked.
     */
    @NonNull
    public final RadioButton rbCrashed;

    @NonNull
    public final RadioButton rbNotWorking;

    @NonNull
    public final RadioButton rbDataInaccurate;

    @NonNull
    public final RadioButton rbSlow;

    @NonNull
    public final RadioButton rbPayment;

    @NonNull
    public final RadioButton rbSuggestions;

    @NonNull
    public final RadioButton rbOther;

    @NonNull
    public final Button btnConfirm;

    /**
     * Same type as the model in FragmentFeedbackBinding, but a separate field in a separate
     * binding, so each must be set on its own.
     */
    @Bindable
    protected FeedbackViewModel mSubjectViewModel;

    protected FragmentFeedbackSubjectBinding(Object bindingComponent, View root, int localFieldCount,
            RadioButton rbCrashed,
            RadioButton rbNotWorking,
            RadioButton rbDataInaccurate,
            RadioButton rbSlow,
            RadioButton rbPayment,
            RadioButton rbSuggestions,
            RadioButton rbOther,
            Button btnConfirm) {
        // Stores each argument as given, in parameter order, with no null check.
        super(bindingComponent, root, localFieldCount);
        this.rbCrashed = rbCrashed;
        this.rbNotWorking = rbNotWorking;
        this.rbDataInaccurate = rbDataInaccurate;
        this.rbSlow = rbSlow;
        this.rbPayment = rbPayment;
        this.rbSuggestions = rbSuggestions;
        this.rbOther = rbOther;
        this.btnConfirm = btnConfirm;
    }

    /**
     * Implementations decide whether setting the model triggers a rebind.
     */
    public abstract void setSubjectViewModel(@Nullable FeedbackViewModel subjectViewModel);
}
