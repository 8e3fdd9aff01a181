/*
 * Tests the desktop start: a presenter that searches the database it sets up in its data folder,
 * and window sizes stored in Java Preferences.
 */
package com.draratec.ua5

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.WindowState
import java.util.prefs.Preferences
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class StartTest {
    @Test
    fun desktopStartBuildsAPresenterThatSearches() {
        val desktop = Desktop()
        desktop.search("R*")
        assertEquals(true, "RIBNICA" in desktop.state.results.map { it.headword })
        desktop.add("kit", "velika morska žival")
        // The lower-case k.t matches KIT because the dot acts as a one-character wildcard.
        desktop.search("k.t")
        assertEquals(listOf("KIT"), desktop.state.results.map { it.headword })
        assertEquals(true, desktop.file("database.db").isFile)
    }

    @Test
    fun windowSizeIsStoredAndRestoredNeverBelowTheMinimum() {
        // A node name unique to each run keeps its stored values apart from other runs; removeNode
        // deletes it at the end.
        val preferences = Preferences.userRoot().node("ua5-test-${System.nanoTime()}")
        val settings = DesktopWindowSettings(preferences)
        assertEquals(null, settings.loadWindowSize())
        runBlocking {
            val job = launch { settings.persistWindowState(WindowState(size = DpSize(200.dp, 700.dp))) }
            // yield lets the launched coroutine run up to its first suspension, by which point the
            // size must be stored; the cancel then ends it.
            yield()
            job.cancel()
        }
        // The width of 200 is raised to the minimum of 320, and the height of 700 is kept.
        assertEquals(DpSize(320.dp, 700.dp), settings.loadWindowSize())
        preferences.removeNode()
    }
}
