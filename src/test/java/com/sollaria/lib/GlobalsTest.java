/*
 * Checks that Globals.get returns the default for an absent key and for a key set to null, while
 * the one-argument get returns null in both cases.
 */
package com.sollaria.lib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class GlobalsTest {
    @Test
    void getGivesValueOrDefaultForMissingAndNull() {
        Globals.set("size", 3);
        assertEquals(3, Globals.get("size", 7));
        assertEquals(7, Globals.get("missing", 7));
        assertNull(Globals.get("missing"));
        // Storing null makes get behave as if the key were absent.
        Globals.set("size", null);
        assertEquals(7, Globals.get("size", 7));
        assertNull(Globals.get("size"));
    }
}
