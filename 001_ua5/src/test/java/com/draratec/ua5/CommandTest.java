/*
 * Drives the hash commands typed into the search box on the one page that Ua5Fixture starts, and
 * checks what they do to the gesla table and to files in the data folder. Each test seeds the
 * table with Ua5Fixture.sql, runs a command with Ua5Fixture.search, which returns once _uidisabled
 * is false, and then counts rows or checks files. The test classes share that page and folder, so
 * each test first empties gesla instead of relying on rows left by another.
 */
package com.draratec.ua5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CommandTest {
    static b4xmainpage page;

    @BeforeAll
    static void start() throws Exception {
        page = Ua5Fixture.start();
    }

    /**
     * Runs on the JavaFX thread through fx, like every use of main._db in these tests.
     */
    static int count() throws Exception {
        return Ua5Fixture.fx(() -> {
            var r = main._db.ExecQuery("select count(*) as n from gesla");
            r.NextRow();
            int n = r.GetInt("n");
            r.Close();
            return n;
        });
    }

    static void clearAll(String answer) throws Exception {
        Ua5Fixture.fx(() -> {
            page._txtiskanje.setText("#RMALL");
            page._btniskanje_click();
            return null;
        });
        // #RMALL asks first: answer names the button to press, and the wait lets the command
        // finish before the caller counts.
        Ua5Fixture.press(answer);
        Ua5Fixture.waitUntil(() -> !page._uidisabled);
    }

    @Test
    void backupRestoreAndRemoveBackup() throws Exception {
        Path bak = Ua5Fixture.data.resolve("database.db.bak");
        Ua5Fixture.sql("delete from gesla");
        Ua5Fixture.sql("insert into gesla (geslo,opis) values ('A','B')");
        Ua5Fixture.search("#ba");
        assertTrue(Files.exists(bak));
        Ua5Fixture.sql("insert into gesla (geslo,opis) values ('C','D')");
        Ua5Fixture.search("#RESTORE");
        assertEquals(1, count());
        Ua5Fixture.search("#RMBA");
        assertFalse(Files.exists(bak));
    }

    @Test
    void duplicatesHistoryAndClearingTheDatabase() throws Exception {
        Ua5Fixture.sql("delete from gesla");
        for (int i = 0; i < 3; i++) Ua5Fixture.sql("insert into gesla (geslo,opis) values ('A','B')");
        Ua5Fixture.search("#RMDUP");
        assertEquals(1, count());
        Files.writeString(Ua5Fixture.data.resolve("spremembe.txt"), "+\nA\nB\n");
        Ua5Fixture.search("#RMHIS");
        assertFalse(Files.exists(Ua5Fixture.data.resolve("spremembe.txt")));
        clearAll("Ne");
        assertEquals(1, count());
        clearAll("Da");
        Ua5Fixture.waitUntil(() -> !page._uidisabled);
        assertEquals(0, count());
    }

    @Test
    void restoreAllBringsBackTheShippedDatabaseAndResetsUpdates() throws Exception {
        Ua5Fixture.sql("delete from gesla");
        Files.writeString(Ua5Fixture.data.resolve("1"), ":::UA5:::+\n");
        Ua5Fixture.fx(() -> page._setsetting("5.00.zadnjaposodobitev", "4"));
        Ua5Fixture.search("#RA");
        // The test expects the shipped database to hold three rows.
        assertEquals(3, count());
        assertFalse(Files.exists(Ua5Fixture.data.resolve("1")));
        assertEquals("0", Ua5Fixture.fx(() -> page._getsetting("5.00.zadnjaposodobitev", "")));
    }
}
