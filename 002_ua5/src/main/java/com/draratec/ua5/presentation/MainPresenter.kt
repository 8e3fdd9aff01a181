/*
 * Turns user actions into updates of one immutable UI state held in a MutableStateFlow, which the
 * UI observes through `state`. `dispatch` sends each MainAction either to an inline state copy or
 * to a private suspend handler. Each handler sets isBusy, calls an optional use case that returns
 * a Result, writes a message or dialog, then clears isBusy. When an optional collaborator is null,
 * the handler shows a fixed error message instead of calling it. The automatic update check and
 * the manual receive share updateCheckMutex and the last-check timestamp in settings, so their
 * check steps never overlap. exportState and restoreState convert the state to and from a
 * restorable form.
 */
package com.draratec.ua5.presentation

import com.draratec.ua5.data.SettingsRepository
import com.draratec.ua5.domain.model.DuplicateEntryException
import com.draratec.ua5.domain.model.EntryMutationUseCase
import com.draratec.ua5.domain.search.LinkExtractor
import com.draratec.ua5.domain.search.MaintenanceCommand
import com.draratec.ua5.domain.search.MaintenanceUseCase
import com.draratec.ua5.domain.search.SearchExecution
import com.draratec.ua5.domain.search.SearchParser
import com.draratec.ua5.domain.search.SearchUseCase
import com.draratec.ua5.domain.sync.ChangeDownloadUseCase
import com.draratec.ua5.domain.sync.ChangeUploadUseCase
import com.draratec.ua5.domain.sync.UpdateReceiveFailure
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Every use case and the settings repository are optional; each handler checks its own
 * collaborator before doing any work. The injected clock feeds all time-based gating of update
 * checks, and its default always returns 0.
 */
