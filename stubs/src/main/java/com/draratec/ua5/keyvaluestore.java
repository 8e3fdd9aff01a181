// Stand-in for the B4X KeyValueStore library: settings as text in a table of an SQLite file.
package com.draratec.ua5;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.SQL;

public class keyvaluestore {
    private final SQL sql = new SQL();

    public String _initialize(BA ba, String dir, String file) throws Exception {
        sql.InitializeSQLite(dir, file, true);
        sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS main (key TEXT PRIMARY KEY, value TEXT)");
        return "";
    }

    /** The stored value, or the default when the key has none. */
    public Object _getsetting(String key, Object defaultValue) throws Exception {
        SQL.ResultSetWrapper r = sql.ExecQuery2("SELECT value FROM main WHERE key = ?", Common.ArrayToList(new Object[] {key}));
        try {
            return r.NextRow() ? r.GetString("value") : defaultValue;
        } finally {
            r.Close();
        }
    }

    public String _setsetting(String key, Object value) throws Exception {
        sql.ExecNonQuery2("INSERT OR REPLACE INTO main (key, value) VALUES (?, ?)",
                Common.ArrayToList(new Object[] {key, BA.ObjectToString(value)}));
        return "";
    }
}
