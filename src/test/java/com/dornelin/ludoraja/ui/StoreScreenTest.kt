/*
 * Robolectric tests of the store's free-coin dialog. The @Before step opens the store from the
 * menu, checks the 2500 starting balance and taps the 500-coin pack, and each test then answers
 * the dialog that opens. Balances are checked on screen and through a new CoinManager, so they
 * reflect what was stored.
 */
package com.dornelin.ludoraja.ui

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dornelin.ludoraja.MainActivity
import com.dornelin.ludoraja.logic.AdsManager
import com.dornelin.ludoraja.logic.CoinManager
import com.dornelin.ludoraja.openMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoreScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * A new CoinManager on every read, so each check sees the stored balance at that moment.
     */
    private val coins get() = CoinManager(rule.activity).coins

    @Before
    fun openStore() {
        rule.openMenu()
        rule.onNodeWithText("STORE").performClick()
        rule.onNodeWithText("Coins: 2500").assertExists()
        rule.onNodeWithText("500 coins").performClick()
        rule.onNodeWithText("Watch a short video ad to claim 500 coins for free!").assertExists()
    }

    @Test
    fun watchedAdAddsThePacksCoins() {
        rule.onNodeWithText("WATCH AD").performClick()
        // 3000 is the starting 2500 plus the pack's 500.
        rule.onNodeWithText("Coins: 3000").assertExists()
        assertEquals(3000L, coins)
    }

    @Test
    fun cancelAddsNothing() {
        rule.onNodeWithText("CANCEL").performClick()
        rule.onNodeWithText("GET FREE COINS").assertDoesNotExist()
        rule.onNodeWithText("Coins: 2500").assertExists()
        assertEquals(2500L, coins)
    }

    @Test
    fun withNoAdLoadedWatchAdAddsNothingAndAsksForALoad() {
        val adsManager = AdsManager.getInstance(rule.activity)
        // Clears the private rewardedAd field by reflection so the manager acts as if no ad had
        // loaded; renaming that field breaks this test.
        AdsManager::class.java.getDeclaredField("rewardedAd").apply { isAccessible = true }.set(adsManager, null)
        assertFalse(adsManager.isRewardedAdLoaded())

        rule.onNodeWithText("WATCH AD").performClick()
        rule.onNodeWithText("Coins: 2500").assertExists()
        assertEquals(2500L, coins)
        // The tap with no ad asks for a load, and the ad stub fills every load at once, so an ad
        // is ready right after.
        assertTrue(adsManager.isRewardedAdLoaded())
    }

    @Test
    fun spendingMoreThanTheBalanceIsRefused() {
        val coinManager = CoinManager(rule.activity)
        // 2501 is one coin over the 2500 balance, so it is refused and nothing is taken; 500 then
        // leaves 2000.
        assertFalse(coinManager.spendCoins(2501))
        assertEquals(2500L, coinManager.coins)
        assertTrue(coinManager.spendCoins(500))
        assertEquals(2000L, coinManager.coins)
    }
}
