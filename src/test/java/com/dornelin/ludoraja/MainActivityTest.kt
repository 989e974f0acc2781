/*
 * Robolectric tests of MainActivity. They cover the move from splash to menu, navigation from each
 * menu button and back, and how the music switch affects the media player. They also check that
 * both interstitial entry points call their callback exactly once.
 */
package com.dornelin.ludoraja

import android.app.Activity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dornelin.ludoraja.logic.AdsManager
import com.dornelin.ludoraja.logic.SoundManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun opensOnTheSplashThenTheMenu() {
        // With the clock held at its start, the splash's delay cannot pass until openMenu advances
        // it.
        rule.mainClock.autoAdvance = false
        rule.onNodeWithText("LUDO RAJA").assertExists()
        rule.onNodeWithText("VS COMPUTER").assertDoesNotExist()
        rule.openMenu()
    }

    @Test
    fun menuButtonsOpenTheirScreens() {
        rule.openMenu()
        // Each button is paired with a text that only its target screen shows; after each one,
        // Back returns to the menu, which the final check confirms.
        mapOf(
            "VS COMPUTER" to "START GAME",
            "PLAY WITH FRIENDS" to "Player 1 name",
            "STORE" to "Coins: 2500",
            "PROFILE" to "Matches played: 0"
        ).forEach { (button, shown) ->
            rule.onNodeWithText(button).performClick()
            rule.onNodeWithText(shown).assertIsDisplayed()
            rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
            rule.waitForIdle()
        }
        rule.onNodeWithText("PROFILE").assertIsDisplayed()
    }

    @Test
    fun musicSwitchReleasesAndRestartsTheMenuMusic() {
        val musicUri = "android.resource://com.dornelin.ludoraja/${R.raw.menu_music}"
        // Registers the music resource with a 60-second duration so the shadow player can prepare
        // it, and the listener collects every player created from here on.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(musicUri), ShadowMediaPlayer.MediaInfo(60_000, 0))
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        // Stops any music already playing, so players holds only what the menu starts.
        SoundManager.getInstance(rule.activity).stopMenuMusic()

        rule.openMenu()
        assertEquals(ShadowMediaPlayer.State.STARTED, players.single().state)

        rule.onNodeWithText("Music").performClick()
        assertTrue(SoundManager.isMusicMuted)
        // Muting releases the player, so it ends in END; unmuting then creates a second player and
        // starts it rather than reusing the first.
        assertEquals(ShadowMediaPlayer.State.END, players.single().state)

        rule.onNodeWithText("Music").performClick()
        assertEquals(2, players.size)
        assertEquals(ShadowMediaPlayer.State.STARTED, players.last().state)
    }

    @Test
    fun interstitialLetsTheGameGoOnOnceWithOrWithoutAnAd() {
        val adsManager = AdsManager.getInstance(rule.activity)
        repeat(2) { // the first call may find no ad loaded, and loads one for the next
            var closed = 0
            adsManager.showInterstitial(rule.activity) { closed++ }
            assertEquals(1, closed)
        }
    }

    @Test
    fun interstitialThatFailsToShowStillLetsTheGameGoOn() {
        // The Activity is finished, so the ad cannot be shown there, yet the callback must still
        // run once.
        val finishing = Robolectric.buildActivity(Activity::class.java).create().get().apply { finish() }
        com.dornelin.ludoraja.ads.AdsManager.loadInterstitial(finishing)
        var closed = 0
        com.dornelin.ludoraja.ads.AdsManager.showInterstitial(finishing) { closed++ }
        assertEquals(1, closed)
    }
}
