/*
 * Opens the Room database that holds one table, article_favorite, of favorite articles with a
 * unique uid per row. createOpenHelper builds a RoomOpenHelper whose delegate creates or drops the
 * schema at version 2, runs registered callbacks, starts invalidation tracking on open and checks
 * the table layout after a migration. createInvalidationTracker watches article_favorite,
 * clearAllTables empties it, and getArticleDao hands out a single lazily built DAO.
 */
package com.dalneza.gkarticles.articles.data.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class ArticleDatabase_Impl extends ArticleDatabase {
  /**
   * Declared volatile so the unlocked first read in getArticleDao sees an instance that was fully
   * built under the lock.
   */
  private volatile ArticleDao articleDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is assigned by SQLite. uid is the only required text column, and every other column
        // may hold null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `article_favorite` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT NOT NULL, `title` TEXT, `content` TEXT, `year` TEXT, `city` TEXT, `create_at` INTEGER)");
        // The unique index allows at most one row per uid.
        _db.execSQL("CREATE UNIQUE INDEX `index_article_favorite_uid` ON `article_favorite` (`uid`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps room_master_table at a single row holding the
        // schema's identity hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"4baf0d72095467cd937b18583303ef0a\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity table is dropped; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `article_favorite`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered, so the loop is guarded.
        if (ArticleDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ArticleDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ArticleDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference and invalidation tracking are set up before the registered
        // callbacks' onOpen runs.
        ArticleDatabase_Impl.this.mDatabase = _db;
        ArticleDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (ArticleDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ArticleDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ArticleDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Capacity 7 matches the seven columns. In each Column, the boolean is NOT NULL and the
        // last number is the primary-key position: 1 for id and 0 for all others.
        final HashMap<String, TableInfo.Column> _columnsArticleFavorite = new HashMap<String, TableInfo.Column>(7);
        _columnsArticleFavorite.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsArticleFavorite.put("uid", new TableInfo.Column("uid", "TEXT", true, 0));
        _columnsArticleFavorite.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsArticleFavorite.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsArticleFavorite.put("year", new TableInfo.Column("year", "TEXT", false, 0));
        _columnsArticleFavorite.put("city", new TableInfo.Column("city", "TEXT", false, 0));
        _columnsArticleFavorite.put("create_at", new TableInfo.Column("create_at", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArticleFavorite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArticleFavorite = new HashSet<TableInfo.Index>(1);
        // This must match the unique index created in createAllTables, or validation fails.
        _indicesArticleFavorite.add(new TableInfo.Index("index_article_favorite_uid", true, Arrays.asList("uid")));
        final TableInfo _infoArticleFavorite = new TableInfo("article_favorite", _columnsArticleFavorite, _foreignKeysArticleFavorite, _indicesArticleFavorite);
        final TableInfo _existingArticleFavorite = TableInfo.read(_db, "article_favorite");
        // The schema read from the live database must equal the expected one. If it does not, the
        // exception shows both versions to locate the mismatch.
        if (! _infoArticleFavorite.equals(_existingArticleFavorite)) {
          throw new IllegalStateException("Migration didn't properly handle article_favorite(com.dalneza.gkarticles.articles.entity.FavoriteArticle).\n"
                  + " Expected:\n" + _infoArticleFavorite + "\n"
                  + " Found:\n" + _existingArticleFavorite);
        }
      }
    }, "4baf0d72095467cd937b18583303ef0a", "396e55b16a24daff234ba24a6068fc1b");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the configured factory, so the SQLite implementation is chosen by the
    // caller's configuration.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "article_favorite");
  }

  @Override
  public void clearAllTables() {
    // This throws when called on the main thread, because the delete and VACUUM below can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction. The finally block ends it even if the delete fails.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `article_favorite`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint writes pending changes into the main file first. VACUUM is then only
      // run when no outer transaction is open, since SQLite refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ArticleDao getArticleDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists. The second check
    // inside the lock stops two racing threads from each building one.
    if (articleDao != null) {
      return articleDao;
    } else {
      synchronized(this) {
        if(articleDao == null) {
          articleDao = new ArticleDao_impl(this);
        }
        return articleDao;
      }
    }
  }
}
