/*
 * Builds the game-over state once, at construction: it scores the finished game, adds it to the
 * saved statistics and publishes one ItemGameOver for the fragment. After that it only turns
 * button clicks and Bluetooth messages into GameOverTarget values or error messages for the
 * fragment to act on.
 */
package com.taldetor.viselica.ui.fragments.gameOver

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldetor.viselica.R
import com.taldetor.viselica.ui.base.TargetViewModel
import com.taldetor.viselica.items.gameResult.GameResult
import com.taldetor.viselica.items.gameResult.GameSingleResult
import com.taldetor.viselica.items.ItemGameOver
import com.taldetor.viselica.ui.fragments.gameOver.GameOverTarget.ChooseQuestion
import com.taldetor.viselica.ui.fragments.gameOver.GameOverTarget.MainMenu
import com.taldetor.viselica.ui.fragments.gameOver.GameOverTarget.StartSingleGame
import com.taldetor.viselica.ui.fragments.gameOver.GameOverTarget.ThemeSelect
import com.taldetor.viselica.ui.fragments.gameOver.GameOverTarget.WaitingPlayer
import com.taldetor.viselica.bluetooth.BtConnector
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GameOverViewModel(
    private val gameResult: GameResult,
    model: GameOverModel,
    private val btConnector: BtConnector
) : TargetViewModel<GameOverTarget>(), BtConnector.Listener {

    private val mutableResult = MutableLiveData<ItemGameOver>()
    /**
     * A read-only view of mutableResult, whose value is set only in init.
     */
    val result: LiveData<ItemGameOver> = mutableResult
    /**
     * Decides both the score sign and the solved count.
     */
    private val isWin = gameResult.errorCount <= 7

    /**
     * This runs once per view model instance, not on each view recreation, so the statistics are
     * not counted again when the fragment's view is rebuilt.
     */
    init {
        // The win threshold is errorCount <= 7, so seven errors still count as a win and eight as
        // a loss.
        val gameScore = model.calculatePoints(gameResult.gameTime, gameResult.word.length, isWin)
        // The stored score is the running total: gameScore is added to it, and the sum is saved
        // and shown as the total.
        val totalScore = model.statistics.let {
            val score = it.score + gameScore
            model.updateStatistics(
                it.total + 1,
                it.solved + if (isWin) 1 else 0,
                score,
                (it.gameTime + gameResult.gameTime / 1000).toInt()
            )
            score
        }
        mutableResult.value = ItemGameOver(
            gameResult.word,
            gameResult,
            gameResult.gameTime,
            isWin,
            gameScore,
            totalScore,
            btConnector.isServer
        )
    }

    fun onSingleGameClicked() = postTarget(StartSingleGame)

    /**
     * When connected, the peer is told to retry first, and this side moves to question choice 100
     * ms later; without a connection the user gets the error and is sent to the menu.
     */
    fun retryBtGame() {
        if (btConnector.api.isConnected) {
            viewModelScope.launch {
                btConnector.sendText("RunRetry Game")
                delay(100)
                postTarget(ChooseQuestion)
            }
        } else {
            postResId(R.string.BT_error)
            postTarget(MainMenu)
        }
    }

    /**
     * A retry message from the peer moves this side to question choice as well, matching what
     * retryBtGame does locally; any other text is ignored.
     */
    override fun onTextReceived(text: String) {
        when (text) {
            "RunRetry Game" -> postTarget(ChooseQuestion)
            "FINISH COnnect" -> postResId(R.string.BT_error)
        }
    }

    override fun onError() = postResId(R.string.BT_error)

    fun openThemeSelect() {
        // Only single-player results carry a game config, so for other kinds of result this does
        // nothing.
        if (gameResult is GameSingleResult) postTarget(ThemeSelect(gameResult.gameConfig))
    }

    fun openWaitingPlayer() = postTarget(WaitingPlayer)

    fun openMainMenu() = postTarget(MainMenu)
}
