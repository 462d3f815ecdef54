/*
 * Lists the one-shot commands GameViewModel sends to GameFragment: go back, show a result, play a
 * sound, or mark a typed letter, hinted or not.
 */
package com.taldetor.viselica.ui.fragments.game

import com.taldetor.viselica.ui.base.UiTarget
import com.taldetor.viselica.items.gameResult.GameResult
import com.taldetor.viselica.util.GameEvent

sealed class GameFragmentTarget : UiTarget {
    object NavigateBack : GameFragmentTarget()
    class ShowResult(val result: GameResult) : GameFragmentTarget()
    class PlaySound(val sound: GameEvent) : GameFragmentTarget()
    class LetterTyped(val letter: Char, val isHint: Boolean) : GameFragmentTarget()
}
