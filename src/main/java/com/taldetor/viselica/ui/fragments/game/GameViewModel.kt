/*
 * Runs one round of a letter-guessing game and publishes its state through LiveData and posted
 * targets. On creation a coroutine either restores a round from the SavedStateHandle or builds a
 * new one from gameConfig, fills the LiveData, clears the loading flag and starts a one-second
 * timer. Local presses and letters received over Bluetooth both go through onKeyPressed, which
 * reveals matches, counts mistakes, relays the letter unless in watcher mode, and finishes the
 * round with a result target. pauseGame, resumeGame and saveState bank the time and write the
 * round back so the next creation can resume it.
 */
package com.taldetor.viselica.ui.fragments.game

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.taldetor.viselica.ui.base.TargetViewModel
import com.taldetor.viselica.items.ItemSaveGameState
import com.taldetor.viselica.items.ItemWord
import com.taldetor.viselica.items.gameConfig.GameConfig
import com.taldetor.viselica.items.gameConfig.GameConfigBtMaster
import com.taldetor.viselica.items.gameConfig.GameConfigBtWatcher
import com.taldetor.viselica.items.gameConfig.GameConfigSingle
import com.taldetor.viselica.items.gameConfig.GameConfigTwoPlayers
import com.taldetor.viselica.items.gameResult.GameBtMasterResult
import com.taldetor.viselica.items.gameResult.GameBtWatcherResult
import com.taldetor.viselica.items.gameResult.GameSingleResult
import com.taldetor.viselica.items.gameResult.GameTwoPlayersResult
import com.taldetor.viselica.util.Analytics
import com.taldetor.viselica.util.GameEvent
import com.taldetor.viselica.bluetooth.BtConnector
import com.taldetor.viselica.util.replaceCharAt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.Timer
import kotlin.concurrent.fixedRateTimer

/**
 * Also registered as the BtConnector listener, so remote letters, disconnect messages and
 * Bluetooth errors arrive through onTextReceived and onError.
 */
