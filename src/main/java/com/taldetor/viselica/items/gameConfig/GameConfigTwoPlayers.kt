/*
 * A data class wrapping only the word, so equals and hashCode compare that word by value; its
 * parcel form is that one string.
 */
package com.taldetor.viselica.items.gameConfig

import android.os.Parcel
import android.os.Parcelable

data class GameConfigTwoPlayers (override val word: String) : GameConfig {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(word)
    }

    companion object {
        @JvmField
        val CREATOR= Creator()
    }
    class Creator : Parcelable.Creator<GameConfigTwoPlayers> {
        override fun createFromParcel(source: Parcel): GameConfigTwoPlayers {
            val word= source.readString()!!
            return GameConfigTwoPlayers(
                word
            )
        }

        override fun newArray(size: Int): Array<GameConfigTwoPlayers?> {
            return arrayOfNulls(size)
        }


    }
}
