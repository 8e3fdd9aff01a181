/*
 * Checks the exchange with the update server that Ua5Fixture starts on a free port and serves from
 * its server folder: sending spremembe.txt, applying numbered updates and the new-version check.
 * Tests write files into that folder to decide what the server answers, and read from it what was
 * posted. The setting 5.00.zadnjaposodobitev holds the number of the last update applied, and the
 * next request asks for the one after it.
 */
package com.draratec.ua5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import javafx.scene.input.MouseEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ServerTest {
    static b4xmainpage page;

    @BeforeAll
    static void start() throws Exception {
        page = Ua5Fixture.start();
    }

    static void click(anywheresoftware.b4a.objects.B4XViewWrapper label) throws Exception {
        Ua5Fixture.mouse((javafx.scene.Node) label.getObject(), MouseEvent.MOUSE_CLICKED, 1);
    }

    @Test
    void sendPostsTheLogAndDeletesIt() throws Exception {
        Path log = Ua5Fixture.data.resolve("spremembe.txt");
        Files.deleteIfExists(log);
        // With no log the page only says "Ni še sprememb" and offers "V redu"; with a log, "Da"
        // posts it, the server stores it as spremembe.txt and the local copy is deleted.
        click(page._lblspremembe);
        Ua5Fixture.waitUntil(() -> Ua5Fixture.all().stream().anyMatch(n -> n instanceof javafx.scene.control.Label
                && "Ni še sprememb".equals(((javafx.scene.control.Label) n).getText())));
        Ua5Fixture.press("V redu");
        Files.writeString(log, "+\nKOS\nDEL\n");
        click(page._lblspremembe);
        Ua5Fixture.press("Da");
        Ua5Fixture.waitUntil(() -> !Files.exists(log));
        assertEquals("+\nKOS\nDEL\n", Files.readString(Ua5Fixture.server.resolve("spremembe.txt")));
    }

    @Test
    void receiveAppliesTheNextUpdate() throws Exception {
        Ua5Fixture.sql("delete from gesla");
        Ua5Fixture.sql("insert into gesla (geslo,opis) values ('SITO','STARO'), ('RIBNICA','MESTO'), ('KOS','DEL')");
        Ua5Fixture.fx(() -> page._setsetting("5.00.zadnjaposodobitev", "0"));
        // Counter 0 makes the page ask for 5.00.1, and the + after the header lets the counter
        // move on to 1. KOS DEL is already there and is not added again, NOV OPIS is added, SITO's
        // STARO becomes NOVO and RIBNICA MESTO is deleted, so 3 + 1 − 1 leaves 3 rows.
        Files.writeString(Ua5Fixture.server.resolve("5.00.1"),
                ":::UA5:::+\n+\nKOS\nDEL\n+\nNOV\nOPIS\n*\nSITO\nSTARO\nNOVO\n-\nRIBNICA\nMESTO\n");
        click(page._lblposodobitve);
        Ua5Fixture.press("Da");
        Ua5Fixture.waitUntil(() -> page._getsetting("5.00.zadnjaposodobitev", "").equals("1") && !page._uidisabled);
        Ua5Fixture.search("*");
        assertEquals(3, Ua5Fixture.rows());
        Ua5Fixture.search("SITO NOVO");
        assertEquals(1, Ua5Fixture.rows());
        // The applied update is kept in the data folder under its number.
        assertTrue(Files.exists(Ua5Fixture.data.resolve("1")));
        // Nothing numbered 2 on the server: no update, and the counter stays.
        click(page._lblposodobitve);
        Ua5Fixture.press("Da");
        Ua5Fixture.waitUntil(() -> !page._uidisabled && page._toast._view.getVisible());
        assertEquals("1", Ua5Fixture.fx(() -> page._getsetting("5.00.zadnjaposodobitev", "")));
        assertFalse(Files.exists(Ua5Fixture.data.resolve("posodobitev.txt")));
    }

    @Test
    void anotherLanguageDiscardsAnUpdateItSavedBefore() throws Exception {
        // With English, the server file has "en" after 5.00 and the kept copy is named en.1.
        main._language = "en";
        try {
            Ua5Fixture.sql("delete from gesla");
            Ua5Fixture.sql("insert into gesla (geslo,opis) values ('KOS','DEL')");
            Ua5Fixture.fx(() -> page._setsetting("5.00.zadnjaposodobitev", "0"));
            // No "+" in the header: the counter stays, and the same update is asked for again.
            Files.writeString(Ua5Fixture.server.resolve("5.00en.1"), ":::UA5:::\n-\nKOS\nDEL\n");
            click(page._lblposodobitve);
            Ua5Fixture.press("Da");
            Ua5Fixture.waitUntil(() -> !page._uidisabled && Files.exists(Ua5Fixture.data.resolve("en.1"))
                    && !Files.exists(Ua5Fixture.data.resolve("posodobitev.txt")));
            // The first answer deleted KOS; it is put back, and the second request must leave it
            // alone and report that there is no update.
            Ua5Fixture.sql("insert into gesla (geslo,opis) values ('KOS','DEL')");
            click(page._lblposodobitve);
            Ua5Fixture.press("Da");
            Ua5Fixture.waitUntil(() -> !page._uidisabled && Ua5Fixture.all().stream().anyMatch(n -> n instanceof javafx.scene.text.Text
                    && "Trenutno ni posodobitev.".equals(((javafx.scene.text.Text) n).getText())));
            Ua5Fixture.search("KOS");
            assertEquals(1, Ua5Fixture.rows());
        } finally {
            // Restored so that the other test classes sharing the page see Slovenian.
            main._language = "sl";
        }
    }

    @Test
    void newerVersionOnTheServerAsksToDownload() throws Exception {
        Files.writeString(Ua5Fixture.server.resolve("zadnjaverzija"), "501\n");
        // Ua5Fixture switches off the timer that would run this check, so the tick is called
        // directly; 501 brings up a dialog that Preklic closes, and 500 brings none.
        Ua5Fixture.fx(() -> { page._tpv_tick(); return null; });
        Ua5Fixture.press("Preklic");
        Files.writeString(Ua5Fixture.server.resolve("zadnjaverzija"), "500\n");
        Ua5Fixture.fx(() -> { page._tpv_tick(); return null; });
        Thread.sleep(1000);
        assertFalse(Ua5Fixture.shows("Nova verzija"));
    }
}
