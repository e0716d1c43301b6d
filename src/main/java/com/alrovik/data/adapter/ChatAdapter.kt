/*
 * Renders a chat transcript in a RecyclerView from one mixed list holding Message, Header,
 * ChatMainQuestion, ChatMiniOrderSnippet and Dategroup objects. getItemViewType picks a layout
 * resource id from each item's class, and for a Message also from is_attach and admin. That id is
 * also the view type, so onCreateViewHolder inflates it directly and maps it to a holder class,
 * and onBindViewHolder branches on the same id. Nested option and order lists get their own
 * adapters, whose clicks are passed on to the one listener given to the constructor. The adapter
 * also answers a sticky-header decoration, with Dategroup rows serving as the headers.
 */
package com.alrovik.data.adapter

import android.annotation.SuppressLint
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.common.StickHeaderItemDecoration
import com.alrovik.data.model.ChatMainQuestion
import com.alrovik.data.model.ChatMiniOrderSnippet
import com.alrovik.data.model.ChatSubQuestion
import com.alrovik.data.model.Dategroup
import com.alrovik.data.model.Header
import com.alrovik.data.model.Message
import com.alrovik.data.model.UserDetails
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application
import com.alrovik.utils.Validators

import de.hdodenhof.circleimageview.CircleImageView

import java.io.IOException

class ChatAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>, StickHeaderItemDecoration.StickyHeaderInterface {


    /**
     * Each constructor stores the caller's list itself rather than a copy, so later changes the
     * caller makes to it show up here, and the caller has to notify the adapter of them.
     */
    private var objects: ArrayList<Any>
    /**
     * Read once at construction, so a later change to the stored user is not seen until a new
     * adapter is made. If preferences are null this stays null, and owner avatars fall back to the
     * placeholder drawable.
     */
    private val loggedInUser: UserDetails?
    private var recyclerViewItemClickListener: RecyclerViewItemClickListener? = null
    var image_path = ""
    /**
     * True for the first constructor and false for the second. It only decides how Header rows
     * show the sender image.
     */
    private var alrovikChat: Boolean = true
    /**
     * Null when the first constructor is used, so admin messages then show ic_tiffin_square rather
     * than a loaded logo.
     */
    private var restaurantLogo: String? = null

    /**
     * Used for the app's own chat: no restaurant logo is set and alrovikChat stays true.
     */
    constructor(
        objects: ArrayList<Any>,
        recyclerViewItemClickListener: RecyclerViewItemClickListener?
    ) {
        loggedInUser = Application.myPreferences?.loggedInUserDetails
        this.objects = objects
        this.recyclerViewItemClickListener = recyclerViewItemClickListener
    }

    /**
     * This constructor is for a restaurant chat: the logo is used for admin messages and Header
     * rows, and alrovikChat is turned off.
     */
    constructor(
        objects: ArrayList<Any>,
        recyclerViewItemClickListener: RecyclerViewItemClickListener?,
        restaurantLogo: String?
    ) {
        loggedInUser = Application.myPreferences?.loggedInUserDetails
        this.objects = objects
        this.recyclerViewItemClickListener = recyclerViewItemClickListener
        this.restaurantLogo = restaurantLogo
        this.alrovikChat = false
    }

    /**
     * The view type is a layout resource id, so it can be inflated as is. Ids not listed here get
     * an EmptyViewHolder, which onBindViewHolder never fills.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.item_chat_date_group -> ChatDateGroupViewHolder(view)
            // Header rows (item_default_response) share MessageViewHolder with text messages. That
            // layout therefore needs every id MessageViewHolder looks up, because each lookup is
            // assigned to a non-null Kotlin type.
            R.layout.item_default_response, R.layout.item_chat_message_owner, R.layout.item_chat_message_nonowner -> MessageViewHolder(
                view
            )
            R.layout.item_chat_image_message_owner, R.layout.item_chat_image_message_nonowner -> ChatImageMessageViewHolder(
                view
            )
            R.layout.item_chat_audio_message_owner, R.layout.item_chat_audio_message_nonowner -> ChatAudioViewHolder(
                view
            )
            R.layout.item_chat_response_options -> DefaultOptionsViewHolder(view)
            R.layout.item_chat_orders_snippet -> ChatOrdersSnippetViewHolder(view)
            else -> EmptyViewHolder(view)
        }
    }

    /**
     * Example: a Message with is_attach 2 and admin 1 gives item_chat_audio_message_nonowner.
     * admin 0 means the owner layout and any other admin value means the nonowner one. Any
     * is_attach other than 1 or 2, including 0, gives a text layout.
     */
    @SuppressLint("ResourceType")
    override fun getItemViewType(position: Int): Int {
        if (itemCount > 0 && objects[position] is Message) {
            val data = objects[position] as Message
            if (data.is_attach == 1) {
                return if (data.admin == 0) {
                    R.layout.item_chat_image_message_owner
                } else {
                    R.layout.item_chat_image_message_nonowner
                }
            } else if (data.is_attach == 2) {
                return if (data.admin == 0) {
                    R.layout.item_chat_audio_message_owner
                } else {
                    R.layout.item_chat_audio_message_nonowner
                }
            } else {
                return if (data.admin == 0) {
                    R.layout.item_chat_message_owner
                } else {
                    R.layout.item_chat_message_nonowner
                }
            }
        } else if (objects[position] is Header) {
            return R.layout.item_default_response
        } else if (objects[position] is ChatMainQuestion) {
            return R.layout.item_chat_response_options
        } else if (objects[position] is ChatMiniOrderSnippet) {
            return R.layout.item_chat_orders_snippet
        } else if (objects[position] is Dategroup) {
            return R.layout.item_chat_date_group
        }
        // Objects of any other class fall through to the base adapter's default view type.
        return super.getItemViewType(position)
    }

