package me.zephyr.arch.widget.decoration

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/** Separates the rows of a vertical list with the theme's divider. */
fun RecyclerView.addDefaultItemDecoration() =
        addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
