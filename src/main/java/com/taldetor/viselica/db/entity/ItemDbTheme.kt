/*
 * Themes table row; words.theme refers to its code, and numberPos maps to column number_pos.
 */
package com.taldetor.viselica.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "themes")
data class ItemDbTheme(
    @PrimaryKey val id: Int,
    @ColumnInfo(name = "number_pos") val numberPos: Int,
    val code: String,
    val name: String
)
