package com.taldetor.viselica.items

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

//Данные для сохранения состояния игры
@Parcelize
data class ItemSaveGameState(
    val themeCode:String,
    val themeName: String,
    val word:String,
    var shadowWord: String,
    val enterChars:Set<Char>,
    var gameTime:Long,
    var errorCount:Int,
    val helpMode: Boolean
) : Parcelable
