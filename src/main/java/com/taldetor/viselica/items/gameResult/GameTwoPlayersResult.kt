/*
 * Carries the word, game time and error count through a Parcel as string, long and int. Creator
 * reads them back in that same order to rebuild the data class.
 */
package com.taldetor.viselica.items.gameResult

import android.os.Parcel
import android.os.Parcelable

data class GameTwoPlayersResult (override val word: String, override val gameTime: Long, override val errorCount: Int) : GameResult {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(word)
        dest.writeLong(gameTime)
        dest.writeInt(errorCount)
    }

    companion object {
        @JvmField
        val CREATOR= Creator()
    }
    class Creator : Parcelable.Creator<GameTwoPlayersResult> {
        override fun createFromParcel(source: Parcel): GameTwoPlayersResult {
            val word= source.readString()!!
            // Left-to-right argument evaluation makes readLong fill gameTime and readInt fill
            // errorCount, matching both the write order and the constructor order; swapping the
            // two calls would misread the stored values.
            return GameTwoPlayersResult(
                word,
                source.readLong(),
                source.readInt()
            )
        }

        override fun newArray(size: Int): Array<GameTwoPlayersResult?> {
            return arrayOfNulls(size)
        }


    }
}
