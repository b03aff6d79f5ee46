package com.renlezo

import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app (README): MainActivity under Robolectric against the stand-in backend, then prints
 * the texts on screen and saves target/screenshots/start.png. -Drenlezo.start.token=<user token>
 * starts it signed in as that user.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {
    @Test
    fun start() {
        // Without the property, the value is null and the app starts signed out.
        launch(System.getProperty("renlezo.start.token"))
        compose.waitForIdle()
        Thread.sleep(3_000)
        // The second wait lets work queued during the sleep settle before the texts are read.
        compose.waitForIdle()
        texts().forEach { println("screen: $it") }
        println("screenshot: " + screenshot("start").absolutePath)
    }
}
