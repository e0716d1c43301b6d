/*
 * Launches the app from its launcher intent. It checks that the navigation graph declares splash
 * as its start and is still showing it after launch settles.
 */
package com.alrovik

import androidx.navigation.findNavController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun launcherIntentOpensTheStartDestination() {
        val activity = AppLauncher.launch()
        val navController = activity.findNavController(R.id.nav_host_fragment)
        assertEquals(R.id.splash, navController.graph.startDestinationId)
        assertEquals(R.id.splash, navController.currentDestination?.id)
    }
}
