/*
 * Abstract base exposing seven views as final fields (two relative layouts, two text views, two
 * edit texts and a button), together with the FeedbackViewModel that a subclass stores. A subclass
 * supplies the views through the constructor in parameter order.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alrovik.ui.feedback.FeedbackViewModel;

/** Binds fragment_feedback and the FeedbackViewModel (variable id 18). */
public abstract class FragmentFeedbackBinding extends ViewDataBinding {
    /**
     * rlTextSubject and rlEditextSubject are separate containers. This class only holds them and
     * never changes their visibility.
     */
    @NonNull
    public final RelativeLayout rlTextSubject;

    @NonNull
    public final TextView tvSubject;

    @NonNull
    public final RelativeLayout rlEditextSubject;

    @NonNull
    public final EditText etFeedbackSubject;

    @NonNull
    public final EditText etFeedback;

    /**
     * Held for callers to write into; nothing in this class updates it.
     */
    @NonNull
    public final TextView tvWordcounter;

    @NonNull
    public final Button btnSend;

    /**
     * Protected with no getter; only subclasses can read it.
     */
    @Bindable
    protected FeedbackViewModel mFeedbackViewModel;

    protected FragmentFeedbackBinding(Object bindingComponent, View root, int localFieldCount,
            RelativeLayout rlTextSubject,
            TextView tvSubject,
            RelativeLayout rlEditextSubject,
            EditText etFeedbackSubject,
            EditText etFeedback,
            TextView tvWordcounter,
            Button btnSend) {
        // Assigns each argument as given, without checking for null.
        super(bindingComponent, root, localFieldCount);
        this.rlTextSubject = rlTextSubject;
        this.tvSubject = tvSubject;
        this.rlEditextSubject = rlEditextSubject;
        this.etFeedbackSubject = etFeedbackSubject;
        this.etFeedback = etFeedback;
        this.tvWordcounter = tvWordcounter;
        this.btnSend = btnSend;
    }

    public abstract void setFeedbackViewModel(@Nullable FeedbackViewModel feedbackViewModel);
}
