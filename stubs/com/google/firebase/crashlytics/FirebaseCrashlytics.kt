// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served): only the
// members the app calls. It sends nothing; each recorded throwable is kept in memory in recordedExceptions.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {

    /** Every throwable given to recordException, in order. */
    val recordedExceptions = mutableListOf<Throwable>()

    fun recordException(throwable: Throwable) {
        recordedExceptions.add(throwable)
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance() = instance
    }
}
