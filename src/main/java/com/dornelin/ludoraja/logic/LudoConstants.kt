package com.dornelin.ludoraja.logic

import com.dornelin.ludoraja.model.PlayerColor

object LudoConstants {
    
    const val TOTAL_TRACK_CELLS = 52
    
    const val HOME_PATH_LENGTH = 5
    
    /**
     * 52 track cells plus HOME_PATH_LENGTH.
     */
    const val WIN_POSITION = 57 // 52 + 5
    
    /**
     * These are physical track ids. Each color's start cell and the cell 8 beyond it: 1/9, 14/22,
     * 27/35, 40/48.
     */
    val SAFE_POSITIONS = listOf(1, 9, 14, 22, 27, 35, 40, 48)

    // ID of the first cell on the 52-cell track for each color
    val START_POSITIONS = mapOf(
        PlayerColor.RED to 1,
        PlayerColor.GREEN to 14,
        PlayerColor.YELLOW to 27,
        PlayerColor.BLUE to 40
    )

    // IDs where colors enter their respective home columns (colored path)
    val HOME_ENTRY_POSITIONS = mapOf(
        PlayerColor.RED to 51,
        PlayerColor.GREEN to 12,
        PlayerColor.YELLOW to 25,
        PlayerColor.BLUE to 38
    )
}
