/*
 * Stores the coin balance as a Long in private shared preferences, reading 2500 when nothing is
 * saved; each read goes to preferences and writes are applied asynchronously.
 */
package com.dornelin.ludoraja.logic

import android.content.Context
import android.content.SharedPreferences

class CoinManager(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences("ludo_prefs", Context.MODE_PRIVATE)

    val coins: Long
        get() = prefs.getLong("user_coins", 2500L)

    fun addCoins(amount: Long) {
        prefs.edit().putLong("user_coins", coins + amount).apply()
    }

    /**
     * Fails without change when the balance is short; 2500 minus 3000 returns false, 2500 minus
     * 2500 leaves 0.
     */
    fun spendCoins(amount: Long): Boolean {
        val current = coins
        if (current >= amount) {
            prefs.edit().putLong("user_coins", current - amount).apply()
            return true
        }
        return false
    }
}
