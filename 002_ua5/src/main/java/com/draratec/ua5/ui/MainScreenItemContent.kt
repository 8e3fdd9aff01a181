/*
 * Renders one dictionary entry as a full-width, square-cornered, faintly white card inside a lazy
 * list, passing every shared dependency it holds on to MainScreenCardContent.
 */
package com.draratec.ua5.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.unit.dp

import com.draratec.ua5.domain.model.DictionaryEntry
import com.draratec.ua5.presentation.LocalizedText
import com.draratec.ua5.presentation.MainAction
import com.draratec.ua5.presentation.MainUiState

import kotlinx.coroutines.CoroutineScope

class MainScreenItemContent(
    private val items: List<DictionaryEntry>,
    private val clipboard: ClipboardManager,
    private val scope: CoroutineScope,
    private val strings: LocalizedText,
    private val onAction: (MainAction) -> Unit,
    private val state: MainUiState,
    private val snackbarHostState: SnackbarHostState
){
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Index must lie in 0 until items.size; with three items, index 3 throws
        // IndexOutOfBoundsException.
        val entry = items[index]
        Card(
            modifier =
                Modifier
                    .fillMaxWidth(),
            shape = RoundedCornerShape(0.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White.copy(alpha = 0.10f)),
        ) {
                
                // Arguments are passed positionally in the constructor's order.
                MainScreenCardContent(
                    entry,
                    clipboard,
                    scope,
                    strings,
                    onAction,
                    state,
                    snackbarHostState
                ) 
            
        }
    }
}
