/*
 * Room's SQLite database implementation for two tables, `themes` and `words`. It builds an open
 * helper whose delegate (schema version 4) creates, drops and validates those tables. The delegate
 * also writes a row to `room_master_table` and relays open, create and destructive-migration
 * events to the registered callbacks. The factory from the configuration builds the helper. On
 * open, the delegate stores the database in `mDatabase` and starts the invalidation tracker, which
 * watches both tables. `clearAllTables` empties both tables together, and the two DAO accessors
 * each create one DAO lazily, shared by all callers.
 */
package com.taldetor.viselica.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.taldetor.viselica.db.dao.ThemeDao;
import com.taldetor.viselica.db.dao.ThemeDaoImpl;
import com.taldetor.viselica.db.dao.WordDao;
import com.taldetor.viselica.db.dao.WordDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that the unlocked first read in wordDao sees a fully built instance published by
   * another thread.
   */
  private volatile WordDao _wordDao;

  private volatile ThemeDao _themeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The first hash string passed after this delegate is the same value inserted into
    // room_master_table by createAllTables, so the two must stay equal.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These statements must match the column maps checked in onValidateSchema. Changing one
        // without the other makes that check fail.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `themes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `number_pos` INTEGER NOT NULL, `code` TEXT NOT NULL, `name` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `words` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `theme` TEXT NOT NULL, `word` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row's id is the primary key, so INSERT OR REPLACE overwrites the single row instead
        // of adding another when this runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c87283bd65f7a79f903d816e3178ddb5')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two app tables are dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `themes`");
        _db.execSQL("DROP TABLE IF EXISTS `words`");
        // mCallbacks may be null. Each loop reads the size once, so callbacks added while looping
        // are not run.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Tables are already made in createAllTables, so this only forwards the event to
        // callbacks.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and internalInitInvalidationTracker is run before any callback in
        // mCallbacks is told of the open.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsThemes = new HashMap<String, TableInfo.Column>(4);
        // Column arguments are name, declared type, NOT NULL flag, primary-key position and
        // default value; position 1 marks `id` as the only key column and 0 marks the rest as
        // non-key.
        _columnsThemes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsThemes.put("number_pos", new TableInfo.Column("number_pos", "INTEGER", true, 0, null, 1));
        _columnsThemes.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
        _columnsThemes.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysThemes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesThemes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoThemes = new TableInfo("themes", _columnsThemes, _foreignKeysThemes, _indicesThemes);
        // TableInfo.read loads the real schema of the table from the open database, and equals
        // compares columns, foreign keys and indices. For example, a nullable `name` column would
        // fail here.
        final TableInfo _existingThemes = TableInfo.read(_db, "themes");
        // A mismatch in `themes` returns at once, so `words` is not checked in that case.
        if (!_infoThemes.equals(_existingThemes)) {
          return new RoomOpenHelper.ValidationResult(false, "themes(com.taldetor.viselica.db.entity.ItemDbTheme).\n"
                  + " Expected:\n" + _infoThemes + "\n"
                  + " Found:\n" + _existingThemes);
        }
        final HashMap<String, TableInfo.Column> _columnsWords = new HashMap<String, TableInfo.Column>(3);
        _columnsWords.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsWords.put("theme", new TableInfo.Column("theme", "TEXT", true, 0, null, 1));
        _columnsWords.put("word", new TableInfo.Column("word", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWords = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWords = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWords = new TableInfo("words", _columnsWords, _foreignKeysWords, _indicesWords);
        final TableInfo _existingWords = TableInfo.read(_db, "words");
        if (!_infoWords.equals(_existingWords)) {
          return new RoomOpenHelper.ValidationResult(false, "words(com.taldetor.viselica.db.entity.ItemDbWord).\n"
                  + " Expected:\n" + _infoWords + "\n"
                  + " Found:\n" + _existingWords);
        }
        // Reached only when both tables match their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "c87283bd65f7a79f903d816e3178ddb5", "d8be449397dcc82944d1886cfd48dc87");
    // The helper takes the database name from the configuration and uses the RoomOpenHelper above
    // as its callback.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfig.name(config.name);
    _sqliteConfig.callback(_openCallback);
    return config.sqliteOpenHelperFactory.create(_sqliteConfig.build());
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views are mapped, so observers are notified only for writes to these two
    // named tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "themes","words");
  }

  @Override
  public void clearAllTables() {
    // Fails when called on the main thread, since the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so a failure in either rolls back both and leaves the
      // tables unchanged.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `themes`");
      _db.execSQL("DELETE FROM `words`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, even after a failed delete. A full WAL checkpoint moves logged pages into
      // the main file before VACUUM rebuilds it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller holds an outer transaction,
      // endTransaction leaves it open and the VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public WordDao wordDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists. The second null
    // check under the lock makes sure only one WordDaoImpl is ever created.
    if (_wordDao != null) {
      return _wordDao;
    } else {
      synchronized(this) {
        if(_wordDao == null) {
          _wordDao = new WordDaoImpl(this);
        }
        return _wordDao;
      }
    }
  }

  @Override
  public ThemeDao themeDao() {
    // Same lazy, single-instance scheme as wordDao, guarded by the same lock on this database
    // object.
    if (_themeDao != null) {
      return _themeDao;
    } else {
      synchronized(this) {
        if(_themeDao == null) {
          _themeDao = new ThemeDaoImpl(this);
        }
        return _themeDao;
      }
    }
  }
}
