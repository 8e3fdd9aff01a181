// Stand-in for the B4X library module xuiviewsutils: only the process globals that main calls.
package com.draratec.ua5;

public class xuiviewsutils {
    public static String _process_globals() {
        return "";
    }
}
