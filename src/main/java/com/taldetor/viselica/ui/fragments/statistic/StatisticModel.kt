package com.taldetor.viselica.ui.fragments.statistic

import com.taldetor.viselica.items.GameStats
import com.taldetor.viselica.util.AppPreferences

/**
 * Thin wrapper so the view model does not touch AppPreferences directly.
 */
internal class StatisticModel(
    private val helperSettings: AppPreferences
) {
    fun getStatistics(): GameStats = helperSettings.loadStatistics()

    fun reset() = helperSettings.clearStatistics()
}
