/*
 * Records the word, error count and game time of one outcome and serialises them as string, int
 * and long in that order. Creator must read the same types in the same sequence, or every value
 * after the first mismatch is misread.
 */
package com.taldetor.viselica.items.gameResult

import android.os.Parcel
import android.os.Parcelable

data class GameBtMasterResult (override val word: String, override val errorCount: Int, override val gameTime: Long) : GameResult {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(word)
        dest.writeInt(errorCount)
        dest.writeLong(gameTime)
    }

    companion object {
        @JvmField
        val CREATOR= Creator()
    }
    class Creator : Parcelable.Creator<GameBtMasterResult> {
        override fun createFromParcel(source: Parcel): GameBtMasterResult {
            val word= source.readString()!!
            // The inline reads follow argument order, so readInt feeds errorCount and readLong
            // feeds gameTime, which lines up with the constructor (word, errorCount, gameTime).
            return GameBtMasterResult(
                word,
                source.readInt(),
                source.readLong()
            )
        }

        override fun newArray(size: Int): Array<GameBtMasterResult?> {
            return arrayOfNulls(size)
        }


    }
}
