/*
 * Bundles a word with a theme code, a theme type and a help flag, and flattens them into a Parcel
 * in a fixed order that Creator reads back field by field. Reordering either side alone shifts
 * every later read.
 */
package com.taldetor.viselica.items.gameConfig

import android.os.Parcel
import android.os.Parcelable

data class GameConfigSingle (override val word: String, val themeCode: String, val themeType: Int, val helpMode: Boolean) : GameConfig {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(word)
        dest.writeString(themeCode)
        dest.writeInt(themeType)
        // The Parcel gets the boolean as an int, with true as 1 and false as 0; the reader treats
        // any nonzero value as true.
        dest.writeInt(if(helpMode) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR= Creator()
    }
    class Creator : Parcelable.Creator<GameConfigSingle> {
        override fun createFromParcel(source: Parcel): GameConfigSingle {
            val word= source.readString()!!
            val themeCode= source.readString()!!
            // Kotlin evaluates arguments left to right, so the readInt for themeType runs before
            // the one for helpMode, matching the write order.
            return GameConfigSingle(
                word,
                themeCode,
                source.readInt(),
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<GameConfigSingle?> {
            return arrayOfNulls(size)
        }


    }
}
