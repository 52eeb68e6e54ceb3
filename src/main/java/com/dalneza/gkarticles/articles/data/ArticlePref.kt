/*
 * Article settings stored as Kotpref properties in the gk_articles_pref preferences file; each
 * reads its own key and falls back to its default until written.
 */
package com.dalneza.gkarticles.articles.data

import com.chibatching.kotpref.KotprefModel

object ArticlePref : KotprefModel() {

    override val kotprefName: String = "gk_articles_pref"

    var hasMigrateOldDatabase: Boolean by booleanPref(false, "hasMigrateOldDatabase")

    var isFirstFavoriteToLocal: Boolean by booleanPref(true, "first_favorite_to_local")

    var articleFilterSelectedYear: String? by nullableStringPref(null, "articleFilterSelectedYear")

}
