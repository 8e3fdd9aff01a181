/*
 * Builds the desktop app's MainPresenter over files in one data folder, copying the bundled
 * dictionary there on the first start. One DictionaryRepository, one SettingsRepository, one
 * ChangeLogRepository and one update cache are created and handed to the use cases, so a change
 * made through one use case is what the others read. The function that opens a folder is passed to
 * MaintenanceUseCase instead of being called here.
 */
package com.draratec.ua5

import com.draratec.ua5.data.ChangeLogRepository
import com.draratec.ua5.data.DesktopUpdateContentCache
import com.draratec.ua5.data.DictionaryRepository
import com.draratec.ua5.data.SettingsRepository
import com.draratec.ua5.domain.model.EntryMutationUseCase
import com.draratec.ua5.domain.search.MaintenanceUseCase
import com.draratec.ua5.domain.search.SearchParser
import com.draratec.ua5.domain.search.SearchUseCase
import com.draratec.ua5.domain.sync.ChangeDownloadUseCase
import com.draratec.ua5.domain.sync.ChangeUploadUseCase
import com.draratec.ua5.domain.sync.UpdateStateResetter
import com.draratec.ua5.presentation.AppColorTheme
import com.draratec.ua5.presentation.AppCursorTheme
import com.draratec.ua5.presentation.AppLanguage
import com.draratec.ua5.presentation.AppPlatform
import com.draratec.ua5.presentation.MainPresenter
import java.awt.Desktop
import java.io.File
import java.util.Locale

/** Builds the presenter over the data folder: debugPath when given, else ~/.ua5-desktop. */
fun createDesktopPresenter(debugPath: String?): MainPresenter {
    // debugPath, when given, is used as it stands; mkdirs does nothing when the folder is already
    // there.
    val dataDir = File(debugPath ?: File(System.getProperty("user.home"), ".ua5-desktop").path)
    dataDir.mkdirs()
    val language = AppLanguage.fromSystemLanguage(Locale.getDefault().language)
    // A function, not a stream: each call opens the bundled resource anew, so MaintenanceUseCase
    // can read it again for a restore, and !! throws when the resource is absent.
    val original = { MainPresenter::class.java.getResourceAsStream("/database.db")!! }
    val database = File(dataDir, "database.db")
    // A first start begins with the shipped dictionary, the one #RESTOREALL brings back.
    if (!database.exists()) original().use { input -> database.outputStream().use { input.copyTo(it) } }
    val repository = DictionaryRepository(database)
    // Every store lives in the one data folder: the settings, the change log that is sent, and the
    // cached update files.
    val settings = SettingsRepository(File(dataDir, "settings.properties"))
    val changeLog = ChangeLogRepository(File(dataDir, "spremembe.txt"))
    val cache = DesktopUpdateContentCache(File(dataDir, "updates"))
    val maintenance = MaintenanceUseCase(
        repository,
        changeLog,
        UpdateStateResetter(settings, cache),
        original = original,
        openFolder = ::openFolder,
    )
    return MainPresenter(
        parser = SearchParser,
        searchUseCase = SearchUseCase(repository),
        language = language,
        entryMutationUseCase = EntryMutationUseCase(repository, changeLog),
        maintenanceUseCase = maintenance,
        changeUploadUseCase = ChangeUploadUseCase(changeLog, language),
        changeDownloadUseCase = ChangeDownloadUseCase(repository, settings, cache, language),
        settings = settings,
        initialColorTheme = AppColorTheme.fromStoredValue(settings.read("color-theme")),
        initialCursorTheme = AppCursorTheme.fromStoredValue(settings.read("cursor-theme")),
        platform = AppPlatform.DESKTOP,
        currentTimeMillis = System::currentTimeMillis,
    )
}

/** The desktop's file opener, else the platform's own command. */
private fun openFolder(folder: File) {
    // When the AWT desktop cannot open folders, the OS name picks a command: win is checked first,
    // then mac, and anything else gets xdg-open; the process is started without waiting for it,
    // and its output goes to this program's console.
    if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
        Desktop.getDesktop().open(folder)
        return
    }
    val os = System.getProperty("os.name").lowercase()
    val opener = when {
        os.contains("win") -> "explorer.exe"
        os.contains("mac") -> "open"
        else -> "xdg-open"
    }
    ProcessBuilder(opener, folder.path).inheritIO().start()
}
