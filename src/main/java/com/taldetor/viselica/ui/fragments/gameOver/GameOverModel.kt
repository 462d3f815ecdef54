/*
 * Computes the signed score of a finished game from its time, word length and outcome, using
 * integer resource arrays picked by elapsed seconds. It also reads and saves the accumulated
 * statistics through AppPreferences.
 */
package com.taldetor.viselica.ui.fragments.gameOver

import android.content.Context
import com.taldetor.viselica.util.AppPreferences

class GameOverModel(private val context: Context, private val appPreferences: AppPreferences) {

    /**
     * The array resource is resolved by name at runtime, so "2" looks up balls_2.
     */
    private fun loadBallsArray(diff: String): IntArray {
        val id = context.resources.getIdentifier("balls_$diff", "array", context.packageName)
        return context.resources.getIntArray(id)
    }

    fun calculatePoints(gameTime: Long, wordLength: Int, isWin: Boolean): Int {
        val timeSec = gameTime / 1000
        val ballsArray = loadBallsArray(
                when {
                    // Seconds are truncated, so 5999 ms counts as 5 and uses array 1.
                    timeSec in 0..5 -> "1"
                    timeSec in 6..10 -> "2"
                    else -> "3"
                }
        )
        // the highest index whose threshold the time exceeds decides the score
        val gameScore = (ballsArray.indices.reversed().firstOrNull { timeSec > ballsArray[it] }?.let {
            // For example, if index 8 is the highest match and the word has 6 letters, the score
            // is (10 - 8) * 5 * 6 = 60, or -60 on a loss; no match gives 0.
            10 - it
        } ?: 0) * 5 * wordLength
        return if (isWin) gameScore else -gameScore
    }

    val statistics get() = appPreferences.loadStatistics()

    fun updateStatistics(total: Int, solved: Int, score: Int, time: Int) {
        appPreferences.saveStatistics(total, solved, score, time)
    }
}
