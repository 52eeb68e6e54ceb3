package com.dalneza.gkarticles.articles.data

import com.d.a.d_2

object ArticlePref : d_2() {

    private var prefName = "gk_articles_pref"

    override fun e(): String {
        return prefName
    }

    /**
     * Defaults to false until something assigns it.
     */
    var hasMigrateOldDatabase: Boolean by a(false, "hasMigrateOldDatabase")

    var isFirstFavoriteToLocal: Boolean by a(true, "first_favorite_to_local")

    /**
     * Nullable with a null default, so every reader must handle the unset case.
     */
    var articleFilterSelectedYear: String? by a(null, "articleFilterSelectedYear")

}
