package com.taldetor.viselica

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.taldetor.viselica.ui.custom.CustomView
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Drives the app as a person would: starts it from its manifest's launcher entry, taps views and
 * lets the main looper run what the taps posted.
 */
object AppRobot {

    /** Starts the launcher activity the manifest names, after the manifest's application class. */
    fun launch(): ActivityController<Activity> {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().also { idle() }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until work on other threads (Room, coroutines) makes the condition true. */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in 10 s" }
            Thread.sleep(20)
        }
    }

    fun Activity.tap(id: Int) {
        requireViewById<View>(id).performClick()
        idle()
    }

    /** The fragment the navigation host shows now. */
    val Activity.screen: Fragment
        get() = (this as FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<NavHostFragment>().single().childFragmentManager.primaryNavigationFragment!!

    fun Activity.textOf(id: Int): String = (requireViewById<View>(id) as CustomView).text

    /** Every shown label of the view tree, one line each, indented by depth. */
    fun describe(view: View, depth: Int = 0): String {
        if (view.visibility != View.VISIBLE) return ""
        val name = if (view.id != View.NO_ID) view.resources.getResourceEntryName(view.id) else ""
        val label = when (view) {
            is CustomView -> " \"${view.text}\""
            is TextView -> " \"${view.text}\""
            else -> ""
        }
        val line = "  ".repeat(depth) + view.javaClass.simpleName + (if (name.isEmpty()) "" else " #$name") + label + "\n"
        val children = (view as? ViewGroup)?.let { group ->
            (0 until group.childCount).joinToString("") { describe(group.getChildAt(it), depth + 1) }
        } ?: ""
        return line + children
    }

    /** Koin's context outlives each test's application; the next test starts its own. */
    fun stop() = stopKoin()
}
