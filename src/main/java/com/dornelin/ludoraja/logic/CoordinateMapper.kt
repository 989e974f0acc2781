package com.dornelin.ludoraja.logic

import com.dornelin.ludoraja.model.PlayerColor

/**
 * The CoordinateMapper is the "Navigator" of the game.
 * It translates a token's numeric position into a 15x15 grid (row, col)
 * for display in the UI.
 */
object CoordinateMapper {
    
    private val trackMap = mapOf(
        1 to (6 to 13), 2 to (6 to 12), 3 to (6 to 11), 4 to (6 to 10), 5 to (6 to 9),
        6 to (5 to 8), 7 to (4 to 8), 8 to (3 to 8), 9 to (2 to 8), 10 to (1 to 8), 11 to (0 to 8), 12 to (0 to 7), 13 to (0 to 6),
        14 to (1 to 6), 15 to (2 to 6), 16 to (3 to 6), 17 to (4 to 6), 18 to (5 to 6), 19 to (6 to 5), 20 to (6 to 4), 21 to (6 to 3), 
        22 to (6 to 2), 23 to (6 to 1), 24 to (6 to 0), 25 to (7 to 0), 26 to (8 to 0),
        27 to (8 to 1), 28 to (8 to 2), 29 to (8 to 3), 30 to (8 to 4), 31 to (8 to 5), 32 to (9 to 6), 33 to (10 to 6), 34 to (11 to 6),
        35 to (12 to 6), 36 to (13 to 6), 37 to (14 to 6), 38 to (14 to 7), 39 to (14 to 8),
        40 to (13 to 8), 41 to (12 to 8), 42 to (11 to 8), 43 to (10 to 8), 44 to (9 to 8), 45 to (8 to 9), 46 to (8 to 10), 47 to (8 to 11), 48 to (8 to 12), 49 to (8 to 13), 50 to (8 to 14),
        51 to (7 to 14), 52 to (6 to 14)
    )

    /**
     * Position -1 is base, 0..50 counts cells along the track from this color's start, and above
     * 50 is the home column.
     */
    fun getCoordinates(position: Int, color: PlayerColor): Pair<Int, Int> {
        // Token is at base
        if (position == -1) return -1 to -1
        
        // Token is on the common 52-cell path
        if (position <= 50) {
            val targetStartId = LudoConstants.START_POSITIONS[color] ?: 1
            // Maps the relative position onto track ids 1..52. Example: GREEN starts at 14, so
            // position 40 gives (14 + 40 - 1) % 52 + 1 = 2.
            val physicalId = (targetStartId + position - 1) % LudoConstants.TOTAL_TRACK_CELLS + 1
            // Ids outside trackMap's 1..52 come back as (0, 0).
            return trackMap[physicalId] ?: (0 to 0)
        }
        
        // Token is in its colored "Home Path"
        val homeIndex = position - 50
        // homeIndex counts steps into the home column; position 51 gives 1. Below 7 the token
        // moves along row or column 7. From 7 on it stays on a fixed cell. Example: RED at 52 is
        // homeIndex 2, cell (7, 12).
        return when (color) {
            PlayerColor.RED -> 7 to (if (homeIndex < 7) 14 - homeIndex else 8)
            PlayerColor.GREEN -> (if (homeIndex < 7) homeIndex else 6) to 7
            PlayerColor.YELLOW -> if (homeIndex < 7) 7 to homeIndex else 7 to 6
            PlayerColor.BLUE -> (if (homeIndex < 7) 14 - homeIndex else 8) to 7
        }
    }
}
