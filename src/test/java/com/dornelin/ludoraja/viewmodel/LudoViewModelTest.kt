/*
 * Unit tests that drive LudoViewModel directly. They write dice results and token positions into
 * its game state to skip chance, then check moves, captures, turn order and winners. Positions
 * count from each player's own start: -1 is the base and 57 the finish. The square numbers in the
 * comments show a loop of 52 squares.
 */
package com.dornelin.ludoraja.viewmodel

import com.dornelin.ludoraja.model.Token
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LudoViewModelTest {
    private val viewModel = LudoViewModel()
    /**
     * Read anew on each use, so checks made after startGame see the game state as it is then.
     */
    private val state get() = viewModel.gameState.value

    private fun token(player: Int, id: Int = 0): Token = state.players[player].tokens[id]

    /** Sets the current player's roll, as rollDice would, without chance. */
    private fun rolled(value: Int) {
        state.lastDiceRoll = value
        state.isDiceRolled = true
    }

    /**
     * Tokens 1 to 3 end finished on 57 and token 0 waits on 56, so a roll of 1 finishes the
     * player.
     */
    private fun finishAllButOne(player: Int) {
        state.players[player].tokens.drop(1).forEach { it.position = 57; it.isFinished = true }
        token(player).position = 56
    }

    @After
    fun resetMain() = Dispatchers.resetMain()

    @Test
    fun aNewGameCancelsTheLastGamesPendingComputerRoll() {
        // A StandardTestDispatcher runs main-thread coroutines only when its scheduler is
        // advanced, so the computer's delayed roll waits for advanceTimeBy.
        val dispatcher = StandardTestDispatcher()
        Dispatchers.setMain(dispatcher)
        viewModel.startGame(2, vsComputer = true)
        token(0).position = 10
        rolled(1)
        viewModel.moveToken(token(0)) // the computer's roll is now due in 1.2 s

        viewModel.startGame(2, vsComputer = true)
        // 1500 ms is past the 1.2 s delay, so a roll still pending from the old game would have
        // run by now.
        dispatcher.scheduler.advanceTimeBy(1500)
        assertEquals(0, state.currentPlayerIndex)
        assertFalse(state.isDiceRolled)
    }

    @Test
    fun tokenLeavesTheBaseOnlyOnASixWhichGivesAnotherRoll() {
        viewModel.startGame(2)
        rolled(5)
        viewModel.moveToken(token(0))
        // A 5 can't free a token from the base.
        assertEquals(-1, token(0).position)

        rolled(6)
        viewModel.moveToken(token(0))
        assertEquals(0, token(0).position)
        assertEquals(0, state.currentPlayerIndex)
        assertFalse(state.isDiceRolled)
    }

    @Test
    fun noMovePastTheFinish() {
        viewModel.startGame(2)
        token(0).position = 55
        rolled(3)
        viewModel.moveToken(token(0))
        // 55 + 3 = 58 overshoots 57, so the move is refused; 55 + 2 then lands exactly on 57.
        assertEquals(55, token(0).position)

        rolled(2)
        viewModel.moveToken(token(0))
        assertEquals(57, token(0).position)
        assertTrue(token(0).isFinished)
    }

    @Test
    fun captureSendsALoneTokenOnAPlainSquareHomeAndGivesAnotherRoll() {
        viewModel.startGame(2) // GREEN starts on square 14, BLUE on 40
        token(0).position = 2 // square 16
        token(1).position = 31 // square 19
        // GREEN's token is on 14 + 2 = 16 and BLUE's on (40 + 31) mod 52 = 19, so 16 + 3 lands on
        // it.
        rolled(3)
        viewModel.moveToken(token(0))
        assertEquals(-1, token(1).position)
        assertEquals(0, state.currentPlayerIndex)
    }

    @Test
    fun noCaptureOnASafeSquareOrOfTwoTokens() {
        viewModel.startGame(2)
        token(0).position = 5 // square 19, three short of the safe square 22
        token(1).position = 34 // square 22
        rolled(3)
        viewModel.moveToken(token(0))
        assertEquals(34, token(1).position)
        // No capture and no six, so the turn passes to BLUE.
        assertEquals(1, state.currentPlayerIndex)

        token(1, 1).position = 31 // two BLUE tokens on square 19
        token(1, 2).position = 31
        token(0, 1).position = 2
        rolled(3)
        viewModel.moveToken(token(1, 0)) // BLUE moves elsewhere; GREEN plays next
        rolled(3)
        // 16 + 3 reaches 19 again, where BLUE now has two tokens, so both stay.
        viewModel.moveToken(token(0, 1))
        assertEquals(listOf(31, 31), listOf(token(1, 1).position, token(1, 2).position))
    }

    @Test
    fun finishedPlayersAreSkippedAndTheGameEndsWithOnePlayerLeft() {
        viewModel.startGame(3) // RED, GREEN, YELLOW
        finishAllButOne(0)
        rolled(1)
        viewModel.moveToken(token(0))
        assertEquals(listOf("RED"), state.winnersList.map { it.name })
        assertFalse(state.gameOver)
        // Two players remain, so play goes on and passes to GREEN.
        assertEquals(1, state.currentPlayerIndex)

        finishAllButOne(1)
        token(2).position = 10
        token(1).position = 10
        rolled(1)
        viewModel.moveToken(token(1)) // GREEN moves; YELLOW plays
        rolled(1)
        viewModel.moveToken(token(2)) // YELLOW moves; RED has finished, so GREEN plays
        assertEquals(1, state.currentPlayerIndex)

        token(1).position = 56
        rolled(1)
        // GREEN finishes from 56 and leaves only YELLOW, which ends the game; winnersList keeps
        // the finishing order.
        viewModel.moveToken(token(1))
        assertTrue(state.gameOver)
        assertEquals(listOf("RED", "GREEN"), state.winnersList.map { it.name })
    }
}
