/*
 * Screen states: still waiting, or a device was found with its name.
 */
package com.taldetor.viselica.ui.fragments.btChooseQuestion

sealed class BtChooseQuestionState {
    object Idle : BtChooseQuestionState()

    class DeviceFound(val deviceName: String) : BtChooseQuestionState()
}
