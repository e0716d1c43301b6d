package com.alrovik.common

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper

/**
 * One-shot location lookup. Listens to the GPS and network providers and reports the first fix;
 * if none arrives within 20 seconds, the newest last-known location is reported instead. Every
 * callback runs on the main thread. Callers must hold a location permission and call
 * [getLocation] from the main thread. When no location is found at all, no callback is made.
 */
class MyLocation {

    private var locationManager: LocationManager? = null
    private var locationResult: LocationResult? = null
    private var gpsEnabled = false
    private var networkEnabled = false
    private val handler = Handler(Looper.getMainLooper())

    private val listener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            stop()
            locationResult?.gotLocation(location)
        }

        override fun onProviderEnabled(provider: String) {}

        override fun onProviderDisabled(provider: String) {}

        @Deprecated("Deprecated in Java")
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
    }

    private val fallback = Runnable {
        stop()
        lastKnownLocation()?.let { locationResult?.gotLocation(it) }
    }

    /**
     * Starts the lookup. Returns false, without any callback, when neither provider is enabled.
     */
    @SuppressLint("MissingPermission")
    fun getLocation(context: Context?, result: LocationResult): Boolean {
        locationResult = result
        val manager = locationManager
            ?: (context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager?)
            ?: return false
        locationManager = manager

        gpsEnabled = try {
            manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (e: Exception) {
            false
        }
        networkEnabled = try {
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (e: Exception) {
            false
        }
        if (!gpsEnabled && !networkEnabled) return false

        if (gpsEnabled) {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener, Looper.getMainLooper())
        }
        if (networkEnabled) {
            manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0f, listener, Looper.getMainLooper())
        }
        handler.postDelayed(fallback, 20000L)
        return true
    }

    private fun stop() {
        handler.removeCallbacks(fallback)
        locationManager?.removeUpdates(listener)
    }

    @SuppressLint("MissingPermission")
    private fun lastKnownLocation(): Location? {
        val manager = locationManager ?: return null
        val gps = if (gpsEnabled) manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) else null
        val network = if (networkEnabled) manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) else null
        return when {
            gps != null && network != null -> if (gps.time > network.time) gps else network
            else -> gps ?: network
        }
    }

    abstract class LocationResult {
        abstract fun gotLocation(location: Location)
    }
}
