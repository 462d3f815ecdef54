/*
 * UI targets for the scan screen: open a chosen device, redraw the list, or close.
 */
package com.taldetor.viselica.ui.fragments.btScan

import android.bluetooth.BluetoothDevice
import com.taldetor.viselica.ui.base.UiTarget

sealed class BtScanState : UiTarget{
    class DeviceSelected(val device: BluetoothDevice) : BtScanState()
    object Refresh : BtScanState()
    object Close : BtScanState()
}
