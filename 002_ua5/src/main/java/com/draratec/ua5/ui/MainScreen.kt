/*
 * Draws the dictionary screen from a MainUiState and reports every user event as a MainAction
 * through onAction. It keeps only the entry dialog's edit fields, the snackbar host and a
 * coroutine scope as local state. The background colour picks a light or dark Material scheme and
 * the text colour by brightness. The results list shows one card per entry, and the open
 * DialogState chooses which AlertDialog appears. A tap outside a dialog, No, and the link list's
 * Cancel call onBack, while the editor's Cancel and Help's OK send DismissDialog.
 */
package com.draratec.ua5.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draratec.ua5.domain.model.DictionaryEntry
import com.draratec.ua5.domain.search.MaintenanceCommand
import com.draratec.ua5.presentation.AppPlatform
import com.draratec.ua5.presentation.DialogState
import com.draratec.ua5.presentation.LocalizedText
import com.draratec.ua5.presentation.MainAction
import com.draratec.ua5.presentation.MainUiState
import com.draratec.ua5.presentation.brightness
import com.draratec.ua5.presentation.localizedText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Recomposes from state alone. While busy, the search field, the action buttons and the card
 * actions are disabled, but Help stays usable.
 */
@Composable
fun MainScreen(state: MainUiState, onAction: (MainAction) -> Unit, onBack: () -> Unit) {
    // The strings are looked up again only when the language changes.
    val strings = remember(state.language) { localizedText(state.language) }
    val background = Color(state.colorTheme.argb)
    // A brightness above 0.5 means a light background with black text. For example, PURPLE
    // 0xFF6A3FB5 gives (0.299·106 + 0.587·63 + 0.114·181) / 255 ≈ 0.35, so its text is white.
    val onBackground = if (brightness(state.colorTheme.argb) > 0.5) Color.Black else Color.White
    // The AUTO cursor has no colour of its own and takes black or white opposite the background's
    // brightness; a chosen colour is used as is.
    val cursor = Color(state.cursorTheme.colorOn(state.colorTheme.argb))
    // Testing the text colour keeps the light or dark scheme in step with the brightness rule
    // above.
    val scheme = if (onBackground == Color.Black) {
        lightColorScheme(primary = Color.Black, background = background, surface = background)
    } else {
        darkColorScheme(primary = Color.White, background = background, surface = background)
    }
    val snackbarHostState = remember { SnackbarHostState() }
    val clipboard = LocalClipboardManager.current
    // Tied to this composition, this scope is what the cards use to show the copy snackbar.
    val scope = rememberCoroutineScope()
    // Keyed on the UiMessage object rather than its text, so two messages with the same text each
    // show. A new message restarts the effect and cancels one still waiting.
    LaunchedEffect(state.message) { state.message?.let { snackbarHostState.showSnackbar(it.text) } }

    MaterialTheme(colorScheme = scheme) {
        // Text below defaults to the colour derived from the background.
        CompositionLocalProvider(LocalContentColor provides onBackground) {
            Box(Modifier.fillMaxSize().background(background)) {
                Column(Modifier.fillMaxSize().padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedTextField(
                        value = state.query,
                        onValueChange = { onAction(MainAction.QueryChanged(it)) },
                        modifier = Modifier.fillMaxWidth().onPreviewKeyEvent { event ->
                            val enter = event.key == Key.Enter || event.key == Key.NumPadEnter
                            // Enter submits only on key down. Returning true for down and up alike
                            // consumes the key, so the single-line field never receives it.
                            if (enter && event.type == KeyEventType.KeyDown) onAction(MainAction.SubmitSearch)
                            enter
                        },
                        placeholder = { Text(strings.searchPlaceholder) },
                        singleLine = true,
                        enabled = !state.isBusy,
                        trailingIcon = {
                            Row {
                                TextButton(onClick = { onAction(MainAction.ClearSearch) }, content = backspaceIconSlot)
                                TextButton(onClick = { onAction(MainAction.SubmitSearch) }, content = searchIconSlot)
                            }
                        },
                        colors = OutlinedTextFieldDefaults.colors(
                            cursorColor = cursor,
                            focusedTextColor = onBackground,
                            unfocusedTextColor = onBackground,
                            focusedBorderColor = onBackground,
                            unfocusedBorderColor = onBackground.copy(alpha = 0.6f),
                        ),
                    )
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        Button(onClick = { onAction(MainAction.ShowAddEntry(state.query)) }, enabled = !state.isBusy) { Text(strings.addEntry) }
                        Button(onClick = { onAction(MainAction.RequestChangeUpload) }, enabled = !state.isBusy) { Text(strings.sendChanges) }
                        Button(onClick = { onAction(MainAction.ReceiveChanges) }, enabled = !state.isBusy) { Text(strings.receiveChanges) }
                        Button(onClick = { onAction(MainAction.ShowHelp) }) { Text(strings.help) }
                    }
                    // Without progress the bar is indeterminate and the search text shows. With
                    // update progress it fills to percent / 100, so 40 gives 0.4.
                    if (state.isBusy) {
                        val progress = state.progress
                        if (progress == null) {
                            LinearProgressIndicator(Modifier.fillMaxWidth())
                            Text(strings.searchInProgress)
                        } else {
                            LinearProgressIndicator(progress = { progress.percent / 100f }, modifier = Modifier.fillMaxWidth())
                            Text(strings.updatingProgress(progress.percent))
                        }
                    }
                    state.updateNotice?.let { Text(it, fontWeight = FontWeight.Bold) }
                    // Shown only while there are link choices; picking one sends LinkSelected, and
                    // Cancel goes to onBack.
                    if (state.linkChoices.isNotEmpty()) {
                        Card(Modifier.fillMaxWidth()) {
                            Text(strings.selectLink, Modifier.padding(12.dp), fontWeight = FontWeight.Bold)
                            state.linkChoices.forEach { link ->
                                TextButton(onClick = { onAction(MainAction.LinkSelected(link)) }) { Text(link) }
                            }
                            TextButton(onClick = onBack) { Text(strings.cancel) }
                        }
                    }
                    // The list has one item per result, and each one is drawn by calling
                    // itemContent with its index.
                    val itemContent = MainScreenItemContent(state.results, clipboard, scope, strings, onAction, state, snackbarHostState)
                    // weight(1f) gives the list whatever height is left between the controls above
                    // and the footer.
                    LazyColumn(Modifier.weight(1f).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        items(state.results.size) { index -> with(itemContent) { invoke(index) } }
                    }
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                        Text(strings.footer, fontSize = 12.sp)
                        Text(strings.helpHint, fontSize = 12.sp)
                    }
                }
                // Placed in the Box rather than the Column, so snackbars overlay the bottom of the
                // screen instead of taking layout space.
                SnackbarHost(snackbarHostState, Modifier.align(Alignment.BottomCenter))
            }
            // Outside the Box but inside the theme and content colour, so dialogs use the same
            // scheme.
            state.dialog?.let { MainDialog(it, state, strings, onAction, onBack) }
        }
    }
}

