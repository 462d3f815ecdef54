/*
 * Loads the five game colors for a style from resources into UiStyle's shared fields, where other
 * code reads them. The style defaults to AppPreferences.style read at call time, so after the
 * style changes the fields keep the old colors until this runs again.
 */
package com.taldetor.viselica.util

import android.content.Context
import androidx.core.content.ContextCompat
import com.taldetor.viselica.R
import com.taldetor.viselica.ui.fragments.settings.SettingsViewModel.Style

object ColorStyler {
    fun applyColors(context: Context, style: Style = AppPreferences.style) {
        when (style) {
            // Each branch sets all five fields, so no color is left over from the previous style.
            Style.Board -> {
                UiStyle.defaultColor = ContextCompat.getColor(context, R.color.default_baord)
                UiStyle.trueColor = ContextCompat.getColor(context, R.color.true_board)
                UiStyle.falseColor = ContextCompat.getColor(context, R.color.false_baord)
                UiStyle.heroColor = ContextCompat.getColor(context, R.color.hero_baord)
                UiStyle.checkColor = ContextCompat.getColor(context, R.color.check_baord)
            }
            Style.Nodebook -> {
                UiStyle.defaultColor = ContextCompat.getColor(context, R.color.default_notebook)
                UiStyle.trueColor = ContextCompat.getColor(context, R.color.true_notebook)
                UiStyle.falseColor = ContextCompat.getColor(context, R.color.false_notebook)
                UiStyle.heroColor = ContextCompat.getColor(context, R.color.hero_notebook)
                UiStyle.checkColor = ContextCompat.getColor(context, R.color.check_notebook)
            }
        }
    }
}
