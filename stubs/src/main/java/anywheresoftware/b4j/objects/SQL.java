// Stand-in for the B4J runtime's SQL library, handing every call to sqlite-jdbc.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Passes each call to a sqlite-jdbc connection, binding List arguments as positional parameters.
 */
public class SQL extends AbsObjectWrapper<Connection> {
    public void InitializeSQLite(String dir, String file, boolean createIfNeeded) throws SQLException {
        // createIfNeeded is ignored here: sqlite-jdbc creates a missing file, where B4J's SQL
        // fails when it is False.
        setObject(DriverManager.getConnection("jdbc:sqlite:" + new java.io.File(dir, file).getPath()));
    }

    public void ExecNonQuery(String sql) throws SQLException {
        try (java.sql.Statement s = getObject().createStatement()) {
            s.executeUpdate(sql);
        }
    }

    public void ExecNonQuery2(String sql, List args) throws SQLException {
        try (PreparedStatement s = prepare(sql, args)) {
            s.executeUpdate();
        }
    }

    public ResultSetWrapper ExecQuery(String sql) throws SQLException {
        return ExecQuery2(sql, null);
    }

    public ResultSetWrapper ExecQuery2(String sql, List args) throws SQLException {
        ResultSetWrapper r = new ResultSetWrapper();
        r.setObject(prepare(sql, args).executeQuery());
        return r;
    }

    private PreparedStatement prepare(String sql, List args) throws SQLException {
        PreparedStatement s = getObject().prepareStatement(sql);
        for (int i = 0; i < (args == null ? 0 : args.getSize()); i++) s.setObject(i + 1, args.Get(i));
        return s;
    }

    public void Close() throws SQLException {
        if (IsInitialized()) getObject().close();
    }

    public static class ResultSetWrapper extends AbsObjectWrapper<ResultSet> {
        public boolean NextRow() throws SQLException {
            return getObject().next();
        }

        public int GetInt(String column) throws SQLException {
            return getObject().getInt(column);
        }

        public String GetString(String column) throws SQLException {
            return getObject().getString(column);
        }

        public void Close() throws SQLException {
            getObject().getStatement().close();
        }
    }
}
