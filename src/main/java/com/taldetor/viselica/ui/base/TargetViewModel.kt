/*
 * Holds the message and target LiveData channels that BaseFragment observes and then clears. Both
 * are written with setValue, so every post and clear must run on the main thread. postError is the
 * same as postLongMessage. Callers outside the class get only read-only LiveData.
 */
package com.taldetor.viselica.ui.base

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

open class TargetViewModel<N : UiTarget> : ViewModel() {

    private val mutableMessages: MutableLiveData<UiEvent?> = MutableLiveData()
    private val mutableTarget: MutableLiveData<N?> = MutableLiveData()


    fun postError(msg: String) = postLongMessage(msg)

    fun postResId(@StringRes resId: Int) = mutableMessages.setValue(UiEvent.LongResource (resId))

    fun postLongMessage(msg: String) = mutableMessages.setValue(UiEvent.LongText(msg))


    fun postShortMessage(msg: String) = mutableMessages.setValue(UiEvent.ShortText(msg))

    /**
     * Null is the cleared state, and observers skip it.
     */
    fun clearMessage() = mutableMessages.setValue(null)

    fun clearTarget() = mutableTarget.setValue(null)

    fun postTarget(target: N) = mutableTarget.setValue(target)

    val messages: LiveData<UiEvent?> get() = mutableMessages

    val target: LiveData<N?> get() = mutableTarget
}
