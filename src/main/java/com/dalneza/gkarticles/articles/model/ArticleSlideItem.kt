package com.dalneza.gkarticles.articles.model

/** A row of article slides shown in a banner. */
data class ArticleSlideItem(val slides: List<Slide>) {

    data class Slide(val title: String)
}
