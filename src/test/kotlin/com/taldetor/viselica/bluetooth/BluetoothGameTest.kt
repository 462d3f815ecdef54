/*
 * Plays full Bluetooth games end to end, with the test acting as the other device through Peer. In
 * one game the app is the client: it scans, connects and guesses. In the other it is the server:
 * it becomes discoverable, accepts, sets the word and watches. Each message the app sends is
 * checked in order with Peer.hears, which consumes the stream up to the expected text.
 * Bt.waitUntil also moves the main looper's clock, so delays on Main elapse. Together the tests
 * pin the protocol strings for greeting, reply, word, pressed char, finish and retry.
 */
package com.taldetor.viselica.bluetooth

import android.bluetooth.BluetoothAdapter
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.taldetor.viselica.AppRobot
import com.taldetor.viselica.AppRobot.screen
import com.taldetor.viselica.AppRobot.tap
import com.taldetor.viselica.AppRobot.textOf
import com.taldetor.viselica.R
import com.taldetor.viselica.game.typeOnKeyboard
import com.taldetor.viselica.ui.custom.CustomView
import com.taldetor.viselica.ui.fragments.btChooseQuestion.BtChooseQuestionFragment
import com.taldetor.viselica.ui.fragments.btScan.BtScanFragment
import com.taldetor.viselica.ui.fragments.btWaiting.BtWaitingFragment
import com.taldetor.viselica.ui.fragments.enterWord.EnterWordFragment
import com.taldetor.viselica.ui.fragments.game.GameFragment
import com.taldetor.viselica.ui.fragments.gameOver.GameOverFragment
import com.taldetor.viselica.ui.fragments.main.MainFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BluetoothGameTest {

    @After
    fun tearDown() = AppRobot.stop()

    @Test
    fun asClientScansConnectsGreetsAndGuessesTheWordItIsSent() = with(Bt) {
        // Permissions are granted and the adapter enabled before launch, so choose mode shows the
        // server and client entries rather than the turn-on entry.
        turnOn()
        val activity = AppRobot.launch().get()
        activity.tap(R.id.LL_bt_game)
        activity.tap(R.id.LL_bt_client)
        assertTrue(activity.screen is BtScanFragment)
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering)

        // Sends the broadcasts the adapter would send during a scan: discovery started, then one
        // found device.
        discovery(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
        found(device("00:11:22:33:44:55", "PEER"))
        AppRobot.idle()
        val list = activity.requireViewById<RecyclerView>(R.id.rv_list)
        val row = list.getChildAt(0)
        assertEquals("PEER", row.requireViewById<CustomView>(R.id.LL_name).text)
        // Picking a row cancels discovery and moves on to the waiting screen in its connecting
        // state.
        row.performClick()
        AppRobot.idle()
        assertFalse(BluetoothAdapter.getDefaultAdapter().isDiscovering)
        assertTrue(activity.screen is BtWaitingFragment)
        assertEquals("ПЫТАЮСЬ ПОДКЛЮЧИТЬСЯ", activity.textOf(R.id.LL_connect_state))

        // The connection is opened on another thread. Peer wraps that same socket, so what it says
        // is the app's input and what it hears is the app's output.
        waitUntil { blueFlow.activeConnection != null }
        val peer = Peer(blueFlow.activeConnection!!.socket)
        // As client, the app greets first, and the peer replies with the text the app itself sends
        // as server in the second test.
        peer.hears("hello_hangMan1Server")
        peer.say("HI_hangMan1Client Master")
        waitUntil { activity.screen is BtChooseQuestionFragment }
        // The client waits while the server chooses who asks.
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.LL_waiting_text).visibility)

        // The word message starts the game with this side guessing, and the board shows one
        // underscore per letter of the word.
        peer.say("WORD IS = КОТ")
        waitUntil { activity.screen is GameFragment }
        // This is a separate wait because the board text is filled in after the game fragment
        // appears.
        waitUntil { activity.textOf(R.id.LL_shadow_text) == "___" }
        activity.typeOnKeyboard("О")
        // Each key the guesser types goes to the peer as PRESSED CHAR. hears drops everything up
        // to it, so the next hears matches only newer output.
        peer.hears("PRESSED CHAR = О")
        assertEquals("_О_", activity.textOf(R.id.LL_shadow_text))
        activity.typeOnKeyboard("К")
        peer.hears("PRESSED CHAR = К")
        activity.typeOnKeyboard("Т")
        peer.hears("PRESSED CHAR = Т")
        // Three right letters and no misses end in a win.
        assertTrue(activity.screen is GameOverFragment)
        assertEquals("ВЫ ПОБЕДИЛИ", activity.textOf(R.id.LL_result))

        activity.tap(R.id.LL_bt_next)
        assertTrue(activity.screen is MainFragment)
        // Leaving from the game-over screen sends the finish message to the peer.
        peer.hears("FINISH COnnect")
    }

    @Test
    fun asServerIsDiscoverableAcceptsSendsAWordWatchesThePressesAndRetries() = with(Bt) {
        turnOn()
        val activity = AppRobot.launch().get()
        activity.tap(R.id.LL_bt_game)
        activity.tap(R.id.LL_bt_server)
        assertTrue(activity.screen is BtWaitingFragment)
        // Choosing server asks the system to make the device discoverable, for 120 s.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, request.intent.action)
        assertEquals(120, request.intent.getIntExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 0))
        // For this request the result code carries the granted duration, so 120 means the user
        // accepted. A canceled result sends the app back, as BluetoothRulesTest shows.
        shadowOf(activity).receiveResult(request.intent, 120, null)
        waitUntil { blueFlow.serverSocket != null }
        // The countdown starts at 120, and the waits above move the clock in 50 ms steps, so
        // startsWith accepts any count from 120 down to 100.
        assertTrue(activity.textOf(R.id.LL_connect_state).startsWith("ЖДУ ПОДКЛЮЧЕНИЯ (1"))

        // deviceConnected hands the waiting accept a socket from this device, and the peer wraps
        // that socket.
        val peer = Peer(shadowOf(blueFlow.serverSocket).deviceConnected(device("66:77:88:99:AA:BB", "PEER")))
        peer.say("hello_hangMan1Server")
        peer.hears("HI_hangMan1Client Master")
        waitUntil { activity.screen is BtChooseQuestionFragment }
        assertEquals("PEER", activity.textOf(R.id.LL_connected_name))

        // The server side chooses to set the word itself, which opens word entry.
        activity.tap(R.id.LL_is_master)
        assertTrue(activity.screen is EnterWordFragment)
        activity.typeOnKeyboard("КОТ")
        activity.tap(R.id.LL_bt_do_begin)
        peer.hears("WORD IS = КОТ")
        waitUntil { activity.screen is GameFragment && activity.textOf(R.id.LL_shadow_text) == "___" }
        activity.typeOnKeyboard("О") // the watcher's own keys do nothing
        assertEquals("___", activity.textOf(R.id.LL_shadow_text))
        // Each char pressed by the peer reveals letters on the watcher's board: О gives _О_, then
        // К gives КО_.
        for ((press, board) in listOf('О' to "_О_", 'К' to "КО_")) {
            peer.say("PRESSED CHAR = $press")
            waitUntil { activity.textOf(R.id.LL_shadow_text) == board }
        }
        // Т completes the word, so the watcher's screen reports that the opponent won.
        peer.say("PRESSED CHAR = Т")
        waitUntil { activity.screen is GameOverFragment }
        assertEquals("СОПЕРНИК ПОБЕДИЛ", activity.textOf(R.id.LL_result))

        // This entry sends the retry message and returns both sides to choosing who asks.
        activity.tap(R.id.LL_bt_left)
        peer.hears("RunRetry Game")
        waitUntil { activity.screen is BtChooseQuestionFragment }
    }
}
