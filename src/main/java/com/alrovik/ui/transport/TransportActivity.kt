package com.alrovik.ui.transport

import androidx.appcompat.app.AppCompatActivity

/**
 * Opened from a screen for a flow kept outside MainActivity's graph, named by the "destination"
 * extra (Home opens it with "search_menu"). The app has no screen for that flow, so it shows nothing
 * and back returns to the caller.
 */
class TransportActivity : AppCompatActivity()
