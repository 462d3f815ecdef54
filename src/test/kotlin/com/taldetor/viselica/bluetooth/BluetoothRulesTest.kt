/*
 * Feeds each Bluetooth screen's view model peer messages and link errors directly, records what it
 * posts, and compares the result with a table. The UI tests then drive choose mode, scan and
 * waiting from the main menu: enabling the adapter, refused permissions, missing hardware,
 * duplicate scan results, the discoverable countdown and a failed connect. The table test builds
 * view models by hand over one connected socket registered with BlueFlow. It calls the
 * BtConnector.Listener methods the way the connector would.
 */
package com.taldetor.viselica.bluetooth

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.core.view.children
import androidx.lifecycle.SavedStateHandle
import androidx.recyclerview.widget.RecyclerView
import com.taldetor.viselica.AppRobot
import com.taldetor.viselica.AppRobot.screen
import com.taldetor.viselica.AppRobot.tap
import com.taldetor.viselica.AppRobot.textOf
import com.taldetor.viselica.R
import com.taldetor.viselica.items.gameConfig.GameConfigBtMaster
import com.taldetor.viselica.items.gameConfig.GameConfigBtWatcher
import com.taldetor.viselica.items.gameResult.GameBtWatcherResult
import com.taldetor.viselica.ui.base.TargetViewModel
import com.taldetor.viselica.ui.base.UiEvent
import com.taldetor.viselica.ui.custom.CustomView
import com.taldetor.viselica.ui.fragments.btChooseMode.BtChooseModeFragment
import com.taldetor.viselica.ui.fragments.btChooseQuestion.BtChooseQuestionTarget
import com.taldetor.viselica.ui.fragments.btChooseQuestion.BtChooseQuestionViewModel
import com.taldetor.viselica.ui.fragments.btScan.BtScanFragment
import com.taldetor.viselica.ui.fragments.btWaiting.BtWaitingFragment
import com.taldetor.viselica.ui.fragments.btWaiting.BtWaitingViewModel
import com.taldetor.viselica.ui.fragments.game.GameFragmentTarget
import com.taldetor.viselica.ui.fragments.game.GameViewModel
import com.taldetor.viselica.ui.fragments.gameOver.GameOverViewModel
import com.taldetor.viselica.ui.fragments.main.MainFragment
import java.time.Duration
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothAdapter
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BluetoothRulesTest {

    @After
    fun tearDown() = AppRobot.stop()

    /** The targets and messages the view model posts from now on (and the ones it holds), in order. */
    private fun TargetViewModel<*>.posts() = mutableListOf<String>().also { posts ->
        target.observeForever { t ->
            posts += when (t) {
                // A null target adds nothing to the list.
                null -> return@observeForever
                is BtChooseQuestionTarget.StartGame -> "StartGame ${t.word} watcher=${t.isWatcher}"
                is GameFragmentTarget.LetterTyped -> "LetterTyped ${t.letter} ${t.isHint}"
                is GameFragmentTarget.PlaySound -> "PlaySound ${t.sound}"
                else -> t.javaClass.simpleName
            }
        }
        messages.observeForever { m ->
            posts += when (m) {
                is UiEvent.LongText -> m.text
                is UiEvent.LongResource -> Bt.app.getString(m.resId)
                else -> return@observeForever
            }
        }
    }

    @Test
    fun eachScreenHandlesThePeersMessagesAndLinkErrors() {
        val activity = AppRobot.launch().get()
        // The connector comes from Koin through the activity, so the view models share the app's
        // instance and its active connection.
        val connector = activity.get<BtConnector>()
        // A socket to a shadow device is connected and then registered as BlueFlow's active
        // connection, so anything the models write lands in this socket's output, which the last
        // line reads.
        val socket = Bt.device("00:11:22:33:44:55", "PEER").createRfcommSocketToServiceRecord(UUID.randomUUID())
        socket.connect()
        Bt.blueFlow.createConnection(socket)
        // These are lambdas so that each row gets a newly built view model.
        val waiting = { BtWaitingViewModel(connector, null) }
        val choose = { BtChooseQuestionViewModel(connector) }
        val watcher = { GameViewModel(SavedStateHandle(), GameConfigBtWatcher("КОТ"), connector, activity.get()) }
        val master = { GameViewModel(SavedStateHandle(), GameConfigBtMaster("КОТ"), connector, activity.get()) }
        val over = { GameOverViewModel(GameBtWatcherResult("КОТ", 1, 1000), activity.get(), connector) }
        // This marker text is never sent. A row with it calls onError instead of onTextReceived.
        val error = "(link error)"
        // Each row is a model factory, the incoming text, and the expected posts joined with ", ".
        // For example, the waiting model posts RequestDiscoverableState whatever arrives, so an
        // unknown "hello" adds nothing after it. The master game posts only the error, while the
        // watcher also navigates back.
        val rows = listOf(
            Triple(waiting, "hello_hangMan1Server", "RequestDiscoverableState, NavigateChooseQuestionState"),
            Triple(waiting, "HI_hangMan1Client Master", "RequestDiscoverableState, NavigateChooseQuestionState"),
            Triple(waiting, "FINISH COnnect", "RequestDiscoverableState, Соединение разорвано, NavigateBackState"),
            Triple(waiting, error, "RequestDiscoverableState, Соединение разорвано, NavigateBackState"),
            Triple(waiting, "hello", "RequestDiscoverableState"),
            Triple(choose, "Client is master", "ShowKeyboard"),
            Triple(choose, "WORD IS = СЛОН", "StartGame СЛОН watcher=false"),
            Triple(choose, "FINISH COnnect", "Соединение разорвано, Back"),
            Triple(watcher, "PRESSED CHAR = О", "LetterTyped О true, PlaySound AnswerClick(isCorrect=true)"),
            Triple(watcher, "FINISH COnnect", "Соединение разорвано, NavigateBack"),
            Triple(watcher, error, "Ошибка Bluetooth, NavigateBack"),
            Triple(master, error, "Ошибка Bluetooth"),
            Triple(over, "RunRetry Game", "ChooseQuestion"),
            Triple(over, "FINISH COnnect", "Связь по Bluetooth потеряна"),
            Triple(over, error, "Связь по Bluetooth потеряна")
        )
        for ((make, text, expected) in rows) {
            val model = make()
            // The game loads its word asynchronously. Waiting until loading ends means the message
            // reaches a game that is ready.
            if (model is GameViewModel) Bt.waitUntil { model.isLoadingLive.value == false }
            val posts = model.posts()
            val listener = model as BtConnector.Listener
            if (text == error) listener.onError() else listener.onTextReceived(text)
            AppRobot.idle()
            (model as? GameViewModel)?.pauseGame()
            // The row's text is the failure message, so a mismatch names the case that failed.
            assertEquals(text, expected, posts.joinToString())
        }
        // The server answers the greeting.
        Peer(socket).hears("HI_hangMan1Client Master")
    }

    @Test
    fun chooseModeAsksToTurnBluetoothOnAndItsEntriesFollowTheAdapter() = with(Bt) {
        // Permissions are granted, but the adapter is then switched off before launch.
        turnOn()
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        val activity = AppRobot.launch().get()
        activity.tap(R.id.LL_bt_game)
        // Entering choose mode with the adapter off asks the system to enable Bluetooth.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).nextStartedActivityForResult.intent.action)
        // Lists which of the three entries are visible, in this fixed order.
        val shown = { listOf(R.id.LL_bt_turn_on, R.id.LL_bt_server, R.id.LL_bt_client)
            .filter { activity.requireViewById<View>(it).visibility == View.VISIBLE } }
        assertEquals(listOf(R.id.LL_bt_turn_on), shown())

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // The screen follows adapter state broadcasts, and STATE_ON swaps the turn-on entry for
        // the server and client entries.
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
            .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        AppRobot.idle()
        assertEquals(listOf(R.id.LL_bt_server, R.id.LL_bt_client), shown())
    }

    @Test
    fun chooseModeLeavesWithoutAnAdapterOrWhenThePermissionsAreRefused() {
        val activity = AppRobot.launch().get()
        activity.tap(R.id.LL_bt_game)
        // Without granted permissions, entering choose mode requests them, with BLUETOOTH first.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.BLUETOOTH, request.requestedPermissions[0])
        // Refused again: the screen asks no more and goes back.
        activity.screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(4) { -1 })
        AppRobot.idle()
        assertTrue(activity.screen is MainFragment)

        Bt.turnOn()
        // Permissions are now granted, but no adapter is supported, so the tap only shows a toast
        // and the app stays on the main menu.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false)
        activity.tap(R.id.LL_bt_game)
        assertEquals(activity.getString(R.string.BT_not_found), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.screen is MainFragment)
    }

    @Test
    fun scanStartsAndCancelsDiscoveryAndListsOneRowPerAddress() = with(Bt) {
        turnOn()
        val activity = AppRobot.launch().get()
        val adapter = BluetoothAdapter.getDefaultAdapter()
        activity.tap(R.id.LL_bt_game)
        activity.tap(R.id.LL_bt_client)
        assertTrue(adapter.isDiscovering)
        assertEquals("СКАНИРОВАНИЕ...", activity.textOf(R.id.LL_bt_scan))
        // Discovery ends with nothing found, which shows a toast.
        adapter.cancelDiscovery()
        discovery(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        AppRobot.idle()
        assertEquals("Устройство не найдено", ShadowToast.getTextOfLatestToast())

        activity.tap(R.id.LL_bt_scan)
        assertTrue(adapter.isDiscovering)
        discovery(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
        // Three found broadcasts: the first and third share an address, and the second has no
        // name.
        for (device in listOf(device("0A:00:00:00:00:01", "ONE"), device("0B:00:00:00:00:02", null),
                device("0A:00:00:00:00:01", "UNO"))) found(device)
        AppRobot.idle()
        val rows = activity.requireViewById<RecyclerView>(R.id.rv_list).children.map {
            it.requireViewById<CustomView>(R.id.LL_name).text + " " + it.requireViewById<CustomView>(R.id.LL_mac).text
        }
        // There is one row per address, and the later name (UNO) replaces the earlier one in the
        // first row. A device with no name shows its address as the name, and the address is shown
        // in parentheses.
        assertEquals(listOf("UNO (0A:00:00:00:00:01)", "0B:00:00:00:00:02 (0B:00:00:00:00:02)"), rows.toList())

        // Going back to choose mode also cancels discovery.
        activity.onBackPressed()
        AppRobot.idle()
        assertTrue(activity.screen is BtChooseModeFragment)
        assertFalse(adapter.isDiscovering)
    }

    @Test
    fun waitingGoesBackOnRefusalOnTheCountdownsEndAndWhenConnectingFails() = with(Bt) {
        turnOn()
        val activity = AppRobot.launch().get()
        activity.tap(R.id.LL_bt_game)
        activity.tap(R.id.LL_bt_server)
        // RESULT_CANCELED is a refusal of discoverability, which leads back to choose mode.
        shadowOf(activity).run { receiveResult(nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null) }
        AppRobot.idle()
        assertTrue(activity.screen is BtChooseModeFragment)

        activity.tap(R.id.LL_bt_server)
        shadowOf(activity).run { receiveResult(nextStartedActivityForResult.intent, 120, null) }
        AppRobot.idle()
        assertEquals("ЖДУ ПОДКЛЮЧЕНИЯ (120)", activity.textOf(R.id.LL_connect_state))
        // idleFor moves the main looper's clock by 60 s, so the counter drops from 120 to 60. A
        // further 60 s ends the countdown and goes back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals("ЖДУ ПОДКЛЮЧЕНИЯ (60)", activity.textOf(R.id.LL_connect_state))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertTrue(activity.screen is BtChooseModeFragment)

        activity.tap(R.id.LL_bt_client)
        found(device("00:11:22:33:44:55", "PEER"))
        AppRobot.idle()
        // The adapter is turned off after the scan but before the row is picked, so connecting
        // fails. The waiting screen appears first, then returns to scan with a toast.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        activity.requireViewById<RecyclerView>(R.id.rv_list).getChildAt(0).performClick()
        AppRobot.idle()
        assertTrue(activity.screen is BtWaitingFragment)
        waitUntil { activity.screen is BtScanFragment }
        assertEquals("Соединение разорвано", ShadowToast.getTextOfLatestToast())
    }
}
