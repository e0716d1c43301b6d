/*
 * Shows a restaurant's gallery as a RecyclerView of image tiles, one for each RestaurantGallery
 * entry. During binding the tile's source is chosen. Plain images load their url through Glide.
 * Video entries show the play icon, and their thumbnail address is built from the YouTube id that
 * extractYoutubeId takes from the url's v query parameter. Tapping a video tile with a usable id
 * passes the id to watchYoutubeVideo. The adapter reads the list it was given and never changes
 * it.
 */
package com.alrovik.data.adapter

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.alrovik.R
import com.alrovik.data.model.RestaurantGallery
import com.alrovik.utils.Validators
import java.net.MalformedURLException
import java.net.URL

/**
 * Keeps the caller's list by reference, so getItemCount and binding read it directly. Changes the
 * owner makes to that list need a notify call before they appear.
 */
class RestaurantGalleryAdapter(private val galleryArrayList: ArrayList<RestaurantGallery>) :
    RecyclerView.Adapter<RestaurantGalleryAdapter.GalleryViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_gallery_view, parent, false)
        return GalleryViewHolder(itemView)
    }

    /**
     * Every branch sets ivPlay's visibility and loads something into ivImage, so a recycled holder
     * never keeps the previous entry's icon or picture.
     */
    override fun onBindViewHolder(holder: GalleryViewHolder, position: Int) {
        val restaurantGallery = galleryArrayList[position]
        if (restaurantGallery.isVideo) {
            holder.ivPlay.visibility = View.VISIBLE

            if (!Validators.isNullOrEmpty(extractYoutubeId(restaurantGallery.url))) {
                Glide.with(holder.itemView.context)
                    .load("https://img.youtube.com/vi/" + extractYoutubeId(restaurantGallery.url) + "/0.jpg")
                    .placeholder(R.drawable.banner_placeholder)
                    .dontAnimate()
                    .error(R.drawable.banner_placeholder)
                    .into(holder.ivImage)
            } else {
                Glide.with(holder.itemView.context).load(R.drawable.banner_placeholder)
                    .into(holder.ivImage)
            }
        } else {
            holder.ivPlay.visibility = View.GONE
            // Image entries load the url as given. The placeholder shows while the load runs and
            // stays if it fails.
            Glide.with(holder.itemView.context).load(restaurantGallery.url)
                .placeholder(R.drawable.banner_placeholder)
                .error(R.drawable.banner_placeholder)
                .dontAnimate()
                .into(
                    holder.ivImage
                )
        }
        // The listener is replaced on every bind and captures this row's entry, so a recycled
        // holder acts on its current item. Image tiles get a listener that does nothing.
        holder.ivImage.setOnClickListener {
            if (restaurantGallery.isVideo && !Validators.isNullOrEmpty(extractYoutubeId(restaurantGallery.url))) {
                watchYoutubeVideo(holder.itemView.context, extractYoutubeId(restaurantGallery.url))
            }
        }
    }

    /**
     * Splits the query on & and then each pair on =, keeping the value of the last pair whose key
     * is exactly v. For watch?v=abc&t=10 the pairs are v=abc and t=10, giving abc. A url with no v
     * key, or one that URL rejects as malformed, yields null.
     */
    fun extractYoutubeId(url: String?): String? {
        var videoId: String? = null
        try {
            // Links without a query string carry no "v" parameter
            val query = URL(url).query ?: return null
            val param = query.split("&".toRegex()).toTypedArray()
            for (row in param) {
                val param1 = row.split("=".toRegex()).toTypedArray()
                if (param1[0] == "v") {
                    videoId = param1[1]
                }
            }
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            videoId = null
        }

        return videoId
    }

    override fun getItemCount(): Int {
        return galleryArrayList.size
    }

    /**
     * Looks up both views once per inflated row, so binding does not search the layout again.
     */
    class GalleryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val ivPlay: ImageView =itemView.findViewById(R.id.ivPlay)
        val ivImage: RoundedImageView =itemView.findViewById(R.id.ivImage)
    }

    companion object {
        /**
         * Both intents are built up front. The vnd.youtube one is tried first, and the web watch
         * page opens only when no activity accepts the first. Being in the companion lets callers
         * use it without an adapter instance.
         */
        fun watchYoutubeVideo(context: Context, id: String?) {
            val appIntent = Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:$id"))
            val webIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://www.youtube.com/watch?v=$id")
            )
            try {
                context.startActivity(appIntent)
            } catch (ex: ActivityNotFoundException) {
                context.startActivity(webIntent)
            }

        }
    }
}
