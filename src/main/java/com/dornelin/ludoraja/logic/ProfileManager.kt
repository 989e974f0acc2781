/*
 * Reads and writes the player's name and avatar index in their own preferences file, defaulting to
 * "Player 1" and 0, with each property access going straight to preferences.
 */
package com.dornelin.ludoraja.logic

import android.content.Context
import android.content.SharedPreferences

class ProfileManager(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("ludo_profile_prefs", Context.MODE_PRIVATE)

    var playerName: String
        get() = prefs.getString("player_name", "Player 1") ?: "Player 1"
        set(value) = prefs.edit().putString("player_name", value).apply()

    var selectedAvatar: Int
        get() = prefs.getInt("selected_avatar", 0)
        set(value) = prefs.edit().putInt("selected_avatar", value).apply()

    /**
     * Builds a new map on each read from two counters, each 0 when unsaved.
     */
    val stats: Map<String, Int>
        get() = mapOf(
            "matches" to prefs.getInt("matches_played", 0),
            "wins" to prefs.getInt("matches_won", 0)
        )
}
