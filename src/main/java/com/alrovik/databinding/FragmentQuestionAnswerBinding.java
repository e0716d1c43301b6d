/*
 * Base type for the question answer binding: one answer text view and the help view model, with
 * the setter left to FragmentQuestionAnswerBindingImpl.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.widget.TextView;
import com.alrovik.ui.help.HelpViewModel;

/** Binds fragment_question_answer and the HelpViewModel (variable id 20). */
public abstract class FragmentQuestionAnswerBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvAnswer;

    /**
     * Stored by the implementation's setter and not read back anywhere in this binding.
     */
    @Bindable
    protected HelpViewModel mHelpViewModel;

    protected FragmentQuestionAnswerBinding(Object bindingComponent, View root, int localFieldCount,
            TextView tvAnswer) {
        super(bindingComponent, root, localFieldCount);
        this.tvAnswer = tvAnswer;
    }

    public abstract void setHelpViewModel(@Nullable HelpViewModel helpViewModel);
}
