/*
 * Stores an outcome together with a full GameConfigSingle, a theme name and a help flag. The
 * config is embedded in the same parcel stream with no length or type marker. Its own
 * writeToParcel runs in the middle, and Creator hands the same Parcel to GameConfigSingle.CREATOR,
 * which consumes exactly those fields before the theme and help values are read.
 */
package com.taldetor.viselica.items.gameResult

import android.os.Parcel
import android.os.Parcelable
import com.taldetor.viselica.items.gameConfig.GameConfigSingle

data class GameSingleResult (
    override val word: String,
    override val gameTime: Long,
    override val errorCount: Int,
    val gameConfig: GameConfigSingle,
    val themeName: String,
    val helpMode: Boolean
    ) : GameResult {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(word)
        dest.writeLong(gameTime)
        dest.writeInt(errorCount)
        // This writes the config's word, themeCode, themeType and helpMode inline, so any change
        // to GameConfigSingle's layout also shifts where themeName and helpMode sit below.
        gameConfig.writeToParcel(dest, 0)
        dest.writeString(themeName)
        dest.writeInt(if(helpMode) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR= Creator()
    }
    class Creator : Parcelable.Creator<GameSingleResult> {
        override fun createFromParcel(source: Parcel): GameSingleResult {
            val word= source.readString()!!
            val time= source.readLong()
            val errors= source.readInt()
            // The reads must stay in this sequence; moving this call after the theme read would
            // hand the config the wrong bytes.
            val config= GameConfigSingle.CREATOR.createFromParcel(source)
            val theme= source.readString()!!
            // helpMode is stored twice, once inside the config and once here; the two are written
            // and read independently, and nothing here ties them together.
            val help= source.readInt()
            return GameSingleResult(
                word,
                time,
                errors,
                config,
                theme,
                help != 0
            )
        }

        override fun newArray(size: Int): Array<GameSingleResult?> {
            return arrayOfNulls(size)
        }


    }
}
