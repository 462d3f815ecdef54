/*
 * Supplies game screens with word themes and random words from the words database. getThemes reads
 * the themes once and caches them for the life of this instance. getThemesWithCheck adds a checked
 * flag to each theme, read from saved preferences under the theme's code. getChoosedThemes keeps
 * only the checked ones. Word loads go to the database on every call.
 */
package com.taldetor.viselica.repository

import android.content.Context
import com.taldetor.viselica.db.WordsRepository
import com.taldetor.viselica.items.ItemTheme
import com.taldetor.viselica.items.ItemThemeCheck
import com.taldetor.viselica.items.ItemWord
import com.taldetor.viselica.util.AppPreferences

class GameRepository(context: Context) {

    /**
     * Stays null until the first getThemes call; after that the cached list is returned, so themes
     * added to the database later are not seen by this instance.
     */
    private var cachedThemes: List<ItemTheme>? = null

    private val database = WordsRepository(context)

    private val settings = AppPreferences(context)

    /**
     * A theme with no saved flag counts as chosen, so when no flags are stored every theme is
     * returned.
     */
    suspend fun getChoosedThemes(): List<ItemTheme> {
        return getThemesWithCheck()
                .filter { it.isChecked }
                .map { ItemTheme(it.title, it.code) }
    }

    suspend fun getThemes(): List<ItemTheme> {
        cachedThemes?.let {
            return it
        }

        val themes = database
                .getAllThemes()
                .map { dbTheme -> ItemTheme(dbTheme.name, dbTheme.code) }

        cachedThemes = themes
        return themes
    }

    suspend fun getThemesWithCheck(): List<ItemThemeCheck> {
        val savedChecks = settings.themePrefs

        // A missing flag defaults to true; for example, saved flags {a: false} with themes a and b
        // give a unchecked and b checked.
        return getThemes().map { theme ->
            ItemThemeCheck(theme.title, theme.code, savedChecks.getBoolean(theme.code, true))
        }
    }

    suspend fun loadWordByThemes(themes: List<String>): ItemWord? {
        return database.getWordFromCustomThemes(themes)
    }

    suspend fun loadWordByTheme(themeCode: String): ItemWord? {
        return database.getRandomWordFromTheme(themeCode)
    }

}
