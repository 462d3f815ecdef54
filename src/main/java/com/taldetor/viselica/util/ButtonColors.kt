/*
 * Chooses the key background color resource for the cached style. It is re-read on every access,
 * so style changes take effect.
 */
package com.taldetor.viselica.util

import com.taldetor.viselica.R
import com.taldetor.viselica.ui.fragments.settings.SettingsViewModel.Style

object ButtonColors {
    val buttonColor: Int
        get() = when (AppPreferences.style) {
            Style.Nodebook -> R.color.button_bk_color_notebook
            Style.Board    -> R.color.button_bk_color_board
        }
}