    /**
     * A chain of separate if blocks, each calling getItemViewType again. Since the type is a
     * single value, only one block runs per bind. The holder casts hold because onCreateViewHolder
     * built the holder from that same id.
     */
    @SuppressLint("SimpleDateFormat")
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        if (getItemViewType(position) == R.layout.item_chat_message_nonowner || getItemViewType(position) == R.layout.item_chat_message_owner) {
            val holder = viewHolder as MessageViewHolder
            val message = objects[position] as Message
            holder.tvMessage.text = message.message
            holder.ivSenderImage.visibility = View.VISIBLE
            // The avatar source depends on admin: 1 uses the restaurant logo with ic_tiffin_square
            // as fallback, and 0 uses the logged-in user's photo with the profile placeholder.
            // Example: admin 1 with no logo leaves image_url unset, so the fallback drawable is
            // set directly and Glide is skipped.
            var image_url: String? = ""
            var drawable = 0
            if (message.admin == 1) {
                if (!Validators.isNullOrEmpty(restaurantLogo)) {
                    image_url = restaurantLogo
                }
                drawable = R.drawable.ic_tiffin_square
            } else if (message.admin == 0) {
                if (!Validators.isNullOrEmpty(loggedInUser?.image_url)) {
                    image_url = loggedInUser?.image_url
                }
                drawable = R.drawable.user_profile_image_placeholder
            }
            if (!Validators.isNullOrEmpty(image_url)) {
                // The fallback drawable is shown while loading and again if the load fails.
                Glide.with(holder.itemView.context).load(image_url)
                    .placeholder(drawable).error(drawable).into(holder.ivSenderImage)
            } else {
                holder.ivSenderImage.setImageResource(drawable)
            }
            // The time text is cleared when there is no timestamp. Without that, a recycled row
            // would keep the time of the message it showed before.
            if (!Validators.isNullOrEmpty(message.created)) {
                holder.tvMessageTime.text =
                    CommonFunctions.formatTimestampZulu(message.created, "hh:mm a")
            } else {
                holder.tvMessageTime.text = ""
            }
        }

        if (getItemViewType(position) == R.layout.item_default_response) {
            val holder = viewHolder as MessageViewHolder
            val message = objects[position] as Header
            holder.tvMessage.text = message.title
            // The first constructor sets alrovikChat, which hides the sender image on Header
            // rows; restaurant chats show the logo or the app icon instead.
            if (alrovikChat) {
                holder.ivSenderImage.visibility = View.GONE
            } else {
                holder.ivSenderImage.visibility = View.VISIBLE
                if (!Validators.isNullOrEmpty(restaurantLogo)) {
                    Glide.with(holder.itemView.context).load(restaurantLogo)
                        .placeholder(R.drawable.ic_tiffin_square)
                        .error(R.drawable.ic_tiffin_square).into(holder.ivSenderImage)
                } else {
                    holder.ivSenderImage.setImageResource(R.drawable.ic_tiffin_square)
                }
            }
        }

