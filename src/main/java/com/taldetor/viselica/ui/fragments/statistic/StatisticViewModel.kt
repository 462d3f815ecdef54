/*
 * Holds the statistics for the screen and turns a reset request into clearing storage followed by
 * a Close event to the fragment.
 */
package com.taldetor.viselica.ui.fragments.statistic

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.taldetor.viselica.ui.base.TargetViewModel
import com.taldetor.viselica.items.GameStats

internal class StatisticViewModel(
    private val statisticModel: StatisticModel
) : TargetViewModel<StatisticTarget>() {

    /**
     * Statistics are read once, when the view model is built; after reset the screen is closed
     * rather than reloaded.
     */
    private val statisticsData = MutableLiveData(statisticModel.getStatistics())

    val statistics: LiveData<GameStats> = statisticsData

    fun onResetClicked() {
        statisticModel.reset()
        postTarget(StatisticTarget.Close)
    }
}
