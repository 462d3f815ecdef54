/*
 * Thin pass-through to AppPreferences that loads the stored GameStats and clears them, keeping no
 * state of its own.
 */
package com.taldetor.viselica.ui.fragments.statistic

import com.taldetor.viselica.items.GameStats
import com.taldetor.viselica.util.AppPreferences

internal class StatisticModel(
    private val appPreferences: AppPreferences
) {
    fun getStatistics(): GameStats = appPreferences.loadStatistics()

    fun reset() = appPreferences.clearStatistics()
}
