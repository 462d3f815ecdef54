/*
 * One-shot UI events for the statistics screen, where Close is the only one.
 */
package com.taldetor.viselica.ui.fragments.statistic

import com.taldetor.viselica.ui.base.UiTarget

sealed class StatisticTarget : UiTarget {
    object Close : StatisticTarget()
}
