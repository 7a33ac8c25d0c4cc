package com.miletec.apps.ui.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A vertical, scrolling list that hands each item's content its index and the item. */
@Composable
fun <T> VerticalIndexedList(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    items: List<T>,
    itemContent: @Composable (Int, T) -> Unit
) {
    LazyColumn(modifier = modifier, verticalArrangement = verticalArrangement) {
        itemsIndexed(items) { index, item -> itemContent(index, item) }
    }
}
