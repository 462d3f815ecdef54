/*
 * Lists the targets the view model sends; BtChooseModeFragment.onTargetReceived handles each one.
 */
package com.taldetor.viselica.ui.fragments.btChooseMode

import com.taldetor.viselica.ui.base.UiTarget

sealed class BtChooseModeState : UiTarget {
	object BackState : BtChooseModeState()
	object ScanState : BtChooseModeState()
	object WaitState : BtChooseModeState()
	object EnableBtState : BtChooseModeState()
}
