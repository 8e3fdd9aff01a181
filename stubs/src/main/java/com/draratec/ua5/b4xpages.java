// Stand-in for the B4XPages library's static module: holds the pages manager.
package com.draratec.ua5;

public class b4xpages {
    public static b4xpagesmanager _manager = new b4xpagesmanager();

    public static String _process_globals() {
        _manager = new b4xpagesmanager();
        return "";
    }

    public static String _settitle(Object page, String title) {
        _manager._mainform.setTitle(title);
        return "";
    }
}
