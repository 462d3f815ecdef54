/*
 * Picks one random word row from one theme or a list of themes, using ORDER BY RANDOM() with LIMIT
 * 1; returns null when nothing matches.
 */
package com.taldetor.viselica.db.dao

import androidx.room.Dao
import androidx.room.Query
import com.taldetor.viselica.db.entity.ItemDbWord

@Dao
interface WordDao {
    @Query("SELECT * FROM words WHERE theme = :theme ORDER BY RANDOM() LIMIT 1")
    suspend fun getRandomWordFromTheme(theme: String): ItemDbWord?

    @Query("SELECT * FROM words WHERE theme IN(:themes) ORDER BY RANDOM() LIMIT 1")
    suspend fun getWordFromThemes(themes: List<String>): ItemDbWord?
}
