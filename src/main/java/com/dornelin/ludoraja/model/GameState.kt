/*
 * Holds one game's state: the players, whose turn it is, the last dice roll, whether the game is
 * over, and the finishing order.
 */
package com.dornelin.ludoraja.model

data class GameState(
    val players: List<Player>,
    var currentPlayerIndex: Int = 0,
    var lastDiceRoll: Int = 0,
    var isDiceRolled: Boolean = false,
    var gameOver: Boolean = false,
    var winner: Player? = null,
    val winnersList: MutableList<Player> = mutableListOf()
) {
    /**
     * Looks up players by currentPlayerIndex, so that index must stay within 0 until players.size.
     */
    val currentPlayer: Player
        get() = players[currentPlayerIndex]
}
