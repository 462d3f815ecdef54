/*
 * Holds game totals and derives losses and average time per game.
 */
package com.taldetor.viselica.items

//Данные для статистики
class GameStats(
    val total:Int,
    val solved:Int,
    val score:Int,

    val gameTime: Int
) {
    /**
     * gameTime 125 with total 2 gives 62 (truncated); total 0 gives 0.
     */
    val averageTime: Int = if(total==0)0 else (gameTime/total.toFloat()).toInt()
    val lost: Int = total - solved
}
