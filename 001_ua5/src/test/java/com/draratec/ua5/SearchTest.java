package com.draratec.ua5;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SearchTest {
    static b4xmainpage page;

    @BeforeAll
    static void start() throws Exception {
        page = Ua5Fixture.start();
    }

    @Test
    void wildcardSearchListsMatchingRows() throws Exception {
        Ua5Fixture.search("S*");
        assertEquals(1, (int) Ua5Fixture.fx(() -> page._lvzadetki._getsize()));
    }
}
