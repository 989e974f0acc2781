/*
 * Maps a grid index to a span by passing the span scope and the pack at that index to the given
 * function.
 */
package com.dornelin.ludoraja.ui.screens

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class ItemSpanAt(private val span: (LazyGridItemSpanScope, CoinPack) -> GridItemSpan, private val items: List<CoinPack>) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(scope, items[index])
    }
}
