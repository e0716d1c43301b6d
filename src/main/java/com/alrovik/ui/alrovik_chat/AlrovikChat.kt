/*
 * Runs a support chat screen. It loads the user's chat history through the view model and groups
 * it by day into a mixed feed of date headers, messages, question cards and order pickers, which a
 * sticky-header list displays. Typed text, recorded audio and picked or captured photos all go out
 * through sendMessage, which stores the attachment type and file for the send observer. The
 * observers in setupObserver react to each LiveData result and chain further requests: the general
 * question, the mini order list or the order question. Once the general question has loaded, a
 * handler polls for new messages every ten seconds until the view is destroyed.
 */
package com.alrovik.ui.alrovik_chat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.BitmapFactory
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.SystemClock
import android.provider.MediaStore
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.devlomi.record_view.OnBasketAnimationEnd
import com.devlomi.record_view.OnRecordListener
import com.google.gson.Gson
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.common.Constants
import com.alrovik.common.FileUtil
import com.alrovik.common.StickHeaderItemDecoration
import com.alrovik.data.adapter.ChatAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.ChatMainQuestion
import com.alrovik.data.model.ChatMiniOrderSnippet
import com.alrovik.data.model.ChatOrder
import com.alrovik.data.model.ChatSubQuestion
import com.alrovik.data.model.Dategroup
import com.alrovik.data.model.Message
import com.alrovik.databinding.FragmentAlrovikChatWindowBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.noInternet
import com.alrovik.utils.showToast
import com.alrovik.utils.Validators

import dagger.hilt.android.AndroidEntryPoint

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random
import java.util.TimeZone
import java.util.UUID

/**
 * The fragment registers itself as the view model's navigator. Its fields carry state from a send
 * to the observer that handles the reply, so msg, nextPageQuestions and shouldShow must be set
 * before sendMessage is called.
 */
