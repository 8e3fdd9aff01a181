package com.draratec.ua5.presentation

import com.draratec.ua5.domain.model.DictionaryEntry
import com.draratec.ua5.domain.sync.UpdateProgress

/** Not a data class: each message is its own event, so the same text shown twice shows twice. */
class UiMessage(val text: String)

data class MainUiState(
    val language: AppLanguage,
    val platform: AppPlatform = AppPlatform.ANDROID,
    val colorTheme: AppColorTheme = AppColorTheme.PURPLE,
    val cursorTheme: AppCursorTheme = AppCursorTheme.AUTO,
    val query: String = "",
    val results: List<DictionaryEntry> = emptyList(),
    val isBusy: Boolean = false,
    val progress: UpdateProgress? = null,
    val updateNotice: String? = null,
    val message: UiMessage? = null,
    val dialog: DialogState? = null,
    val linkChoices: List<String> = emptyList(),
)
