/*
 * Checks what the start done by Ua5Fixture leaves behind, what a close request stores and the
 * hover colours of the page's labels. The start runs with the Slovenian locale and a form 800
 * wide, which the first test expects to find.
 */
package com.draratec.ua5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Region;
import javafx.scene.paint.Color;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StartTest {
    static b4xmainpage page;

    @BeforeAll
    static void start() throws Exception {
        page = Ua5Fixture.start();
    }

    @Test
    void startPreparesDataAndShowsTheSlovenianPage() throws Exception {
        assertTrue(Files.exists(Ua5Fixture.data.resolve("database.db")));
        // Both database files are created in the data folder that Ua5Fixture set through xui.data.
        assertTrue(Files.exists(Ua5Fixture.data.resolve("nastavitve.db")));
        assertEquals("Ugankarski Asistent 5.00", Ua5Fixture.fx(() -> main.mainForm.getTitle()));
        assertEquals("Posreduj spremembe", Ua5Fixture.fx(() -> page._lblspremembe.getText()));
        assertEquals("sl", main._language);
        assertEquals(800.0, (double) Ua5Fixture.fx(() -> main.mainForm.getWindowWidth()));
    }

    @Test
    void closeRequestStoresTheWindowBounds() throws Exception {
        // The close handler writes the current width to the WindowWidth setting, which is read
        // back as text.
        Ua5Fixture.fx(() -> {
            main.mainForm.setWindowWidth(640);
            main._mainform_closerequest(null);
            return null;
        });
        assertEquals(640.0, Double.parseDouble(Ua5Fixture.fx(() -> page._getsetting("WindowWidth", ""))));
    }

    @Test
    void labelsLightUpUnderTheMouse() throws Exception {
        Region label = (Region) page._lblposodobitve.getObject();
        // Entering paints the label's background #ba55d3, and leaving makes it transparent again.
        Ua5Fixture.mouse(label, MouseEvent.MOUSE_ENTERED, 0);
        assertEquals(Color.web("#ba55d3"), Ua5Fixture.fx(() -> label.getBackground().getFills().get(0).getFill()));
        Ua5Fixture.mouse(label, MouseEvent.MOUSE_EXITED, 0);
        assertEquals(Color.TRANSPARENT, Ua5Fixture.fx(() -> label.getBackground().getFills().get(0).getFill()));
    }
}