@AndroidEntryPoint(BaseFragment::class)
class AlrovikChat :
    Hilt_AlrovikChat<FragmentAlrovikChatWindowBinding, AlrovikChatViewModels>(),
    AlrovikChatNavigator {

    /**
     * Created by the viewModels() delegate, so it is scoped to this fragment and outlives a
     * recreated view.
     */
    private val alrovikChatViewModels: AlrovikChatViewModels by viewModels()
    /**
     * Attachment type of the latest send: "0" for text, "1" for an image and "2" for recorded
     * audio. The send observer reads it so that it shows progress only for audio.
     */
    private var type: String? = null
    /**
     * Follow-up message queued before a send. After the send succeeds, a message with order_help
     * set triggers the mini-order load. Any other message is appended to the feed and kept as
     * selectedMsg. Null means a plain send.
     */
    private var msg: Message? = null
    /**
     * Stays true until the general question loads successfully. It gates the progress dialog
     * during loading, and it decides whether setupUI starts polling at once when the view is
     * recreated.
     */
    private var firstTime = true
    private val miniOrders = ArrayList<ChatOrder>(0)
    /**
     * Holds only the messages of the latest history response. They are then copied into
     * allMessages.
     */
    private val oldMessages = ArrayList<Message>(0)
    /**
     * Source list for setupAdapter. Full loads replace it and polls extend it, and the feed is
     * rebuilt from it every time.
     */
    private val allMessages = ArrayList<Message>(0)
    /**
     * The adapter's list. It mixes Dategroup, Message, ChatMainQuestion, ChatMiniOrderSnippet and
     * order-question items. setupAdapter clears it and re-adds only date groups, allMessages and
     * selectedMsg, so cards added directly vanish on the next rebuild.
     */
    private val feed = ArrayList<Any>(0)
    private val chatMainQuestions = ArrayList<ChatMainQuestion>(0)
    /**
     * Pending follow-up that the next rebuild appends once before resetting it to null. While it
     * is set, polling is skipped and getAllMessages omits last_id, so the next load replaces the
     * history.
     */
    private var selectedMsg: Message? = null
    /**
     * Set once the mini orders arrive. From then on, a successful send reloads history only when a
     * follow-up is pending.
     */
    private var isOrderHelp = false
    /**
     * Becomes true after the first successful load, send or poll that found a server id. The
     * history observer then stops requesting the general question.
     */
    private var autoRefresh = false
    /**
     * Read from the "order_place" argument. When true, back navigates to home instead of popping.
     */
    private var OrderPlace = false
    /**
     * Set on the first typed send. Its success then hides the input row and shows the first main
     * question card instead of following the normal path.
     */
    private var shouldShow: Boolean = false
    /**
     * Becomes true after the first typed send succeeds, so later typed sends no longer set
     * shouldShow.
     */
    private var messageSent: Boolean = false
    private var intentRestaurantId: String? = null
    /**
     * The last_id actually sent by the latest getAllMessages, or null for a full load. The history
     * observer uses it to choose between appending and replacing.
     */
    private var lastMsgId: String? = null
    /**
     * Non-empty only after an order is picked. A successful send then fetches the order question.
     */
    private var nextPageQuestions: String? = null
    private var chatAdapter: ChatAdapter? = null

    /**
     * Re-registers the navigator on every call before returning the shared view model.
     */
    override fun getViewModel(): AlrovikChatViewModels {
        alrovikChatViewModels.setNavigator(this)
        return alrovikChatViewModels
    }

    override fun getBindingVariable(): Int {
        return 48
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_alrovik_chat_window
    }

    /**
     * Set by createImageFile. The camera result reads it to decode and rescale the captured photo.
     */
    var currentPhotoPath: String? = null

    /**
     * Attachment of the latest send. The send observer deletes it from disk once the send
     * succeeds.
     */
    private var file: File? = null

    /**
     * Reads the arguments, disables sending, installs the back handler and builds the adapter. It
     * then starts the first full load and attaches the input listeners.
     */
    override fun setupUI() {
        if (requireArguments() != null && requireArguments().containsKey("order_place")) {
            OrderPlace = requireArguments().getBoolean("order_place")
        }

        // Send starts dimmed and disabled. The text watcher enables it once the input holds
        // non-blank text.
        viewDataBinding!!.ivSend.alpha = 0.4F
        viewDataBinding!!.ivSend.isEnabled = false
        // The root view must be focusable in touch mode and hold focus to receive the back key
        // through the key listener.
        requireView().isFocusableInTouchMode = true
        requireView().requestFocus()
        requireView().setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                // Opened after placing an order, back goes straight to home. Any navigation
                // exception is swallowed, so a failed navigate leaves the screen as it is.
                if (OrderPlace) {
                    try {
                        findNavController().navigate(
                            AlrovikChatDirections.actionAlrovikChatToHome()
                        )
                    }catch (e:Exception){

                    }

                } else {
                    requireActivity().onBackPressed()
                }
                // Only back key-up is consumed. Key-down and every other key return false and pass
                // on.
                true
            } else false
        }

        // Handles taps on question options and on orders inside snippet cards. Each tap removes
        // the tapped card and sends the chosen text.
        val listener = object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {
                if (data is ChatSubQuestion) {
                    val question = data
                    // position is the option's index inside its card, so the card holding it is removed.
                    feed.removeAll { it is ChatMainQuestion && it.questions?.contains(question) == true }
                    chatAdapter!!.notifyDataSetChanged()
                    // A "sub" option queues a follow-up whose text is the option's first sub
                    // question. After the send succeeds, that follow-up is appended and kept as
                    // selectedMsg, so it is shown after the reloaded history.
                    if (question.type.equals("sub", true)) {
                        msg = Message(
                            question.sub_question?.get(0)?.question,
                            myPreferences!!.loggedInUserDetails!!.id!!,
                            1
                        )
                        nextPageQuestions = null
                        sendMessage(null, question.question, null, "0")
                        toggleInputLayout(true)
                    } else if (question.type.equals("order_help", true)) {
                        msg = Message(
                            true,
                            question.question,
                            myPreferences!!.loggedInUserDetails!!.id!!,
                            0,
                            CommonFunctions.formatMili(
                                System.currentTimeMillis(),
                                "yyyy-MM-dd'T'hh:mm:ssZ"
                            )
                        )
                        nextPageQuestions = null
                        sendMessage(null, question.question, null, "0")
                        toggleInputLayout(true)
                    }
                } else if (data is ChatOrder) {
                    val order = data
                    // Picking an order removes the snippet card and clears msg. Setting
                    // nextPageQuestions makes send success fetch the order question. The label
                    // reads, for example, "Order #1024 from <restaurant name>", and the order id
                    // is passed along.
                    feed.removeAll { it is ChatMiniOrderSnippet && it.orders?.contains(order) == true }
                    chatAdapter!!.notifyDataSetChanged()
                    msg = null
                    nextPageQuestions = "chat-order-question"
                    sendMessage(
                        order.id,
                        "Order #" + order.order_number + " from " + order.restaurant!!.restaurant_name,
                        null,
                        "0"
                    )
                }
            }
        }

        // The adapter shares the feed list itself, so every change to feed must be followed by
        // notifyDataSetChanged.
        chatAdapter = ChatAdapter(feed, listener)
        viewDataBinding!!.rvMessages.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The cast throws unless ChatAdapter implements the sticky header interface, which the
        // decoration needs for drawing date headers.
        viewDataBinding!!.rvMessages.addItemDecoration(
            StickHeaderItemDecoration(chatAdapter as StickHeaderItemDecoration.StickyHeaderInterface)
        )
        viewDataBinding!!.rvMessages.setAdapter(chatAdapter)

        // A null id forces a full load, so allMessages is replaced rather than extended.
        getAllMessages(null)
        // Polling starts here only on a recreated view, after the general question has already
        // loaded. On the first visit, the general question observer starts it instead.
        if (!firstTime) setAutoFetch()
        setListeners()
    }

    private fun setListeners() {

        // Starts the endless blink on the recording indicator once, so it is already running
        // whenever the recording strip becomes visible.
        blinkRecording()

        viewDataBinding!!.ivSend.setOnClickListener {
            // Sends only when the text has characters left after trimming every character at or
            // below space, which covers spaces and control characters.
            if (!Validators.isNullOrEmpty(viewDataBinding!!.etMessage.text.toString()) &&
                viewDataBinding!!.etMessage.text.toString().trim { it <= ' ' }.length > 0
            ) {
                // Both branches send the same text. Only the first typed send also sets
                // shouldShow, so its reply shows the question card.
                if (!messageSent) {
                    shouldShow = true
                    msg = null
                    nextPageQuestions = null
                    sendMessage(
                        null,
                        viewDataBinding!!.etMessage.text.toString().trim { it <= ' ' },
                        null,
                        "0"
                    )
                } else {
                    msg = null
                    nextPageQuestions = null
                    sendMessage(
                        null,
                        viewDataBinding!!.etMessage.text.toString().trim { it <= ' ' },
                        null,
                        "0"
                    )
                }

                // Cleared after sendMessage has already read the text. This empties the input and
                // triggers the watcher, which disables send again.
                viewDataBinding!!.etMessage.setText("")
            }
        }

        // Opens the picker only when nothing is denied. Otherwise the permission result under
        // PERMISSION_CODE_STORAGE opens it once everything is granted.
        viewDataBinding!!.ivCamera.setOnClickListener {
            if (checkGallaryPermission()) {
                pickImage()
            }
        }

        // Links the library's record button to its record view, which then drives the
        // OnRecordListener below.
        viewDataBinding!!.recordButton.setRecordView(viewDataBinding!!.recordView)

        try {
            // Returns true below API 23 or when audio permission is granted. Otherwise it requests
            // the permission with code 0 and returns false, so the library does not start.
            // onRequestPermissionsResult has no branch for code 0, so the user presses again after
            // granting.
            viewDataBinding!!.recordView.setRecordPermissionHandler {
                if (Build.VERSION.SDK_INT >= 23) {
                    val recordPermissionAvailable = ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.RECORD_AUDIO
                    ) == PackageManager.PERMISSION_GRANTED
                    if (recordPermissionAvailable) {
                        return@setRecordPermissionHandler true
                    }
                    ActivityCompat.requestPermissions(
                        requireActivity(), arrayOf(
                            Manifest.permission.RECORD_AUDIO
                        ), 0
                    )
                    return@setRecordPermissionHandler false
                }
                return@setRecordPermissionHandler true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // onStart opens the recorder and hides the input row. onFinish stops the recording and
        // sends it as audio. onCancel and onLessThanSecond discard the file.
        viewDataBinding!!.recordView.setOnRecordListener(object : OnRecordListener {
            override fun onStart() {
                try {
                    startRecording()
                    viewDataBinding!!.llInputMain.visibility = View.INVISIBLE
                    viewDataBinding!!.recordButton.visibility = View.GONE
                    Log.e("RecordView:::", "onStart")
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            override fun onCancel() {
                try {
                    cancelRecording()
                    Log.e("RecordView:::", "onCancel")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFinish(recordTime: Long, limitReached: Boolean) {
                try {
                    stopRecording()
                    viewDataBinding!!.llInputMain.visibility = View.VISIBLE
                    viewDataBinding!!.recordButton.visibility = View.VISIBLE
                    Log.e("RecordView:::", "onFinish")
                    Log.e("RecordTime:::", recordTime.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // A press shorter than a second restores the input and record button, then discards
            // the recording and its file.
            override fun onLessThanSecond() {
                try {
                    viewDataBinding!!.llInputMain.visibility = View.VISIBLE
                    viewDataBinding!!.recordButton.visibility = View.VISIBLE
                    cancelRecording()
                    Log.e("RecordView:::", "onLessThanSecond")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        // Restores the input row after the library's delete animation ends, which follows a
        // cancel.
        viewDataBinding!!.recordView.setOnBasketAnimationEndListener(OnBasketAnimationEnd {
            Log.e("RecordView", "Basket Animation Finished")
            viewDataBinding!!.llInputMain.visibility = View.VISIBLE
        })

        // Press-and-hold on ivRecord: down starts the recorder and the timer strip, and up stops
        // the timer and sends if a recorder exists. Returning true consumes every event, so the up
        // event reaches this view.
        viewDataBinding!!.ivRecord.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startRecording()
                    startRecordingTimer()
                }
                MotionEvent.ACTION_UP -> {
                    stopRecordingTimer()
                    if (mediaRecorder != null) {
                        stopRecording()
                    }
                }
            }
            true
        }

        viewDataBinding!!.etMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Checks the whole field, not the change, so send is enabled exactly when trimmed text
            // is non-empty.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (viewDataBinding!!.etMessage.text.toString().trim { it <= ' ' }.length == 0) {
                    viewDataBinding!!.ivSend.alpha = 0.4F
                    viewDataBinding!!.ivSend.isEnabled = false
                } else {
                    viewDataBinding!!.ivSend.alpha = 1F
                    viewDataBinding!!.ivSend.isEnabled = true
                }
            }

            override fun afterTextChanged(text: Editable) {}
        })

        viewDataBinding!!.rvMessages.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // A smaller bottom means the list shrank, for example when the keyboard opened.
                // Scrolling to the last item after 100 ms lets the new layout settle first.
                if (bottom < oldBottom) {
                    viewDataBinding!!.rvMessages!!.postDelayed(Runnable {
                        viewDataBinding!!.rvMessages.scrollToPosition(viewDataBinding!!.rvMessages!!.adapter!!.itemCount - 1)
                    }, 100)
                }
            }
        })
    }

    /**
     * Switches to the recording strip and starts the chronometer from the current elapsed time, so
     * it counts from zero.
     */
    private fun startRecordingTimer() {
        viewDataBinding!!.llInputMain.visibility = View.GONE
        viewDataBinding!!.recordButton.visibility = View.GONE
        viewDataBinding!!.llRecordingView.visibility = View.VISIBLE
        viewDataBinding!!.tvRecordingTime.text = "Recording "
        viewDataBinding!!.chronometer.base = SystemClock.elapsedRealtime()
        viewDataBinding!!.chronometer.start()
    }

    /**
     * Calls stop only if start succeeded, then releases the recorder and sends the file as type
     * "2". Any exception is printed and swallowed, so a failure anywhere skips the send and leaves
     * mediaRecorder and isPlaying unchanged.
     */
    private fun stopRecording() {
        try {
            if (isPlaying) {
                mediaRecorder!!.stop()
            }
            mediaRecorder!!.release()
            msg = null
            nextPageQuestions = null
            sendMessage(
                null, null,
                File(audioFile!!.path), "2"
            )
            mediaRecorder = null
            isPlaying = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reverses startRecordingTimer: the input row and record button return and the strip hides.
     */
    private fun stopRecordingTimer() {
        viewDataBinding!!.llInputMain.visibility = View.VISIBLE
        viewDataBinding!!.recordButton.visibility = View.VISIBLE
        viewDataBinding!!.llRecordingView.visibility = View.GONE
        viewDataBinding!!.chronometer.stop()
    }

    /**
     * stop() on a recorder that captured no data throws. That is caught on its own, so release,
     * the reset and the file delete still run, and the timer views are restored below.
     */
    private fun cancelRecording() {
        if (mediaRecorder != null) {
            try {
                try {
                    mediaRecorder!!.stop()
                } catch (e: Exception) {
                }
                mediaRecorder!!.release()
                mediaRecorder = null
                // Deleting keeps discarded recordings off storage. Only a finished recording is
                // sent and deleted by the send observer.
                if (audioFile!!.exists()) {
                    audioFile!!.delete()
                }
                println("Recoding Cancelled")
            } catch (e: Exception) {

            }
        }
        stopRecordingTimer()
    }

    var random: Random? = null
    /**
     * Non-null from startRecording until stopRecording or cancelRecording clears it. The ivRecord
     * up event checks it before sending.
     */
    var mediaRecorder: MediaRecorder? = null

    /**
     * Creates a fresh recorder for each recording, writing to Documents/AlroVik under external
     * storage. The file name is a random UUID with ".mp3", while the content is MPEG-4 with AAC.
     * MediaRecorder requires source, then format, then encoder, then output file, before prepare
     * and start.
     */
    private fun startRecording() {
        try {


            random = Random()

            mediaRecorder = MediaRecorder()
            val root = Environment.getExternalStorageDirectory()
            val pathname = Environment.DIRECTORY_DOCUMENTS
            val dir = File(root.toString() + "/" + pathname + "/AlroVik")
            val fileName = UUID.randomUUID().toString() + ".mp3"
            if (!dir.exists()) dir.mkdirs()
            audioFile = File(dir, fileName)
            mediaRecorder!!.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder!!.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)

            // Both branches pass the same string, because the directory is built from the absolute
            // storage root and the path is therefore already absolute.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mediaRecorder!!.setOutputFile(audioFile!!.path)
            } else {
                mediaRecorder!!.setOutputFile(audioFile!!.absolutePath)
            }

            try {
                mediaRecorder!!.prepare()
                mediaRecorder!!.start()
                // Set only once start has succeeded, so stopRecording skips stop for a recorder
                // that never started.
                isPlaying = true
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Set by startRecording. stopRecording sends it, and cancelRecording deletes it.
     */
    var audioFile: File? = null
    var isPlaying = false
    /**
     * Request code of requestPermission, asking for storage write and audio in that order.
     */
    val RequestPermissionCode = 1

    /**
     * Handles two request codes: the storage-plus-audio request and the gallery/camera request
     * sent by checkGallaryPermission.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == RequestPermissionCode) {
            if (grantResults.size > 0) {
                val StoragePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED
                // Index 0 is write storage and index 1 is audio, matching the array order in
                // requestPermission.
                val RecordPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED
                if (StoragePermission && RecordPermission) {
                } else {
                    showToast("Permissions denied", requireActivity())
                }
            }
        } else if (requestCode == Constants.PERMISSION_CODE_STORAGE) {
            // Re-checks each permission after the dialog. Denials are split by whether the system
            // would still show a rationale, that is, whether it would prompt again.
            val rationalDeniedPermissions = ArrayList<String>()
            val nonRationalDeniedPermission = ArrayList<String>()
            for (permission in permissions) {
                if (ActivityCompat.checkSelfPermission(requireActivity(), permission) == PackageManager.PERMISSION_DENIED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission)) {
                        rationalDeniedPermissions.add(permission)
                    } else {
                        nonRationalDeniedPermission.add(permission)
                    }
                }
            }

            // Everything is granted, so the picker opens right away and completes the tap that
            // asked for permission.
            if (nonRationalDeniedPermission.size == 0 && rationalDeniedPermissions.size == 0) {
                pickImage()
            } else if (nonRationalDeniedPermission.size > 0) {
                android.app.AlertDialog.Builder(getActivity())
                    .setTitle("Some permissions required")
                    .setMessage("To access your photo we require storage and camera permission, Please allow to continue.")
                    .setPositiveButton("ALLOW") { dialogInterface, i ->
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        val uri = Uri.fromParts("package", requireActivity().packageName, null)
                        intent.data = uri
                        startActivity(intent)
                    }
                    .setNegativeButton("DENY") { dialogInterface, which ->
                        dialogInterface.dismiss()
                    }
                    .create().show()
            } else {
                // Only denials that still allow a rationale remain, so a toast is enough and the
                // next tap asks again.
                showToast("Permission denied", requireActivity())
            }
        }
    }

    /**
     * True only when both write storage and record audio are granted.
     */
    fun checkPermission(): Boolean {
        val result = ContextCompat.checkSelfPermission(
            requireActivity(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val result1 =
            ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.RECORD_AUDIO)
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED
    }

    private fun requestPermission() {
        ActivityCompat.requestPermissions(
            requireActivity(), arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
            ), RequestPermissionCode
        )
    }

    /**
     * Offers camera, gallery or cancel. Options are matched by their label text, so a renamed
     * label must be changed in both places.
     */
    private fun pickImage() {
        val options = arrayOf<CharSequence>("Take Photo", "Choose from Gallery", "Cancel")
        val builder = AlertDialog.Builder(requireActivity())
        builder.setItems(options) { dialog, item ->
            if (options.get(item) == "Take Photo") {
                //Capture Image
                dispatchTakePictureIntent()
            } else if (options.get(item) == "Choose from Gallery") {
                //Select Image from Gallery
                val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                // The picked image returns to onActivityResult under CODE_IMAGE_PICKER and is sent
                // as type "1".
                startActivityForResult(intent, Constants.CODE_IMAGE_PICKER)
            } else if (options.get(item) == "Cancel") {
                dialog.dismiss()
            }
        }
        builder.show()
    }

    /**
     * Goes ahead only if some app handles image capture and the temp file could be created. The
     * camera writes the full image to a FileProvider content URI, whose authority must match the
     * provider declared for the app.
     */
    private fun dispatchTakePictureIntent() {
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
            // Ensure that there's a camera activity to handle the intent
            takePictureIntent.resolveActivity(requireActivity().packageManager)
                ?.also {
                    // Create the File where the photo should go
                    val photoFile: File? = try {
                        createImageFile()
                    } catch (ex: IOException) {
                        // Error occurred while creating the File
                        null
                    }
                    // Continue only if the File was successfully created
                    photoFile?.also {
                        val photoURI: Uri = FileProvider.getUriForFile(
                            requireActivity(),
                            "com.alrovik.imontandoori.fileprovider",
                            it
                        )
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                        startActivityForResult(takePictureIntent, Constants.CODE_CAMERA_PICKER)
                    }
                }
        }
    }

    /**
     * Returns true only when nothing is denied. If any denied permission has a rationale, a dialog
     * comes first and ALLOW requests all the denied ones. Otherwise they are requested directly.
     * For example, on API 33 with only CAMERA denied and a rationale shown, the dialog requests
     * just CAMERA.
     */
    private fun checkGallaryPermission(): Boolean {
        var havePermission = true
        val deniedPermissions = ArrayList<String>()
        val rationalDeniedPermissions = ArrayList<String>()
        val permissions = requiredPermissions()
        for (permission in permissions) {
            val res = ActivityCompat.checkSelfPermission(requireActivity(), permission)
            if (res == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permission)
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        permission
                    )
                ) {
                    rationalDeniedPermissions.add(permission)
                }
            }
        }
        if (rationalDeniedPermissions.size > 0) {
            havePermission = false
            android.app.AlertDialog.Builder(getActivity())
                .setTitle("Storage permission required")
                .setMessage("To access your photo we required storage permission, Please allow to continue.")
                .setPositiveButton("ALLOW") { _, _ ->
                    val mStringArray0: Array<String> = deniedPermissions.toTypedArray()
                    requestPermissions(
                        mStringArray0,
                        Constants.PERMISSION_CODE_STORAGE
                    )
                }
                .setNegativeButton("DENY") { dialogInterface, which -> dialogInterface.dismiss() }
                .create().show()
        } else if (deniedPermissions.size > 0) {
            val mStringArray0: Array<String> = deniedPermissions.toTypedArray()
            requestPermissions(
                mStringArray0,
                Constants.PERMISSION_CODE_STORAGE
            )
            havePermission = false
        }
        return havePermission
    }

    private fun requiredPermissions(): Array<String> {
        // From API 33, READ_MEDIA_IMAGES replaces the read and write storage permissions, and
        // CAMERA is needed on both paths.
        return if (Build.VERSION.SDK_INT >= 33) {
            storge_permissions_33
        } else storge_permissions
    }

    private val storge_permissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    var storge_permissions_33 = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.CAMERA
    )

    /**
     * Fades from opaque to clear over 500 ms and reverses, forever, giving one full blink per
     * second.
     */
    private fun blinkRecording() {
        val anim: Animation = AlphaAnimation(1.0f, 0.0f)
        anim.duration = 500
        anim.interpolator = LinearInterpolator()
        anim.repeatCount = Animation.INFINITE
        anim.repeatMode = Animation.REVERSE
        viewDataBinding!!.ivRecordingStatus.startAnimation(anim)
    }

    /**
     * Stores type and file for the send observer, then passes the values straight to the view
     * model. The params map is only logged. Type "0" needs a non-null message, because the
     * message!! throws otherwise. Other types send an empty message with the file, for example
     * type "2" with the recording.
     */
    private fun sendMessage(orderId: String?, message: String?, file: File?, type: String) {
        val params = HashMap<String, Any?>()
        this.type = type
        this.file = file

        if (type.equals("0", true)) {
            params["message"] = message!!
        } else {
            params["message"] = ""
        }
        params["user_id"] = myPreferences!!.loggedInUserDetails?.id.toString()
        if (!Validators.isNullOrEmpty(orderId)) {
            params["order_id"] = orderId!!
        }
        params["admin"] = "0"
        params["status"] = "1"
        params["is_attach"] = type
        alrovikChatViewModels.executeSendMessagesToAlrovik(
            myPreferences!!.loggedInUserDetails?.id.toString(), "0",
            if (type.equals("0", true)) message else "",
            type, "1",
            if (!type.equals("0", true)) file else null
        )

        Log.e("Send Message Params:::", Gson().toJson(params))
    }

    private fun toggleInputLayout(show: Boolean) {
        if (show) {
            viewDataBinding!!.llInput.visibility = View.VISIBLE
            viewDataBinding!!.recordButton.visibility = View.VISIBLE
        } else {
            viewDataBinding!!.llInput.visibility = View.GONE
            viewDataBinding!!.recordButton.visibility = View.GONE
        }
    }

    /**
     * Adds last_id only when no follow-up is pending and an id is given. It records what was sent,
     * so the observer can tell a poll from a full load. For example, a poll with "57" sets
     * lastMsgId to "57", and the result is appended.
     */
    private fun getAllMessages(lastMsgId: String?) {
        val params = HashMap<String, String>()
        params["user_id"] = myPreferences!!.loggedInUserDetails?.id.toString()
        params["restuarant_id"] = myPreferences!!.currentRestaurantDetail?.id.toString()
        params["admin"] = "0"
        params["nopaginate"] = "1"
        if (selectedMsg == null && lastMsgId != null) {
            params["last_id"] = lastMsgId
        }
        this.lastMsgId = params["last_id"]
        alrovikChatViewModels.executeGetAllChat(params)
    }

    /**
     * Registers one observer per request. Each dismisses the progress dialog and, on success,
     * updates feed or allMessages and may start the next request.
     */
    override fun setupObserver() {
        alrovikChatViewModels.lvGetAllChat.observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    // Shows progress only before the general question first loads, so background
                    // polls stay silent.
                    if (firstTime && activity != null)
                        requireActivity().runOnUiThread { progressDialog.show() }
                }
                Status.SUCCESS -> {
                    if (activity != null)
                        requireActivity().runOnUiThread { progressDialog.dismiss() }
                    try {
                        oldMessages.clear()
                        oldMessages.addAll(it!!.data!!)
                        if (chatAdapter != null) {
                            // Gives the adapter the image_url of the first returned message. An
                            // empty result yields the string "null".
                            chatAdapter!!.image_path = oldMessages.getOrNull(0)?.image_url.toString()
                        }
                        // Results of a load sent with last_id are added to the messages already
                        // held, so a poll extends the history. A full load replaces the list.
                        if (selectedMsg != null || lastMsgId == null) {
                            allMessages.clear()
                        }
                        allMessages.addAll(oldMessages)
                        // Rebuilds the feed from allMessages, which also appends any pending
                        // follow-up once.
                        setupAdapter()
                        // autoRefresh becomes true on the first load, send or poll, so the general
                        // question is appended only on the first load and is not repeated on every
                        // refresh.
                        if (!autoRefresh) {
                            autoRefresh = true
                            getGernaralQuestionMessages("chat-general-question")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                Status.ERROR -> {
                    // Even when the first history load fails, the general question is fetched so
                    // the greeting still appears.
                    if (firstTime && !autoRefresh) {
                        getGernaralQuestionMessages("chat-general-question")
                    }
                    if (activity != null)
                        requireActivity().runOnUiThread { progressDialog.dismiss() }
                }
            }
        }

        alrovikChatViewModels.lvGetGeneralQuestion.observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    if (firstTime && activity != null)
                        requireActivity().runOnUiThread { progressDialog.show() }
                }
                Status.SUCCESS -> {
                    if (activity != null)
                        requireActivity().runOnUiThread { progressDialog.dismiss() }
                    try {
                        // Cleared here, so later loads and polls no longer show the progress
                        // dialog.
                        firstTime = false
                        chatMainQuestions.clear()
                        chatMainQuestions.addAll(it!!.data!!)
                        // Builds a greeting from the first main question, stamped with the current
                        // time in UTC. An empty question list throws at get(0), and the catch
                        // below swallows it.
                        val message = Message(
                            chatMainQuestions.get(0).question,
                            myPreferences!!.loggedInUserDetails!!.id!!,
                            1,
                            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                                .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
                        )
                        // Added only to allMessages. A poll keeps it, but a later full load clears
                        // allMessages and drops it.
                        allMessages.add(message)
                        setupAdapter()

                        // The polling loop starts here, after the greeting is shown.
                        setAutoFetch()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                Status.ERROR -> {
                    if (activity != null)
                        requireActivity().runOnUiThread { progressDialog.dismiss() }
                }
            }
        }

        alrovikChatViewModels.lvSendMessagesToAlrovik.observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    // Progress shows only for audio sends. Text and image sends show nothing while
                    // loading.
                    if (type == "2" && activity != null)
                        requireActivity().runOnUiThread { progressDialog.show() }
                }
                Status.SUCCESS -> {
                    if (activity != null)
                        requireActivity().runOnUiThread { progressDialog.dismiss() }
                    try {
                        // The server's reply is appended straight to the feed, not to allMessages,
                        // so the next rebuild replaces it with reloaded history.
                        feed.add(it!!.data!!)
                        // First typed message: input hides, the first main question card appears
                        // and the list scrolls to it. No history reload follows.
                        if (shouldShow) {
                            toggleInputLayout(false)
                            if (chatMainQuestions.size > 0) {
                                feed.add(chatMainQuestions.get(0))
                            }
                            chatAdapter!!.notifyDataSetChanged()

                            messageSent = true

                            CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etMessage)

                            viewDataBinding!!.rvMessages.scrollToPosition(feed.size - 1)

                            shouldShow = false
                        } else {
                            if (msg != null) {
                                if (msg!!.order_help) {
                                    getMiniOrders()
                                } else {
                                    feed.add(msg!!)
                                    selectedMsg = msg
                                }
                            }

                            // After an order has been chosen, history reloads only when a
                            // follow-up is pending. Before that, it reloads unless the queued
                            // message is order help, which loads mini orders instead.
                            autoRefresh = true
                            if (isOrderHelp) {
                                if (selectedMsg != null) {
                                    getAllMessages(null)
                                }
                            } else {
                                if (msg == null) {
                                    getAllMessages(null)
                                } else {
                                    if (!msg!!.order_help) {
                                        getAllMessages(null)
                                    }
                                }
                            }
                            // Deletes the sent attachment file from disk once the server has
                            // accepted it.
                            if (file != null) {
                                if (file!!.exists()) {
                                    file!!.delete()
                                }
                            }
                            chatAdapter!!.notifyDataSetChanged()
                            if (feed.size > 0) {
                                viewDataBinding!!.rvMessages.scrollToPosition(feed.size - 1)
                            }
                            // Non-empty only after an order tap, so the order question follows the
                            // order's send.
                            if (!Validators.isNullOrEmpty(nextPageQuestions)) {
                                getOrderQuestionMessages()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                Status.ERROR -> {
                    if (activity != null)
                        requireActivity().runOnUiThread { progressDialog.dismiss() }
                }
            }
        }

        // Appends one snippet card listing the user's orders and switches the reload rule through
        // isOrderHelp. The list is refreshed even when parsing failed.
        alrovikChatViewModels.lvGetMiniOrders.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    try {
                        miniOrders.clear()
                        val res = it!!.data!!
                        miniOrders.addAll(res.getMiniOrders())
                        feed.add(
                            ChatMiniOrderSnippet(
                                "Hello, Please select your order for which you seek support",
                                miniOrders
                            )
                        )
                        isOrderHelp = true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    chatAdapter!!.notifyDataSetChanged()
                    if (feed.size > 0) {
                        viewDataBinding!!.rvMessages.scrollToPosition(feed.size - 1)
                    }
                }
                Status.ERROR -> {
                    // On failure, only a lost connection produces feedback, the no-internet
                    // prompt.
                    if (!CommonFunctions.isConnected(activity)!!) {

                        noInternet(activity as Activity)
                    }
                }
            }
        }

        alrovikChatViewModels.lvGetOrderQuestion.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    try {
                        // Takes the first order question, marks it with setForOrder(true) and
                        // appends it as the last feed item.
                        val question = it.data!![0]
                        question.setForOrder(true)
                        feed.add(question)
                        chatAdapter!!.notifyDataSetChanged()
                        if (feed.size > 0) {
                            viewDataBinding!!.rvMessages.scrollToPosition(feed.size - 1)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Runs even when the lines above threw, so the list is always refreshed and
                    // scrolled.
                    chatAdapter!!.notifyDataSetChanged()
                    if (feed.size > 0) {
                        viewDataBinding!!.rvMessages.scrollToPosition(feed.size - 1)
                    }
                }
                Status.ERROR -> {
                    if (!CommonFunctions.isConnected(activity)!!) {
                        noInternet(activity as Activity)
                    }
                }
            }
        }
    }

    private fun getOrderQuestionMessages() {
        alrovikChatViewModels.executeOrderQuestion(
            myPreferences!!.loggedInUserDetails?.id.toString(),
            "1"
        )
    }

    private fun getMiniOrders() {
        alrovikChatViewModels.executeGetMiniOrders(
            myPreferences!!.loggedInUserDetails?.id.toString(), "3", "1"
        )
    }

    /**
     * Created with the no-argument constructor while the fragment is built, so it posts to that
     * thread's looper.
     */
    var handler: Handler = Handler()
    /**
     * Takes the id of the last Message in feed order whose id is non-zero. Polls with it unless a
     * follow-up is pending, and reposts itself every 10 seconds regardless. For example, feed
     * [Dategroup, id 12, id 15, question card] polls with last_id "15".
     */
    var runnable: Runnable = object : Runnable {
        override fun run() {
            var lstId: String? = null
            for (item in feed) {
                if (item is Message) {
                    if (item.id != 0) {
                        lstId = item.id.toString()
                        autoRefresh = true
                    }
                }
            }
            if (selectedMsg == null) {
                getAllMessages(lstId)
            }
            handler?.postDelayed(this, 10000)
        }
    }

    /**
     * The first poll runs 10 seconds after this call. Each later poll is posted by the runnable
     * itself.
     */
    private fun setAutoFetch() {
        handler?.postDelayed(runnable, 10000)
    }

    override fun onDestroyView() {
        // Removing the pending post ends the loop, because the runnable reposts only when it runs.
        handler.removeCallbacks(runnable)
        super.onDestroyView()
    }

    /**
     * The page key selects which question set the view model requests for this user.
     */
    private fun getGernaralQuestionMessages(page: String) {
        alrovikChatViewModels.executeGetGeneralQuestion(page, myPreferences!!.loggedInUserDetails?.id.toString())
    }

    /**
     * Collects formatted dates in first-seen order, then adds each date's header followed by its
     * messages. For example, messages dated Mon, Mon, Tue give [Dategroup(Mon), m1, m2,
     * Dategroup(Tue), m3]. Groups follow the order of allMessages and are not sorted.
     */
    private fun setupAdapter() {
        val dates = ArrayList<String?>(0)
        feed.clear()
        for (msg in allMessages) {
            val date = CommonFunctions.formatTimestampZulu(msg.created, "EEE dd MMM, yyyy")
            if (!dates.contains(date)) {
                dates.add(date)
            }
        }
        for (date in dates) {
            feed.add(Dategroup(date))
            for (msg in allMessages) {
                if (CommonFunctions.formatTimestampZulu(msg.created, "EEE dd MMM, yyyy") == date) {
                    feed.add(msg)
                }
            }
        }

        // The follow-up goes last, outside any date group, and only once, because it is cleared
        // here.
        if (selectedMsg != null) {
            feed.add(selectedMsg!!)
            selectedMsg = null
        }

        if (chatAdapter != null) {
            chatAdapter!!.notifyDataSetChanged()
        }

        // Dismisses progress once there is something to show, then scrolls to the newest item.
        if (feed.size > 0) {
            if (activity != null)
                requireActivity().runOnUiThread { progressDialog.dismiss() }
            viewDataBinding!!.rvMessages.scrollToPosition(feed.size - 1)
        }
    }

    /**
     * Creates a uniquely named file in the app's external Pictures folder. createTempFile inserts
     * random digits between the prefix and the suffix, and the path is saved for the camera
     * result.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir: File? = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            "JPEG_${timeStamp}_",
            ".jpg",
            storageDir
        ).apply {
            // Save a file: path for using again
            currentPhotoPath = absolutePath
        }
    }

    var fileUri: Uri? = null
    var userImageFile: File? = null

    /**
     * Each of the three request codes sends the resulting image as type "1". msg and
     * nextPageQuestions are cleared before a gallery send so the reply takes the plain reload
     * path.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The gallery result copies the picked URI's content into a file through FileUtil before
        // sending it.
        if (requestCode == Constants.CODE_IMAGE_PICKER && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return
            }

            try {
                msg = null
                nextPageQuestions = null

                var imageUri = data.data!!
                userImageFile = FileUtil.from(requireActivity(), imageUri)
                if (userImageFile != null) {
                    if (userImageFile!!.exists()) {
                        sendMessage(null, null, userImageFile, "1")
                    }
                }
            } catch (error: IOException) {
                error.printStackTrace()
            }
        }

        if (requestCode == Constants.CODE_CAMERA_PICKER && resultCode == Activity.RESULT_OK) {
            // Refreshes the gallery, decodes the captured file and saves a scaled copy, which is
            // what gets sent. decodeFile returns null when the file cannot be decoded.
            FileUtil.refreshGallery(requireActivity(), currentPhotoPath!!)
            val photo = BitmapFactory.decodeFile(currentPhotoPath)
            userImageFile = FileUtil.saveScaledPhotoToFile(
                activity,
                photo, currentPhotoPath
            )
            if (userImageFile != null) {
                if (userImageFile!!.exists()) {
                    sendMessage(null, null, userImageFile, "1")
                }
            }
        }

        // Handles a result carrying a "SELECTED_PHOTOS" list of URIs. Only the first URI is sent,
        // after being resolved to a path and saved through Application.createAndSaveFile.
        if (requestCode == Constants.PERMISSION_CODE_STORAGE && resultCode == Activity.RESULT_OK && data != null) {
            val imagesArray = data.getParcelableArrayListExtra<Uri>("SELECTED_PHOTOS")
            if (imagesArray != null && imagesArray.size > 0) {
                fileUri = ArrayList(imagesArray)[0]
                msg = null
                nextPageQuestions = null

                userImageFile = Application.createAndSaveFile(File(getPath(fileUri)))

                if (userImageFile != null) {
                    if (userImageFile!!.exists()) {
                        sendMessage(null, null, userImageFile, "1")
                    }
                }
            }
        }
    }

    /**
     * Resolves a content URI to a file path through the MediaStore DATA column. It returns null
     * when the query yields no cursor, and getColumnIndexOrThrow throws if the column is missing.
     */
    fun getPath(uri: Uri?): String? {
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        val cursor: Cursor =
            requireActivity().contentResolver.query(uri!!, projection, null, null, null)
                ?: return null
        val column_index: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        cursor.moveToFirst()
        val s: String? = cursor.getString(column_index)
        cursor.close()
        return s
    }
}
