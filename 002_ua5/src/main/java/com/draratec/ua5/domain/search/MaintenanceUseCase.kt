/*
 * Runs the typed maintenance commands. MaintenanceCommand maps each command word, and any short
 * form, to a case. execute carries that case out on the database file, the .bak copy beside it and
 * the change log, and returns the message to show. Any exception, including a failed check,
 * becomes a failed Result and does not propagate. File work runs on the IO dispatcher, and
 * removeDuplicates and deleteAll are called without that wrapper.
 */
package com.draratec.ua5.domain.search

import com.draratec.ua5.data.ChangeLogRepository
import com.draratec.ua5.data.DictionaryRepository
import com.draratec.ua5.domain.sync.UpdateStateResetter
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

enum class MaintenanceCommand(vararg val words: String) {
    RMDUP("#RMDUP"),
    RMHIS("#RMHIS"),
    BACKUP("#BACKUP", "#BA"),
    RESTORE("#RESTORE", "#RE"),
    RMALL("#RMALL"),
    RESTOREALL("#RESTOREALL", "#RA"),
    RMBACKUP("#RMBACKUP", "#RMBA"),
    RESET_UPDATES("#RESETUPDATES"),
    DEFDIR("#DEFDIR");

    companion object {
        /**
         * Matches exactly and is case-sensitive, so "#BA" gives BACKUP while "#ba" or " #BA" gives
         * null.
         */
        fun fromWord(word: String): MaintenanceCommand? = entries.firstOrNull { word in it.words }
    }
}

/**
 * The maintenance commands, with the JavaFX program's messages. original is the shipped
 * database that #RESTOREALL copies back.
 */
class MaintenanceUseCase(
    private val repository: DictionaryRepository,
    private val changeLog: ChangeLogRepository,
    private val resetter: UpdateStateResetter,
    private val original: () -> java.io.InputStream,
    private val openFolder: (File) -> Unit,
) {
    private val database get() = repository.file
    /**
     * The backup path is the database path with ".bak" appended, so x.db gives x.db.bak. Both
     * getters are recomputed on each use.
     */
    private val backup get() = File(database.path + ".bak")

    suspend fun execute(command: MaintenanceCommand): Result<String> = runCatching {
        when (command) {
            MaintenanceCommand.RMDUP -> {
                repository.removeDuplicates()
                "Odstranjevanje podvojenih vnosov zaključeno."
            }
            MaintenanceCommand.RMHIS -> {
                // File.delete returns false without throwing when there is no log, so RMHIS
                // reports success either way.
                io { changeLog.file.delete() }
                "Zgodovina sprememb odstranjena."
            }
            MaintenanceCommand.BACKUP -> {
                io { database.copyTo(backup, overwrite = true) }
                "Varnostna kopija ustvarjena."
            }
            MaintenanceCommand.RESTORE -> {
                // check throws IllegalStateException with this text, and runCatching turns it into
                // a failed Result before anything is copied.
                check(backup.isFile) { "Varnostna kopija ne obstaja." }
                io { backup.copyTo(database, overwrite = true) }
                "Varnostna kopija obnovljena."
            }
            MaintenanceCommand.RMALL -> {
                repository.deleteAll()
                "Baza izpraznjena."
            }
            // The shipped database replaces the working one; local changes, the backup, update
            // state and saved updates go with it.
            MaintenanceCommand.RESTOREALL -> {
                io {
                    original().use { input -> database.outputStream().use { input.copyTo(it) } }
                    changeLog.file.delete()
                    backup.delete()
                }
                // A failed reset is rethrown, so the command fails even though the files above
                // have already been replaced.
                resetter.reset().getOrThrow()
                "Originalna podatkovna baza je obnovljena."
            }
            MaintenanceCommand.RMBACKUP -> {
                check(backup.isFile) { "Varnostna kopija ne obstaja." }
                io { backup.delete() }
                "Varnostna kopija je odstranjena."
            }
            MaintenanceCommand.RESET_UPDATES -> {
                resetter.reset().getOrThrow()
                "__RESET_UPDATES_COMPLETED__"
            }
            MaintenanceCommand.DEFDIR -> {
                // absoluteFile comes first so that a relative database path still has a parent
                // folder.
                val folder = database.absoluteFile.parentFile
                io { openFolder(folder) }
                folder.path
            }
        }
    }

    /**
     * Moves blocking file work onto the IO dispatcher; the block's value or exception passes
     * straight back to execute.
     */
    private suspend fun <T> io(block: () -> T): T = withContext(Dispatchers.IO) { block() }
}
