/*
 * Launches with no network, checks that the no-internet screen shows and stays through a retry
 * while offline, then that a retry after a validated network appears clears it.
 */
package com.renlezo

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Test

class MainActivityTest : AppTest() {
    @Test
    fun offlineShowsNoInternetAndTryAgainLeavesItOnceOnline() {
        launch(online = false)
        waitForText("Uh-oh!")
        compose.onNodeWithText("Try Again").performClick()
        compose.onNodeWithText("Uh-oh!").assertExists()

        network(validated = true)
        compose.onNodeWithText("Try Again").performClick()
        waitForNoText("Uh-oh!")
        // The marketing page's call to action comes from the stand-in server's account.
        waitForText("Start Your Free Trial")
    }
}
