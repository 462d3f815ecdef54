/*
 * Row of the words table; theme holds a themes.code value and is declared as a foreign key to that
 * column.
 */
package com.taldetor.viselica.db.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

@Entity(
    tableName = "words",
    foreignKeys = [ForeignKey(
        parentColumns = arrayOf("code"),
        childColumns = arrayOf("theme"),
        entity = ItemDbTheme::class
    )]
)
data class ItemDbWord(
    @PrimaryKey val id: Int,
    val theme: String,
    val word: String
)
