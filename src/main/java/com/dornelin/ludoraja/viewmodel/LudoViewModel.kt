/*
 * Holds the whole Ludo game as one GameState in a StateFlow that the UI observes. The UI drives it
 * through startGame, rollDice and moveToken. A roll either schedules an automatic turn pass, when
 * no token can move, or waits for a move; computer players are driven by delayed coroutines that
 * call the same public methods. moveToken applies the move, any capture and the win check, then
 * either keeps the turn or hands it on through nextTurn. Every step reads and writes the shared
 * _gameState, and moveToken acts only after rollDice has set isDiceRolled.
 */
package com.dornelin.ludoraja.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornelin.ludoraja.logic.LudoConstants
import com.dornelin.ludoraja.model.GameState
import com.dornelin.ludoraja.model.Player
import com.dornelin.ludoraja.model.PlayerColor
import com.dornelin.ludoraja.model.Token
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.random.Random

class LudoViewModel : ViewModel() {
    /**
     * A default two-player, no-computer game exists before startGame is first called, so the UI
     * always has a state to draw.
     */
    private val _gameState = MutableStateFlow(createInitialState(2, false, listOf("Player 1", "Player 2")))
    val gameState: StateFlow<GameState> = _gameState.asStateFlow()

    fun startGame(playerCount: Int, vsComputer: Boolean = false, playerNames: List<String> = emptyList()) {
        // A turn pass or computer roll still pending from the last game must not act in this one.
        viewModelScope.coroutineContext.cancelChildren()
        _gameState.value = createInitialState(playerCount, vsComputer, playerNames)
        checkBotTurn()
    }

    private fun createInitialState(playerCount: Int, vsComputer: Boolean, playerNames: List<String>): GameState {
        val allColors = listOf(PlayerColor.RED, PlayerColor.GREEN, PlayerColor.YELLOW, PlayerColor.BLUE)
        // Two players get GREEN and BLUE, three get RED, GREEN and YELLOW, and any other count,
        // including 1 or 5, gets all four colors.
        val activeColors = when (playerCount) {
            2 -> listOf(PlayerColor.GREEN, PlayerColor.BLUE)
            3 -> listOf(PlayerColor.RED, PlayerColor.GREEN, PlayerColor.YELLOW)
            else -> allColors
        }

        val players = activeColors.mapIndexed { index, color ->
            val name = if (vsComputer && index > 0) "Computer" else playerNames.getOrNull(index) ?: color.name
            Player(
                color = color,
                name = name,
                isBot = vsComputer && index > 0
            )
        }
        return GameState(players = players)
    }

    fun rollDice() {
        val state = _gameState.value
        if (state.isDiceRolled || state.gameOver) return

        // The upper bound is exclusive, so the roll is 1 to 6.
        val roll = Random.nextInt(1, 7)
        _gameState.update { it.copy(lastDiceRoll = roll, isDiceRolled = true) }

        val currentPlayer = _gameState.value.currentPlayer
        val movableTokens = getMovableTokens(currentPlayer, roll)

        // isDiceRolled stays true during the one-second wait, so further rollDice calls are
        // ignored until nextTurn clears it.
        if (movableTokens.isEmpty()) {
            viewModelScope.launch {
                delay(1000)
                nextTurn()
            }
        } else if (currentPlayer.isBot) {
            // The bot's choice goes through moveToken, so it passes the same legality checks as a
            // human tap.
            viewModelScope.launch {
                delay(800)
                val bestToken = selectBestToken(movableTokens, roll)
                moveToken(bestToken)
            }
        }
    }

    /**
     * If one token sits exactly roll cells short of WIN_POSITION, it is chosen even when a 6 could
     * also bring a token out of home.
     */
    private fun selectBestToken(movableTokens: List<Token>, roll: Int): Token {
        // Priority:
        // 1. Finish a token
        // 2. Move a token from home (if roll is 6)
        // 3. Move the token furthest along
        
        return movableTokens.find { it.position + roll == LudoConstants.WIN_POSITION }
            ?: movableTokens.find { it.position == -1 && roll == 6 }
            ?: movableTokens.maxByOrNull { it.position }
            ?: movableTokens.random()
    }

    /**
     * Position -1 means the token is at home and can leave only on a 6. Any other token must land
     * on WIN_POSITION or before it, never past it.
     */
    private fun getMovableTokens(player: Player, roll: Int): List<Token> {
        if (player.hasFinished) return emptyList()
        return player.tokens.filter { token ->
            if (token.isFinished) return@filter false
            if (token.position == -1) {
                roll == 6
            } else {
                token.position + roll <= LudoConstants.WIN_POSITION
            }
        }
    }

