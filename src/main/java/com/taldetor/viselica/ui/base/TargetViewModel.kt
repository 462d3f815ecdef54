package com.taldetor.viselica.ui.base

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.a0

/**
 * BaseFragment reads messages and target, shows or handles each value, then clears it.
 */
open class TargetViewModel<N : UiTarget> : ViewModel() {

    private val mutableMessages: a0<UiEvent?> = a0()
    private val mutableTarget: a0<N?> = a0()


    /**
     * Errors are shown as long messages.
     */
    fun postError(msg: String) = postLongMessage(msg)

    fun postResId(@StringRes resId: Int) = mutableMessages.l(UiEvent.LongResource (resId))

    fun postLongMessage(msg: String) = mutableMessages.l(UiEvent.LongText(msg))


    fun postShortMessage(msg: String) = mutableMessages.l(UiEvent.ShortText(msg))

    fun clearMessage() = mutableMessages.l(null)

    fun clearTarget() = mutableTarget.l(null)

    fun postTarget(target: N) = mutableTarget.l(target)

    val messages: LiveData<UiEvent?> get() = mutableMessages

    val target: LiveData<N?> get() = mutableTarget
}
