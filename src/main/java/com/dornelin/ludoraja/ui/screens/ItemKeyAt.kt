/*
 * Maps a grid index to its pack's key through the given key function.
 */
package com.dornelin.ludoraja.ui.screens

class ItemKeyAt(private val key: (CoinPack) -> Any, private val items: List<CoinPack>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
