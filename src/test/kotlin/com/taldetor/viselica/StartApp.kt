package com.taldetor.viselica

import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (see README): launches the app in Robolectric from its manifest, the
 * application class first and then the launcher activity, and prints the screen it shows. Its name
 * keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @After
    fun tearDown() = AppRobot.stop()

    @Test
    fun start() {
        val activity = AppRobot.launch().get()
        println("Screen of ${activity.javaClass.simpleName}:")
        print(AppRobot.describe(activity.requireViewById(android.R.id.content)))
    }
}
