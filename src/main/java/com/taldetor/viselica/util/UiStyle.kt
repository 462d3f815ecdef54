/*
 * Holds shared game colors plus Activity extensions that set the window's full-screen flags and
 * theme. The colors start as opaque black and zeros until ColorStyler fills them.
 */
package com.taldetor.viselica.util

import android.app.Activity
import android.view.WindowManager
import com.taldetor.viselica.R
import com.taldetor.viselica.ui.fragments.settings.SettingsViewModel.Style

object UiStyle {
    var defaultColor: Int = 0xff000000.toInt()
    var trueColor: Int = 0
    var falseColor: Int = 0
    var heroColor: Int = 0
    var checkColor: Int = 0

    /**
     * Sets one flag and clears its opposite so the two are never set together.
     */
    fun Activity.fullScreen(fullScreen: Boolean = AppPreferences.isFullScreen) {
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /**
     * setTheme should run before the layout is inflated for the chosen theme to apply.
     */
    fun Activity.updateStyle(style: Style = AppPreferences.style) {
        when (style) {
            Style.Board -> setTheme(R.style.AppTheme_board)
            Style.Nodebook -> setTheme(R.style.AppTheme_Default)
        }
    }
}
