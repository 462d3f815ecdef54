/*
 * Supplies themes and random words from a Room database that is copied from the bundled asset
 * databases/base.db when first created.
 */
package com.taldetor.viselica.db

import android.content.Context
import androidx.room.Room
import com.taldetor.viselica.items.ItemWord

class WordsRepository(context: Context) {
    private val database: AppDatabase = Room.databaseBuilder(context, AppDatabase::class.java, "base.db")
        .allowMainThreadQueries()
        .createFromAsset("databases/base.db")
        .build()

    suspend fun getAllThemes() = database.themeDao().getAllThemes()

    /**
     * Returns null when the theme has no words; otherwise wraps the row as an ItemWord with an
     * empty third field.
     */
    suspend fun getRandomWordFromTheme(themeCode: String) = database.wordDao()
        .getRandomWordFromTheme(themeCode)?.let { ItemWord(it.word, it.theme, "") }

    suspend fun getWordFromCustomThemes(customThemes: List<String>) = database.wordDao()
        .getWordFromThemes(customThemes)?.let { ItemWord(it.word, it.theme, "") }
}
