package com.taldetor.viselica.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.taldetor.viselica.db.dao.ThemeDao
import com.taldetor.viselica.db.dao.WordDao
import com.taldetor.viselica.db.entity.ItemDbTheme
import com.taldetor.viselica.db.entity.ItemDbWord

/**
 * Version 4, the prepackaged asset file's, with no exported schema. The asset file must match
 * these two entities, or Room will reject it.
 */
@Database(entities = [ItemDbTheme::class, ItemDbWord::class], version = 4, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun themeDao(): ThemeDao

    abstract fun wordDao(): WordDao
}
