/*
 * Game outcomes and clicks; AnswerClick carries whether the answer was correct.
 */
package com.taldetor.viselica.util

sealed class GameEvent {
    object Lose : GameEvent()
    object Click : GameEvent()
    data class AnswerClick(val isCorrect: Boolean) : GameEvent()
    object Win : GameEvent()
}
