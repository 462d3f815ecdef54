/*
 * Picks one random word row from the Room database, either from a single theme or from any theme
 * in a list, and returns it as an ItemDbWord, or null when nothing matches. Each method builds and
 * binds its statement on the caller's thread, then hands a Callable to CoroutinesRoom, which runs
 * it for the suspending caller without a transaction. Inside the Callable, the cursor's first row,
 * if there is one, is mapped, and the cursor and statement are released in finally.
 */
package com.taldetor.viselica.db.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.taldetor.viselica.db.entity.ItemDbWord;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class WordDaoImpl implements WordDao {
    private final RoomDatabase database;

    public WordDaoImpl(RoomDatabase __db) {
        this.database = __db;
    }

    @Override // com.taldetor.viselica.db.dao.WordDao
    public Object getWordFromThemes(List<String> themes, Continuation<? super ItemDbWord> continuation) {
        // The SQL is assembled at run time because the IN list needs one ? per theme; with themes
        // ["a","b"] it becomes SELECT * FROM words WHERE theme IN (?,?) ORDER BY RANDOM() LIMIT 1.
        StringBuilder queryBuilder = StringUtil.newStringBuilder();
        queryBuilder.append("SELECT ");
        queryBuilder.append("*");
        queryBuilder.append(" FROM words WHERE theme IN (");
        int size = themes.size();
        StringUtil.appendPlaceholders(queryBuilder, size);
        queryBuilder.append(") ORDER BY RANDOM() LIMIT 1");
        // The argument count must equal the placeholder count, so size is used for both.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(queryBuilder.toString(), size);
        // SQLite bind indexes start at 1, not 0.
        int i = 1;
        for (String theme : themes) {
            // A null entry binds SQL NULL, and theme IN (NULL) is never true, so such an entry
            // matches no row.
            if (theme == null) {
                statement.bindNull(i);
            } else {
                statement.bindString(i, theme);
            }
            i++;
        }
        return CoroutinesRoom.execute(this.database, false, new Callable<ItemDbWord>() {

            @Override // java.util.concurrent.Callable
            public ItemDbWord call() {
                Cursor cursor = DBUtil.query(WordDaoImpl.this.database, statement, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int themeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "theme");
                    int wordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "word");
                    ItemDbWord itemDbWord = null;
                    // ORDER BY RANDOM() LIMIT 1 leaves at most one row, so only the first row is
                    // read; if there is no row, the result stays null.
                    if (cursor.moveToFirst()) {
                        itemDbWord = new ItemDbWord(cursor.getInt(idIndex), cursor.getString(themeIndex), cursor.getString(wordIndex));
                    }
                    return itemDbWord;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override // com.taldetor.viselica.db.dao.WordDao
    public Object getRandomWordFromTheme(String theme, Continuation<? super ItemDbWord> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM words WHERE theme==? ORDER BY RANDOM() LIMIT 1", 1);
        // A null theme binds NULL, and theme==NULL never holds in SQL, so in that case the result
        // is null.
        if (theme == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, theme);
        }
        return CoroutinesRoom.execute(this.database, false, new Callable<ItemDbWord>() {

            @Override // java.util.concurrent.Callable
            public ItemDbWord call() {
                Cursor cursor = DBUtil.query(WordDaoImpl.this.database, statement, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int themeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "theme");
                    int wordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "word");
                    ItemDbWord itemDbWord = null;
                    if (cursor.moveToFirst()) {
                        itemDbWord = new ItemDbWord(cursor.getInt(idIndex), cursor.getString(themeIndex), cursor.getString(wordIndex));
                    }
                    return itemDbWord;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }
}
