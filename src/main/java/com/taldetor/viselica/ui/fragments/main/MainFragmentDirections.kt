/*
 * Builds argument-free NavDirections for the main menu by wrapping a navigation action id in
 * ActionOnlyNavDirections. Each id must be an action the nav graph allows from the current
 * destination, or NavController.navigate throws IllegalArgumentException.
 */
package com.taldetor.viselica.ui.fragments.main

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.taldetor.viselica.R

class MainFragmentDirections {
    companion object {
        fun actionStartSingle(): NavDirections = ActionOnlyNavDirections(R.id.startSingle)

        fun actionShowBtChooseMode(): NavDirections = ActionOnlyNavDirections(R.id.showBtChooseMode)

        fun actionStartTwoPlayers(): NavDirections = ActionOnlyNavDirections(R.id.startTwoPlayers)

        fun actionShowStatistic(): NavDirections = ActionOnlyNavDirections(R.id.showStatistic)

        fun actionShowSettings(): NavDirections = ActionOnlyNavDirections(R.id.showSettings)

    }
}