class GameViewModel(
    private val savedStateHandle: SavedStateHandle,
    val gameConfig: GameConfig,
    private val btConnector: BtConnector,
    private val model: GameModel
) : TargetViewModel<GameFragmentTarget>(), BtConnector.Listener {

    /**
     * Once set, key presses are ignored and finishGame does nothing.
     */
    private var isFinished = false
    /**
     * Set only after loading ends, so resumeGame cannot start the timer before the round exists.
     */
    private var isTimerStarted = false
    private var timer: Timer? = null

    /**
     * Milliseconds banked from completed timer runs; startTime marks the start of the current run.
     */
    private var elapsedTime: Long = 0L
    private var startTime: Long = 0L
    private lateinit var requestWord: ItemWord
    private var hintsEnabled = false
    /**
     * Compared against 8 in isGameOver; a new round begins counting from 1.
     */
    private var mistakes: Int = 1
    private val pressedKeys = hashSetOf<Char>()
    /**
     * One underscore per hidden letter; an empty string means no mask has been built yet.
     */
    private var maskedWord = ""

    private val mistakesData = MutableLiveData<Int>()
    private val hintText = MutableLiveData<String?>()
    private val maskedWordData = MutableLiveData<String>()
    private val elapsedSecondsData = MutableLiveData<Int>()

    private val isLoading = MutableLiveData<Boolean>()
    private val keyStates = MutableLiveData<Map<Char, Boolean>>()

    init {
        isLoading.value = true
        updateElapsedSeconds(0)
        hintText.value = " "
        maskedWordData.value = " "

        viewModelScope.launch {
            // Only saveState sets this to true, after the full state has been written.
            val hasState = savedStateHandle.get<Boolean>("ARG_HAS_STATE") ?: false
            when {
                hasState -> {
                    val str = savedStateHandle.keys().toList().joinToString(
                        separator = "",
                        prefix = "SavedStateHandle[{",
                        postfix = "}]"
                    ) {
                        it + "=" + savedStateHandle.get<Any>(it)
                    }
                    Timber.d("[Game] Restore from $str")
                    restoreState(savedStateHandle)
                }
                else -> {
                    Timber.d("[Game] New game. Data = $gameConfig")
                    initNewGame()
                }
            }

            // These run on the main thread after either branch, because initNewGame switches back
            // from Dispatchers.Default when it returns.
            updateMistakes()
            updateHintText()
            updateMaskedWord()
            // Re-runs checkLetter for every pressed key, which also re-applies those letters to
            // maskedWord.
            restoreKeyStates()
            isLoading.value = false
            startTimer()
            isTimerStarted = true
        }
    }

    val keyStatesLive: LiveData<Map<Char, Boolean>>
        get() = keyStates

    val mistakesLive: LiveData<Int>
        get() = mistakesData

    val isLoadingLive: LiveData<Boolean>
        get() = isLoading

    val hintTextLive: LiveData<String?>
        get() = hintText

    val elapsedTimeLive: LiveData<Int>
        get() = elapsedSecondsData

    val maskedWordDataLive: LiveData<String>
        get() = maskedWordData

    /**
     * Records the key and checks every position by exact Char equality; for word "мама" and 'м',
     * indices 0 and 2 are passed to replaceCharAt and true is returned.
     */
    private fun checkLetter(char: Char): Boolean {
        var hasMatches = false
        pressedKeys.add(char)
        requestWord.word.forEachIndexed { index, c ->
            if (c == char) {
                maskedWord = maskedWord.replaceCharAt(char.toString(), index)
                hasMatches = true
            }
        }
        return hasMatches
    }

    /**
     * Banked time plus the running stretch, e.g. 30000 banked and a run started 5000 ms ago gives
     * 35000.
     */
    private fun elapsedTimeNow() = elapsedTime + (System.currentTimeMillis() - startTime)

    private fun isGameOver(): Boolean = mistakes >= 8 || isWordGuessed()

    private fun isWordGuessed(): Boolean = !maskedWord.contains('_')

    /**
     * The lock and the isFinished check make sure only one result is posted; stopTimer runs first
     * so elapsedTime includes the final stretch.
     */
    private fun finishGame(): Unit = synchronized(this) {
        if (isFinished) return
        isFinished = true
        stopTimer()

        // Each config subtype maps to its own result type; any other config throws.
        val result = when (gameConfig) {
            is GameConfigSingle -> GameSingleResult(
                requestWord.word, elapsedTime, mistakes, gameConfig,
                requestWord.themeName, hintsEnabled
            )
            is GameConfigTwoPlayers -> GameTwoPlayersResult(requestWord.word, elapsedTime, mistakes)
            is GameConfigBtWatcher -> GameBtWatcherResult(requestWord.word, mistakes, elapsedTime)
            is GameConfigBtMaster -> GameBtMasterResult(requestWord.word, mistakes, elapsedTime)
            else -> throw RuntimeException("Unknown game type: $gameConfig")
        }
        postTarget(GameFragmentTarget.ShowResult(result))
    }

    private fun emitLetterResult(letter: Char, isCorrect: Boolean) =
        postTarget(GameFragmentTarget.LetterTyped(letter, isCorrect))

    private fun emitEvent(event: GameEvent) = postTarget(GameFragmentTarget.PlaySound(event))

    private fun updateMistakes() {
        mistakesData.value = mistakes
    }

    private fun updateHintText() {
        hintText.value = requestWord.themeName
    }

    private fun updateElapsedSeconds(elapsed: Long) {
        // postValue because the timer thread calls this; integer division floors, so 35999 ms
        // shows as 35 seconds.
        elapsedSecondsData.postValue((elapsed / 1_000).toInt())
    }

    private fun updateMaskedWord() {
        maskedWordData.value = maskedWord
    }

    private fun restoreState(state: SavedStateHandle) {
        // The cast throws if the entry is missing or of another type.
        val saveState = state.get<Any>("ARG_SAVE_STATE") as ItemSaveGameState
        // Only single-player words keep the theme code and name; other modes rebuild the word
        // alone.
        requestWord = if (gameConfig is GameConfigSingle) {
            ItemWord(saveState.word, saveState.themeCode, saveState.themeName)
        } else {
            ItemWord(saveState.word)
        }
        maskedWord = saveState.shadowWord
        pressedKeys.addAll(saveState.enterChars)
        elapsedTime = saveState.gameTime
        mistakes = saveState.errorCount
        hintsEnabled = saveState.helpMode
    }

    private fun restoreKeyStates() {
        Timber.d("Restore keys = $pressedKeys")
        // Maps each pressed key to whether it occurs in the word, which the screen uses to colour
        // its keyboard.
        keyStates.value = pressedKeys.map { it to checkLetter(it) }.toMap()
    }

    @Synchronized
    private fun startTimer() {
        Timber.d("Start timer")
        // A second call while a timer runs is a no-op, so startTime is reset only for a fresh run.
        if (timer != null) return
        startTime = System.currentTimeMillis()
        // The task runs on the timer's own thread, first with no initial delay and then every 1000
        // ms.
        timer = fixedRateTimer(period = 1_000) { updateElapsedSeconds(elapsedTimeNow()) }
    }

    @Synchronized
    private fun stopTimer() {
        // Only a running timer has time to add since startTime
        if (timer != null) {
            elapsedTime += System.currentTimeMillis() - startTime
        }
        timer?.cancel()
        timer = null
    }

    /**
     * Runs on Dispatchers.Default so the model's word lookup stays off the main thread.
     */
    private suspend fun initNewGame() = withContext(Dispatchers.Default) {
        requestWord = when (gameConfig) {
            is GameConfigSingle -> {
                val themeCode = gameConfig.themeCode
                val themeType = gameConfig.themeType
                hintsEnabled = gameConfig.helpMode
                val newWord = model.getNewWord(themeType, themeCode)
                // With hints on, the model supplies a partly revealed mask, and its revealed
                // letters count as already pressed.
                if (hintsEnabled) {
                    val wordModel = model.toWordModel(newWord)
                    maskedWord = wordModel.maskedWord
                    pressedKeys.addAll(wordModel.revealedLetters)
                }
                Analytics.logSingleGame(newWord.themeName, themeType, hintsEnabled)
                newWord
            }
            is GameConfigTwoPlayers,
            is GameConfigBtMaster,
            is GameConfigBtWatcher -> {
                Analytics.logMultiplayerGame(gameConfig)
                ItemWord(gameConfig.word)
            }
            else -> throw RuntimeException("ARG_GAME_TYPE is NULL")
        }

        // Runs only when hints did not set a mask; for example "ах-ах" becomes "__-__".
        if (maskedWord.isEmpty()) {
            // Every letter is hidden; whitespace and hyphens stay visible
            maskedWord = requestWord.word.replace("[^\\s-]".toRegex(), "_")
        }
    }

    /**
     * fromRemote is true only for letters relayed by onTextReceived.
     */
    fun onKeyPressed(char: Char, fromRemote: Boolean = false) {
        if (isFinished) return

        // A watcher cannot type locally, and a repeated local key only clicks; remote letters skip
        // both checks and are always evaluated.
        if (!fromRemote && (gameConfig is GameConfigBtWatcher || char in pressedKeys)) {
            emitEvent(GameEvent.Click)
            return
        }

        val result = checkLetter(char)
        emitLetterResult(char, result)
        updateMaskedWord()

        // The letter result is emitted before the count rises, so it reflects only this guess.
        if (!result) {
            mistakes++
        }

        // Every mode except watcher relays the letter to the connected device.
        if (gameConfig !is GameConfigBtWatcher) {
            viewModelScope.launch { btConnector.sendChar(char) }
        }

        if (isGameOver()) {
            // A correct final guess can only mean the word is complete, and a wrong one means the
            // eighth mistake was reached.
            if (result) {
                emitEvent(GameEvent.Win)
            } else {
                emitEvent(GameEvent.Lose)
            }
            finishGame()
        } else {
            emitEvent(GameEvent.AnswerClick(isCorrect = result))
            // The mistakes LiveData is refreshed only while play continues; the final count
            // reaches the screen through the result.
            updateMistakes()
        }
    }

    /**
     * Non-Bluetooth modes ignore errors; only the watcher also leaves the screen.
     */
    override fun onError() {
        if (gameConfig is GameConfigBtWatcher || gameConfig is GameConfigBtMaster) {
            postError("Ошибка Bluetooth")
            if (gameConfig is GameConfigBtWatcher) {
                postTarget(GameFragmentTarget.NavigateBack)
            }
        }
    }

    override fun onTextReceived(text: String) {
        // Exact match on the peer's disconnect message.
        if (text == "FINISH COnnect") {
            postLongMessage("Соединение разорвано")
            postTarget(GameFragmentTarget.NavigateBack)
            return
        }

        if (text.startsWith("PRESSED CHAR = ")) {
            // The pressed letter follows the 15-character command prefix
            val char = text.substring(15)[0]
            onKeyPressed(char, true)
        }
    }

    fun pauseGame() {
        // Banks the running stretch into elapsedTime and cancels the timer.
        stopTimer()
    }

    fun resumeGame() {
        // A pause before loading ends does nothing here, so no timer starts early.
        if (isTimerStarted) {
            startTimer()
        }
    }

    /**
     * Stores elapsedTime as it stands, which holds time up to the last stopTimer call.
     */
    fun saveState() {
        // The word is not yet assigned while the init coroutine is still running, so the next
        // creation starts a new round.
        if (!::requestWord.isInitialized) {
            savedStateHandle.set("ARG_HAS_STATE", false)
            return
        }
        // A recreated screen builds its keyboard from keyStates, so they take in the keys pressed since.
        keyStates.value = pressedKeys.associateWith { it in requestWord.word }

        val state = ItemSaveGameState(
            requestWord.themeCode,
            requestWord.themeName,
            requestWord.word,
            maskedWord,
            pressedKeys,
            elapsedTime,
            mistakes,
            hintsEnabled
        )
        savedStateHandle.set("ARG_SAVE_STATE", state)
        savedStateHandle.set("ARG_HAS_STATE", true)
    }
}
