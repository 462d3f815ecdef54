/*
 * Holds a new and a previous state value with a device that may be null.
 */
package io.github.zentanor.blueflow

import android.bluetooth.BluetoothDevice

data class ConnectionStateEvent(private val state: Int, private val previousState: Int, private val bluetoothDevice: BluetoothDevice?)
