/*
 * Test helpers on the Compose rule for MainActivity: one gets past the splash, and the other moves
 * time forward for the whole app.
 */
package com.dornelin.ludoraja

import android.os.Looper
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.rules.ActivityScenarioRule
import org.robolectric.Shadows.shadowOf
import java.time.Duration

typealias AppRule = AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>

/** Lets the splash pass, so that the menu shows. */
fun AppRule.openMenu() {
    // 2000 ms is past the splash's 1500 ms delay.
    mainClock.advanceTimeBy(2000)
    onNodeWithText("VS COMPUTER").assertExists()
}

/** Runs both clocks: Compose's for the screens' effects, the main looper's for the view model's coroutines. */
fun AppRule.passTime(millis: Long) {
    mainClock.advanceTimeBy(millis)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    // Lets the recompositions caused by the advanced time settle before the test reads the screen.
    waitForIdle()
}
