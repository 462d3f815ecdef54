/*
 * Carries one word across a Parcel as a single string, written in writeToParcel and read back by
 * Creator, so both sides must change together. As a plain class, equality is by identity.
 */
package com.taldetor.viselica.items.gameConfig

import android.os.Parcel
import android.os.Parcelable

class GameConfigBtWatcher (override val word: String) : GameConfig {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(word)
    }

    companion object {
        @JvmField
        val CREATOR= Creator()
    }
    class Creator : Parcelable.Creator<GameConfigBtWatcher> {
        override fun createFromParcel(source: Parcel): GameConfigBtWatcher {
            // The !! turns a null string in the parcel into a NullPointerException instead of a
            // null word.
            val word= source.readString()!!
            return GameConfigBtWatcher(
                word
            )
        }

        override fun newArray(size: Int): Array<GameConfigBtWatcher?> {
            return arrayOfNulls(size)
        }


    }
}
