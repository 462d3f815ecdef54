/*
 * Adapts a lambda into an Observer, passing each changed value straight to it.
 */
package com.taldetor.viselica.util

import androidx.lifecycle.Observer

class FunctionObserver<T>(private val function: (value: T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = function(value)
}
