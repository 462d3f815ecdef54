/*
 * Closed set of main-menu events that the view model posts and the fragment turns into navigation,
 * one object per button.
 */
package com.taldetor.viselica.ui.fragments.main

import com.taldetor.viselica.ui.base.UiTarget

sealed class MainTarget : UiTarget {
    object StartSingle: MainTarget()
    object StartTwoPlayers: MainTarget()
    object OpenStatistic: MainTarget()
    object OpenSettings: MainTarget()
    object OpenChooseMode: MainTarget()
}
