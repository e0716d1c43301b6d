/*
 * Inflates a grid layout and fills it with the gallery list kept in the app's preferences. The
 * list is read once, when the view is created, and no network call happens here. A gallery saved
 * later appears only after the view is rebuilt.
 */
package com.alrovik.ui.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R
import com.alrovik.data.adapter.RestaurantGalleryAdapter
import com.alrovik.di.AppModule
import com.alrovik.ui.base.Application

/**
 * The Gallery tab of Info: the restaurant's images and videos stored by Splash, two to a row.
 */
class GalleryFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_gallery, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty list stands in when nothing is stored, so the adapter always gets a list.
        // Application.context must already be set, because the !! throws if it is null.
        val gallery = AppModule.providePreferences(Application.context!!).getGallery ?: ArrayList()
        val rvGallery = view.findViewById<RecyclerView>(R.id.rvGallery)
        rvGallery.layoutManager = GridLayoutManager(activity, 2)
        rvGallery.adapter = RestaurantGalleryAdapter(gallery)
    }
}