        // Builds a clickable list of answers for a bot question. objectModel.forOrder must be
        // non-null, or the !! below throws.
        if (getItemViewType(position) == R.layout.item_chat_response_options) {

            val context = viewHolder.itemView.context
            val holder = viewHolder as DefaultOptionsViewHolder
            val objectModel = objects[position] as ChatMainQuestion
            var chatDefaultQuestionsAdapter: ChatDefaultQuestionsAdapter

            var options: ArrayList<Any>
            if (!objectModel.forOrder!!) {
                // The first question is the title, the rest are the selectable options
                holder.tvTitle.text = objectModel.questions?.get(0)?.question
                // Precondition: questions must be non-null with at least one entry, otherwise
                // subList or !! throws. Example: four questions give a title from index 0 and
                // three options from indices 1 to 3.
                options =
                    ArrayList(objectModel.questions?.subList(1, objectModel.questions!!.size)!!)
            } else {
                // In the order flow the title comes from the model's own question field, and every
                // entry in questions becomes an option.
                holder.tvTitle.text = objectModel.question
                options = ArrayList(objectModel.questions!!)
            }

            // A new inner adapter is made on each bind. Clicks pass through the option's index
            // within the inner list and its data, not the chat row's position.
            chatDefaultQuestionsAdapter =
                ChatDefaultQuestionsAdapter(options, object : RecyclerViewItemClickListener {
                    override fun onItemClick(position: Int, data: Any?) {
                        recyclerViewItemClickListener?.onItemClick(position, data)
                    }
                })
            holder.rvOptions.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // The count check stops a recycled holder from gaining one more divider on each bind.
            if (holder.rvOptions.itemDecorationCount == 0) {
                holder.rvOptions.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            }
            holder.rvOptions.adapter = chatDefaultQuestionsAdapter
        }

        if (getItemViewType(position) == R.layout.item_chat_orders_snippet) {

            val context = viewHolder.itemView.context
            val chatMiniOrderSnippet = objects[position] as ChatMiniOrderSnippet
            val holder = viewHolder as ChatOrdersSnippetViewHolder
            holder.tvTitle.text = chatMiniOrderSnippet.title


            // Clicks are forwarded exactly as in the options branch, so the listener gets the
            // index within chatMiniOrderSnippet.orders.
            holder.rvOrders.adapter =
                ChatOrdersAdapter(chatMiniOrderSnippet.orders, object : RecyclerViewItemClickListener {
                    override fun onItemClick(position: Int, data: Any?) {
                        recyclerViewItemClickListener?.onItemClick(position, data)
                    }
                })
            holder.rvOrders.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            if (holder.rvOrders.itemDecorationCount == 0) {
                holder.rvOrders.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            }
        }

        if (getItemViewType(position) == R.layout.item_chat_image_message_owner || getItemViewType(position) == R.layout.item_chat_image_message_nonowner) {

            val context = viewHolder.itemView.context
            val message = objects[position] as Message
            val holder = viewHolder as ChatImageMessageViewHolder

            if (message.is_attach == 1) {
                holder.ivMessage.visibility = View.VISIBLE
                // For an attachment message, image_url holds the attached picture itself. The
                // sender avatar is handled separately below.
                Glide.with(context).load(message.image_url).placeholder(R.drawable.banner_placeholder).error(R.drawable.banner_placeholder).into(holder.ivMessage)
            } else {
                holder.ivMessage.visibility = View.GONE
            }

            var image_url: String? = ""
            var drawable = 0
            if (message.admin == 1) {
                if (!Validators.isNullOrEmpty(restaurantLogo)) {
                    image_url = restaurantLogo
                }
                drawable = R.drawable.ic_tiffin_square
            } else if (message.admin == 0) {
                if (!Validators.isNullOrEmpty(loggedInUser?.image_url)) {
                    image_url = loggedInUser?.image_url
                }
                drawable = R.drawable.user_profile_image_placeholder
            }
            if (!Validators.isNullOrEmpty(image_url)) {
                Glide.with(holder.itemView.context).load(image_url)
                    .placeholder(drawable).error(drawable).into(holder.ivSenderImage)
            } else {
                holder.ivSenderImage.setImageResource(drawable)
            }
            if (!Validators.isNullOrEmpty(message.created)) {
                holder.tvMessageTime.text =
                    CommonFunctions.formatTimestampZulu(message.created, "hh:mm a")
            } else {
                holder.tvMessageTime.text = ""
            }
        }