/** One result card: a headword click searches it, a description click lists its links. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MainScreenCardContent(
    entry: DictionaryEntry,
    clipboard: ClipboardManager,
    scope: CoroutineScope,
    strings: LocalizedText,
    onAction: (MainAction) -> Unit,
    state: MainUiState,
    snackbarHostState: SnackbarHostState,
) {
    // A missing description is shown, sent and copied as an empty string.
    val description = entry.description.orEmpty()
    Column(Modifier.padding(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The headword click is disabled while busy, but the description click and long press
            // are not.
            Text(
                entry.headword,
                Modifier.weight(1f).clickable(enabled = !state.isBusy) { onAction(MainAction.HeadwordSelected(entry.headword)) },
                fontWeight = FontWeight.Bold,
                fontSize = 18.sp,
            )
            TextButton(onClick = { onAction(MainAction.ShowEditEntry(entry)) }, enabled = !state.isBusy) { Text(strings.edit) }
            TextButton(onClick = { onAction(MainAction.RequestDeleteEntry(entry)) }, enabled = !state.isBusy) { Text(strings.delete) }
        }
        // A long press copies the description and launches the snackbar in the screen's scope,
        // because onLongClick cannot suspend.
        Text(
            description,
            Modifier.fillMaxWidth().combinedClickable(
                onClick = { onAction(MainAction.DescriptionSelected(description)) },
                onLongClick = {
                    clipboard.setText(AnnotatedString(description))
                    scope.launch { snackbarHostState.showSnackbar(strings.descriptionCopied) }
                },
            ),
            fontSize = 16.sp,
        )
    }
}

/**
 * The when covers every DialogState case, so each state has exactly one dialog.
 */
