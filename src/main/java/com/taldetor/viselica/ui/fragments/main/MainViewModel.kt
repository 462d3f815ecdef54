/*
 * Stateless view model for the main menu: each public method posts one fixed MainTarget via
 * postTarget for the fragment to handle, and no method reads or changes any data.
 */
package com.taldetor.viselica.ui.fragments.main

import com.taldetor.viselica.ui.base.TargetViewModel

class MainViewModel : TargetViewModel<MainTarget>() {
    fun openChooseMode() {
        postTarget(MainTarget.OpenChooseMode)
    }

    fun startSingle() {
        postTarget(MainTarget.StartSingle)
    }

    fun openSettings() {
        postTarget(MainTarget.OpenSettings)
    }

    fun openStatistic() {
        postTarget(MainTarget.OpenStatistic)
    }

    fun startTwoPlayers() {
        postTarget(MainTarget.StartTwoPlayers)
    }

}
