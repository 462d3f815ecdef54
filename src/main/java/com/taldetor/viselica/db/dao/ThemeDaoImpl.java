/*
 * Loads every theme row from the Room database as ItemDbTheme objects, ordered by the number_pos
 * column. The statement is acquired on the caller's thread, then read inside a Callable that
 * CoroutinesRoom runs for the suspending caller, without a transaction. The cursor is mapped row
 * by row, and both cursor and statement are released afterwards.
 */
package com.taldetor.viselica.db.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.taldetor.viselica.db.entity.ItemDbTheme;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class ThemeDaoImpl implements ThemeDao {
    private final RoomDatabase database;

    public ThemeDaoImpl(RoomDatabase __db) {
        this.database = __db;
    }

    @Override // com.taldetor.viselica.db.dao.ThemeDao
    public Object getAllThemes(Continuation<? super List<ItemDbTheme>> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM themes ORDER BY number_pos", 0);
        return CoroutinesRoom.execute(this.database, false, new Callable<List<ItemDbTheme>>() {

            @Override // java.util.concurrent.Callable
            public List<ItemDbTheme> call() {
                // The null cancellation signal means this read cannot be cancelled through the
                // query itself.
                Cursor cursor = DBUtil.query(ThemeDaoImpl.this.database, statement, false, null);
                try {
                    // Column indexes are resolved by name once, before the loop, so the mapping
                    // does not depend on the column order of SELECT *; a missing column throws
                    // instead of reading the wrong data.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int numberPosIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number_pos");
                    int codeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "code");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    // The list is presized to the row count; an empty table yields an empty list,
                    // not null.
                    ArrayList<ItemDbTheme> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new ItemDbTheme(cursor.getInt(idIndex), cursor.getInt(numberPosIndex), cursor.getString(codeIndex), cursor.getString(nameIndex)));
                    }
                    return arrayList;
                } finally {
                    // This runs even when mapping throws, so the cursor is always closed and the
                    // pooled statement is returned to Room.
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }
}