        if (getItemViewType(position) == R.layout.item_chat_audio_message_owner || getItemViewType(position) == R.layout.item_chat_audio_message_nonowner) {

            val context = viewHolder.itemView.context
            val message = objects[position] as Message
            val holder = viewHolder as ChatAudioViewHolder

            // A new Handler and Runnable are made on every bind, and the listeners set below
            // capture them. Rebinding a holder therefore replaces those listeners with ones tied
            // to the new pair. The no-argument Handler posts to the looper of the thread that
            // binds.
            val mSeekbarUpdateHandler = Handler()
            // Keeps the seek bar in step with playback while the player is running
            val mUpdateSeekbar: Runnable = object : Runnable {
                override fun run() {
                    try {
                        // Reschedules itself every 50 ms while playing and stops rescheduling
                        // otherwise. The progress is in milliseconds, matching the max set from
                        // the duration.
                        if (holder.mPlayer != null && holder.mPlayer!!.isPlaying) {
                            holder.seekBar.progress = holder.mPlayer!!.currentPosition
                            mSeekbarUpdateHandler.postDelayed(this, 50)
                        } else {
                            mSeekbarUpdateHandler.removeCallbacks(this)
                        }
                    } catch (illegalStateException: IllegalStateException) {
                        illegalStateException.printStackTrace()
                    }
                }
            }

            holder.ivPlay.setOnClickListener {
                // Releasing any earlier player first keeps at most one player per holder. Pressing
                // play again restarts the audio from the beginning.
                holder.mPlayer?.release()
                holder.mPlayer = MediaPlayer()
                holder.mPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
                try {
                    holder.pbLoading.visibility = View.VISIBLE
                    holder.ivPlay.visibility = View.GONE
                    holder.ivStop.visibility = View.GONE
                    // For audio messages the URL of the sound file is carried in image_url.
                    holder.mPlayer!!.setDataSource(message.image_url)
                    holder.mPlayer!!.prepare()
                    holder.mPlayer!!.start()
                } catch (e: IOException) {
                    e.printStackTrace()
                    holder.mPlayer!!.release()
                    holder.mPlayer = null
                    holder.pbLoading.visibility = View.GONE
                    holder.ivPlay.visibility = View.VISIBLE
                    return@setOnClickListener
                }

                // At the end of playback, updates are cancelled, the player is freed and the row
                // returns to its idle state: play shown, stop hidden, seek bar at 0.
                holder.mPlayer!!.setOnCompletionListener {
                    mSeekbarUpdateHandler.removeCallbacks(mUpdateSeekbar)
                    holder.mPlayer!!.stop()
                    holder.mPlayer!!.release()
                    holder.mPlayer = null
                    holder.ivPlay.visibility = View.VISIBLE
                    holder.seekBar.progress = 0
                    holder.ivStop.visibility = View.GONE
                }

                // Sets the seek bar range to the track length in milliseconds and starts the
                // update loop after 500 ms. It also swaps the loading spinner for the stop button.
                holder.mPlayer!!.setOnPreparedListener { mp ->
                    holder.seekBar.max = mp.duration
                    mSeekbarUpdateHandler.postDelayed(mUpdateSeekbar, 500)

                    holder.pbLoading.visibility = View.GONE
                    holder.ivPlay.visibility = View.GONE
                    holder.ivStop.visibility = View.VISIBLE
                }
            }

            // The seek bar only shows progress; touches are swallowed
            holder.seekBar.setOnTouchListener { v, event -> true }

            // Pending updates are cancelled before the player is released, so the Runnable does
            // not query a freed player. The null check covers stop being pressed when no player
            // exists.
            holder.ivStop.setOnClickListener {
                mSeekbarUpdateHandler.removeCallbacks(mUpdateSeekbar)
                if (holder.mPlayer != null) {
                    holder.mPlayer!!.stop()
                    holder.mPlayer!!.release()
                    holder.mPlayer = null
                }
                holder.seekBar.progress = 0
                holder.ivPlay.visibility = View.VISIBLE
                holder.ivStop.visibility = View.GONE
            }

            var image_url: String? = ""
            var drawable = 0
            if (message.admin == 1) {
                if (!Validators.isNullOrEmpty(restaurantLogo)) {
                    image_url = restaurantLogo
                }
                drawable = R.drawable.ic_tiffin_square
            } else if (message.admin == 0) {
                if (!Validators.isNullOrEmpty(loggedInUser?.image_url)) {
                    image_url = loggedInUser?.image_url
                }
                drawable = R.drawable.user_profile_image_placeholder
            }
            if (!Validators.isNullOrEmpty(image_url)) {
                Glide.with(holder.itemView.context).load(image_url)
                    .placeholder(drawable).error(drawable).into(holder.ivSenderImage)
            } else {
                holder.ivSenderImage.setImageResource(drawable)
            }
            // Unlike the other branches, formatting errors here are caught and logged. In that
            // case the time text keeps whatever the holder showed before.
            try {
                if (!Validators.isNullOrEmpty(message.created)) {
                    holder.tvMessageTime.text =
                        CommonFunctions.formatTimestampZulu(message.created, "hh:mm a")
                } else {
                    holder.tvMessageTime.text = ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (getItemViewType(position) == R.layout.item_chat_date_group) {
            val dategroup = objects[position] as Dategroup
            val data = viewHolder as ChatDateGroupViewHolder
            // Only the title is bound. Dategroup rows double as the sticky headers through
            // isHeader.
            data.tvChatGroupDate.text = dategroup.title
        }
    }

    override fun getItemCount(): Int {
        return objects.size
    }

    /**
     * Backs any layout id that onCreateViewHolder does not map. No bind branch touches it.
     */
    protected class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    protected class ChatDateGroupViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val tvChatGroupDate: TextView = itemView.findViewById(R.id.tvChatGroupDate)
    }


    /**
     * The holder owns its MediaPlayer, so a player started for one message stays attached when the
     * holder is rebound to another.
     */
    protected class ChatAudioViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val ivPlay: ImageView = itemView.findViewById(R.id.ivPlay)
        val ivStop: ImageView = itemView.findViewById(R.id.ivStop)
        val seekBar: AppCompatSeekBar = itemView.findViewById(R.id.seekbar)
        val pbLoading: ProgressBar = itemView.findViewById(R.id.pbLoading)
        val ivSenderImage: CircleImageView = itemView.findViewById(R.id.ivSenderImage)
        val tvMessageTime: TextView = itemView.findViewById(R.id.tvMessageTime)

        /**
         * Null while idle. It is set by a play click and cleared again by stop, by playback
         * completion or by a load failure.
         */
        var mPlayer: MediaPlayer? = null
        var totalDuration: Int = 0
    }

