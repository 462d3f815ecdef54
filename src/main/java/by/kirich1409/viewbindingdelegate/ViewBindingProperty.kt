/*
 * Provides a property delegate that builds a view binding on first read with viewBinder, caches
 * it, and drops it when the owner's lifecycle reaches onDestroy. getValue stores thisRef and
 * registers the observer; clear() uses thisRef to unregister it and posts the cache reset to the
 * main thread.
 */
package by.kirich1409.viewbindingdelegate

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KProperty

internal abstract class ViewBindingProperty<in R : Any, V : ViewBinding>(
    private val viewBinder: (R) -> V
) {

    private var viewBinding: V? = null
    private var thisRef: R? = null

    protected abstract fun getLifecycleOwner(thisRef: R): LifecycleOwner

    @Suppress("LeakingThis")
    private val lifecycleObserver = ClearOnDestroyLifecycleObserver()

    private inner class ClearOnDestroyLifecycleObserver : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            this@ViewBindingProperty.clear()
        }
    }

    /**
     * Drops the reference to the owner and clears the cached binding on the main thread.
     */
    fun clear() {
        thisRef?.run {
            // Clearing thisRef first makes a repeated clear() call a no-op until getValue runs again.
            thisRef = null
            getLifecycleOwner(this).lifecycle.removeObserver(lifecycleObserver)
            mainHandler.post { viewBinding = null }
        }
    }

    companion object {
        private val mainHandler = Handler(Looper.getMainLooper())
    }

    open operator fun getValue(thisRef: R, property: KProperty<*>): V {
        viewBinding?.let {
            return it
        }
        this.thisRef = thisRef
        val lifecycle = getLifecycleOwner(thisRef).lifecycle
        // An already destroyed owner gets no observer; the new binding is still returned, but a
        // posted task empties the cache.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            mainHandler.post { viewBinding = null }
        } else {
            lifecycle.addObserver(lifecycleObserver)
        }
        return viewBinder(thisRef).also { viewBinding = it }
    }
}
