package com.taldetor.viselica.bluetooth

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.Context
import io.github.zentanor.blueflow.a
import io.github.zentanor.blueflow.b
import io.github.zentanor.blueflow.d_2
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
     * connectToAddress always target the same service.
     */
    private val serviceUuid = UUID.fromString("345dcad5-29c2-4cc0-aa90-624ab362b1a2")
    private val blueFlowManager = a.f.a(context)

    override val connectionEvents: Flow<d_2>
        get() {
            return blueFlowManager.i()
        }

    override val discoveredDevices: Flow<BtDeviceWrapper>
        get() = blueFlowManager.j().map { BtDeviceWrapper(it.a(), it.b()) }

    override val receivedData: Flow<String>
        get() = blueFlowManager.k()

    override val connectionStates: Flow<Int>
        get() {
            return blueFlowManager.d()
        }

    override val activeConnection: b?
        get() {
            return blueFlowManager.n()
        }

    override fun startDiscovery(): Boolean {
        // Without a device this returns false and never calls e().
        if (!hasDevice()) return false
        return blueFlowManager.e()
    }

    override fun enableBluetooth(activity: Activity, requestCode: Int) {
        blueFlowManager.l(activity, requestCode)
    }

    override fun close() {
        blueFlowManager.f()
    }

    override suspend fun connectDevice(device: BluetoothDevice): Deferred<BluetoothSocket> {
        return blueFlowManager.g(device, serviceUuid, false)
    }

    override suspend fun connectToAddress(address: String): Deferred<BluetoothSocket> {
        return blueFlowManager.h(address, serviceUuid, false)
    }

    override val isDiscoverable: Boolean
        get() = blueFlowManager.r()

    override val isConnected: Boolean
        get() = blueFlowManager.n()?.d() ?: false

    override val isEnabled: Boolean
        get() = blueFlowManager.p() && blueFlowManager.q()

    override val isAdapterOn: Boolean
        get() = blueFlowManager.p()

    override val isServerMode: Boolean
        get() = blueFlowManager.t()

    override fun hasDevice(): Boolean {
        return blueFlowManager.m() != null
    }

    override fun createConnection(bluetoothSocket: BluetoothSocket): b {
        return blueFlowManager.o(bluetoothSocket)
    }

    override fun endConnection() {
        // The active connection, if any, gets g() before f() runs; f() is the same call close()
        // makes.
        blueFlowManager.n()?.g("FINISH COnnect")
        blueFlowManager.f()
    }
}
