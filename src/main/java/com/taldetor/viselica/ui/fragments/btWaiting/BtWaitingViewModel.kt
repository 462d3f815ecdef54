/*
 * Runs the Bluetooth waiting screen. With a selected device, the view model joins as a client and
 * sends a greeting. Without one, it asks the screen for discoverability and acts as the server.
 * Incoming text from the connector's Listener callbacks decides the navigation: either greeting
 * leads to question choice, while an error or the finish message leads back. startWaitConnect
 * waits for a server connection while a two-minute timer publishes the seconds left and navigates
 * back when it runs out.
 */
package com.taldetor.viselica.ui.fragments.btWaiting

import android.bluetooth.BluetoothDevice
import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldetor.viselica.ui.base.TargetViewModel
import com.taldetor.viselica.bluetooth.BtConnector
import kotlinx.coroutines.launch
import timber.log.Timber

class BtWaitingViewModel(
    private val connector: BtConnector,
    selectedDevice: BluetoothDevice?
) : TargetViewModel<BtWaitingState>(),
    BtConnector.Listener {

    private val mutableState = MutableLiveData<BtWaitingEvent>()
    val state: LiveData<BtWaitingEvent> = mutableState

    private var timer: CountDownTimer? = null

    init {
        // The let block always yields false, so run executes only for a null device. The result
        // becomes connector.isServer: true when no device was selected.
        val server =
            selectedDevice?.let {
                connectToDevice(it)
                false
            } ?: run {
                postTarget(BtWaitingState.RequestDiscoverableState)
                true
            }

        connector.isServer = server
    }

    private fun connectToDevice(device: BluetoothDevice) {
        updateState(BtWaitingEvent.ConnectingEvent)
        viewModelScope.launch {
            val socket =
                connector.makeSocketConnect(device)
            if (socket != null) {
                // The greeting goes out only when a socket was made. The server answers it with
                // the client reply, and that reply moves this side to question choice too.
                connector.sendText("hello_hangMan1Server")
            }
        }
    }

    private fun updateState(state: BtWaitingEvent) {
        mutableState.value = state
    }

    override fun onError() {
        postLongMessage("Соединение разорвано")
        postTarget(BtWaitingState.NavigateBackState)
    }

    override fun onTextReceived(text: String) {
        Timber.d("Receive text = $text")
        // Matching is on the exact whole string. Any other text, including a case difference, is
        // only logged.
        when (text) {
            "hello_hangMan1Server" -> {
                postTarget(BtWaitingState.NavigateChooseQuestionState)
                Timber.d("Hello from client = $text")
                // sendText is launched in viewModelScope, like every other connector call here.
                viewModelScope.launch {
                    connector.sendText("HI_hangMan1Client Master")
                }
            }
            "HI_hangMan1Client Master" -> {
                postTarget(BtWaitingState.NavigateChooseQuestionState)
            }
            "FINISH COnnect" -> {
                postLongMessage("Соединение разорвано")
                postTarget(BtWaitingState.NavigateBackState)
            }
            else -> {
                Timber.e("Incorrect bt message $text")
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        Timber.d("unSubscribe wait")
        // Stops ticks and onFinish navigation once the view model is cleared.
        timer?.cancel()
    }


    fun startWaitConnect() {
        viewModelScope.launch {
            val socket = connector.waitServerConnect()
            if (socket != null) {
                // Once a socket arrives, discovery is cancelled and the timer is stopped, so
                // onFinish can no longer navigate back.
                Timber.d("[BT] Cancel BT discovery result = ${connector.api.cancelDiscovery()}")
                timer?.cancel()
            }
        }
        // Counts down two minutes of waiting, publishing the remaining seconds every second
        timer = object : CountDownTimer(120000, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 119500 ms remaining shows "119".
                val seconds = (millisUntilFinished / 1000).toInt()
                updateState(BtWaitingEvent.DeviceWaitingEvent(seconds.toString()))
            }

            override fun onFinish() {
                postTarget(BtWaitingState.NavigateBackState)
            }
        }.start()
    }
}
