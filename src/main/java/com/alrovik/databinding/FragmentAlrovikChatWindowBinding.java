/*
 * Holds the chat screen's thirteen views and a slot for its AlrovikChatViewModels. These are the
 * message list, the text input with send and camera icons, and the voice recording widgets,
 * including RecordButton and RecordView from the record_view library. The types are written fully
 * qualified instead of imported. A subclass passes every view in the constructor's order and
 * implements the setter. Nothing here starts the chronometer, links the record widgets or fills
 * the list.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alrovik.ui.alrovik_chat.AlrovikChatViewModels;

/** Binds fragment_alrovik_chat_window: the chat list, the message input and the voice recording views, and the AlrovikChatViewModels (variable id 48). */
public abstract class FragmentAlrovikChatWindowBinding extends ViewDataBinding {
    /**
     * Chronometer counts from its base time only after start() is called. Its start and stop are
     * left to whoever holds the binding.
     */
    @NonNull
    public final android.widget.Chronometer chronometer;
    @NonNull
    public final android.widget.EditText etMessage;
    @NonNull
    public final android.widget.ImageView ivCamera;
    @NonNull
    public final android.widget.ImageView ivRecord;
    @NonNull
    public final android.widget.ImageView ivRecordingStatus;
    @NonNull
    public final android.widget.ImageView ivSend;
    /**
     * A FrameLayout, unlike the LinearLayout containers below, so the cast that supplies it must
     * use FrameLayout.
     */
    @NonNull
    public final android.widget.FrameLayout llInput;
    @NonNull
    public final android.widget.LinearLayout llInputMain;
    @NonNull
    public final android.widget.LinearLayout llRecordingView;
    /**
     * The RecordButton and the RecordView are kept as separate references, and nothing in this
     * binding connects them.
     */
    @NonNull
    public final com.devlomi.record_view.RecordButton recordButton;
    @NonNull
    public final com.devlomi.record_view.RecordView recordView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvMessages;
    @NonNull
    public final android.widget.TextView tvRecordingTime;

    /**
     * Null until setAlrovikChatViewModels runs.
     */
    @Bindable
    protected AlrovikChatViewModels mAlrovikChatViewModels;

    /**
     * Parameter order is the contract with the subclass. The four ImageViews share a type, so a
     * swap among them compiles but silently misassigns icons.
     */
    protected FragmentAlrovikChatWindowBinding(Object bindingComponent, View root, int localFieldCount,
            android.widget.Chronometer chronometer,
            android.widget.EditText etMessage,
            android.widget.ImageView ivCamera,
            android.widget.ImageView ivRecord,
            android.widget.ImageView ivRecordingStatus,
            android.widget.ImageView ivSend,
            android.widget.FrameLayout llInput,
            android.widget.LinearLayout llInputMain,
            android.widget.LinearLayout llRecordingView,
            com.devlomi.record_view.RecordButton recordButton,
            com.devlomi.record_view.RecordView recordView,
            androidx.recyclerview.widget.RecyclerView rvMessages,
            android.widget.TextView tvRecordingTime) {
        super(bindingComponent, root, localFieldCount);
        this.chronometer = chronometer;
        this.etMessage = etMessage;
        this.ivCamera = ivCamera;
        this.ivRecord = ivRecord;
        this.ivRecordingStatus = ivRecordingStatus;
        this.ivSend = ivSend;
        this.llInput = llInput;
        this.llInputMain = llInputMain;
        this.llRecordingView = llRecordingView;
        this.recordButton = recordButton;
        this.recordView = recordView;
        this.rvMessages = rvMessages;
        this.tvRecordingTime = tvRecordingTime;
    }

    /**
     * Nullable, so null is an allowed value.
     */
    public abstract void setAlrovikChatViewModels(@Nullable AlrovikChatViewModels alrovikChatViewModels);
}
