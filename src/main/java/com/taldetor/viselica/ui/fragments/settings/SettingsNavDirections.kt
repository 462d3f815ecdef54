/*
 * Builds argument-free NavDirections for the settings screen; each action id must be reachable
 * from the settings destination in the nav graph.
 */
package com.taldetor.viselica.ui.fragments.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.taldetor.viselica.R

class SettingsNavDirections {
    companion object {
        fun actionShowAdware(): NavDirections = ActionOnlyNavDirections(R.id.showSettingsAdware)

        fun actionShowThemeSettings(): NavDirections = ActionOnlyNavDirections(R.id.showThemeSettings)
    }
}
