/*
 * Gives Robolectric tests a running StubServer, a way to restart it on edited data, and helpers to
 * launch MainActivity and inspect what it shows. The server starts before each test, and its URL
 * goes into the renlezo.api.url and renlezo.search.url system properties, so a test that changes
 * them must do so before launch. After launching, tests wait for texts through the empty compose
 * rule, which attaches to the activity the scenario starts.
 */
package com.renlezo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.renlezo.google.MainActivity
import com.squareup.moshi.Moshi
import java.io.File
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.StubServer

/**
 * Base of the app's tests: the stand-in backend runs for each test, the app is pointed at it and
 * MainActivity is launched the way the launcher starts it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    lateinit var server: StubServer
    /**
     * Null until launch; stopServer closes it, and views and screenshot need it, since they use
     * !!.
     */
    var scenario: ActivityScenario<MainActivity>? = null
    val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun startServer() = startServer(File("stubs/data/backend.json"))

    /**
     * Each start writes the new server's URL into both properties, so code that reads them
     * afterwards gets the restarted server.
     */
    private fun startServer(data: File) {
        server = StubServer(data).start()
        System.setProperty("renlezo.api.url", server.url)
        System.setProperty("renlezo.search.url", server.url)
    }

    @After
    fun stopServer() {
        // The activity is closed before the server stops.
        scenario?.close()
        server.stop()
    }

    /** Restarts the stand-in server on a copy of its data that [change] has changed. */
    @Suppress("UNCHECKED_CAST")
    fun serveChanged(change: (MutableMap<String, Any?>) -> Unit) {
        // An Any adapter reads the JSON into plain maps and lists, so change edits nested
        // MutableMap and List values; the top level must be an object or the cast fails.
        val json = Moshi.Builder().build().adapter(Any::class.java)
        val data = json.fromJson(File("stubs/data/backend.json").readText()) as MutableMap<String, Any?>
        change(data)
        val file = File.createTempFile("backend", ".json").apply { deleteOnExit() }
        file.writeText(json.toJson(data))
        // The old server stops first, and startServer then points both URL properties at the new
        // one.
        server.stop()
        startServer(file)
    }

    /** Sets whether the device has a validated internet connection. */
    fun network(validated: Boolean) {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        // With validated false the capabilities stay empty, so the active network reports neither
        // internet nor validated.
        if (validated) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** Launches MainActivity, signed in with [userToken] when it is given. */
    fun launch(userToken: String? = null, online: Boolean = true): ActivityScenario<MainActivity> {
        network(online)
        // commit() writes synchronously, so the token is saved before the activity is launched.
        if (userToken != null) {
            context.getSharedPreferences("renlezo.Shared_Preferences", Context.MODE_PRIVATE)
                .edit().putString("user_token", userToken).commit()
        }
        return ActivityScenario.launch(MainActivity::class.java).also { scenario = it }
    }

    /**
     * Polls the current nodes until one carries the text, or throws when the timeout, 15 s by
     * default, runs out; with substring true a partial match counts.
     */
    fun waitForText(text: String, substring: Boolean = false, timeoutMillis: Long = 15_000) =
        compose.waitUntil(timeoutMillis) {
            compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
        }

    fun waitForNoText(text: String, timeoutMillis: Long = 15_000) =
        compose.waitUntil(timeoutMillis) {
            compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()
        }

    /** Every text on screen, in tree order. */
    fun texts(): List<String> =
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }

    /** Every view of the activity's window (the player's view is an Android view, not a Compose node). */
    fun views(): List<View> {
        val found = mutableListOf<View>()
        fun walk(view: View) {
            found += view
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        // onActivity runs the walk on the main thread and returns after it, so the list is
        // complete when returned.
        scenario!!.onActivity { walk(it.window.decorView) }
        return found
    }

    /** Draws the activity's window into target/screenshots/[name].png. */
    fun screenshot(name: String): File {
        val file = File("target/screenshots/$name.png").also { it.parentFile.mkdirs() }
        scenario!!.onActivity { activity ->
            val view = activity.window.decorView
            // The bitmap takes the decor view's laid-out size, so the view must already be
            // measured; a width or height of 0 makes createBitmap throw.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        return file
    }
}
