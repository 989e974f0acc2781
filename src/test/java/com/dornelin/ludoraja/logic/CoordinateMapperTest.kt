/*
 * Pins down where each colour's entry cell and home column lie on the grid, and what position -1
 * maps to.
 */
package com.dornelin.ludoraja.logic

import com.dornelin.ludoraja.model.PlayerColor
import org.junit.Assert.assertEquals
import org.junit.Test

class CoordinateMapperTest {
    @Test
    fun homeColumnStartsOneCellPastTheEntryAndRunsToTheCentre() {
        val entryAndHome = mapOf(
            PlayerColor.RED to listOf(7 to 14, 7 to 13, 7 to 9),
            PlayerColor.GREEN to listOf(0 to 7, 1 to 7, 5 to 7),
            PlayerColor.YELLOW to listOf(7 to 0, 7 to 1, 7 to 5),
            PlayerColor.BLUE to listOf(14 to 7, 13 to 7, 9 to 7)
        )
        // For RED, position 50 maps to (7, 14), 51 to (7, 13) and 55 to (7, 9): the first
        // coordinate stays 7 while the second steps toward the middle.
        entryAndHome.forEach { (color, cells) ->
            assertEquals(cells, listOf(50, 51, 55).map { CoordinateMapper.getCoordinates(it, color) })
        }
        assertEquals(-1 to -1, CoordinateMapper.getCoordinates(-1, PlayerColor.GREEN))
    }
}
