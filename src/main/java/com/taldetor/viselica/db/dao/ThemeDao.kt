/*
 * Reads every theme row, sorted by id rather than by number_pos.
 */
package com.taldetor.viselica.db.dao

import androidx.room.Dao
import androidx.room.Query
import com.taldetor.viselica.db.entity.ItemDbTheme

@Dao
interface ThemeDao {
    @Query("SELECT * FROM themes ORDER BY id")
    suspend fun getAllThemes(): List<ItemDbTheme>
}
