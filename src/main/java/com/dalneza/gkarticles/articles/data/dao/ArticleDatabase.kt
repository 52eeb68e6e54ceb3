/*
 * Room database base type that hands out the article DAO.
 */
package com.dalneza.gkarticles.articles.data.dao

import androidx.room.RoomDatabase

abstract class ArticleDatabase : RoomDatabase() {

    abstract fun getArticleDao(): ArticleDao

}
