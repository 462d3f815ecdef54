package com.taldetor.viselica.bluetooth

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.Intent
import android.os.Looper
import com.taldetor.viselica.AppRobot
import io.github.zentanor.blueflow.BlueFlow
import java.io.ByteArrayOutputStream
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice

/** The test plays the other device: it feeds what the peer sends and reads what the app sent. */
class Peer(socket: BluetoothSocket) {
    private val toApp = shadowOf(socket).inputStreamFeeder
    private val fromApp = shadowOf(socket).outputStreamSink
    private val heard = ByteArrayOutputStream()

    fun say(text: String) = toApp.run { write(text.toByteArray()); flush() }

    /** Waits until the app has sent the text, and forgets what came up to it. */
    fun hears(text: String) {
        Bt.waitUntil {
            while (fromApp.available() > 0) heard.write(fromApp.read())
            text in heard.toString()
        }
        val rest = heard.toString().substringAfter(text)
        heard.reset()
        heard.write(rest.toByteArray())
    }
}

object Bt {
    val app get() = RuntimeEnvironment.getApplication()
    val blueFlow get() = BlueFlow.getInstance(app)

    /** Grants what BtChooseModeFragment checks and turns the adapter on. */
    fun turnOn() {
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
    }

    fun device(address: String, name: String?): BluetoothDevice =
        ShadowBluetoothDevice.newInstance(address).also { shadowOf(it).setName(name) }

    fun found(device: BluetoothDevice) = app.sendBroadcast(
        Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
            .putExtra(BluetoothDevice.EXTRA_RSSI, (-50).toShort())
    )

    fun discovery(action: String) = app.sendBroadcast(Intent(action))

    /** Like AppRobot.waitUntil, but the main looper's clock moves on too (BtConnector waits with delay on Main). */
    fun waitUntil(condition: () -> Boolean) = AppRobot.waitUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }
}
