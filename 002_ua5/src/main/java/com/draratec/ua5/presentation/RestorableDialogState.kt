/*
 * Closed set of dialog states in which each variant carries only the data its dialog needs, so an
 * exhaustive when over RestorableDialogState must handle every variant.
 */
package com.draratec.ua5.presentation

sealed interface RestorableDialogState {
    data class EntryEditor(
        val entry: RestorableEntry? = null,
        val initialHeadword: String = "",
        val initialDescription: String = "",
    ) : RestorableDialogState

    data class DeleteConfirmation(val entry: RestorableEntry) : RestorableDialogState

    data object Help : RestorableDialogState

    data object ChangeUploadConfirmation : RestorableDialogState

    data object UpdateRepairConfirmation : RestorableDialogState

    data class MaintenanceConfirmation(val commandName: String) : RestorableDialogState
}
