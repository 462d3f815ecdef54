// Stand-in for the BlueFlow Bluetooth library's manager (io.github.zentanor.blueflow, not served; its
// BluetoothDeviceWrapper, ConnectionStateEvent, exceptions and ByteArray.trim are in src/main): a small
// working replacement over the public android.bluetooth API, with only the members BtDeviceImpl calls.
package io.github.zentanor.blueflow

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothServerSocket
import android.bluetooth.BluetoothSocket
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

class BlueFlow private constructor(private val context: Context) {

    /** The one connection the app talks over: set when a connect or accept succeeds or a connection is created. */
    @Volatile
    var activeConnection: BluetoothFlowConnection? = null
        private set

    /** The server socket while connectAsServerAsync listens (tests hand it a device through its shadow). */
    @Volatile
    var serverSocket: BluetoothServerSocket? = null
        private set

    /** Null when the device has no Bluetooth. */
    fun getAdapter(): BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()

    fun isBluetoothAvailable() = getAdapter() != null

    fun isBluetoothEnabled() = getAdapter()?.isEnabled == true

    fun isDiscovering() = getAdapter()?.isDiscovering == true

    fun startDiscovery() = getAdapter()?.startDiscovery() == true

    fun cancelDiscovery() = getAdapter()?.cancelDiscovery() == true

    /** Asks the user to turn Bluetooth on; the answer comes to the activity's onActivityResult. */
    fun enableBluetooth(activity: Activity, requestCode: Int) =
        activity.startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode)

    /** Devices found by discovery (ACTION_FOUND), with their signal strength. */
    fun discoverDevices(): Flow<BluetoothDeviceWrapper> =
        broadcasts(BluetoothDevice.ACTION_FOUND).mapNotNull { intent ->
            intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)?.let {
                BluetoothDeviceWrapper(it, intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE).toInt())
            }
        }

    /** The actions BluetoothAdapter.ACTION_DISCOVERY_STARTED and ACTION_DISCOVERY_FINISHED, as they come. */
    fun discoveryState(): Flow<String> =
        broadcasts(BluetoothAdapter.ACTION_DISCOVERY_STARTED, BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
            .mapNotNull { it.action }

    /** The adapter's states (BluetoothAdapter.STATE_OFF, STATE_TURNING_ON, STATE_ON, STATE_TURNING_OFF). */
    fun bluetoothState(): Flow<Int> =
        broadcasts(BluetoothAdapter.ACTION_STATE_CHANGED)
            .map { it.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) }

    /** Connection changes of remote devices (adapter connection state and ACL link events). */
    fun connectionEvents(): Flow<ConnectionStateEvent> =
        broadcasts(
            BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED,
            BluetoothDevice.ACTION_ACL_CONNECTED,
            BluetoothDevice.ACTION_ACL_DISCONNECTED
        ).map { intent ->
            val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
            when (intent.action) {
                BluetoothDevice.ACTION_ACL_CONNECTED ->
                    ConnectionStateEvent(BluetoothAdapter.STATE_CONNECTED, BluetoothAdapter.STATE_DISCONNECTED, device)
                BluetoothDevice.ACTION_ACL_DISCONNECTED ->
                    ConnectionStateEvent(BluetoothAdapter.STATE_DISCONNECTED, BluetoothAdapter.STATE_CONNECTED, device)
                else -> ConnectionStateEvent(
                    intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.ERROR),
                    intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_CONNECTION_STATE, BluetoothAdapter.ERROR),
                    device
                )
            }
        }

    /** Connects to the device's RFCOMM service; a failure is thrown by await. */
    fun connectAsClientAsync(device: BluetoothDevice, uuid: UUID, secure: Boolean = false): Deferred<BluetoothSocket> =
        CoroutineScope(Dispatchers.IO).async {
            val socket = if (secure) device.createRfcommSocketToServiceRecord(uuid)
            else device.createInsecureRfcommSocketToServiceRecord(uuid)
            socket.connect()
            activeConnection = BluetoothFlowConnection(socket)
            socket
        }

    /** Listens under the name and UUID until one device connects, then closes the server socket. */
    fun connectAsServerAsync(name: String, uuid: UUID, secure: Boolean = false): Deferred<BluetoothSocket> =
        CoroutineScope(Dispatchers.IO).async {
            val adapter = checkNotNull(getAdapter()) { "No Bluetooth adapter" }
            val server = if (secure) adapter.listenUsingRfcommWithServiceRecord(name, uuid)
            else adapter.listenUsingInsecureRfcommWithServiceRecord(name, uuid)
            serverSocket = server
            val socket = try {
                server.accept()
            } finally {
                server.close()
                serverSocket = null
            }
            activeConnection = BluetoothFlowConnection(socket)
            socket
        }

    fun createConnection(socket: BluetoothSocket) =
        BluetoothFlowConnection(socket).also { activeConnection = it }

    /** Closes the active connection and a server socket still listening. */
    fun close() {
        activeConnection?.close()
        activeConnection = null
        serverSocket?.close()
        serverSocket = null
    }

    // Each collector registers its own receiver on the application context and unregisters it when
    // collection ends.
    private fun broadcasts(vararg actions: String): Flow<Intent> = callbackFlow {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                trySend(intent)
            }
        }
        context.registerReceiver(receiver, IntentFilter().apply { actions.forEach { addAction(it) } })
        awaitClose { context.unregisterReceiver(receiver) }
    }

    companion object {
        @Volatile
        private var instance: BlueFlow? = null

        /** One manager per application context (a new application, as in each Robolectric test, gets a new one). */
        fun getInstance(context: Context) = instance?.takeIf { it.context === context.applicationContext }
            ?: BlueFlow(context.applicationContext).also { instance = it }
    }
}
