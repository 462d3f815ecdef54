/*
 * Message kinds that BaseFragment shows as toasts: short or long text, or a string resource id.
 */
package com.taldetor.viselica.ui.base

import androidx.annotation.StringRes

sealed class UiEvent {

    class ShortText(val text: String) : UiEvent()
    class StringResource protected constructor() : UiEvent() {
        @StringRes var resId: Int = 0
            private set
    }
    class LongText(val text: String) : UiEvent()
    class LongResource(@StringRes val resId: Int) : UiEvent()
}
