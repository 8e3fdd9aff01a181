/*
 * Tests the search syntax both end to end, through a Desktop holding fourteen added entries, and
 * directly on SearchParser. The parser cases show the conversion to a SearchRequest: a headword
 * pattern, the description words and a result limit.
 */
package com.draratec.ua5

import com.draratec.ua5.domain.search.MaintenanceCommand
import com.draratec.ua5.domain.search.SearchParser
import com.draratec.ua5.domain.search.SearchRequest
import com.draratec.ua5.presentation.DialogState
import com.draratec.ua5.presentation.MainAction
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class SearchTest {
    @Test
    fun searchRules() {
        val desktop = Desktop()
        (1..12).forEach { desktop.add("KAT$it", "MAČKA $it") }
        desktop.add("KIT", "MORSKA ŽIVAL")
        desktop.add("RIBA", "ŽIVAL V VODI")
        // K* matches the headword by prefix, and the remaining words must all appear in the
        // description.
        desktop.search("K* MORSKA ŽIVAL")
        assertEquals(listOf("KIT"), desktop.state.results.map { it.headword })
        // A leading space means no headword pattern, so only the description is searched; both KIT
        // and RIBA contain ŽIVAL.
        desktop.search(" ŽIVAL")
        assertEquals(2, desktop.state.results.size)
        // Twelve KAT entries, but the default limit caps the results at 10; a trailing + raises
        // the limit to 100, so all 12 appear.
        desktop.search("KAT*")
        assertEquals(10, desktop.state.results.size)
        desktop.search("KAT*+")
        assertEquals(12, desktop.state.results.size)
        // #2 lists the two newest entries, which were the last two added.
        desktop.search("#2")
        assertEquals(listOf("KIT", "RIBA"), desktop.state.results.map { it.headword })
        desktop.search("#")
        assertEquals(10, desktop.state.results.size)
    }

    @Test
    fun parserRules() {
        // Newest is clamped to the range 1 to 500.
        assertEquals(SearchRequest.Newest(1), SearchParser.parse("#0"))
        assertEquals(SearchRequest.Newest(500), SearchParser.parse("#900"))
        assertEquals(SearchRequest.Maintenance(MaintenanceCommand.RESTOREALL), SearchParser.parse("#ra"))
        // Command words match exactly: a leading space makes it a search.
        assertEquals(SearchRequest.Query(null, listOf("#BA"), 10), SearchParser.parse(" #BA"))
        // A leading + stays part of the headword; only a trailing + raises the limit.
        assertEquals(SearchRequest.Query("+A", emptyList(), 10), SearchParser.parse("+A"))
        // "." becomes "_" and "*" becomes "%", and only eight words are kept, so the 9 is dropped
        // while its + still sets the limit to 100.
        assertEquals(SearchRequest.Query("A_B%", listOf("1", "2", "3", "4", "5", "6", "7", "8"), 100), SearchParser.parse("a.b* 1 2 3 4 5 6 7 8 9+"))
        assertEquals(SearchRequest.Help, SearchParser.parse(" ? "))
        assertEquals(SearchRequest.Empty, SearchParser.parse("   "))
    }

    @Test
    fun helpOpensAndACommandItemFillsTheSearch() {
        val desktop = Desktop()
        desktop.search("?")
        assertEquals(DialogState.Help, desktop.state.dialog)
        // An item without a leading # leaves the help dialog open; #backup fills the query in
        // upper case and closes the dialog.
        desktop.run(MainAction.HelpCommandSelected("SIEVE"))
        assertEquals(DialogState.Help, desktop.state.dialog)
        desktop.run(MainAction.HelpCommandSelected("#backup"))
        assertEquals("#BACKUP", desktop.state.query)
        assertEquals(null, desktop.state.dialog)
    }
}
