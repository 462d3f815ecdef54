package androidx.room

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * Context element carrying the interceptor that [CoroutinesRoom.execute] reuses while it is present.
 */
class r(
        private val f: ContinuationInterceptor
) : CoroutineContext.Element {

    /**
     * The companion doubles as the key, so coroutineContext[r] finds this element.
     */
    companion object a : CoroutineContext.Key<r>

    override val key: CoroutineContext.Key<r>
        get() = a

    fun c(): ContinuationInterceptor = f

}
