/*
 * One-shot navigation targets: start the game with a word and role, open the keyboard, or go back.
 */
package com.taldetor.viselica.ui.fragments.btChooseQuestion

import com.taldetor.viselica.ui.base.UiTarget

sealed class BtChooseQuestionTarget : UiTarget {
    class StartGame(val word: String,
                    val isWatcher: Boolean) : BtChooseQuestionTarget()

    object ShowKeyboard : BtChooseQuestionTarget()

    object Back : BtChooseQuestionTarget()
}
