/*
 * Checks adding, editing and deleting an entry through the page's buttons and dialogs, and the
 * record each action appends to spremembe.txt: a marker line (+, * or -), the headword, then the
 * description or the old and new ones. Before each test the table and the change log are emptied,
 * so changeLog returns only what that test wrote. Dialog input goes through answer, which waits
 * for a TextArea, fills it and presses "V redu".
 */
package com.draratec.ua5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import javafx.scene.Node;
import javafx.scene.control.Labeled;
import javafx.scene.control.TextArea;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EntryTest {
    static b4xmainpage page;

    @BeforeAll
    static void start() throws Exception {
        page = Ua5Fixture.start();
    }

    @BeforeEach
    void clean() throws Exception {
        Ua5Fixture.sql("delete from gesla");
        Files.deleteIfExists(Path.of(Ua5Fixture.data.toString(), "spremembe.txt"));
    }

    /** Types into the shown input dialog and confirms it. */
    static void answer(String text) throws Exception {
        Ua5Fixture.waitUntil(() -> Ua5Fixture.all().stream().anyMatch(n -> n instanceof TextArea));
        Ua5Fixture.fx(() -> {
            for (Node n : Ua5Fixture.all()) if (n instanceof TextArea) ((TextArea) n).setText(text);
            return null;
        });
        Ua5Fixture.press("V redu");
    }

    @Test
    void addTakesGesloFromTheSearchAndAsksForTheDescription() throws Exception {
        Ua5Fixture.fx(() -> {
            // The first word of the search, "o'kno", becomes the headword OKNO and the answer
            // becomes the description STEKLO VOKVIRJU; afterwards the search box shows both.
            page._txtiskanje.setText("o'kno steklo");
            page._btndodaj_click();
            return null;
        });
        answer("steklo v\nokvirju");
        Ua5Fixture.waitUntil(() -> page._txtiskanje.getText().equals("OKNO STEKLO VOKVIRJU") && !page._uidisabled);
        assertEquals(1, Ua5Fixture.rows());
        assertEquals("+\nOKNO\nSTEKLO VOKVIRJU\n", Ua5Fixture.changeLog());
    }

    @Test
    void editStoresTheNewDescription() throws Exception {
        Ua5Fixture.sql("insert into gesla (geslo,opis) values ('KIT','ŽIVAL')");
        Ua5Fixture.search("KIT");
        Node edit = Ua5Fixture.rowView(0, "btnUredi");
        Ua5Fixture.fx(() -> { ((javafx.scene.control.Button) edit).fire(); return null; });
        // The answer is expected back trimmed and upper-cased, with ” turned into a straight
        // quote, and the log keeps the old description ŽIVAL before the new one.
        answer(" velika\n”riba” ");
        Labeled opis = (Labeled) Ua5Fixture.rowView(0, "opis");
        Ua5Fixture.waitUntil(() -> opis.getText().equals("VELIKA \"RIBA\""));
        assertEquals("*\nKIT\nŽIVAL\nVELIKA \"RIBA\"\n", Ua5Fixture.changeLog());
    }

    @Test
    void deleteAsksAndRemovesTheRow() throws Exception {
        Ua5Fixture.sql("insert into gesla (geslo,opis) values ('KIT','ŽIVAL')");
        Ua5Fixture.search("KIT");
        Node delete = Ua5Fixture.rowView(0, "btnIzbris");
        Ua5Fixture.fx(() -> { ((javafx.scene.control.Button) delete).fire(); return null; });
        Ua5Fixture.press("Da");
        Ua5Fixture.waitUntil(() -> page._lvzadetki._getsize() == 0);
        assertEquals("-\nKIT\nŽIVAL\n", Ua5Fixture.changeLog());
        // Searching again proves that the row left the database, not just the list.
        Ua5Fixture.search("KIT");
        assertTrue(Ua5Fixture.rows() == 0);
    }
}
