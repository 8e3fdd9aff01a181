/*
 * Tests adding, editing and deleting entries, the validation rules, and the links taken from a
 * description. Desktop.add dispatches ConfirmEntry with a null id to add an entry; passing an
 * existing id edits that entry instead. The results and messages are read back from the presenter
 * state, and the change log from spremembe.txt in the data folder.
 */
package com.draratec.ua5

import com.draratec.ua5.domain.model.EntryValidationResult
import com.draratec.ua5.domain.model.EntryValidator
import com.draratec.ua5.domain.search.LinkExtractor
import com.draratec.ua5.presentation.DialogState
import com.draratec.ua5.presentation.MainAction
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class EntryTest {
    @Test
    fun addEditAndDeleteGoToTheChangeLog() {
        val desktop = Desktop()
        // The text is split into a headword and a description before the editor opens; the editor
        // fields are not normalised, so the lower case and the apostrophe remain.
        desktop.run(MainAction.ShowAddEntry("o'kno  steklo v okvirju"))
        assertEquals(DialogState.EntryEditor(headword = "o'kno", description = "steklo v okvirju"), desktop.state.dialog)
        desktop.add("o'kno", "steklo v\nokvirju")
        val entry = desktop.state.results.single()
        // Stored upper case with the apostrophe dropped; the newline in the description becomes a
        // space, as the log below shows.
        assertEquals("OKNO", entry.headword)
        desktop.run(MainAction.ConfirmEntry(entry.id, "OKNO", "”dvojno” steklo"))
        // The curly quotes become straight ones and the text is upper-cased.
        assertEquals("\"DVOJNO\" STEKLO", desktop.state.results.single().description)
        desktop.run(MainAction.ConfirmDeleteEntry(entry.id))
        assertTrue(desktop.state.results.isEmpty())
        // Each log record is a marker line (+ add, * edit, - delete) followed by the headword and
        // the description; an edit writes the old description and then the new one.
        assertEquals(
            "+\nOKNO\nSTEKLO V OKVIRJU\n*\nOKNO\nSTEKLO V OKVIRJU\n\"DVOJNO\" STEKLO\n-\nOKNO\n\"DVOJNO\" STEKLO\n",
            desktop.file("spremembe.txt").readText(),
        )
    }

    @Test
    fun aDuplicateKeepsTheEditorOpenAndAnInvalidEntryIsRefused() {
        val desktop = Desktop()
        desktop.add("KIT", "ŽIVAL")
        // This differs only in case and surrounding spaces, yet it still counts as a duplicate, so
        // the comparison is made after normalising.
        desktop.run(MainAction.ShowAddEntry("KIT ŽIVAL"), MainAction.ConfirmEntry(null, "kit", " žival "))
        assertTrue(desktop.state.dialog is DialogState.EntryEditor)
        assertEquals("An entry with the same headword and description already exists.", desktop.state.message?.text)
        // K.T is refused because of its dot, so the result count stays at one.
        desktop.add("K.T", "ŽIVAL")
        assertEquals("Geslo ne sme vsebovati pike.", desktop.state.message?.text)
        assertEquals(1, desktop.state.results.size)
    }

    @Test
    fun validationRules() {
        // Spaces, quotes and the apostrophe are all removed from the headword; in the description
        // the curly quotes become straight ones and the newline becomes a space.
        assertEquals(EntryValidationResult.Valid("OKA", "A \"B\" C"), EntryValidator.validate(" o'k \"a\" ", "a ”b”\nc"))
        assertTrue(EntryValidator.validate("  ", "x") is EntryValidationResult.Invalid)
        assertTrue(EntryValidator.validate("x", " \n ") is EntryValidationResult.Invalid)
    }

    @Test
    fun aDescriptionListsItsLinksAndAPickSearchesIt() {
        val desktop = Desktop()
        desktop.add("RIBA", "ŽIVAL")
        // The links are upper-cased, and the comma, the full stop and the brackets around them are
        // stripped.
        desktop.run(MainAction.DescriptionSelected("glej @riba, @Kit. in (@som)"))
        assertEquals(listOf("RIBA", "KIT", "SOM"), desktop.state.linkChoices)
        desktop.run(MainAction.LinkSelected("RIBA"))
        assertTrue(desktop.state.linkChoices.isEmpty())
        assertEquals(listOf("RIBA"), desktop.state.results.map { it.headword })
        // An @ at the end of a word, or standing alone, yields no link.
        assertEquals(emptyList<String>(), LinkExtractor.extract("mail@ and @"))
    }
}
