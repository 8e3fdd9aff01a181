/*
 * Describes which dialog is open and converts it case for case to and from RestorableDialogState,
 * with entries carried as RestorableEntry. Both conversion functions are exhaustive when
 * expressions over sealed types, so a new case has to be mapped in each direction before the code
 * compiles.
 */
package com.draratec.ua5.presentation

import com.draratec.ua5.domain.model.DictionaryEntry

/** Mirrors RestorableDialogState case for case, with live entries. */
sealed interface DialogState {
    /** entry is null for a new entry, which starts from headword and description. */
    data class EntryEditor(
        val entry: DictionaryEntry? = null,
        val headword: String = "",
        val description: String = "",
    ) : DialogState

    /**
     * Holds the whole entry, because the dialog shows its headword and description and confirms by
     * its id.
     */
    data class DeleteConfirmation(val entry: DictionaryEntry) : DialogState

    data object Help : DialogState

    data object ChangeUploadConfirmation : DialogState

    data object UpdateRepairConfirmation : DialogState

    /**
     * commandName is a MaintenanceCommand constant name such as RESET_UPDATES. The screen turns it
     * back with valueOf, which throws for any other text.
     */
    data class MaintenanceConfirmation(val commandName: String) : DialogState
}

/**
 * Same three fields as DictionaryEntry, and description stays nullable for old rows.
 */
data class RestorableEntry(val id: Long, val headword: String, val description: String?)

/** What exportState() keeps of the screen: busy state and progress are left out. */
data class RestorableMainState(
    val query: String,
    val results: List<RestorableEntry>,
    val updateNotice: String?,
    val message: String?,
    val dialog: RestorableDialogState?,
    val linkChoices: List<String>,
    val colorTheme: String,
    val cursorTheme: String,
)

fun DictionaryEntry.toRestorableEntry() = RestorableEntry(id, headword, description)

fun RestorableEntry.toDictionaryEntry() = DictionaryEntry(id, headword, description)

/**
 * The screen keeps the editor's typed text in its own remembered state, so what is kept here is
 * the text the dialog opened with.
 */
fun DialogState.toRestorableDialogState(): RestorableDialogState = when (this) {
    is DialogState.EntryEditor -> RestorableDialogState.EntryEditor(entry?.toRestorableEntry(), headword, description)
    is DialogState.DeleteConfirmation -> RestorableDialogState.DeleteConfirmation(entry.toRestorableEntry())
    DialogState.Help -> RestorableDialogState.Help
    DialogState.ChangeUploadConfirmation -> RestorableDialogState.ChangeUploadConfirmation
    DialogState.UpdateRepairConfirmation -> RestorableDialogState.UpdateRepairConfirmation
    is DialogState.MaintenanceConfirmation -> RestorableDialogState.MaintenanceConfirmation(commandName)
}

/**
 * initialHeadword and initialDescription become the editor's starting text again.
 */
fun RestorableDialogState.toDialogState(): DialogState = when (this) {
    is RestorableDialogState.EntryEditor -> DialogState.EntryEditor(entry?.toDictionaryEntry(), initialHeadword, initialDescription)
    is RestorableDialogState.DeleteConfirmation -> DialogState.DeleteConfirmation(entry.toDictionaryEntry())
    RestorableDialogState.Help -> DialogState.Help
    RestorableDialogState.ChangeUploadConfirmation -> DialogState.ChangeUploadConfirmation
    RestorableDialogState.UpdateRepairConfirmation -> DialogState.UpdateRepairConfirmation
    is RestorableDialogState.MaintenanceConfirmation -> DialogState.MaintenanceConfirmation(commandName)
}
