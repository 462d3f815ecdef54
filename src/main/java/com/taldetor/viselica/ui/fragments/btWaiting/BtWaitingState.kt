/*
 * Navigation targets the waiting view model posts: ask for discoverability, go to question choice,
 * or go back.
 */
package com.taldetor.viselica.ui.fragments.btWaiting

import com.taldetor.viselica.ui.base.UiTarget

sealed class BtWaitingState : UiTarget {
    object RequestDiscoverableState : BtWaitingState()
    object NavigateChooseQuestionState: BtWaitingState()
    object NavigateBackState: BtWaitingState()
}
