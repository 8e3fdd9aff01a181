package com.draratec.ua5

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import com.draratec.ua5.presentation.MainPresenter
import com.draratec.ua5.ui.MainScreen
import kotlinx.coroutines.launch

/** Shows the presenter's state, sends each user action to dispatch, and Escape goes back. */
@Composable
fun App(presenter: MainPresenter) {
    val state by presenter.state.collectAsState()
    val scope = rememberCoroutineScope()
    // The update notice is checked once per start; the presenter throttles it further.
    LaunchedEffect(presenter) { presenter.checkForUpdateNotice() }
    Box(
        Modifier.onPreviewKeyEvent { event ->
            event.key == Key.Escape && event.type == KeyEventType.KeyDown && presenter.navigateBack()
        },
    ) {
        MainScreen(
            state = state,
            onAction = { action -> scope.launch { presenter.dispatch(action) } },
            onBack = { presenter.navigateBack() },
        )
    }
}
