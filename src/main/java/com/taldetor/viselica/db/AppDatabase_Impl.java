package com.taldetor.viselica.db;

import androidx.room.h_2;
import androidx.room.k_2;
import androidx.room.m;
import androidx.room.u.f_2;

import com.taldetor.viselica.db.dao.ThemeDao;
import com.taldetor.viselica.db.dao.ThemeDaoImpl;
import com.taldetor.viselica.db.dao.WordDao;
import com.taldetor.viselica.db.dao.WordDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  private volatile WordDao _wordDao;

  private volatile ThemeDao _themeDao;

  /**
   * Builds the open helper. The callback below creates, drops and checks the themes and words
   * tables, and the helper is built from config.
   */
  @Override
  protected e.p.a.c f(androidx.room.c config) {
    final m _openCallback = new m(config, new m.a(4) {
      @Override
      public void a(e.p.a.b _db) {
        // These statements must match the column maps checked in g. Changing one without the other
        // makes that check fail.
        _db.t("CREATE TABLE IF NOT EXISTS `themes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `number_pos` INTEGER NOT NULL, `code` TEXT NOT NULL, `name` TEXT NOT NULL)");
        _db.t("CREATE TABLE IF NOT EXISTS `words` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `theme` TEXT NOT NULL, `word` TEXT NOT NULL)");
        _db.t("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash literal is the same string passed as the first value after the callback. Keep
        // both in step.
        _db.t("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c87283bd65f7a79f903d816e3178ddb5')");
      }

      @Override
      public void b(e.p.a.b _db) {
        _db.t("DROP TABLE IF EXISTS `themes`");
        _db.t("DROP TABLE IF EXISTS `words`");
        // h may be null. Each loop reads the size once, so callbacks added while looping are not
        // run.
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            ((k_2.b) AppDatabase_Impl.this.h.get(_i)).b(_db);
          }
        }
      }

      @Override
      protected void c(e.p.a.b _db) {
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            ((k_2.b) AppDatabase_Impl.this.h.get(_i)).a(_db);
          }
        }
      }

      @Override
      public void d(e.p.a.b _db) {
        // The database is stored and o is run before any callback in h is told of the open.
        AppDatabase_Impl.this.a_4 = _db;
        AppDatabase_Impl.this.o(_db);
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            ((k_2.b) AppDatabase_Impl.this.h.get(_i)).c(_db);
          }
        }
      }

      @Override
      public void f(e.p.a.b _db) {
        androidx.room.u.c.a(_db);
      }

      @Override
      protected m.b g(e.p.a.b _db) {
        final HashMap<String, f_2.a> _columnsThemes = new HashMap<String, f_2.a>(4);
        _columnsThemes.put("id", new f_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsThemes.put("number_pos", new f_2.a("number_pos", "INTEGER", true, 0, null, 1));
        _columnsThemes.put("code", new f_2.a("code", "TEXT", true, 0, null, 1));
        _columnsThemes.put("name", new f_2.a("name", "TEXT", true, 0, null, 1));
        final HashSet<f_2.b> _foreignKeysThemes = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesThemes = new HashSet<f_2.d_2>(0);
        final f_2 _infoThemes = new f_2("themes", _columnsThemes, _foreignKeysThemes, _indicesThemes);
        final f_2 _existingThemes = f_2.a(_db, "themes");
        // Checks stop at the first table that differs, so a bad themes table hides any words
        // mismatch. The message holds both the expected and the found layout.
        if (!_infoThemes.equals(_existingThemes)) {
          return new m.b(false, "themes(com.taldetor.viselica.db.entity.ItemDbTheme).\n"
                  + " Expected:\n" + _infoThemes + "\n"
                  + " Found:\n" + _existingThemes);
        }
        final HashMap<String, f_2.a> _columnsWords = new HashMap<String, f_2.a>(3);
        _columnsWords.put("id", new f_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsWords.put("theme", new f_2.a("theme", "TEXT", true, 0, null, 1));
        _columnsWords.put("word", new f_2.a("word", "TEXT", true, 0, null, 1));
        final HashSet<f_2.b> _foreignKeysWords = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesWords = new HashSet<f_2.d_2>(0);
        final f_2 _infoWords = new f_2("words", _columnsWords, _foreignKeysWords, _indicesWords);
        final f_2 _existingWords = f_2.a(_db, "words");
        if (!_infoWords.equals(_existingWords)) {
          return new m.b(false, "words(com.taldetor.viselica.db.entity.ItemDbWord).\n"
                  + " Expected:\n" + _infoWords + "\n"
                  + " Found:\n" + _existingWords);
        }
        // Reached only when both tables match.
        return new m.b(true, null);
      }

      @Override
      public void e(e.p.a.b _db) {
      }
    }, "c87283bd65f7a79f903d816e3178ddb5", "d8be449397dcc82944d1886cfd48dc87");
    final e.p.a.c.b.a _sqliteConfig = e.p.a.c.b.a(config.b);
    _sqliteConfig.c(config.c);
    _sqliteConfig.b(_openCallback);
    return config.a.a(_sqliteConfig.a());
  }

  @Override
  protected h_2 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new h_2(this, _shadowTablesMap, _viewTables, "themes","words");
  }

  @Override
  public WordDao wordDao() {
    // Double-checked lazy creation. volatile makes a published DAO visible to other threads, and
    // the second check under the lock keeps two threads from each building one.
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
