/*
 * Adapts a per-pack content-type function to the index-based lookup a lazy grid needs.
 */
package com.dornelin.ludoraja.ui.screens

class ItemContentTypeAt(private val contentType: (CoinPack) -> Any?, private val items: List<CoinPack>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
