/*
 * Runs one Bluetooth text session with a peer through a BtDevice, either by dialing a device or by
 * waiting for one to connect. Both connect paths first start a teardown of any previous session,
 * pause, get a socket, record the peer's name, and start a reader job. The reader passes each
 * received chunk to the Listener on the main thread. connectJob is the state shared between
 * starting the reader and tearing down. Failed sends and failed connects both end in onBtError,
 * which tears down and calls the listener's onError.
 */
package com.taldetor.viselica.bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class BtConnector(private val btDeviceApi: BtDevice) {

    var listener: Listener? = null

    private var connectJob: Job? = null
    val api get() = btDeviceApi

    var isServer = false
    var deviceName = ""
        private set

    init {
        // This collector only logs each connection status. It runs on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            Timber.d("[BT] Init")
            btDeviceApi.connectionEvents.collect {
                Timber.d("[BT] Connect status = $it")
            }
        }
    }

    fun disconnect() {
        closeConnections()
    }

    // Tells the peer the session is over, then stops reading and closes the device connection.
    private fun closeConnections() {
        GlobalScope.launch {
            try {
                btDeviceApi.activeConnection?.send("FINISH COnnect")
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Pauses after the goodbye text, before the reader is cancelled and the device is
            // closed.
            delay(100)
            connectJob?.cancel()
            connectJob = null
            btDeviceApi.close()
        }

    }


    // Starts reading incoming text from the socket and hands it to the listener on the main thread.
    private suspend fun initReadText(bluetoothSocket: BluetoothSocket) {
        connectJob = CoroutineScope(Dispatchers.IO).launch {
            val bluetoothFlowConnection =
                btDeviceApi.createConnection(bluetoothSocket)
            bluetoothFlowConnection.readByteArrayStream(100).collect {
                // Each emitted byte array becomes one message, decoded with the platform default
                // charset.
                val message = String(it)
                Timber.d("[BT] Readed text <$message>")
                withContext(Dispatchers.Main) {
                    listener?.onTextReceived(message)
                }
            }
        }
    }

    suspend fun makeSocketConnect(bluetoothDevice: BluetoothDevice): BluetoothSocket? {
        return try {
            closeConnections()

            // closeConnections returns at once and runs in the background, where it waits 100 ms
            // itself. This longer pause lets that teardown run before the new socket is requested.
            delay(500)

            val bluetoothSocket: BluetoothSocket =
                api.connectDevice(bluetoothDevice).await()

            // The device name can be null, so the peer's address is used in its place.
            deviceName = bluetoothSocket.remoteDevice.name ?: bluetoothSocket.remoteDevice.address
            Timber.d("[BT] makeSocketConnect done")

            initReadText(bluetoothSocket)

            bluetoothSocket
        } catch (e: Exception) {
            onBtError(e)
            null
        }
    }


    private suspend fun onBtError(e: Exception?) {
        closeConnections()
        e?.let { Timber.e(it) }
        withContext(Dispatchers.Main) {
            listener?.onError()
        }
    }


    suspend fun sendWord(word: String) = sendText("WORD IS = $word")

    suspend fun sendChar(ch: Char) = sendText("PRESSED CHAR = $ch")


    suspend fun sendText(text: String): Boolean = withContext(Dispatchers.IO) {
        Timber.d("[BT] Send text <$text>")
        // With no active connection the safe call gives null, and null == true is false, so it
        // counts as a failed send.
        val sent = btDeviceApi.activeConnection?.send(text) == true
        if (!sent) onBtError(null)
        sent
    }


    // Waits for a remote device to connect to this one.
    suspend fun waitServerConnect(): BluetoothSocket? {
        try {
            closeConnections()

            delay(500)

            val bluetoothSocket: BluetoothSocket =
                api.acceptConnection("socket").await()

            deviceName = bluetoothSocket.remoteDevice.name ?: bluetoothSocket.remoteDevice.address

            Timber.d("[BT] WaitServerConnect done [$deviceName]")

            initReadText(bluetoothSocket)

            return bluetoothSocket
        } catch (e: Exception) {
            e.printStackTrace()
            onBtError(e)
        }
        return null
    }


    interface Listener {
        fun onError()
        fun onTextReceived(text: String)
    }
}
