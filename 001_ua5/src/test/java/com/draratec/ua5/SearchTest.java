/*
 * Checks how the search box is read and what clicks and presses on result rows do. Fourteen rows
 * are seeded once for the whole class: KAT1 to KAT12, KIT, whose description refers to @RIBA and
 * @KAT1, and RIBA. geslo reads the headword label of a result row on the JavaFX thread.
 */
package com.draratec.ua5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.control.Labeled;
import javafx.scene.input.Clipboard;
import javafx.scene.input.MouseEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SearchTest {
    static b4xmainpage page;

    @BeforeAll
    static void start() throws Exception {
        page = Ua5Fixture.start();
        Ua5Fixture.sql("delete from gesla");
        for (int i = 1; i <= 12; i++) Ua5Fixture.sql("insert into gesla (geslo,opis) values ('KAT" + i + "','MAČKA ŠT " + i + "')");
        Ua5Fixture.sql("insert into gesla (geslo,opis) values ('KIT','VELIKA MORSKA ŽIVAL, GLEJ @RIBA IN @KAT1.')");
        Ua5Fixture.sql("insert into gesla (geslo,opis) values ('RIBA','ŽIVAL V VODI')");
    }

    String geslo(int row) throws Exception {
        Labeled label = (Labeled) Ua5Fixture.rowView(row, "geslo");
        return Ua5Fixture.fx(label::getText);
    }

    @Test
    void searchRules() throws Exception {
        // k.t finds only KIT: the dot stands for one letter and the whole headword has to match,
        // so KAT1 and the rest are left out, and the lower-case input still finds the upper-case
        // row.
        Ua5Fixture.search("k.t");
        assertEquals(1, Ua5Fixture.rows());
        assertEquals("KIT", geslo(0));
        // A headword pattern followed by words: K* picks KIT and the KAT rows, and only KIT's
        // description holds both MORSKA and ŽIVAL.
        Ua5Fixture.search("K* MORSKA ŽIVAL");
        assertEquals(1, Ua5Fixture.rows());
        // A leading space leaves the headword open, so every description containing ŽIVAL counts:
        // KIT and RIBA.
        Ua5Fixture.search(" ŽIVAL");
        assertEquals(2, Ua5Fixture.rows());
        // Twelve rows match KAT*, but a plain search shows ten; a trailing + lifts that limit.
        Ua5Fixture.search("KAT*");
        assertEquals(10, Ua5Fixture.rows());
        Ua5Fixture.search("KAT*+");
        assertEquals(12, Ua5Fixture.rows());
    }

    @Test
    void hashListsTheNewestAndQuestionMarkShowsHelp() throws Exception {
        // #2 lists the two newest rows oldest first, so KIT, inserted just before RIBA, comes
        // first.
        Ua5Fixture.search("#2");
        assertEquals(2, Ua5Fixture.rows());
        assertEquals("KIT", geslo(0));
        Ua5Fixture.search("#");
        assertEquals(10, Ua5Fixture.rows());
        // Not a number after "#": the newest 10, and the inputs come back.
        Ua5Fixture.search("#ABC");
        assertEquals(10, Ua5Fixture.rows());
        Ua5Fixture.search("?");
        assertEquals(1, Ua5Fixture.rows());
        Labeled opis = (Labeled) Ua5Fixture.rowView(0, "opis");
        assertTrue(Ua5Fixture.fx(opis::getText).contains("#RMDUP"));
    }

    @Test
    void rowAndPageGestures() throws Exception {
        Ua5Fixture.search("KIT");
        // A click on KIT's description opens the _izbira list with its two @ references; choosing
        // the first, RIBA, searches for it.
        Ua5Fixture.mouse(Ua5Fixture.rowView(0, "opis"), MouseEvent.MOUSE_CLICKED, 1);
        assertTrue(Ua5Fixture.fx(() -> page._izbira.getVisible()));
        assertEquals(2, (int) Ua5Fixture.fx(() -> page._lvizbira._getsize()));
        Ua5Fixture.mouse(Ua5Fixture.fx(() -> (javafx.scene.Node) page._lvizbira._getpanel(0).getObject()), MouseEvent.MOUSE_CLICKED, 1);
        Ua5Fixture.waitUntil(() -> !page._izbira.getVisible() && !page._uidisabled);
        assertEquals("RIBA", geslo(0));

        Ua5Fixture.mouse(Ua5Fixture.rowView(0, "opis"), MouseEvent.MOUSE_PRESSED, 1);
        Ua5Fixture.waitUntil(() -> "ŽIVAL V VODI".equals(Clipboard.getSystemClipboard().getString()));
        assertTrue(Ua5Fixture.shows("Opis kopiran v odložišče") || Ua5Fixture.nodes().stream().anyMatch(n -> n instanceof javafx.scene.text.Text && ((javafx.scene.text.Text) n).getText().contains("Opis kopiran")));
        Ua5Fixture.mouse(Ua5Fixture.rowView(0, "opis"), MouseEvent.MOUSE_RELEASED, 1);

        // A click on a headword puts it in the search box, so KAT2, typed in between, is replaced
        // by KAT1 again.
        Ua5Fixture.search("KAT1");
        Ua5Fixture.mouse(Ua5Fixture.rowView(0, "geslo"), MouseEvent.MOUSE_CLICKED, 1);
        Ua5Fixture.fx(() -> { page._txtiskanje.setText("KAT2"); return null; });
        Ua5Fixture.mouse(Ua5Fixture.rowView(0, "geslo"), MouseEvent.MOUSE_CLICKED, 1);
        Ua5Fixture.waitUntil(() -> page._txtiskanje.getText().equals("KAT1") && !page._uidisabled);

        javafx.scene.Node box = (javafx.scene.Node) page._txtiskanje.getObject();
        Ua5Fixture.fx(() -> { page._btniskanje.RequestFocus(); return null; });
        // A double click on the page background hands focus to the search box.
        Ua5Fixture.mouse((javafx.scene.Node) page._page.getObject(), MouseEvent.MOUSE_CLICKED, 2);
        assertTrue(Ua5Fixture.fx(() -> box.getScene().getFocusOwner() == box));

        // Počisti empties the search box and hides _panelka2.
        Ua5Fixture.press("Počisti");
        Ua5Fixture.waitUntil(() -> !page._uidisabled);
        assertEquals("", Ua5Fixture.fx(() -> page._txtiskanje.getText()));
        assertFalse(Ua5Fixture.fx(() -> page._panelka2.getVisible()));
    }
}
