/*
 * Starts the desktop app: it reads an optional --data-dir argument, builds a presenter from it and
 * opens one centered window whose title comes from the text for the system language. The window
 * hosts App. DesktopWindowSettings restores the window size from Java user preferences before the
 * window state is created. A coroutine tied to that state writes the size back on each resize, so
 * the next launch opens at the last size.
 */
package com.draratec.ua5

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.WindowPosition
import androidx.compose.ui.window.application
import androidx.compose.ui.window.rememberWindowState
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.WindowState
import com.draratec.ua5.presentation.AppLanguage
import com.draratec.ua5.presentation.localizedText
import java.util.Locale
import java.util.prefs.Preferences

private const val WINDOW_WIDTH_KEY = "window.width.dp"
private const val WINDOW_HEIGHT_KEY = "window.height.dp"
private const val DEFAULT_WINDOW_WIDTH = 1100
private const val DEFAULT_WINDOW_HEIGHT = 760
private const val MIN_WINDOW_WIDTH_DP = 320f
private const val MIN_WINDOW_HEIGHT_DP = 320f

fun main(args: Array<String>) {
    application {
        // Value following the first "--data-dir" flag, if any
        val debugPath = args.asList()
            .zipWithNext()
            .firstOrNull { (flag, _) -> flag == "--data-dir" }
            ?.second

        // zipWithNext gives no pair when --data-dir is the last argument, so debugPath stays null
        // and startup fails here.
        if ("--data-dir" in args && debugPath == null) {
            throw IllegalArgumentException("--data-dir zahteva pot.")
        }

        // Keyed on debugPath, so the presenter is built once and reused across recompositions.
        val presenter = remember(debugPath) {
            createDesktopPresenter(debugPath)
        }
        val localization = localizedText(AppLanguage.fromSystemLanguage(Locale.getDefault().language))

        val settings = remember { DesktopWindowSettings() }
        val initialWindowSize = remember { settings.loadWindowSize() }

        val windowState = rememberWindowState(
            position = WindowPosition.Aligned(Alignment.Center),
            size = initialWindowSize ?: DpSize(DEFAULT_WINDOW_WIDTH.dp, DEFAULT_WINDOW_HEIGHT.dp),
        )

        // The collection runs for as long as this window state is in the composition. It is
        // cancelled when the application leaves the composition.
        LaunchedEffect(windowState) {
            settings.persistWindowState(windowState)
        }

        Window(
            onCloseRequest = ::exitApplication,
            state = windowState,
            title = localization.appTitle,
        ) {
            App(presenter = presenter)
        }
    }
}

/** The window size, kept in the user's Java preferences in dp. */
class DesktopWindowSettings(
    private val preferences: Preferences = Preferences.userRoot().node("com/draratec/ua5"),
) {
    /** The stored size, never below the minimums; null when none is stored. */
    fun loadWindowSize(): DpSize? {
        val width = preferences.getFloat(WINDOW_WIDTH_KEY, -1f)
        val height = preferences.getFloat(WINDOW_HEIGHT_KEY, -1f)
        // The -1 default marks a missing key. If only one dimension is stored, no size is
        // restored.
        if (width < 0f || height < 0f) return null
        // A stored size of 200x500 comes back as 320x500.
        return DpSize(width.coerceAtLeast(MIN_WINDOW_WIDTH_DP).dp, height.coerceAtLeast(MIN_WINDOW_HEIGHT_DP).dp)
    }

    /** Stores the size each time the window's size changes; runs until its scope ends. */
    suspend fun persistWindowState(state: WindowState) {
        // snapshotFlow emits the current size first, so the starting size is saved right away.
        snapshotFlow { state.size }.collect { size ->
            preferences.putFloat(WINDOW_WIDTH_KEY, size.width.value)
            preferences.putFloat(WINDOW_HEIGHT_KEY, size.height.value)
            preferences.flush()
        }
    }
}
