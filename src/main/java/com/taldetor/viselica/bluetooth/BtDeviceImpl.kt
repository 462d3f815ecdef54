package com.taldetor.viselica.bluetooth

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.Context
import io.github.zentanor.blueflow.BlueFlow
import io.github.zentanor.blueflow.BluetoothFlowConnection
import io.github.zentanor.blueflow.ConnectionStateEvent
import java.util.UUID
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Класс для работы с bluetooth устройствами.
 *
 * @property serviceUuid UUID сервиса для подключения
 * @property blueFlowManager библиотека для взаимодействия с Bluetooth API
 */
internal class BtDeviceImpl(context: Context) : BtDevice {

    /**
     * Every connect call passes this UUID with the flag false, so connectDevice and
     * acceptConnection always target the same service.
     */
    private val serviceUuid = UUID.fromString("345dcad5-29c2-4cc0-aa90-624ab362b1a2")
    private val blueFlowManager = BlueFlow.getInstance(context)

    override val connectionEvents: Flow<ConnectionStateEvent>
        get() {
            return blueFlowManager.connectionEvents()
        }

    override val discoveredDevices: Flow<BtDeviceWrapper>
        get() = blueFlowManager.discoverDevices().map { BtDeviceWrapper(it.getBluetoothDevice(), it.getRssi()) }

    override val discoveryStates: Flow<String>
        get() = blueFlowManager.discoveryState()

    override val adapterStates: Flow<Int>
        get() {
            return blueFlowManager.bluetoothState()
        }

    override val activeConnection: BluetoothFlowConnection?
        get() {
            return blueFlowManager.activeConnection
        }

    override fun startDiscovery(): Boolean {
        // Without an adapter this returns false and never calls startDiscovery().
        if (!hasAdapter()) return false
        return blueFlowManager.startDiscovery()
    }

    override fun cancelDiscovery(): Boolean {
        return blueFlowManager.cancelDiscovery()
    }

    override fun enableBluetooth(activity: Activity, requestCode: Int) {
        blueFlowManager.enableBluetooth(activity, requestCode)
    }

    override fun close() {
        blueFlowManager.close()
    }

    override suspend fun connectDevice(device: BluetoothDevice): Deferred<BluetoothSocket> {
        return blueFlowManager.connectAsClientAsync(device, serviceUuid, false)
    }

    override suspend fun acceptConnection(serviceName: String): Deferred<BluetoothSocket> {
        return blueFlowManager.connectAsServerAsync(serviceName, serviceUuid, false)
    }

    override val isDiscovering: Boolean
        get() = blueFlowManager.isDiscovering()

    override val isConnected: Boolean
        get() = blueFlowManager.activeConnection?.isConnected ?: false

    override val isEnabled: Boolean
        get() = blueFlowManager.isBluetoothAvailable() && blueFlowManager.isBluetoothEnabled()

    override fun hasAdapter(): Boolean {
        return blueFlowManager.getAdapter() != null
    }

    override fun createConnection(bluetoothSocket: BluetoothSocket): BluetoothFlowConnection {
        return blueFlowManager.createConnection(bluetoothSocket)
    }

    override fun endConnection() {
        // The active connection, if any, is sent the finish text before the manager's close(), the
        // same call close() makes.
        blueFlowManager.activeConnection?.send("FINISH COnnect")
        blueFlowManager.close()
    }
}
