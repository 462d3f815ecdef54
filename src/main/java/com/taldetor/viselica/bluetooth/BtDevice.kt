/*
 * Declares the Bluetooth operations the app uses: flows of connection events, found devices,
 * discovery and adapter states, status flags, and calls to enable the adapter, run discovery, open
 * client or server sockets, and end connections.
 */
package com.taldetor.viselica.bluetooth

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import io.github.zentanor.blueflow.BluetoothFlowConnection
import io.github.zentanor.blueflow.ConnectionStateEvent
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow

interface BtDevice {

    val connectionEvents: Flow<ConnectionStateEvent>
    val discoveredDevices: Flow<BtDeviceWrapper>
    val discoveryStates: Flow<String>
    val adapterStates: Flow<Int>
    val activeConnection: BluetoothFlowConnection?

    val isEnabled: Boolean
    val isDiscovering: Boolean
    val isConnected: Boolean

    fun enableBluetooth(activity: Activity, requestCode: Int)
    fun startDiscovery(): Boolean
    fun cancelDiscovery(): Boolean

    /**
     * Both connect calls suspend and hand back a Deferred socket, which createConnection can wrap
     * into a BluetoothFlowConnection.
     */
    suspend fun connectDevice(device: BluetoothDevice): Deferred<BluetoothSocket>
    suspend fun acceptConnection(serviceName: String): Deferred<BluetoothSocket>

    fun hasAdapter(): Boolean
    fun createConnection(bluetoothSocket: BluetoothSocket): BluetoothFlowConnection
    fun endConnection()
    fun close()

}
