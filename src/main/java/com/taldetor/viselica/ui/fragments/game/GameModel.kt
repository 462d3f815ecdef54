/*
 * Picks a new word from GameRepository on the IO dispatcher according to a numeric game scenario
 * and wraps it as an ItemWord with a theme code and title. toWordModel turns that word into a
 * WordMask. Every scenario throws RuntimeException when no word or theme is found.
 */
package com.taldetor.viselica.ui.fragments.game

import com.taldetor.viselica.items.ItemWord
import com.taldetor.viselica.items.WordMask
import com.taldetor.viselica.repository.GameRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GameModel(
    private val gameRepository: GameRepository
) {

    suspend fun getNewWord(gameScenario: Int, themeId: String) = withContext(Dispatchers.IO) {
        when (gameScenario) {
            // a word from one randomly picked chosen theme
            1 -> {
                // random() throws NoSuchElementException if no themes are chosen.
                val randomTheme = gameRepository.getChoosedThemes().random()
                val randomWord = gameRepository.loadWordByTheme(randomTheme.code)
                    ?: throw RuntimeException("No word for theme ${randomTheme.code}")
                ItemWord(randomWord.word, randomTheme.code, randomTheme.title)
            }

            // a word from any of the chosen themes
            2 -> {
                val theme = gameRepository.getChoosedThemes()
                // The word is drawn from all chosen theme codes together, so the result carries no
                // single theme.
                val randomWord = gameRepository.loadWordByThemes(theme.map { it.code })
                    ?: throw RuntimeException("No word for the chosen themes")
                // A fixed tag and title stand in for the theme code and title in this scenario.
                ItemWord(randomWord.word, "THEME_RANDOM_WORD_TAG", "СЛУЧАЙНОЕ СЛОВО")
            }

            else -> {
                // Any scenario other than 1 or 2 uses themeId, which must match a code in the full
                // theme list.
                val theme = gameRepository.getThemes().find { it.code == themeId }
                    ?: throw RuntimeException("Incorrect theme id")
                val requestWord = gameRepository.loadWordByTheme(themeId)
                    ?: throw RuntimeException("No word for theme $themeId")
                ItemWord(
                    requestWord.word,
                    theme.code,
                    theme.title
                )
            }
        }
    }

    /**
     * Only the word text goes into the mask; the theme code and title are dropped.
     */
    fun toWordModel(requestWord: ItemWord): WordMask =
        WordMask(requestWord.word)

}
