/*
 * Parcelable contract shared by game setups, each exposing the word.
 */
package com.taldetor.viselica.items.gameConfig

import android.os.Parcelable

interface GameConfig: Parcelable {
    val word: String
}
