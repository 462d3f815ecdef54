/*
 * Runs a Bluetooth device scan and keeps a list of found devices with no repeated address. On
 * creation it starts collecting discovered devices and then starts discovery. After each list
 * change it posts a Refresh target, because the list is changed in place and mutableDevices is
 * never set again. Discovery broadcasts become a Boolean scanning state. Selecting a device, or
 * clearing the model, cancels a running discovery.
 */
package com.taldetor.viselica.ui.fragments.btScan

import android.bluetooth.BluetoothAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.taldetor.viselica.R
import com.taldetor.viselica.bluetooth.BtDevice
import com.taldetor.viselica.bluetooth.BtDeviceWrapper
import com.taldetor.viselica.ui.base.TargetViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import timber.log.Timber

class BtScanViewModel(private val btDevice: BtDevice) : TargetViewModel<BtScanState>() {
    private val devices: MutableList<BtDeviceWrapper> = mutableListOf()
    private val mutableDevices = MutableLiveData<List<BtDeviceWrapper>>(devices)
    val devicesLiveData: LiveData<List<BtDeviceWrapper>> = mutableDevices
    /**
     * The liveData builder runs only while observed; it emits true before any broadcast arrives,
     * so the screen shows scanning at once.
     */
    val scanningLiveData: LiveData<Boolean> = liveData {
        emit(true)
        btDevice.discoveryStates.collect {
            Timber.d(it)
            when(it) {
                BluetoothAdapter.ACTION_DISCOVERY_STARTED -> emit(true)
                BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> {
                    emit(false)
                    // A finished discovery with an empty list also posts a short message to the
                    // user.
                    if (devices.isEmpty()) postShortMessage("Устройство не найдено")
                }
            }
        }
    }

    init {
        startDeviceScanListener()
        startScan()
    }

    private fun startDeviceScanListener() {
        viewModelScope.launch {
            btDevice.discoveredDevices.collect {
                    device -> addDevice(device)
            }
        }
    }

    private fun refreshList()  {
        postTarget(BtScanState.Refresh)
    }

    private fun addDevice(device: BtDeviceWrapper) {
        Timber.d("addDevice Name = " + device.bluetoothDevice.name + " Mac = " + device.bluetoothDevice.address)
        // Entries are matched by address. A known address with a new name replaces the old entry
        // at the same index. The return ends the loop right after that swap, so a match never
        // falls through to the append below.
        devices.forEachIndexed { index, d ->
            if (device.bluetoothDevice.address == d.bluetoothDevice.address) {
                if (device.bluetoothDevice.name != d.bluetoothDevice.name) {
                    devices.removeAt(index)
                    devices.add(index, device)
                }
                refreshList()
                return
            }
        }
        devices.add(device)
        refreshList()
    }

    private fun stopDiscovery() {
        if (btDevice.hasAdapter() && btDevice.isDiscovering) {
            btDevice.cancelDiscovery()
        }
    }

    override fun onCleared() {
        super.onCleared()
        stopDiscovery()
    }

    fun selectDevice(device: BtDeviceWrapper) {
        stopDiscovery()
        postTarget(BtScanState.DeviceSelected(device.bluetoothDevice))
    }

    /**
     * With Bluetooth off this posts bt_is_off and Close. If discovery is already running, nothing
     * happens. Otherwise the old list is cleared and the screen refreshed before discovery
     * restarts.
     */
    fun startScan() {
         if (!btDevice.isEnabled) {
             postResId(R.string.bt_is_off)
             postTarget(BtScanState.Close)
         }
         else if (!btDevice.isDiscovering) {
             devices.clear()
             refreshList()
             btDevice.startDiscovery()
         }
    }

}
