/*
 * Runs a customer-to-restaurant chat screen. It loads one restaurant's conversation, shows it
 * grouped under date headers, and sends text, photos and recorded voice notes. Setup reads the
 * navigation arguments, builds the adapter, requests the first message list and then wires the
 * input controls. Fetches and sends go through the view model, and their LiveData results come
 * back in setupObserver. A successful first fetch starts a five-second polling loop driven by
 * handler and runnable, which onResume restarts and onStop removes. Recording state lives in
 * mediaRecorder, audioFile and isPlaying, which start, stop, cancel and release all share.
 */
package com.alrovik.ui.restaurant_chat

import android.Manifest
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.RECORD_AUDIO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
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
import android.widget.LinearLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.devlomi.record_view.OnRecordListener
import com.facebook.FacebookSdk
import com.google.gson.Gson
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.common.Constants
import com.alrovik.common.FileUtil
import com.alrovik.common.StickHeaderItemDecoration
import com.alrovik.common.swipetocancel.ViewProxy
import com.alrovik.data.adapter.ChatAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Dategroup
import com.alrovik.data.model.Message
import com.alrovik.data.model.OrderHistory
import com.alrovik.databinding.FragmentRestaurantChatWindowBinding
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
import java.util.UUID

/**
 * Fragment that registers itself as the view model's navigator in getViewModel; Hilt injection
 * comes through the generated base class it extends.
 */
@AndroidEntryPoint(BaseFragment::class)
class RestaurantChat : Hilt_RestaurantChat<FragmentRestaurantChatWindowBinding, RestaurantChatViewModel>(), RestaurantChatNavigator {
    /**
     * Restaurant and order ids used by every fetch and send. getAllMessages and sendMessage
     * dereference them with !!, so setupUI must set them before either runs.
     */
    private var intentRestaurantId: String? = null
    private var intentOrderId: String? = null
    /**
     * When true, the back key navigates to home instead of popping back; see the key listener in
     * setAdapters.
     */
    private var OrderPlace: Boolean = false
    private var intentRestaurantLogo: String? = null
    /**
     * Parsed from the order_history argument JSON. While it is non-null, the first non-polling
     * fetch sends one automatic complaint message, and then it is cleared.
     */
    private var orderHistory: OrderHistory? = null

    override fun getViewModel(): RestaurantChatViewModel {
        // The navigator is set every time the base asks for the view model, so callbacks reach
        // this fragment instance.
        restaurantChatViewModel.setNavigator(this)
        return restaurantChatViewModel
    }

    override fun getBindingVariable(): Int {
        return 38
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_restaurant_chat_window
    }

    /**
     * Order matters: the ids must be read before getAllMessages uses them, and the adapter must
     * exist before results reach the observer.
     */
    override fun setupUI() {
        if (requireArguments() != null) {
            // Each argument is copied only when it is non-empty, so a blank argument leaves the
            // field as it was.
            if (!Validators.isNullOrEmpty(requireArguments().getString("restaurant_id"))) {
                intentRestaurantId = requireArguments().getString("restaurant_id")
            }
            if (!Validators.isNullOrEmpty(requireArguments().getString("order_id"))) {
                intentOrderId = requireArguments().getString("order_id")
            }
            if (!Validators.isNullOrEmpty(requireArguments().getString("restaurant_logo"))) {
                intentRestaurantLogo = requireArguments().getString("restaurant_logo")
            }
            OrderPlace = requireArguments().getBoolean("order_place")
            if (!Validators.isNullOrEmpty(requireArguments().getString("order_history"))) {
                orderHistory = Gson().fromJson(requireArguments().getString("order_history"), OrderHistory::class.java)
            }
        }
        // An order history overrides restaurant_id and order_id. Because toString is called on a
        // nullable value, a missing restaurant or id becomes the text "null" rather than null.
        if (orderHistory != null) {
            intentRestaurantId = orderHistory?.restaurant?.id.toString()
            intentOrderId = orderHistory?.id.toString()
        }

        setAdapters()
        getAllMessages(null)
        setListeners()

    }

    /**
     * Wires sending, photo picking, both recording paths (the RecordView widget and the ivRecord
     * touch handler), the send button's enabled state and auto-scroll on resize.
     */
    private fun setListeners() {
        blinkRecording()
        viewDataBinding!!.ivSend.setOnClickListener {
            // Text is trimmed of every character up to the space code point, so a message of only
            // spaces or control characters is dropped; type "0" marks a plain text message.
            if (!Validators.isNullOrEmpty(viewDataBinding!!.etMessage.text.toString())) {
                val message = viewDataBinding!!.etMessage.text.toString().trim { it <= ' ' }
                if (message.isNotEmpty()) {
                    sendMessage(message, null, "0")
                    viewDataBinding!!.etMessage.setText("")
                    CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etMessage)
                }
            }
        }

