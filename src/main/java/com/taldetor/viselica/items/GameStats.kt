package com.taldetor.viselica.items

//Данные для статистики
class GameStats(
    val total:Int,
    val solved:Int,
    val wrong:Int,

    val hits: Int
) {
    /**
     * A total of 0 gives 0 instead of dividing by zero.
     */
    val percent: Int = if(total==0)0 else (hits/total.toFloat()).toInt()
    val remaining: Int = total - solved
}
