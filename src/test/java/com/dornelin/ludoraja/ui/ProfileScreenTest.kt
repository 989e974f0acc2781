/*
 * Robolectric tests that start MainActivity, fill in and save the profile screen through Compose
 * test actions, then check what the screen shows and what a new ProfileManager on the activity
 * reads from storage. saveProfile starts from the PROFILE entry, so each test opens the menu
 * first.
 */
package com.dornelin.ludoraja.ui

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.dornelin.ludoraja.MainActivity
import com.dornelin.ludoraja.logic.ProfileManager
import com.dornelin.ludoraja.openMenu
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Replaces the field's whole text rather than appending to it, and finds the avatar by its
     * content description.
     */
    private fun saveProfile(name: String, avatar: Int) {
        rule.onNodeWithText("PROFILE").performClick()
        rule.onNodeWithText("Player name").performTextReplacement(name)
        rule.onNodeWithContentDescription("Avatar $avatar").performClick()
        rule.onNodeWithText("SAVE").performClick()
    }

    @Test
    fun savedNameAndAvatarAreThereWhenTheProfileOpensAgain() {
        rule.openMenu()
        saveProfile("Ravi", 3)
        rule.onNodeWithText("PROFILE").performClick()
        rule.onNodeWithText("Ravi").assertExists()
        // A fresh ProfileManager reads the saved values, not the screen's state.
        val profile = ProfileManager(rule.activity)
        assertEquals("Ravi", profile.playerName)
        // The stored index is one below the number in the avatar's label: "Avatar 3" gives 2.
        assertEquals(2, profile.selectedAvatar)
    }

    @Test
    fun blankNameLeavesTheStoredOne() {
        rule.openMenu()
        saveProfile("   ", 2)
        assertEquals("Player 1", ProfileManager(rule.activity).playerName)
        assertEquals(1, ProfileManager(rule.activity).selectedAvatar)
    }
}