        viewDataBinding!!.ivCamera.setOnClickListener {
            // When permissions are still missing the picker is not opened here;
            // onRequestPermissionsResult opens it after a full grant.
            if (checkGallaryPermission()) pickImage()
        }


        viewDataBinding!!.recordButton.setRecordView(viewDataBinding!!.recordView)

        try {
            // Returning true lets the record view begin. Below Android M there are no runtime
            // permissions, so it returns true; otherwise a missing RECORD_AUDIO grant triggers a
            // request and refuses this gesture.
            viewDataBinding!!.recordView.setRecordPermissionHandler {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val recordPermissionAvailable = ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.RECORD_AUDIO
                    ) == PackageManager.PERMISSION_GRANTED
                    if (recordPermissionAvailable) return@setRecordPermissionHandler true
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(Manifest.permission.RECORD_AUDIO),
                        0
                    )
                    return@setRecordPermissionHandler false
                }
                return@setRecordPermissionHandler true
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }


        // Each callback hides or restores the input row and record button, so the text row does
        // not show while a recording is running.
        viewDataBinding!!.recordView.setOnRecordListener(object : OnRecordListener {
            override fun onStart() {
                try {
                    startRecording()
                    viewDataBinding!!.llInputMain.visibility = View.INVISIBLE
                    viewDataBinding!!.recordButton.visibility = View.GONE
                    Log.e("RecordView:::", "onStart")
                } catch (e: Exception) {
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

            // stopRecording sends the finished recording; recordTime and limitReached are only
            // logged.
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

            // Recordings under one second are discarded, and cancelRecording deletes their file.
            override fun onLessThanSecond() {
                viewDataBinding!!.llInputMain.visibility = View.VISIBLE
                viewDataBinding!!.recordButton.visibility = View.VISIBLE
                cancelRecording()
                Log.e("RecordView:::", "onLessThanSecond")
            }
        })



        // After the library's cancel animation ends, the input row and record button come back.
        viewDataBinding!!.recordView.setOnBasketAnimationEndListener {
            Log.e("RecordView", "Basket Animation Finished")
            viewDataBinding!!.llInputMain.visibility = View.VISIBLE
            viewDataBinding!!.recordButton.visibility = View.VISIBLE
        }

        // Manual press-and-hold path: a press starts the recorder and chronometer, a release stops
        // and sends, and a leftward drag cancels. The handler always returns true, so it keeps
        // receiving the whole gesture.
        viewDataBinding!!.ivRecord.setOnTouchListener { v, event ->
            val action: Int = event.getAction()
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    startRecording()
                    startRecordingTimer()
                }

                MotionEvent.ACTION_UP -> {
                    stopRecordingTimer()
                    // The null check skips sending when a drag already cancelled the recording or
                    // startRecording failed.
                    if (mediaRecorder != null) {
                        stopRecording()
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    // event.x is relative to the button, so a drag further left than distCanMove
                    // cancels; with the initial distCanMove of 100, that means x below -100.
                    var x: Float = event.getX()
                    if (x < -distCanMove) {
                        cancelRecording()
                    }
                    // From here on, x is in the parent's coordinate space, because the button's
                    // own X is added.
                    x = x + ViewProxy.getX(viewDataBinding!!.ivRecord)
                    // When slideText is null or lacks LinearLayout params, move handling stops
                    // here, after the cancel check.
                    val params = slideText?.layoutParams as? LinearLayout.LayoutParams ?: return@setOnTouchListener true
                    if (startedDraggingX != -1f) {
                        val dist = (x - startedDraggingX)
                        params.leftMargin = dp(30f) + dist.toInt()
                        slideText!!.layoutParams = params
                        // Alpha fades with drag distance, clamped to 0–1. For example, with
                        // distCanMove 80 and dist -40, alpha is 1 + (-40 / 80) = 0.5.
                        var alpha = 1.0f + dist / distCanMove
                        if (alpha > 1) {
                            alpha = 1f
                        } else if (alpha < 0) {
                            alpha = 0f
                        }
                        ViewProxy.setAlpha(slideText!!, alpha)
                    }
                    // The drag anchor is set when the finger first reaches the slide text's right
                    // edge plus 30. distCanMove then becomes half the remaining width, e.g. (400 −
                    // 200 − 48) / 2 = 76. A result of 0 or below, or above 80, becomes 80.
                    if (x <= ViewProxy.getX(slideText!!) + slideText!!.getWidth() + dp(30f)) {
                        if (startedDraggingX == -1f) {
                            startedDraggingX = x
                            distCanMove = (viewDataBinding!!.llRecordingView.getMeasuredWidth() - slideText!!.getMeasuredWidth() - dp(
                                48f
                            )) / 2.0f
                            if (distCanMove <= 0) {
                                distCanMove = dp(80f).toFloat()
                            } else if (distCanMove > dp(80f)) {
                                distCanMove = dp(80f).toFloat()
                            }
                        }
                    }
                    // Dragging back right past the start pins the margin at 30, restores full
                    // alpha and clears the anchor, so the next leftward drag measures afresh.
                    if (params.leftMargin > dp(30f)) {
                        params.leftMargin = dp(30f)
                        slideText!!.layoutParams = params
                        ViewProxy.setAlpha(slideText!!, 1f)
                        startedDraggingX = -1f
                    }
                }

                else -> {}
            }
            true
        }

        viewDataBinding!!.etMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            // Enables the send button only when the trimmed text is non-empty, and dims it to 40%
            // alpha otherwise.
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                val message = viewDataBinding!!.etMessage.text.toString().trim { it <= ' ' }
                if (message.isEmpty()) {
                    viewDataBinding!!.ivSend.alpha = .4f
                    viewDataBinding!!.ivSend.isEnabled = false
                } else {
                    viewDataBinding!!.ivSend.alpha = 1f
                    viewDataBinding!!.ivSend.isEnabled = true
                }
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })

        // When the list's bottom edge moves up, a post after 100 ms scrolls to the last item, so
        // the latest message stays visible.
        viewDataBinding!!.rvMessages.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (bottom < oldBottom) {
                viewDataBinding!!.rvMessages.postDelayed({
                    viewDataBinding!!.rvMessages.scrollToPosition(viewDataBinding!!.rvMessages.adapter!!.itemCount - 1)
                }, 100)
            }
        }
    }

    var random: Random? = null
    /**
     * Shared recorder state: mediaRecorder is non-null from startRecording until a stop, cancel or
     * release. isPlaying is true only after start() succeeded, and it decides whether stop() is
     * called.
     */
    var mediaRecorder: MediaRecorder? = null
    var audioFile: File? = null
    var isPlaying = false

    /**
     * True only when both external-storage write and audio-record permissions are granted, checked
     * against the Facebook SDK's application context.
     */
    fun checkPermission(): Boolean {
        val result =
            ContextCompat.checkSelfPermission(FacebookSdk.getApplicationContext(), WRITE_EXTERNAL_STORAGE)
        val result1 =
            ContextCompat.checkSelfPermission(FacebookSdk.getApplicationContext(), RECORD_AUDIO)
        return result == PackageManager.PERMISSION_GRANTED
                && result1 == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Builds a new MPEG-4/AAC recorder that writes to Documents/AlroVik under external storage,
     * using a UUID file name. Any failure releases the recorder, so mediaRecorder is null again
     * afterwards.
     */
    private fun startRecording() {
        try {
            random = Random()
            val root = Environment.getExternalStorageDirectory()
            val dirPath = "${root}/" + Environment.DIRECTORY_DOCUMENTS + "/AlroVik"
            val audioFileName = UUID.randomUUID().toString() + ".mp3"

            var outputFile = File(dirPath)
            // mkdirs creates every missing directory on the Documents/AlroVik path.
            if (!outputFile.exists()) outputFile.mkdirs()
            // Create the audio output file with a random name
            audioFile = File(
                dirPath, audioFileName
            )

            // Create an instance of MediaRecorder
            mediaRecorder = MediaRecorder()

            // Set the audio source to be the microphone
            mediaRecorder!!.setAudioSource(MediaRecorder.AudioSource.MIC)

            // Set the output format to be mpeg
            mediaRecorder!!.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)

            // Set the audio encoder to be AAC
            mediaRecorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)

            // Set the output file path to be the audio file
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mediaRecorder!!.setOutputFile(audioFile!!.getPath())
            } else {
                mediaRecorder!!.setOutputFile(audioFile!!.getAbsolutePath())

            }
            try {
                // Prepare the media recorder
                mediaRecorder!!.prepare()
                // isPlaying is set only after start returns, so a failed prepare or start leaves
                // it false.
                mediaRecorder!!.start()
                isPlaying = true
            } catch (e1: IllegalStateException) {
                e1.printStackTrace()
                releaseRecorder()
            } catch (e1: IOException) {
                e1.printStackTrace()
                releaseRecorder()
            }

        } catch (e: Exception) {
            e.printStackTrace()
            releaseRecorder()
        }
    }

    private fun requestPermission() {
        ActivityCompat.requestPermissions(
            requireActivity(),
            arrayOf(WRITE_EXTERNAL_STORAGE, RECORD_AUDIO),
            RequestPermissionCode
        )
    }

    /**
     * Stops and releases the recorder, then sends the recorded file as type "2". If mediaRecorder
     * is null, the !! throws and the catch falls back to releaseRecorder, so nothing is sent.
     */
    private fun stopRecording() {
        try {

            if (isPlaying) {
                mediaRecorder!!.stop()
            }
            mediaRecorder!!.release()
            // sendMessage stores this file, and setDataAfterSendMessage deletes it after a
            // successful upload.
            sendMessage(null, File(audioFile!!.path), "2")
            mediaRecorder = null
            isPlaying = false

        } catch (e: Exception) {
            e.printStackTrace()
            releaseRecorder()
        }
    }


    /**
     * Only an active recorder is torn down and its partial file deleted. The timer UI is reset in
     * every case, so the input row always returns.
     */
    private fun cancelRecording() {
        if (mediaRecorder != null) {
            try {
                releaseRecorder()
                if (audioFile!!.exists()) {
                    audioFile!!.delete()
                }
                println("Recoding Cancelled")
            } catch (e: java.lang.Exception) {
            }
        }
        stopRecordingTimer()
    }

    /**
     * stop() is wrapped because it throws when the recorder never started or captured nothing.
     * Release and reset run either way, leaving mediaRecorder null and isPlaying false.
     */
    private fun releaseRecorder() {
        try {
            mediaRecorder?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mediaRecorder?.release()
        mediaRecorder = null
        isPlaying = false
    }

    private var slideText: View? = null
    private var type = null

    /**
     * Reverses startRecordingTimer: the input row and record button come back, the recording strip
     * hides and the chronometer stops.
     */
    private fun stopRecordingTimer() {
        viewDataBinding!!.llInputMain.visibility = View.VISIBLE
        viewDataBinding!!.recordButton.visibility = View.VISIBLE
        viewDataBinding!!.llRecordingView.visibility = View.GONE
        viewDataBinding!!.chronometer.stop()
    }

    private fun startRecordingTimer() {
        viewDataBinding!!.llInputMain.visibility = View.GONE
        viewDataBinding!!.recordButton.visibility = View.GONE
        viewDataBinding!!.llRecordingView.visibility = View.VISIBLE
        viewDataBinding!!.tvRecordingTime.text = "Recording "
        // The base is set to now, so the chronometer counts from zero.
        viewDataBinding!!.chronometer.base = SystemClock.elapsedRealtime()
        viewDataBinding!!.chronometer.start()
    }

    /**
     * A value of -1 means there is no drag anchor yet. distCanMove starts at dp(100f), which is
     * 100, until the first drag measures the layout.
     */
    private var startedDraggingX = -1f
    private var distCanMove = dp(100f).toFloat()


    /**
     * Returns true only when every permission from requiredPermissions is already granted. If the
     * system suggests a rationale for any of them, a dialog explains and its ALLOW button requests
     * all denied ones. Otherwise the denied ones are requested directly. Both paths return false,
     * and the outcome arrives in onRequestPermissionsResult.
     */
    private fun checkGallaryPermission(): Boolean {
        var flag = false
        val denied_permission: ArrayList<String> = ArrayList<String>()
        val rational_denied: ArrayList<String> = ArrayList<String>()
        for (i in requiredPermissions()) {
            val ret: Int = ActivityCompat.checkSelfPermission(
                requireActivity(), i
            )
            if (ret == -1) {
                denied_permission.add(i)
                if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), i)) {
                    rational_denied.add(i)
                }
            }
        }
        if (rational_denied.isNotEmpty()) {
            val builder = AlertDialog.Builder(getActivity())
            builder.setTitle("Storage permission required")
                .setMessage("To access your photo we required storage permission, Please allow to continue.")
                .setPositiveButton(
                    "ALLOW"
                ) { dialog, which ->
                    val mStringArray = denied_permission.toTypedArray()
                    requestPermissions(
                        mStringArray,
                        Constants.Companion.PERMISSION_CODE_STORAGE
                    )
                }
                .setNegativeButton(
                    "DENY"
                ) { dialog, which -> dialog.dismiss() }
                .create()
                .show()
            return false
        }
        if (denied_permission.isNotEmpty()) {
            val mStringArray = denied_permission.toTypedArray()
            requestPermissions(
                mStringArray,
                Constants.Companion.PERMISSION_CODE_STORAGE
            )
        } else {
            flag = true
        }
        return flag
    }

    /**
     * Below Android 13 (TIRAMISU) the picker asks for read and write storage plus camera; from 13
     * on, READ_MEDIA_IMAGES replaces the storage pair.
     */
    private val storge_permissions = arrayOf(
        READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    )

    var storge_permissions_33 = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.CAMERA
    )

    private fun requiredPermissions(): Array<String> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            storge_permissions_33
        } else {
            storge_permissions
        }
    }

    /**
     * Fades the recording dot from opaque to transparent over 500 ms and back, repeating forever,
     * so one full blink lasts a second. It starts once, from setListeners.
     */
    private fun blinkRecording() {
        val startAnimation: Animation = AlphaAnimation(1f, 0f) // Change alpha from fully visible to invisible
        startAnimation.duration = 500.toLong() // duration - half a second
        startAnimation.interpolator = LinearInterpolator() // do not alter animation rate
        startAnimation.repeatCount = Animation.INFINITE // Repeat animation infinitely
        startAnimation.repeatMode = Animation.REVERSE;
        viewDataBinding!!.ivRecordingStatus.startAnimation(startAnimation)
    }

    /**
     * Options are matched by their label text, so renaming a label means changing the matching
     * comparison too.
     */
    private fun pickImage() {
        val options = arrayOf<CharSequence>("Take Photo", "Choose from Gallery", "Cancel")
        val builder = androidx.appcompat.app.AlertDialog.Builder(requireActivity())
        builder.setItems(options) { dialog, item ->
            if (options[item] == "Take Photo") {
                dispatchTakePictureIntent()
            } else if (options[item] == "Choose from Gallery") {
                // Gallery results return to onActivityResult under CODE_IMAGE_PICKER, and camera
                // results under CODE_CAMERA_PICKER.
                val pickPhoto = Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )
                startActivityForResult(
                    pickPhoto,
                    Constants.Companion.CODE_IMAGE_PICKER
                )
            } else if (options[item] == "Cancel") {
                dialog.dismiss()
            }
        }
        builder.show()
    }

    /**
     * Picker state: createImageFile sets currentPhotoPath and onActivityResult reads it back;
     * userImageFile holds the file about to be sent.
     */
    var fileUri: Uri? = null
    var currentPhotoPath: String? = null
    var userImageFile: File? = null
    var multiMediaPath: String? = null

    /**
     * Does nothing unless some activity can handle the capture intent and the target file could be
     * created.
     */
    private fun dispatchTakePictureIntent() {
        val takePictureIntent =
            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(requireActivity().packageManager) != null) {
            // Create the File where the photo should go
            var photoFile: File? = null
            try {
                photoFile = createImageFile()
            } catch (ex: IOException) {
                // Error occurred while creating the File
            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority string must match a FileProvider declared in the app manifest, or
                // getUriForFile throws IllegalArgumentException.
                val photoURI =
                    FileProvider.getUriForFile(
                        requireActivity(),
                        "com.alrovik.imontandoori.fileprovider",
                        photoFile
                    )
                // With EXTRA_OUTPUT, the camera writes the full-size image into photoFile instead
                // of returning a thumbnail.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(
                    takePictureIntent,
                    Constants.Companion.CODE_CAMERA_PICKER
                )
            }
        }
    }

    /**
     * Creates an empty file in the app's external Pictures directory, named JPEG_<timestamp>_ plus
     * random digits and .jpg, and remembers its absolute path for the camera result.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir: File? =
            requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",  /* suffix */
            storageDir /* directory */
        )

        currentPhotoPath = image.absolutePath
        return image
    }

    /**
     * Binds the adapter to feed, adds sticky date headers, starts with the send button disabled
     * and takes over the back key.
     */
    private fun setAdapters() {
        chatAdapter = ChatAdapter(feed, object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {
            }
        }, intentRestaurantLogo)
        viewDataBinding!!.rvMessages.layoutManager =
            LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL,
                false
            )
        viewDataBinding!!.rvMessages.adapter = chatAdapter
        viewDataBinding!!.rvMessages.addItemDecoration(
            StickHeaderItemDecoration(chatAdapter!!)
        )
        viewDataBinding!!.ivSend.alpha = .4f
        viewDataBinding!!.ivSend.isEnabled = false
        requireView().isFocusableInTouchMode = true
        requireView().requestFocus()
        // Only the back key's ACTION_UP is handled, so one press acts once, and returning true
        // consumes it. After an order placement, back goes home and navigation errors are ignored.
        requireView().setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action === KeyEvent.ACTION_UP) {
                // handle back button
                if (OrderPlace) {
                    try {
                        findNavController().navigate(
                            RestaurantChatDirections.actionResChatToHome()
                        )
                    } catch (e: Exception) {
                    }
                } else {
                    requireActivity().onBackPressed()
                }
                true
            } else {
                false
            }
        }
    }

    /**
     * The adapter's list, mixing Dategroup headers and Message items in display order.
     */
    private val feed = ArrayList<Any>()

    /**
     * allMessages accumulates every fetched message and is never cleared in this class;
     * oldMessages holds only the latest response.
     */
    private val allMessages = ArrayList<Message>()
    private val oldMessages = ArrayList<Message>()
    private var chatAdapter: ChatAdapter? = null
    private val restaurantChatViewModel: RestaurantChatViewModel by viewModels()
    /**
     * Only the first load shows the progress dialog; later polling fetches run without it.
     */
    private var firstTime = true
    /**
     * Requests the unpaginated message list for this user and restaurant, adding last_id when
     * lastMsgId is given. intentRestaurantId must already be set, or !! throws.
     */
    private fun getAllMessages(lastMsgId: String?) {
        val hashMap = HashMap<String, String>()
        hashMap["user_id"] = myPreferences.loggedInUserDetails?.id.toString()
        hashMap["restaurant_id"] = intentRestaurantId!!
        hashMap["admin"] = "0"
        hashMap["nopaginate"] = "1"
        if (lastMsgId != null) {
            hashMap["last_id"] = lastMsgId
        }

        restaurantChatViewModel.executeGetAllMessages(hashMap)


    }

    private var file: File? = null

    override fun setupObserver() {
        restaurantChatViewModel.lvGetAllMessages.observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    // show a Progress Bar
                    if (firstTime) {
                        if (activity != null) {
                            requireActivity().runOnUiThread {
                                progressDialog.show()
                            }
                        }

                    }
                }

                // A success appends the response to allMessages. On the first non-polling load
                // with an order history it sends the complaint; otherwise it rebuilds the feed.
                // The non-polling success also starts the five-second polling.
                Status.SUCCESS -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            progressDialog.dismiss()
                        }
                    }
                    // hide a ProgressBar
                    messagesFetched = true
                    firstTime = false
                    oldMessages.clear()
                    // The cast is unchecked: data must be a collection of Message, and null data
                    // throws.
                    oldMessages.addAll(it.data!! as Collection<Message>)
                    allMessages.addAll(oldMessages)
                    multiMediaPath = allMessages.getOrNull(0)?.image_url
                    if (!autoRefresh && orderHistory != null) {
                        file = null
                        sendMessage(
                            "Hi, I've had an issue with my order. Order " + orderHistory?.order_number + ", " + CommonFunctions.formatTimestampZulu(
                                orderHistory?.created,
                                "EEE dd MMM"
                            ) + ". Please help resolve this issue", file, "0"
                        )
                        // Cleared so the complaint is sent only once while this fragment lives.
                        orderHistory = null
                    } else {
                        setupAdapter()
                    }
                    if (!autoRefresh) setAutoFetch()
                }

                Status.ERROR -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            progressDialog.dismiss()
                        }

                    }
                    // The no-internet notice appears only for non-polling fetches, so failed polls
                    // stay silent.
                    if (!autoRefresh && !CommonFunctions.isConnected(activity)) {
                        noInternet(activity)
                    }
                }
            }
        }
        restaurantChatViewModel.lvSendMessages.observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    // show a Progress Bar
                    if (type == "2" && activity != null && progressDialog != null) {
                        requireActivity().runOnUiThread {
                            progressDialog.show()
                        }
                    }
                }

                // The server's copy of the sent message is appended to the feed.
                Status.SUCCESS -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            progressDialog.dismiss()
                        }
                    }
                    // hide a ProgressBar
                    setDataAfterSendMessage(it.data!! as Message)
                }

                // Every send failure shows the error text as a toast; a missing connection also
                // shows the no-internet notice.
                Status.ERROR -> {
                    if (!CommonFunctions.isConnected(activity)) {
                        noInternet(activity)
                    }
                    showToast(it.message, requireActivity())
                }
            }
        }
    }

    private var message: String? = null
    /**
     * Appends the returned message to the end of feed, refreshes and scrolls to it, then deletes
     * the uploaded local file, such as a voice note or camera photo.
     */
    private fun setDataAfterSendMessage(message: Message) {
        if (this.message != null && this.message!!.contains("Hi, I've had an issue with my order.")) {
            // History first; the greeting then waits in feed under id 0 like any sent message.
            setupAdapter()
        }
        feed.add(message)
        chatAdapter!!.notifyDataSetChanged()
        viewDataBinding!!.rvMessages.scrollToPosition(feed.size - 1)
        if (file != null) {
            if (file!!.exists()) {
                file?.delete()
            }
        }

    }

    /**
     * type is "0" for text, "1" for an image and "2" for a voice note. Text goes in message, while
     * other types send an empty message together with the file. message and file are stored so the
     * success handler can recognise the complaint and delete the file.
     */
    private fun sendMessage(
        message: String?,
        file: File?,
        type: String
    ) {
        this.message = message
        this.file = file
        if (type == "2" && activity != null && progressDialog != null) {
            requireActivity().runOnUiThread {
                progressDialog.show()
            }
        }

        val hashMap = HashMap<String, String>()
        if (type.equals("0", true)) {
            hashMap["message"] = message!!
        } else {
            hashMap["message"] = ""
        }
        hashMap["customer_id"] = myPreferences.loggedInUserDetails?.id.toString()
        hashMap["order_id"] = intentOrderId!!
        hashMap["restaurant_id"] = intentRestaurantId!!
        hashMap["admin"] = "0"
        hashMap["status"] = "1"
        hashMap["is_attach"] = type
        restaurantChatViewModel.executeSendMessages(
            myPreferences.loggedInUserDetails?.id.toString(),
            intentOrderId!!,
            intentRestaurantId!!,
            "0",
            if (type.equals("0", true)) message else "",
            type,
            "1",
            if (!type.equals("0", true)) file else null
        )
    }

    /**
     * Rebuilds feed from allMessages: each distinct day becomes a Dategroup header, in order of
     * first appearance, followed by that day's messages. For messages m1, m2 on Mon and m3 on Tue,
     * feed becomes header Mon, m1, m2, header Tue, m3.
     */
    private fun setupAdapter() {
        val listOfDates = ArrayList<String?>()
        feed.clear()
        for (data in allMessages) {
            val mDate = CommonFunctions.formatTimestampZulu(data.created, "EEE dd MMM, yyyy")
            if (!listOfDates.contains(mDate)) {
                listOfDates.add(mDate)
                println(mDate)
            }
        }
        for (date in listOfDates) {
            feed.add(Dategroup(date))
            for (data in allMessages) {
                val mDate = CommonFunctions.formatTimestampZulu(data.created, "EEE dd MMM, yyyy")
                if (mDate == date) {
                    feed.add(data)
                }
            }
        }

        // Checked before notifying, so a polling refresh scrolls to the end only when the user was
        // already at the bottom; non-polling rebuilds always scroll.
        val atBottom = !viewDataBinding!!.rvMessages.canScrollVertically(1)
        chatAdapter?.notifyDataSetChanged()
        if (feed.size != 0 && (!autoRefresh || atBottom)) {
            viewDataBinding!!.rvMessages.scrollToPosition(feed.size - 1)
        }
    }

    /**
     * The first poll runs after 5000 ms, and runnable then reposts itself.
     */
    private fun setAutoFetch() {
        this.handler.postDelayed(runnable, 5000)
    }

    /**
     * Rounds the value up with a factor of 1, so no screen density is applied: dp(30f) is 30 and
     * dp(30.2f) is 31.
     */
    fun dp(value: Float): Int {
        return Math.ceil(1 * value.toDouble()).toInt()
    }

    /**
     * All three result paths end in an image message of type "1" when the resulting file exists.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Constants.Companion.CODE_IMAGE_PICKER && resultCode == Activity.RESULT_OK) {
            if (data == null) return
            try {
                userImageFile =
                    FileUtil.from(
                        requireActivity(),
                        data.data!!
                    )

                if (userImageFile != null && userImageFile!!.exists()) {
                    sendMessage(null, userImageFile, "1")
                }

            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        if (requestCode == Constants.Companion.CODE_CAMERA_PICKER && resultCode == Activity.RESULT_OK) {
            // The camera photo is added to the gallery, decoded, and saved scaled back to the same
            // path before being sent.
            FileUtil.refreshGallery(requireActivity(), currentPhotoPath)
            val photo = BitmapFactory.decodeFile(currentPhotoPath)
            userImageFile = FileUtil.saveScaledPhotoToFile(
                activity,
                photo,
                currentPhotoPath
            )
            if (userImageFile != null && userImageFile!!.exists()) {
                sendMessage(null, userImageFile, "1")
            }
        }
        // A result under the storage-permission code is read as a photo-selector result carrying a
        // SELECTED_PHOTOS Uri list; only the first Uri is sent.
        if (requestCode == Constants.Companion.PERMISSION_CODE_STORAGE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val returnValue: ArrayList<Uri>? =
                    data.getParcelableArrayListExtra("SELECTED_PHOTOS")
                if (returnValue != null && returnValue.size > 0) {
                    fileUri = ArrayList(returnValue)[0]
                    userImageFile = Application.createAndSaveFile(File(getPath(fileUri)))
                    if (userImageFile != null && userImageFile!!.exists()) {
                        sendMessage(null, userImageFile, "1")
                    }
                }
            }
        }
    }

    /**
     * Resolves a content Uri to a file path from the MediaStore DATA column of the first row, and
     * returns null when the query gives no cursor.
     */
    fun getPath(uri: Uri?): String? {
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        val cursor: Cursor? =
            requireActivity().contentResolver.query(uri!!, projection, null, null, null)
        if (cursor == null) return null
        val column_index: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        cursor.moveToFirst()
        val s: String? = cursor.getString(column_index)
        cursor.close()
        return s
    }


    val RequestPermissionCode = 1
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Handles the two-permission request from requestPermission: index 0 is storage and index
        // 1 is audio, matching that request's array order.
        if (requestCode == RequestPermissionCode) {
            if (grantResults.size > 0) {
                val StoragePermission: Boolean = grantResults[0] == PackageManager.PERMISSION_GRANTED
                val RecordPermission: Boolean = grantResults[1] == PackageManager.PERMISSION_GRANTED
                if (StoragePermission && RecordPermission) {

                } else {
                    showToast("Permissions denied", requireActivity())
                }
            }
        } else {
            // Re-checks each requested permission. A full grant opens the picker. Any denial
            // without a rationale, which is permanent, offers the app settings screen. Otherwise a
            // toast appears.
            if (requestCode == Constants.Companion.PERMISSION_CODE_STORAGE) {
                val rational_denied: ArrayList<String> = ArrayList<String>()
                val non_rational_denied: ArrayList<String> = ArrayList<String>()
                for (permission in permissions) {
                    val ret: Int = ActivityCompat.checkSelfPermission(
                        requireActivity(), permission
                    )
                    if (ret == -1) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                requireActivity(),
                                permission
                            )
                        ) {
                            rational_denied.add(permission)
                        } else {
                            non_rational_denied.add(permission)
                        }
                    }
                }
                if (non_rational_denied.size == 0 && rational_denied.size == 0
                ) {
                    pickImage()
                } else if (non_rational_denied.size > 0) {
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle("Some permissions required")
                        .setMessage("To access your photo we require storage and camera permission, Please allow to continue.")
                        .setPositiveButton(
                            "ALLOW"
                        ) { dialog, which ->
                            val intent =
                                Intent()
                            // Opens this app's details page in system settings, where the user can
                            // grant the permissions by hand.
                            intent.action =
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            val uri: Uri = Uri.fromParts(
                                "package",
                                requireActivity().packageName,
                                null
                            )
                            intent.data = uri
                            startActivity(intent)
                        }
                        .setNegativeButton(
                            "DENY"
                        ) { dialog, which -> dialog.dismiss() }
                        .create()
                        .show()
                } else {
                    showToast("Permission denied", requireActivity())
                }
            }
        }
    }

    private var broadcastReceiver: BroadcastReceiver? = null
    /**
     * Removing before reposting keeps at most one pending poll, and polling restarts only once a
     * fetch has succeeded.
     */
    override fun onResume() {
        handler.removeCallbacks(runnable)
        if (messagesFetched) setAutoFetch()
        super.onResume()
        // The receiver is registered only when one has been set, and it is unregistered again in
        // onStop; a resume without a stop unregisters it first.
        if (activity != null && broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(broadcastReceiver!!)
            LocalBroadcastManager
                .getInstance(requireActivity())
                .registerReceiver(
                    broadcastReceiver!!,
                    IntentFilter("pushNotification")
                )
        }
    }

    /**
     * Finds the id of the last Message in feed whose id is not 0 and passes it as last_id; if
     * there is none, msgId stays null and the full list is requested. It then marks fetches as
     * polling and schedules itself again in 5000 ms.
     */
    var runnable: Runnable = object : Runnable {
        override fun run() {
            var msgId: String? = null
            for (nOldMessage in feed) {
                if (nOldMessage is Message && nOldMessage.id != 0) {
                    msgId = nOldMessage.id.toString()
                }
            }
            autoRefresh = true
            getAllMessages(msgId)
            handler.postDelayed(this, 5000)
        }
    }

    var handler: Handler = Handler()

    /**
     * Set to true on the first poll and never reset in this class, which stops the complaint, a
     * second setAutoFetch and the no-internet notice on later fetches.
     */
    private var autoRefresh = false
    var messagesFetched = false

    /**
     * Stops polling and any live recording when the fragment stops. Errors here are ignored, so
     * super.onStop always runs.
     */
    override fun onStop() {
        try {
            handler.removeCallbacks(runnable)
            if (mediaRecorder != null) {
                releaseRecorder()
            }
            if (activity != null && broadcastReceiver != null) {
                LocalBroadcastManager
                    .getInstance(requireActivity())
                    .unregisterReceiver(broadcastReceiver!!)
            }
        } catch (e: Exception) {

        }
        super.onStop()
    }

}