class MainPresenter(
    private val parser: SearchParser,
    private val searchUseCase: SearchUseCase,
    language: AppLanguage,
    private val entryMutationUseCase: EntryMutationUseCase? = null,
    private val maintenanceUseCase: MaintenanceUseCase? = null,
    private val changeUploadUseCase: ChangeUploadUseCase? = null,
    private val changeDownloadUseCase: ChangeDownloadUseCase? = null,
    private val settings: SettingsRepository? = null,
    initialColorTheme: AppColorTheme = AppColorTheme.PURPLE,
    initialCursorTheme: AppCursorTheme = AppCursorTheme.AUTO,
    platform: AppPlatform = AppPlatform.ANDROID,
    private val currentTimeMillis: () -> Long = { 0L },
) {
    // Resolved once from the constructor language; later changes to the state never re-resolve
    // these texts.
    private val strings = localizedText(language)
    // Only language, platform and the two themes come from the constructor; every other field
    // starts at its MainUiState default.
    private val mutableState = MutableStateFlow(
        MainUiState(
            language = language,
            platform = platform,
            colorTheme = initialColorTheme,
            cursorTheme = initialCursorTheme,
        ),
    )
    val state: StateFlow<MainUiState> = mutableState.asStateFlow()
    // Set after a successful receive whose message starts with the completion text. Any other
    // dispatched action clears it, so suppression only applies to two ReceiveChanges actions in a
    // row.
    private var suppressNextNoUpdateMessageAfterSuccessfulReceive = false
    // Serializes checkForUpdateNotice with the check-and-receive block in receiveChanges, so both
    // never read and write the last-check timestamp at once.
    private val updateCheckMutex = Mutex()

    // Returns silently when settings are missing, notifications are disabled, or the interval
    // since the last check has not passed. Otherwise it may set the update notice.
    suspend fun checkForUpdateNotice() = updateCheckMutex.withLock {
        val settings = settings ?: return@withLock
        val enabled = UpdateNotificationSettings.enabled(
            settings.read(UpdateNotificationSettings.preferenceKey),
        )
        if (!enabled) return@withLock

        val now = currentTimeMillis()
        val lastCheckValue = settings.read(UpdateNotificationSettings.lastAutomaticCheckKey)
        if (!UpdateNotificationSettings.shouldCheck(lastCheckValue, now)) return@withLock
        // The timestamp is written before asking the download use case, so the interval counts
        // from this attempt even if that call throws.
        settings.write(UpdateNotificationSettings.lastAutomaticCheckKey, now.toString())

        // A missing download use case counts as no pending update.
        val pendingUpdate = changeDownloadUseCase?.hasPendingUpdate() ?: false
        val latest = state.value
        // State is read after the query, and no notice is set while busy, so the notice never
        // lands in the middle of a running operation.
        if (pendingUpdate && !latest.isBusy) {
            mutableState.update { current ->
                current.copy(updateNotice = strings.updateAvailable)
            }
        }
    }

    suspend fun dispatch(action: MainAction) {
        // ReceiveChanges is the only action that keeps the suppression flag; every other action
        // resets it first.
        if (action != MainAction.ReceiveChanges) {
            suppressNextNoUpdateMessageAfterSuccessfulReceive = false
        }
        when (action) {
            is MainAction.QueryChanged -> mutableState.update { current ->
                val uppercaseQuery = action.value.uppercase()
                current.copy(
                    query = uppercaseQuery,
                    message = inlineQueryMessage(uppercaseQuery)?.let { UiMessage(it) },
                )
            }
            // Clears only the query, results and message; any open dialog and link choices stay.
            MainAction.ClearSearch -> mutableState.update { current ->
                current.copy(query = "", results = emptyList(), message = null)
            }
            MainAction.ShowHelp -> mutableState.update { current ->
                current.copy(dialog = DialogState.Help)
            }
            MainAction.DismissDialog -> mutableState.update { current -> current.copy(dialog = null) }
            is MainAction.ShowAddEntry -> {
                val query = action.query.trim()
                val split = query.indexOf(' ')
                // Splits at the first space. For example, "  HOUSE big building " is trimmed,
                // giving headword "HOUSE" and description "big building". Without a space, the
                // whole query is the headword and the description is empty.
                val headword = if (split < 0) query else query.substring(0, split)
                val description = if (split < 0) "" else query.substring(split + 1).trim()
                mutableState.update { current ->
                    current.copy(
                        message = null,
                        dialog = DialogState.EntryEditor(
                            headword = headword,
                            description = description,
                        ),
                    )
                }
            }
            is MainAction.ShowEditEntry -> mutableState.update { current ->
                current.copy(
                    message = null,
                    dialog = DialogState.EntryEditor(action.entry),
                )
            }
            is MainAction.RequestDeleteEntry -> mutableState.update { current ->
                current.copy(dialog = DialogState.DeleteConfirmation(action.entry))
            }
            is MainAction.ConfirmEntry -> mutateEntry(action)
            is MainAction.ConfirmDeleteEntry -> deleteEntry(action.id)
            is MainAction.ConfirmMaintenance -> executeMaintenance(action.command)
            // Upload is two-step: this only opens the confirmation dialog, and ConfirmChangeUpload
            // performs the upload.
            MainAction.RequestChangeUpload -> mutableState.update { current ->
                current.copy(dialog = DialogState.ChangeUploadConfirmation)
            }
            MainAction.ConfirmChangeUpload -> uploadChanges()
            MainAction.ConfirmUpdateRepair -> repairUpdates()
            MainAction.ReceiveChanges -> receiveChanges()
            MainAction.SubmitSearch -> executeCurrentQuery()
            is MainAction.HeadwordSelected -> {
                // The selected headword replaces the query as given, without the uppercasing
                // QueryChanged applies, and then the search runs.
                mutableState.update { current -> current.copy(query = action.value) }
                executeCurrentQuery()
            }
            is MainAction.DescriptionSelected -> mutableState.update { current ->
                current.copy(linkChoices = LinkExtractor.extract(action.value))
            }
            is MainAction.LinkSelected -> {
                mutableState.update { current ->
                    current.copy(query = action.value, linkChoices = emptyList())
                }
                executeCurrentQuery()
            }
            is MainAction.HelpCommandSelected -> {
                // Only commands are prefilled in the search field; the help dialog is closed.
                val command = action.value.trim().uppercase()
                // Anything not starting with "#" leaves the state untouched, including the open
                // dialog.
                if (command.startsWith("#")) {
                    mutableState.update { current ->
                        current.copy(
                            query = command,
                            message = inlineQueryMessage(command)?.let { UiMessage(it) },
                            dialog = null,
                        )
                    }
                }
            }
        }
    }

    // Handles a back press by removing one layer per call, in this order: busy (swallowed),
    // dialog, link choices, then query and results. For example, with a dialog open and a query
    // set, the first call closes the dialog, the second clears the query, and the third returns
    // false so the caller can handle back itself.
    fun navigateBack(): Boolean {
        val current = mutableState.value
        return when {
            current.isBusy -> true
            current.dialog != null -> {
                mutableState.update { it.copy(dialog = null) }
                true
            }
            current.linkChoices.isNotEmpty() -> {
                mutableState.update { it.copy(linkChoices = emptyList()) }
                true
            }
            current.query.isNotBlank() || current.results.isNotEmpty() -> {
                mutableState.update { it.copy(query = "", results = emptyList(), message = null) }
                true
            }
            else -> false
        }
    }

    // Leaves out isBusy, progress, language and platform. The message keeps only its text, and
    // themes are stored by their storage values.
    fun exportState(): RestorableMainState {
        val current = state.value
        return RestorableMainState(
            query = current.query,
            results = current.results.map { it.toRestorableEntry() },
            updateNotice = current.updateNotice,
            message = current.message?.text,
            dialog = current.dialog?.toRestorableDialogState(),
            linkChoices = current.linkChoices,
            colorTheme = current.colorTheme.storageValue,
            cursorTheme = current.cursorTheme.storageValue,
        )
    }

    // Always forces isBusy false and progress null, because running work is not part of the
    // restored form. Language and platform keep their current values.
    fun restoreState(restored: RestorableMainState) {
        mutableState.update {
            it.copy(
                query = restored.query,
                results = restored.results.map { entry -> entry.toDictionaryEntry() },
                isBusy = false,
                progress = null,
                updateNotice = restored.updateNotice,
                message = restored.message?.let { message -> UiMessage(message) },
                dialog = restored.dialog?.toDialogState(),
                linkChoices = restored.linkChoices,
                colorTheme = AppColorTheme.fromStoredValue(restored.colorTheme),
                cursorTheme = AppCursorTheme.fromStoredValue(restored.cursorTheme),
            )
        }
    }

    // A null id means a new entry. Otherwise only the description is updated, and the headword in
    // the action is not used.
    private suspend fun mutateEntry(action: MainAction.ConfirmEntry) {
        val useCase = entryMutationUseCase
        // A missing use case shows a fixed message and closes the dialog.
        if (useCase == null) {
            showMutationError("Urejanje podatkov še ni pripravljeno.")
            return
        }
        mutableState.update { it.copy(isBusy = true, message = null) }
        val persisted = when (val id = action.id) {
            null -> useCase.add(action.headword, action.description)
            else -> useCase.updateDescription(id, action.description)
        }
        persisted.onSuccess { entry ->
            mutableState.update { current ->
                val results = if (action.id == null) {
                    // A new entry is placed first, above the existing results.
                    listOf(entry) + current.results
                } else {
                    // Replaces the entry by id; if that id is not among the results, the list
                    // stays as it was.
                    current.results.map { item -> if (item.id == entry.id) entry else item }
                }
                // The editor dialog closes only on success.
                current.copy(results = results, dialog = null)
            }
        }.onFailure { error ->
            if (error is DuplicateEntryException) {
                // A duplicate only sets a message and keeps the editor dialog open, unlike other
                // failures, which close it through showMutationError.
                mutableState.update { it.copy(message = UiMessage(strings.duplicateEntryMessage)) }
            } else {
                showMutationError(error.message ?: "Spremembe ni mogoče shraniti.")
            }
        }
        // isBusy is cleared after both outcomes.
        mutableState.update { it.copy(isBusy = false) }
    }

    private suspend fun deleteEntry(id: Long) {
        val useCase = entryMutationUseCase
        if (useCase == null) {
            showMutationError("Urejanje podatkov še ni pripravljeno.")
            return
        }
        mutableState.update { it.copy(isBusy = true, message = null) }
        // On success, every result with that id is removed and the confirmation dialog closes.
        useCase.delete(id).onSuccess {
            mutableState.update { current ->
                current.copy(results = current.results.filterNot { item -> item.id == id }, dialog = null)
            }
        }.onFailure { error ->
            showMutationError(error.message ?: "Vnosa ni mogoče izbrisati.")
        }
        mutableState.update { it.copy(isBusy = false) }
    }

    // Used for all failure paths that close the current dialog along with showing the message.
    private fun showMutationError(message: String) {
        mutableState.update {
            it.copy(message = UiMessage(message), dialog = null)
        }
    }

    private suspend fun executeMaintenance(command: MaintenanceCommand) {
        val useCase = maintenanceUseCase
        if (useCase == null) {
            showMutationError("Vzdrževalni ukazi še niso pripravljeni.")
            return
        }
        mutableState.update { it.copy(isBusy = true, message = null) }
        // On success the result list is always emptied, and the returned text is shown as the
        // message.
        useCase.execute(command).onSuccess { message ->
            // The use case reports a completed update reset with a marker that is shown localized.
            val resolvedMessage = if (message == "__RESET_UPDATES_COMPLETED__") {
                strings.resetUpdatesCompleted
            } else {
                message
            }
            mutableState.update {
                it.copy(results = emptyList(), message = UiMessage(resolvedMessage), dialog = null)
            }
        }.onFailure { error ->
            showMutationError(error.message ?: "Ukaza ni mogoče izvesti.")
        }
        mutableState.update { it.copy(isBusy = false) }
    }

    private suspend fun uploadChanges() {
        val useCase = changeUploadUseCase
        if (useCase == null) {
            showMutationError("Pošiljanje sprememb še ni pripravljeno.")
            return
        }
        mutableState.update { it.copy(isBusy = true, message = null) }
        // Any failure shows the same server-unavailable text; the error's own message is not used.
        useCase.upload().onSuccess { message ->
            mutableState.update { it.copy(message = UiMessage(message), dialog = null) }
        }.onFailure {
            showMutationError(strings.serverUnavailable)
        }
        mutableState.update { it.copy(isBusy = false) }
    }

    private suspend fun receiveChanges() {
        // The busy check runs before taking the lock, so a receive started during any busy
        // operation is ignored.
        if (state.value.isBusy) return
        val useCase = changeDownloadUseCase
        if (useCase == null) {
            showMutationError("Prejem sprememb še ni pripravljen.")
            return
        }
        updateCheckMutex.withLock {
            // When an update is already known, the rate limit and timestamp are skipped and the
            // receive proceeds directly.
            val hasPendingUpdate = useCase.hasCachedPendingUpdate()
            val settings = settings
            if (!hasPendingUpdate && settings != null) {
                val now = currentTimeMillis()
                val lastCheckValue = settings.read(UpdateNotificationSettings.lastAutomaticCheckKey)
                // A blocked manual check reports "no updates" and clears the notice without
                // calling receive. isBusy was never set on this path.
                if (UpdateNotificationSettings.isManualCheckBlocked(lastCheckValue, now)) {
                    mutableState.update {
                        it.copy(updateNotice = null, message = UiMessage(strings.noUpdatesAvailable))
                    }
                    suppressNextNoUpdateMessageAfterSuccessfulReceive = false
                    return@withLock
                }
                // The manual receive writes the same timestamp as the automatic check, so it also
                // postpones the next automatic check.
                settings.write(UpdateNotificationSettings.lastAutomaticCheckKey, now.toString())
            }
            mutableState.update { it.copy(isBusy = true, progress = null) }
            // Each progress callback from the use case replaces the progress shown in the state.
            useCase.receive { progress ->
                mutableState.update { it.copy(progress = progress) }
            }.onSuccess { message ->
                // Skip a "no updates" message that directly follows a completed update.
                val shouldSuppressDuplicateNoUpdate =
                    suppressNextNoUpdateMessageAfterSuccessfulReceive &&
                        message == strings.noUpdatesAvailable &&
                        state.value.message?.text?.startsWith("Posodobitev zaključena.") == true
                // For example, a first receive returns a message starting with the completion
                // text, which sets the flag. An immediate second receive then returns
                // noUpdatesAvailable while that completion message is still shown, so only the
                // notice is cleared and the completion message stays.
                if (shouldSuppressDuplicateNoUpdate) {
                    mutableState.update { it.copy(updateNotice = null) }
                } else {
                    mutableState.update {
                        it.copy(updateNotice = null, message = UiMessage(message))
                    }
                }
                // Recomputed after every successful receive, so only a receive that completed an
                // update arms suppression.
                suppressNextNoUpdateMessageAfterSuccessfulReceive =
                    message.startsWith("Posodobitev zaključena.")
            }.onFailure { error ->
                when (error) {
                    is UpdateReceiveFailure.ServerUnavailable -> showMutationError(strings.serverUnavailable)
                    is UpdateReceiveFailure.LocalStateCorrupted -> mutableState.update {
                        // Corrupted local state opens the repair confirmation, whose confirmation
                        // dispatches ConfirmUpdateRepair.
                        it.copy(message = null, dialog = DialogState.UpdateRepairConfirmation)
                    }
                    is UpdateReceiveFailure.InvalidUpdateData -> showMutationError(strings.updateDataInvalid)
                    else -> showMutationError(strings.updateDataInvalid)
                }
            }
            // Runs inside the lock, so busy and progress are cleared before another check can
            // start.
            mutableState.update { it.copy(isBusy = false, progress = null) }
        }
    }

    // Runs the RESET_UPDATES maintenance command, then asks again for a pending update so the
    // notice can reappear. Notice, message and dialog are cleared before the reset.
    private suspend fun repairUpdates() {
        val useCase = maintenanceUseCase
        if (useCase == null) {
            showMutationError(strings.updateRepairUnavailable)
            return
        }
        mutableState.update {
            it.copy(isBusy = true, updateNotice = null, message = null, dialog = null)
        }
        useCase.execute(MaintenanceCommand.RESET_UPDATES).onSuccess {
            mutableState.update { current ->
                current.copy(message = UiMessage(strings.updateRepairCompleted))
            }
            val pendingUpdate = changeDownloadUseCase?.hasPendingUpdate() ?: false
            if (pendingUpdate) {
                mutableState.update { current -> current.copy(updateNotice = strings.updateAvailable) }
            }
        }.onFailure {
            showMutationError(strings.updateRepairFailed)
        }
        mutableState.update { it.copy(isBusy = false) }
    }

    // Local "#" commands are handled in a fixed order before the parser: exact #UPDON/#UPDOFF,
    // then the #COLOR prefix, then the #CURSOR prefix. Anything else goes to the search.
    private suspend fun executeCurrentQuery() {
        val command = state.value.query.trim()
        // This is an exact match after trimming, so "#UPDON X" falls through to the parser.
        if (command == "#UPDON" || command == "#UPDOFF") {
            val enabled = command == "#UPDON"
            val currentlyEnabled = UpdateNotificationSettings.enabled(
                settings?.read(UpdateNotificationSettings.preferenceKey),
            )
            // When the setting is already in the requested state, the query is cleared without any
            // message.
            if (enabled == currentlyEnabled) {
                mutableState.update { it.copy(query = "", results = emptyList()) }
                return
            }
            // Without settings nothing is persisted, but the state and message still change.
            settings?.write(UpdateNotificationSettings.preferenceKey, enabled.toString())
            mutableState.update {
                it.copy(
                    query = "",
                    results = emptyList(),
                    updateNotice = if (enabled) it.updateNotice else null,
                    message = if (enabled) {
                        UiMessage(strings.updateNotificationsEnabled)
                    } else {
                        UiMessage(strings.updateNotificationsDisabled)
                    },
                )
            }
            // Enabling runs a check at once, still subject to the interval in
            // checkForUpdateNotice.
            if (enabled) checkForUpdateNotice()
            return
        }

        val colorCommand = command.removePrefix("#COLOR").trim()
        // This is a prefix match, so "#COLORBLUE" is treated like "#COLOR BLUE" and parses "BLUE".
        if (command.startsWith("#COLOR")) {
            // A bare "#COLOR" keeps the query and shows help so the user can finish typing.
            if (colorCommand.isBlank()) {
                mutableState.update { it.copy(message = UiMessage(strings.colorHelpMessage)) }
                return
            }
            val theme = AppColorTheme.parse(colorCommand)
            if (theme == null) {
                mutableState.update { it.copy(message = UiMessage(strings.unknownColorMessage)) }
                return
            }
            settings?.write("color-theme", theme.storageValue)
            mutableState.update {
                it.copy(
                    query = "",
                    results = emptyList(),
                    colorTheme = theme,
                    message = UiMessage(strings.colorThemeChanged(theme.label)),
                )
            }
            return
        }

        val cursorCommand = command.removePrefix("#CURSOR").trim()
        if (command.startsWith("#CURSOR")) {
            if (cursorCommand.isBlank()) {
                mutableState.update { it.copy(message = UiMessage(strings.cursorHelpMessage)) }
                return
            }
            val theme = AppCursorTheme.parse(cursorCommand)
            if (theme == null) {
                mutableState.update { it.copy(message = UiMessage(strings.unknownCursorMessage)) }
                return
            }
            settings?.write("cursor-theme", theme.storageValue)
            mutableState.update {
                it.copy(
                    query = "",
                    results = emptyList(),
                    cursorTheme = theme,
                    message = UiMessage(strings.cursorThemeChanged(theme.storageValue)),
                )
            }
            return
        }

        // The parser receives the untrimmed query, unlike the command checks above.
        val request = parser.parse(state.value.query)
        // A search closes any open dialog and clears the message before running.
        mutableState.update { it.copy(isBusy = true, message = null, dialog = null) }
        // Any exception from the search becomes a message, and the previous results are kept.
        runCatching {
            when (val execution = searchUseCase.execute(request)) {
                is SearchExecution.Results -> mutableState.update {
                    it.copy(results = execution.entries)
                }
                SearchExecution.Help -> mutableState.update {
                    it.copy(results = emptyList(), dialog = DialogState.Help)
                }
                is SearchExecution.MaintenanceConfirmation -> mutableState.update {
                    it.copy(
                        results = emptyList(),
                        dialog = DialogState.MaintenanceConfirmation(execution.command.name),
                    )
                }
            }
        }.onFailure { error ->
            mutableState.update {
                it.copy(message = UiMessage(error.message ?: "Search failed"))
            }
        }
        mutableState.update { it.copy(isBusy = false) }
    }

    // Help appears only when blank text follows the keyword. For example, "#COLOR " gives help,
    // while "#COLOR" (same length as the keyword) and "#COLOR RED" both give null.
    private fun inlineQueryMessage(query: String): String? = when {
        query.startsWith("#COLOR") && query.removePrefix("#COLOR").isBlank() && query.length > "#COLOR".length -> strings.colorHelpMessage
        query.startsWith("#CURSOR") && query.removePrefix("#CURSOR").isBlank() && query.length > "#CURSOR".length -> strings.cursorHelpMessage
        else -> null
    }
}
