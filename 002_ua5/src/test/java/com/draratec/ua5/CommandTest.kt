/*
 * Tests the maintenance commands, the colour and cursor themes, and back navigation, each through
 * a fresh Desktop whose presenter works over its own temporary data folder. A command is typed as
 * a search, which only opens a confirmation dialog; the command runs when ConfirmMaintenance is
 * dispatched. Several checks read the data folder's files directly, or build a second presenter
 * over the same folder to see what it loads from there.
 */
package com.draratec.ua5

import com.draratec.ua5.domain.search.MaintenanceCommand
import com.draratec.ua5.presentation.AppColorTheme
import com.draratec.ua5.presentation.AppCursorTheme
import com.draratec.ua5.presentation.DialogState
import com.draratec.ua5.presentation.MainAction
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CommandTest {
    /**
     * Asserts that the typed word opened the dialog named after the enum constant before
     * confirming, so an abbreviation such as #BA or #RE must resolve to the same command as its
     * full spelling.
     */
    private fun Desktop.command(word: String, command: MaintenanceCommand) {
        search(word)
        assertEquals(DialogState.MaintenanceConfirmation(command.name), state.dialog)
        run(MainAction.ConfirmMaintenance(command))
    }

    @Test
    fun maintenanceCommandsAfterConfirmation() {
        val desktop = Desktop()
        desktop.add("A", "B")
        desktop.command("#BA", MaintenanceCommand.BACKUP)
        assertEquals("Varnostna kopija ustvarjena.", desktop.state.message?.text)
        desktop.add("C", "D")
        desktop.command("#RE", MaintenanceCommand.RESTORE)
        // The restore returns the database to the backup taken before C was added, so the search
        // finds the three entries every new data folder starts with, plus A, and no C.
        desktop.search("*")
        assertEquals(listOf("SITO", "REŠETO", "RIBNICA", "A"), desktop.state.results.map { it.headword })
        desktop.command("#RMBA", MaintenanceCommand.RMBACKUP)
        assertFalse(desktop.file("database.db.bak").exists())
        // The backup file was just removed, so this restore has nothing to read and only reports
        // that.
        desktop.command("#RESTORE", MaintenanceCommand.RESTORE)
        assertEquals("Varnostna kopija ne obstaja.", desktop.state.message?.text)
        desktop.command("#RMHIS", MaintenanceCommand.RMHIS)
        assertFalse(desktop.file("spremembe.txt").exists())
        // RMALL empties the database itself, not only the side files, so the search for every
        // entry finds nothing.
        desktop.command("#RMALL", MaintenanceCommand.RMALL)
        desktop.search("*")
        assertTrue(desktop.state.results.isEmpty())
    }

    @Test
    fun restoreAllBringsBackTheShippedDatabaseAndClearsUpdateState() {
        val desktop = Desktop()
        desktop.add("A", "B")
        desktop.add("A", "C")
        desktop.run(MainAction.ConfirmMaintenance(MaintenanceCommand.RESET_UPDATES))
        assertEquals("Update state reset. The database and user entries were not changed.", desktop.state.message?.text)
        // Appends a last-update number so the test can show that RESTOREALL removes it from the
        // settings file.
        desktop.file("settings.properties").appendText("5.00.zadnjaposodobitev=3\n")
        // Dispatches from a new presenter built over the same folder after the settings file was
        // edited.
        val restarted = createDesktopPresenter(desktop.dir.path)
        kotlinx.coroutines.runBlocking { restarted.dispatch(MainAction.ConfirmMaintenance(MaintenanceCommand.RESTOREALL)) }
        assertFalse(desktop.file("settings.properties").readText().contains("zadnjaposodobitev"))
        desktop.search("*")
        // Three entries again: the two A entries are gone and only the database every new data
        // folder starts with is left.
        assertEquals(3, desktop.state.results.size)
        assertFalse(desktop.file("spremembe.txt").exists())
    }

    @Test
    fun colorAndCursorThemes() {
        val desktop = Desktop()
        desktop.search("#COLOR red")
        assertEquals("RED", desktop.state.colorTheme.label)
        // The theme is stored as "color-theme=RED", upper case even though it was typed as "red".
        assertEquals("RED", desktop.file("settings.properties").readLines().first { it.startsWith("color-theme") }.substringAfter('='))
        desktop.search("#COLOR")
        assertTrue(desktop.state.message!!.text.startsWith("Available:"))
        desktop.search("#COLOR NAVY")
        assertTrue(desktop.state.message!!.text.startsWith("Unknown color"))
        desktop.search("#CURSOR #00ff00")
        // "#00ff00" gives opaque ARGB: the FF alpha byte is put in front of the six hex digits,
        // 0xFF00FF00.
        assertEquals(0xFF00FF00, desktop.state.cursorTheme.argb)
        assertEquals("RED", createDesktopPresenter(desktop.dir.path).state.value.colorTheme.label)
        // An unknown stored name and the word "default" both fall back to PURPLE.
        assertEquals(AppColorTheme.PURPLE, AppColorTheme.fromStoredValue("NAVY"))
        assertEquals(AppColorTheme.PURPLE, AppColorTheme.parse("default"))
        // AUTO picks black on the light yellow background and white on the near-black one.
        assertEquals(0xFF000000, AppCursorTheme.AUTO.colorOn(0xFFF2C12E))
        assertEquals(0xFFFFFFFF, AppCursorTheme.AUTO.colorOn(0xFF1E1E24))
    }

    @Test
    fun backClosesDialogThenLinksThenSearchAndStateRoundTrips() {
        val desktop = Desktop()
        desktop.add("KIT", "GLEJ @RIBA")
        // Builds three layers for back to peel: a search result from add, link choices from the
        // description, and the help dialog.
        desktop.run(MainAction.DescriptionSelected("GLEJ @RIBA"), MainAction.ShowHelp)
        val exported = desktop.presenter.exportState()
        assertTrue(desktop.presenter.navigateBack())
        assertEquals(null, desktop.state.dialog)
        assertTrue(desktop.presenter.navigateBack())
        assertTrue(desktop.state.linkChoices.isEmpty())
        assertTrue(desktop.presenter.navigateBack())
        assertTrue(desktop.state.results.isEmpty())
        // With the dialog, the links and the results all gone, navigateBack returns false.
        assertFalse(desktop.presenter.navigateBack())
        desktop.presenter.restoreState(exported)
        assertEquals(exported, desktop.presenter.exportState())
        assertEquals(DialogState.Help, desktop.state.dialog)
    }
}
