/*
 * Lists every user event the screen can send to its single handler, as one sealed type. Each case
 * carries only the data the handler needs, such as query text, an entry, an id or a command. Data
 * objects are events that carry nothing.
 */
package com.draratec.ua5.presentation

import com.draratec.ua5.domain.model.DictionaryEntry
import com.draratec.ua5.domain.search.MaintenanceCommand

/** One case for each branch of MainPresenter.dispatch. */
sealed interface MainAction {
    data class QueryChanged(val value: String) : MainAction
    data object ClearSearch : MainAction
    data object ShowHelp : MainAction
    data object DismissDialog : MainAction
    data class ShowAddEntry(val query: String) : MainAction
    data class ShowEditEntry(val entry: DictionaryEntry) : MainAction
    data class RequestDeleteEntry(val entry: DictionaryEntry) : MainAction
    /** A null id adds the entry; otherwise the description of that entry is updated. */
    data class ConfirmEntry(val id: Long?, val headword: String, val description: String) : MainAction
    /**
     * Only the id is sent, because the entry was already shown in the confirmation.
     */
    data class ConfirmDeleteEntry(val id: Long) : MainAction
    data class ConfirmMaintenance(val command: MaintenanceCommand) : MainAction
    data object RequestChangeUpload : MainAction
    data object ConfirmChangeUpload : MainAction
    data object ConfirmUpdateRepair : MainAction
    data object ReceiveChanges : MainAction
    data object SubmitSearch : MainAction
    data class HeadwordSelected(val value: String) : MainAction
    data class DescriptionSelected(val value: String) : MainAction
    data class LinkSelected(val value: String) : MainAction
    /**
     * value is the HelpItem's command, not its displayed text.
     */
    data class HelpCommandSelected(val value: String) : MainAction
}
