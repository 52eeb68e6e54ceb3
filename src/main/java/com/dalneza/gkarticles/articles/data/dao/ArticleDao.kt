package com.dalneza.gkarticles.articles.data.dao

import androidx.room.Dao

/** The favourites' DAO; nothing calls a query yet. */
@Dao
interface ArticleDao
