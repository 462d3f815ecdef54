package androidx.room

import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

class CoroutinesRoom {

    companion object {
        @JvmStatic
        suspend fun <R> execute(db: RoomDatabase, inTransaction: Boolean, callable: Callable<R>): R? {
            // When both checks pass, the callable runs directly in the caller's coroutine with no
            // context switch.
            if (db.isOpen && db.inTransaction()) {
                return callable.call()
            }

            // Reuse the interceptor of an enclosing element, otherwise pick one from the database
            val transactionElement = coroutineContext[TransactionElement]
            // An enclosing TransactionElement's interceptor wins; otherwise inTransaction chooses
            // between the database's transaction and query executors.
            val context = transactionElement?.transactionDispatcher() ?:
                    if (inTransaction) db.transactionExecutor.asCoroutineDispatcher()
                    else db.queryExecutor.asCoroutineDispatcher()

            return withContext(context) {
                callable.call()
            }
        }
    }
}
