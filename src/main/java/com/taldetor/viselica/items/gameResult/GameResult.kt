/*
 * Parcelable outcome contract exposing the word, a game time value and the error count.
 */
package com.taldetor.viselica.items.gameResult

import android.os.Parcelable

interface GameResult: Parcelable {
    val word: String
    val gameTime: Long
    val errorCount: Int
}
