/*
 * Drives the Bluetooth question-choice screen by turning text messages from BtConnector into UI
 * targets and sending the chosen word back over it. The state starts as DeviceFound on the server
 * and as Idle on the client. isMaster is set by becomeMaster when "Client is master" arrives and
 * cleared by clickSlave, and it travels with the word in StartGame once a "WORD IS = " message
 * comes in. A broken link and the finish message both lead to a message and a Back target.
 */
package com.taldetor.viselica.ui.fragments.btChooseQuestion

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldetor.viselica.bluetooth.BtConnector
import com.taldetor.viselica.ui.base.TargetViewModel
import kotlinx.coroutines.launch
import timber.log.Timber

class BtChooseQuestionViewModel(
    private val btConnector: BtConnector
) : TargetViewModel<BtChooseQuestionTarget>(), BtConnector.Listener {

    private val mutableState = MutableLiveData<BtChooseQuestionState>()
    val state: LiveData<BtChooseQuestionState> = mutableState

    /**
     * Read only in onWordReceived, so it must be set before the word message arrives.
     */
    private var isMaster = false

    init {
        // The server side is shown the connected device and its choice right away; the client
        // waits in Idle.
        mutableState.value = if (btConnector.isServer) {
            BtChooseQuestionState.DeviceFound(btConnector.deviceName)
        } else {
            BtChooseQuestionState.Idle
        }
    }

    override fun onError() {
        postLongMessage("Соединение разорвано")
        postTarget(BtChooseQuestionTarget.Back)
    }

    override fun onTextReceived(text: String) {
        Timber.d("Receive text = $text")
        when {
            text == "Client is master" -> {
                becomeMaster()
            }
            // The finish message is handled exactly like a broken connection.
            text == "FINISH COnnect" -> {
                onError()
            }
            text.startsWith("WORD IS = ") -> {
                // Strips the 10-character prefix "WORD IS = ", so "WORD IS = cat" gives "cat".
                val word = text.substring(10)
                onWordReceived(word)
            }
            else -> {
            }
        }
    }

    fun becomeMaster() {
        isMaster = true
        postTarget(BtChooseQuestionTarget.ShowKeyboard)
    }

    fun clickSlave() {
        isMaster = false
        mutableState.value = BtChooseQuestionState.Idle
        // Runs in viewModelScope, so the send is cancelled if the view model is cleared.
        viewModelScope.launch {
            // Сообщаем клиенту, что он мастер
            if (btConnector.sendText("Client is master")) {
                mutableState.value = BtChooseQuestionState.Idle
            }
        }
    }

    fun onWordReceived(word: String) {
        postTarget(BtChooseQuestionTarget.StartGame(word, isMaster))
        // Only the server goes back to DeviceFound; the client keeps its current state.
        if (btConnector.isServer) {
            mutableState.value = BtChooseQuestionState.DeviceFound(btConnector.deviceName)
        }
    }

    fun clickWordChoosed(word: String) {
        viewModelScope.launch {
            // The result of sendWord is not used, and nothing here posts StartGame; that happens
            // only in onWordReceived.
            btConnector.sendWord(word)
        }
    }
}
