package com.taldetor.viselica.util

/**
 * The class is sealed, so a when over these events can be exhaustive without an else branch.
 */
sealed class GameEvent {
    object RestartClick : GameEvent()
    object ExitClick : GameEvent()
    data class AnswerClick(val isCorrect: Boolean) : GameEvent()
    object HintClick : GameEvent()
}
