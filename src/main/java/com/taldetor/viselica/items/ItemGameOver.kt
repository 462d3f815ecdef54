package com.taldetor.viselica.items

import com.taldetor.viselica.items.gameResult.GameResult

//Данные об окончании игры
data class ItemGameOver(

    val word:String,
    val gameResult: GameResult,
    val gameTime: Long,
    val isWin: Boolean,

    val gameScore: Int,
    val totalScore:Int,

    val isServer: Boolean,
)
