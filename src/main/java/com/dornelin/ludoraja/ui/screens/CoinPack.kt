/*
 * Describes one coin pack: numeric amount, display texts, optional bonus.
 */
package com.dornelin.ludoraja.ui.screens

data class CoinPack(
    val id: String,
    val amount: Long,
    val amountText: String,
    val price: String,
    val bonus: String? = null
)
