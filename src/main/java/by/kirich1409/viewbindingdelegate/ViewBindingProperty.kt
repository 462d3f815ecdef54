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

    private var a: V? = null
    private var c: R? = null

    protected abstract fun getLifecycleOwner(thisRef: R): LifecycleOwner

    @Suppress("LeakingThis")
    private val b = ClearOnDestroyLifecycleObserver()

    private inner class ClearOnDestroyLifecycleObserver : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            this@ViewBindingProperty.b()
        }
    }

    /**
     * Drops the reference to the owner and clears the cached binding on the main thread.
     */
    fun b() {
        c?.run {
            // Clearing c first makes a repeated b() call a no-op until getValue runs again.
            c = null
            getLifecycleOwner(this).lifecycle.removeObserver(b)
            // Clearing is posted to the main looper, so code still running in onDestroy can read
            // the binding.
            e.post { a = null }
        }
    }

    companion object {
        private val e = Handler(Looper.getMainLooper())
    }

    open operator fun getValue(thisRef: R, property: KProperty<*>): V {
        a?.let {
            return it
        }
        this.c = thisRef
        val lifecycle = getLifecycleOwner(thisRef).lifecycle
        // A destroyed lifecycle never calls onDestroy again, so clearing is posted now instead of
        // waiting for an observer.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            e.post { a = null }
        } else {
            lifecycle.addObserver(b)
        }
        return viewBinder(thisRef).also { a = it }
    }
}
