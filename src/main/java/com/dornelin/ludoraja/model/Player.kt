/*
 * Describes one player. By default each player gets four tokens with ids 0 to 3, all in the
 * player's own color.
 */
package com.dornelin.ludoraja.model

data class Player(
    val color: PlayerColor,
    val name: String,
    val tokens: List<Token> = List(4) { Token(id = it, ownerColor = color) },
    val hasFinished: Boolean = false,
    val isBot: Boolean = false
)
