/*
 * Keeps the player's coin balance as an Int in private shared preferences and reads it fresh on
 * each call.
 */
package com.dornelin.ludoraja.data

import android.content.Context
import android.content.SharedPreferences

class CoinManager(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("ludo_prefs", Context.MODE_PRIVATE)

    fun getCoins(): Int = prefs.getInt("user_coins", 500) // 기본 500코인

    fun setCoins(value: Int) {
        prefs.edit().putInt("user_coins", value).apply()
    }

    fun addCoins(amount: Int) {
        setCoins(getCoins() + amount)
    }

    /**
     * When the balance is short, this returns false and leaves it unchanged; for example, with 500
     * coins, spending 600 fails and spending 200 leaves 300.
     */
    fun spendCoins(amount: Int): Boolean {
        if (getCoins() >= amount) {
            setCoins(getCoins() - amount)
            return true
        }
        return false
    }
}
