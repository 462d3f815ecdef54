/*
 * Decides where the Bluetooth mode-choice screen goes as soon as it is created. It ends any
 * current connection, then posts EnableBtState if an adapter exists but is off, or shows a
 * not-found message and posts BackState if there is no adapter. Mode picks post ScanState or
 * WaitState, and btStatus lets observers follow the adapter turning on or off.
 */
package com.taldetor.viselica.ui.fragments.btChooseMode

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.taldetor.viselica.R
import com.taldetor.viselica.ui.base.TargetViewModel
import com.taldetor.viselica.bluetooth.BtDevice
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter

class BtChooseModeViewModel(
    private val btDevice: BtDevice
) : TargetViewModel<BtChooseModeState>() {

    /**
     * Emits the adapter's state first so observers have a value at once. After that it re-emits
     * only on STATE_OFF or STATE_ON and skips the in-between turning states.
     */
    val btStatus: LiveData<Boolean> = liveData {
        emit(btDevice.isEnabled)
        btDevice.adapterStates
            .filter { it == BluetoothAdapter.STATE_OFF || it == BluetoothAdapter.STATE_ON }
            .collect { emit(btDevice.isEnabled) }
    }

    init {
        // The connection is ended before the adapter checks run, so it happens even when the
        // screen is about to go back.
        btDevice
            .endConnection()

        // With an adapter that is already on, no target is posted and the screen stays where it
        // is.
        if (btDevice.hasAdapter()) {
             if (!btDevice.isEnabled) {
                 postTarget(BtChooseModeState.EnableBtState)
             }
        } else {
            // The message is posted before BackState, so it is queued ahead of leaving the screen.
            postResId(R.string.BT_not_found)
            postTarget(BtChooseModeState.BackState)
        }
    }

    fun onAskModeSelected() = postTarget(BtChooseModeState.ScanState)

    fun onGuessModeSelected() = postTarget(BtChooseModeState.WaitState)

    /**
     * This posts the same target as an adapter that is found switched off.
     */
    fun onDeviceReady() = postTarget(BtChooseModeState.EnableBtState)

    fun requestEnableBluetooth(activity: Activity) =
        btDevice.enableBluetooth(activity, 10)
}
