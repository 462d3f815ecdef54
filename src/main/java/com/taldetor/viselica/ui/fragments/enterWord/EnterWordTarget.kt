/*
 * Holds navigation targets for word entry; WordEntered carries the submitted word.
 */
package com.taldetor.viselica.ui.fragments.enterWord

import com.taldetor.viselica.ui.base.UiTarget

sealed class EnterWordTarget : UiTarget {
    class WordEntered(val word: String) : EnterWordTarget()
}
