/*
 * Tests sending the change log and receiving updates against TestServer, whose address every
 * Desktop takes from the ua5.server property. Update files are written into TestServer.folder
 * before the presenter is made; since every test shares that folder, a later test overwrites the
 * file an earlier one wrote. The progress, the notices and the messages are read from the
 * presenter state, and the last applied update number from settings.properties.
 */
package com.draratec.ua5

import com.draratec.ua5.domain.sync.UpdateProgress
import com.draratec.ua5.presentation.DialogState
import com.draratec.ua5.presentation.MainAction
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class SyncTest {
    @Test
    fun sendingPostsTheLogAndDeletesIt() {
        val desktop = Desktop()
        // With no changes logged, the confirmation only answers with a message and nothing is
        // sent.
        desktop.run(MainAction.RequestChangeUpload, MainAction.ConfirmChangeUpload)
        assertEquals("Hvala za vašo namero, vendar nimate še aktivnih sprememb v bazi gesel.", desktop.state.message?.text)
        desktop.add("POSLANO", "GESLO")
        desktop.run(MainAction.RequestChangeUpload)
        assertEquals(DialogState.ChangeUploadConfirmation, desktop.state.dialog)
        desktop.run(MainAction.ConfirmChangeUpload)
        assertEquals("Hvala za poslane spremembe!", desktop.state.message?.text)
        assertFalse(desktop.file("spremembe.txt").exists())
        assertTrue(TestServer.file("spremembeen.txt").readText().contains("+\nPOSLANO\nGESLO\n"))
    }

    @Test
    fun receiveAppliesTheNextUpdateWithProgressThenThereAreNone() {
        // Nine lines follow the header line (three records of three lines), which is the total the
        // progress reports. KOS DEL is added twice and KOS NI is deleted.
        TestServer.file("5.00en.1").writeText(":::UA5:::+\n+\nKOS\nDEL\n+\nKOS\nDEL\n-\nKOS\nNI\n")
        val desktop = Desktop()
        runBlocking { desktop.presenter.checkForUpdateNotice() }
        assertEquals("A data update is available. Tap Receive changes.", desktop.state.updateNotice)
        val seen = mutableListOf<UpdateProgress>()
        runBlocking {
            // The watcher runs only while dispatch suspends, so it records each progress value it
            // sees between steps.
            val watcher = launch { desktop.presenter.state.collect { state -> state.progress?.let { seen += it } } }
            desktop.presenter.dispatch(MainAction.ReceiveChanges)
            watcher.cancel()
        }
        // Every step reports total 9 and a current value from 1 to 9.
        assertTrue(seen.isNotEmpty() && seen.all { it.total == 9 && it.current in 1..9 }, seen.toString())
        assertEquals("Posodobitev zaključena. (1)", desktop.state.message?.text)
        assertEquals(null, desktop.state.updateNotice)
        desktop.search("KOS")
        // The duplicate add leaves a single KOS, and deleting KOS NI removes nothing.
        assertEquals(1, desktop.state.results.size)
        assertTrue(desktop.file("settings.properties").readText().contains("5.00.zadnjaposodobitev=1"))
        // The 30-minute manual throttle answers "no updates" without asking the server.
        TestServer.file("5.00en.2").writeText(":::UA5:::+\n+\nNOV\nOPIS\n")
        desktop.run(MainAction.ReceiveChanges)
        assertEquals("No updates available at this time.", desktop.state.message?.text)
    }

    @Test
    fun invalidUpdateNoUpdateAndAnUnreachableServer() {
        // Without the header line, the update is rejected as invalid.
        TestServer.file("5.00en.1").writeText("+\nKOS\nDEL\n")
        val desktop = Desktop()
        desktop.run(MainAction.ReceiveChanges)
        assertEquals("The update data is invalid.", desktop.state.message?.text)
        // Nothing numbered 8 on the server: no updates.
        val later = Desktop()
        // The settings claim update 7 was applied, and the server has no file numbered 8.
        later.file("settings.properties").writeText("5.00.zadnjaposodobitev=7\n")
        val presenter = createDesktopPresenter(later.dir.path)
        runBlocking { presenter.dispatch(MainAction.ReceiveChanges) }
        assertEquals("No updates available at this time.", presenter.state.value.message?.text)
        val offline = System.getProperty("ua5.server")
        System.setProperty("ua5.server", "http://127.0.0.1:9/ua/")
        try {
            // Desktop takes the property when it is created, so the override must come first;
            // finally restores it so the later tests reach TestServer.
            val other = Desktop()
            other.run(MainAction.ReceiveChanges)
            assertEquals("Could not connect to the server. Please try again later.", other.state.message?.text)
        } finally {
            System.setProperty("ua5.server", offline)
        }
    }

    @Test
    fun corruptedStateAsksForTheRepairAndResets() {
        val desktop = Desktop()
        // The settings name an update still in progress, which the next receive treats as a state
        // to repair.
        desktop.file("settings.properties").writeText("5.00.v-teku=5.00en.1\nupdate-pending-file=5.00en.1\n")
        val presenter = createDesktopPresenter(desktop.dir.path)
        runBlocking { presenter.dispatch(MainAction.ReceiveChanges) }
        assertEquals(DialogState.UpdateRepairConfirmation, presenter.state.value.dialog)
        runBlocking { presenter.dispatch(MainAction.ConfirmUpdateRepair) }
        assertEquals("The update state was reset. Updates were checked again.", presenter.state.value.message?.text)
        // The repair removes the in-progress marker from the settings file.
        assertFalse(desktop.file("settings.properties").readText().contains("v-teku"))
    }
}
