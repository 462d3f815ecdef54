/*
 * Holds the word, error count and game time of an outcome and writes them to a Parcel as string,
 * int and long. The Creator rebuilds the object by reading those three values back in exactly that
 * order.
 */
package com.taldetor.viselica.items.gameResult

import android.os.Parcel
import android.os.Parcelable

data class GameBtWatcherResult (override val word: String, override val errorCount: Int, override val gameTime: Long) : GameResult {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(word)
        // errorCount goes out before gameTime here, unlike GameTwoPlayersResult, so the two parcel
        // layouts cannot be read with each other's Creator.
        dest.writeInt(errorCount)
        dest.writeLong(gameTime)
    }

    companion object {
        @JvmField
        val CREATOR= Creator()
    }
    class Creator : Parcelable.Creator<GameBtWatcherResult> {
        override fun createFromParcel(source: Parcel): GameBtWatcherResult {
            val word= source.readString()!!
            // Left-to-right argument evaluation makes readInt fill errorCount and readLong fill
            // gameTime.
            return GameBtWatcherResult(
                word,
                source.readInt(),
                source.readLong()
            )
        }

        override fun newArray(size: Int): Array<GameBtWatcherResult?> {
            return arrayOfNulls(size)
        }


    }
}