@Composable
private fun MainDialog(
    dialog: DialogState,
    state: MainUiState,
    strings: LocalizedText,
    onAction: (MainAction) -> Unit,
    onBack: () -> Unit,
) {
    val dismiss = { onAction(MainAction.DismissDialog) }
    when (dialog) {
        is DialogState.EntryEditor -> {
            // Keyed on the dialog value, so typed text survives recomposition but resets when a
            // different DialogState arrives. An existing entry's fields win, and only when its
            // description is null does the editor's description fill in.
            var headword by remember(dialog) { mutableStateOf(dialog.entry?.headword ?: dialog.headword) }
            var description by remember(dialog) { mutableStateOf(dialog.entry?.description ?: dialog.description) }
            // Save sends the typed text unchecked, together with the entry's id, which is null for
            // a new entry; the handler then adds or updates.
            AlertDialog(
                onDismissRequest = onBack,
                title = { Text(if (dialog.entry == null) strings.addEntryTitle else strings.editEntryTitle) },
                text = {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        // The headword can be edited only for a new entry, so an edit changes the
                        // description alone.
                        OutlinedTextField(headword, { headword = it }, label = { Text(strings.headword) }, enabled = dialog.entry == null, singleLine = true)
                        OutlinedTextField(description, { description = it }, label = { Text(strings.description) }, minLines = 3)
                        // The current message is also shown here in the error colour, so it stays
                        // visible next to the fields.
                        state.message?.let { Text(it.text, color = MaterialTheme.colorScheme.error) }
                    }
                },
                confirmButton = {
                    TextButton(onClick = { onAction(MainAction.ConfirmEntry(dialog.entry?.id, headword, description)) }, enabled = !state.isBusy) {
                        Text(strings.save)
                    }
                },
                dismissButton = { TextButton(onClick = dismiss) { Text(strings.cancel) } },
            )
        }
        is DialogState.DeleteConfirmation -> Confirmation(
            strings.deleteEntryQuestion, "${dialog.entry.headword}\n${dialog.entry.description.orEmpty()}", strings, onBack,
        ) { onAction(MainAction.ConfirmDeleteEntry(dialog.entry.id)) }
        DialogState.ChangeUploadConfirmation -> Confirmation(strings.forwardChanges, strings.sendChangesQuestion, strings, onBack) {
            onAction(MainAction.ConfirmChangeUpload)
        }
        DialogState.UpdateRepairConfirmation -> Confirmation(strings.updateRepairTitle, strings.updateRepairQuestion, strings, onBack) {
            onAction(MainAction.ConfirmUpdateRepair)
        }
        // The command is shown as it is typed: RESET_UPDATES as #RESETUPDATES.
        is DialogState.MaintenanceConfirmation -> Confirmation(
            strings.commandConfirmation, strings.runCommand("#" + dialog.commandName.replace("_", "")), strings, onBack,
        ) { onAction(MainAction.ConfirmMaintenance(MaintenanceCommand.valueOf(dialog.commandName))) }
        // The content is capped at 480 dp with its own scroll. It lists the shared sections plus,
        // only on DESKTOP, the desktop section, and tapping an item sends its command rather than
        // its text.
        DialogState.Help -> AlertDialog(
            onDismissRequest = onBack,
            title = { Text(strings.help) },
            text = {
                Column(Modifier.heightIn(max = 480.dp).verticalScroll(rememberScrollState())) {
                    Text(strings.helpIntro)
                    // listOfNotNull drops the null that takeIf gives on other platforms, so those
                    // platforms add no section.
                    val sections = strings.helpSections +
                        listOfNotNull(strings.desktopHelpSection.takeIf { state.platform == AppPlatform.DESKTOP })
                    sections.forEach { section ->
                        Text(section.title, Modifier.padding(top = 12.dp), fontWeight = FontWeight.Bold)
                        // For example, an item reading "#BACKUP or #BA" with the command "#BACKUP"
                        // sends #BACKUP when tapped.
                        section.items.forEach { item ->
                            Text(
                                "${item.text} – ${item.description}",
                                Modifier.fillMaxWidth().clickable { onAction(MainAction.HelpCommandSelected(item.command)) }.padding(vertical = 4.dp),
                            )
                        }
                    }
                }
            },
            confirmButton = { TextButton(onClick = dismiss) { Text(strings.ok) } },
        )
    }
}

/**
 * Shared yes/no dialog: Yes runs onYes, while No and a tap outside both call onBack.
 */
@Composable
private fun Confirmation(title: String, text: String, strings: LocalizedText, onBack: () -> Unit, onYes: () -> Unit) {
    AlertDialog(
        onDismissRequest = onBack,
        title = { Text(title) },
        text = { Text(text) },
        confirmButton = { TextButton(onClick = onYes) { Text(strings.yes) } },
        dismissButton = { TextButton(onClick = onBack) { Text(strings.no) } },
    )
}
