/*
 * Plays whole games through the UI on Robolectric: a setup with names, a human six that moves a
 * token, and a computer turn that needs no input. Helpers roll the dice, tap every token and move
 * both clocks through passTime, since the view model works through coroutines on the main looper.
 */
package com.dornelin.ludoraja.ui

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.dornelin.ludoraja.MainActivity
import com.dornelin.ludoraja.openMenu
import com.dornelin.ludoraja.passTime
import org.junit.Assert.assertNotEquals
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GameScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Checks for matches without asserting, so a test can branch on what is shown.
     */
    private fun shows(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * If any token's bounds change, this set changes, which is how a move is detected.
     */
    private fun tokenBounds() = rule.onAllNodesWithContentDescription("Token").fetchSemanticsNodes().map { it.boundsInRoot }.toSet()

    /** Taps every token: the first one that may move takes the roll, and the taps after it are ignored. */
    private fun tapTokens() {
        val tokens = rule.onAllNodesWithContentDescription("Token")
        repeat(tokens.fetchSemanticsNodes().size) { tokens[it].performClick() }
    }

    private fun roll() {
        rule.onNodeWithText("ROLL").performClick()
        // Lets the roll's delay pass so the result is shown before the caller checks it.
        rule.passTime(900)
    }

    private fun startWithFriends(vararg names: String) {
        rule.openMenu()
        rule.onNodeWithText("PLAY WITH FRIENDS").performClick()
        // The chip matches the number of names, for example 3 PLAYERS for Ann, Bo and Cy; START
        // GAME stays disabled until every field is typed into.
        rule.onNodeWithText("${names.size} PLAYERS").performClick()
        rule.onNodeWithText("START GAME").assertIsNotEnabled()
        names.forEachIndexed { index, name -> rule.onNodeWithText("Player ${index + 1} name").performTextInput(name) }
        rule.onNodeWithText("START GAME").assertIsEnabled().performClick()
    }

    @Test
    fun setupStartsTheGameWithTheNames() {
        startWithFriends("Ann", "Bo", "Cy")
        rule.onNodeWithText("Ann's turn").assertExists()
        rule.onNodeWithText("Roll the dice").assertExists()
    }

    @Test
    fun humanRollsASixAndTheTappedTokenLeavesTheBase() {
        startWithFriends("Ann", "Bo")
        // With a fair die, the chance of no six in 120 rolls is (5/6)^120, about 3 in 10 billion.
        repeat(120) {
            roll()
            if (shows("Rolled: 6")) {
                val before = tokenBounds()
                tapTokens()
                rule.passTime(1000)
                assertNotEquals(before, tokenBounds())
                return
            }
            // No token may leave the base: the turn passes after a pause.
            rule.passTime(1200)
        }
        fail("no six in 120 rolls")
    }

    @Test
    fun computerPlaysItsTurnByItself() {
        rule.openMenu()
        rule.onNodeWithText("VS COMPUTER").performClick()
        rule.onNodeWithText("START GAME").performClick()
        repeat(60) {
            // The human's turn reads "GREEN's turn" here, since no names are typed against the
            // computer; any other turn must be the computer's, with no ROLL button.
            if (shows("GREEN's turn")) {
                roll()
                tapTokens()
                rule.passTime(1500)
            } else {
                rule.onNodeWithText("Computer's turn").assertExists()
                rule.onNodeWithText("ROLL").assertDoesNotExist()
                // No input from here on: the computer rolls and moves until the turn comes back.
                repeat(60) {
                    rule.passTime(1000)
                    if (shows("GREEN's turn")) return
                }
                fail("the computer did not finish its turn")
            }
        }
        fail("the turn never passed to the computer")
    }
}
