/*
 * Holds the Room database for the DAO, which declares no query methods.
 */
package com.dalneza.gkarticles.articles.data.dao;

import androidx.room.RoomDatabase;

public final class ArticleDao_impl implements ArticleDao {
  private final RoomDatabase __db;

  public ArticleDao_impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
