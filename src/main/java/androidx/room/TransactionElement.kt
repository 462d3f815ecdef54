package androidx.room

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * Context element carrying the interceptor that [CoroutinesRoom.execute] reuses while it is present.
 */
class TransactionElement(
        private val interceptor: ContinuationInterceptor
) : CoroutineContext.Element {

    /**
     * The companion doubles as the key, so coroutineContext[TransactionElement] finds this element.
     */
    companion object Key : CoroutineContext.Key<TransactionElement>

    override val key: CoroutineContext.Key<TransactionElement>
        get() = Key

    fun transactionDispatcher(): ContinuationInterceptor = interceptor

}
