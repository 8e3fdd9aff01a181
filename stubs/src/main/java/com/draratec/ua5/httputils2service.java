// Stand-in for the B4X library module httputils2service: only the process globals that main calls.
package com.draratec.ua5;

public class httputils2service {
    public static String _process_globals() {
        return "";
    }
}
