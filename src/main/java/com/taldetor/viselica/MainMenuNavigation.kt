/*
 * Builds argument-free navigation directions for the showMainMenu action id.
 */
package com.taldetor.viselica

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class MainMenuNavigation {
    companion object {
        fun getMainMenuAction(): NavDirections =
            ActionOnlyNavDirections(R.id.showMainMenu)
    }
}
