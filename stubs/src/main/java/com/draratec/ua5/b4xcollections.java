// Stand-in for the B4X library module b4xcollections: only the process globals that main calls.
package com.draratec.ua5;

public class b4xcollections {
    public static String _process_globals() {
        return "";
    }
}
