package com.taldetor.viselica.util

import androidx.lifecycle.Observer

/**
 * Wraps a lambda so it can be registered anywhere an Observer is expected.
 */
class FunctionObserver(private val function: (value: Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) = function(value)
}
