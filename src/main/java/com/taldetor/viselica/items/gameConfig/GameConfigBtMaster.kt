/*
 * Holds one word and moves it through an Android Parcel: writeToParcel writes only that string,
 * and the nested Creator reads it back from the same position.
 */
package com.taldetor.viselica.items.gameConfig

import android.os.Parcel
import android.os.Parcelable

class GameConfigBtMaster (override val word: String) : GameConfig {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(word)
    }

    companion object {
        @JvmField
        val CREATOR= Creator()
    }
    class Creator : Parcelable.Creator<GameConfigBtMaster> {
        override fun createFromParcel(source: Parcel): GameConfigBtMaster {
            val word= source.readString()!!
            return GameConfigBtMaster(
                word
            )
        }

        override fun newArray(size: Int): Array<GameConfigBtMaster?> {
            return arrayOfNulls(size)
        }


    }
}