    protected class ChatImageMessageViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val ivMessage: ImageView = itemView.findViewById(R.id.ivMessage)
        val ivSenderImage: CircleImageView = itemView.findViewById(R.id.ivSenderImage)
        val tvMessageTime: TextView = itemView.findViewById(R.id.tvMessageTime)
    }

    /**
     * Shared by the text message layouts and the Header layout, so the same ids must exist in all
     * three.
     */
    protected class MessageViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val tvMessageTime: TextView = itemView.findViewById(R.id.tvMessageTime)
        val tvMessage: TextView = itemView.findViewById(R.id.tvMessage)
        val cvMessage: CardView = itemView.findViewById(R.id.cvMessage)
        val llMessage: LinearLayout = itemView.findViewById(R.id.llMessage)
        val ivSenderImage: CircleImageView = itemView.findViewById(R.id.ivSenderImage)
    }

    protected class ChatOrdersSnippetViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val rvOrders: RecyclerView = itemView.findViewById(R.id.rvOrders)
    }

    protected class DefaultOptionsViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        /**
         * Bound to the view with id rvQuestions in item_chat_response_options.
         */
        val rvOptions: RecyclerView = itemView.findViewById(R.id.rvQuestions)
    }

    /**
     * Walks backwards from itemPosition to the nearest date group row. Example: Dategroups at 0
     * and 5 with itemPosition 7 checks 7, 6 and 5, then returns 5. With no Dategroup at or before
     * the item, it returns 0, whatever row that is.
     */
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        var headerPosition = 0
        var i = itemPosition
        while (i >= 0) {
            if (isHeader(i)) {
                headerPosition = i
                break
            }
            i -= 1
        }

        return headerPosition
    }

    /**
     * Every header uses the date group layout, whatever the position.
     */
    override fun getHeaderLayout(headerPosition: Int): Int {
        return R.layout.item_chat_date_group
    }

    /**
     * header must be non-null or the !! throws. The else branch covers position 0 returned with no
     * Dategroup there, by hiding the date text.
     */
    override fun bindHeaderData(header: View?, headerPosition: Int) {
        val tvDate = header!!.findViewById<TextView>(R.id.tvChatGroupDate)
        if (objects[headerPosition] is Dategroup) {
            val dategroup = objects[headerPosition] as Dategroup
            tvDate.text = dategroup.title
            tvDate.visibility = View.VISIBLE
        } else {
            tvDate.visibility = View.GONE
        }
    }

    /**
     * Compares view types, which comes to the same as checking whether the item is a Dategroup.
     */
    override fun isHeader(itemPosition: Int): Boolean {
        return getItemViewType(itemPosition) == R.layout.item_chat_date_group
    }
}