    /**
     * Relative steps 0 to 50 map onto track cells 1 to TOTAL_TRACK_CELLS, offset by the color's
     * start cell. For a start cell S, relPos 0 gives ((S - 1) % T) + 1 = S. Larger steps wrap past
     * T back to 1.
     */
    private fun getGlobalPosition(relPos: Int, color: PlayerColor): Int {
        if (relPos < 0 || relPos > 50) return -1 // Home stretch or home
        val start = LudoConstants.START_POSITIONS[color] ?: 1
        return ((start + relPos - 1) % LudoConstants.TOTAL_TRACK_CELLS) + 1
    }

    fun moveToken(token: Token) {
        val state = _gameState.value
        // These guards repeat getMovableTokens, so a tap on an illegal token or on another
        // player's token changes nothing.
        if (!state.isDiceRolled || state.gameOver) return
        if (token.ownerColor != state.currentPlayer.color) return

        val roll = state.lastDiceRoll
        
        if (token.position == -1 && roll != 6) return
        if (token.position != -1 && token.position + roll > LudoConstants.WIN_POSITION) return

        // A token leaving home lands on relative 0, which is its own start cell.
        var newPos = if (token.position == -1) 0 else token.position + roll
        var captured = false

        // Positions above 50 have no shared track cell, so a move there cannot capture.
        val newGlobalPos = if (newPos <= 50) getGlobalPosition(newPos, token.ownerColor) else -1

        // Capture logic
        val updatedPlayers = state.players.map { player ->
            if (player.color == token.ownerColor) {
                val newTokens = player.tokens.map {
                    if (it.id == token.id) it.copy(position = newPos, isFinished = newPos == LudoConstants.WIN_POSITION) else it
                }
                player.copy(tokens = newTokens, hasFinished = newTokens.all { it.isFinished })
            } else {
                if (newGlobalPos == -1) return@map player
                
                val isSafe = newGlobalPos in LudoConstants.SAFE_POSITIONS
                // A single opponent token on a non-safe cell is captured. Two or more form a block
                // and are left alone.
                val opponentTokensAtThisPos = player.tokens.count { it.position != -1 && it.position <= 50 && getGlobalPosition(it.position, player.color) == newGlobalPos }
                
                if (!isSafe && opponentTokensAtThisPos == 1) {
                    captured = true
                    player.copy(tokens = player.tokens.map {
                        val sharedGlobalPos = if (it.position != -1 && it.position <= 50) getGlobalPosition(it.position, player.color) else -1
                        // Every token of that opponent on the shared cell is sent back home to -1.
                        if (sharedGlobalPos == newGlobalPos) it.copy(position = -1) else it
                    })
                } else {
                    player
                }
            }
        }

        _gameState.update { it.copy(players = updatedPlayers, isDiceRolled = false) }

        // Win condition: check if friendly player won
        val friendlyPlayer = updatedPlayers.find { it.color == token.ownerColor }!!
        // The check uses the pre-move winnersList, so each player is appended only once, when they
        // first finish.
        if (friendlyPlayer.hasFinished && !state.winnersList.contains(friendlyPlayer)) {
            _gameState.update { it.also { current -> current.winnersList.add(friendlyPlayer) } }
            
            // If only one or zero players are left non-finished, game over
            val remainingNonFinished = updatedPlayers.count { !it.hasFinished }
            // The game ends as soon as at most one player is still unfinished.
            if (remainingNonFinished <= 1) {
                _gameState.update { it.copy(gameOver = true) }
            }
        }

        if (_gameState.value.gameOver) {
            return
        }

        // Extra turn logic
        if ((roll == 6 || captured || newPos == LudoConstants.WIN_POSITION) && !friendlyPlayer.hasFinished) {
            // A six, a capture, or a token reaching 57 grants another roll to the same player,
            // unless that player has now finished.
            _gameState.update { it.copy(lastDiceRoll = 0, isDiceRolled = false) } // Reset roll for next turn
            checkBotTurn()
        } else {
            nextTurn()
        }
    }

    private fun nextTurn() {
        val state = _gameState.value
        if (state.gameOver) return

        // The skip loop always ends, because gameOver returned early once fewer than two players
        // remain unfinished.
        var nextIndex = (state.currentPlayerIndex + 1) % state.players.size
        
        // Skip players who have already won
        while (state.players[nextIndex].hasFinished) {
            nextIndex = (nextIndex + 1) % state.players.size
        }

        _gameState.update { it.copy(currentPlayerIndex = nextIndex, lastDiceRoll = 0, isDiceRolled = false) }
        checkBotTurn()
    }

    private fun checkBotTurn() {
        val state = _gameState.value
        // This runs after startGame, after an extra turn and after nextTurn, so a bot's roll is
        // always scheduled 1200 ms after its turn begins.
        if (!state.gameOver && state.currentPlayer.isBot && !state.isDiceRolled) {
            viewModelScope.launch {
                delay(1200)
                rollDice()
            }
        }
    }
}
