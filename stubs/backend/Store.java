// Part of the backend stand-in for the app's PHP server: the H2 store and the JSON helpers.
package backend;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One in-memory H2 database per server instance, created from schema.sql and seed.sql (class-path
 * resources beside this class). Every statement takes its values as ? parameters. Calls are
 * synchronized: the server is small and one connection is enough.
 */
public final class Store implements AutoCloseable {

    private static final AtomicInteger SEQ = new AtomicInteger();

    private final Connection conn;

    public Store() {
        try {
            String name = "backend_" + SEQ.incrementAndGet() + "_" + System.nanoTime();
            java.util.Properties login = new java.util.Properties();
            login.setProperty("user", "sa");
            login.setProperty("password", "");
            // the driver is used directly, not through DriverManager, so it works in any class loader (Robolectric's too)
            conn = new org.h2.Driver().connect("jdbc:h2:mem:" + name, login);
            runScript("schema.sql");
            runScript("seed.sql");
            for (String group : BackendServer.GROUPS) {
                if (group.isEmpty()) continue;
                String topic = group.toLowerCase();
                if (Store.class.getResource("schema_" + topic + ".sql") != null) runScript("schema_" + topic + ".sql");
                if (Store.class.getResource("seed_" + topic + ".sql") != null) runScript("seed_" + topic + ".sql");
            }
        } catch (Exception e) {
            throw new IllegalStateException("backend store could not be created: " + e, e);
        }
    }

    private void runScript(String resource) throws Exception {
        InputStream in = Store.class.getResourceAsStream(resource);
        if (in == null) throw new IllegalStateException("missing class-path resource backend/" + resource);
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            org.h2.tools.RunScript.execute(conn, r);
        }
    }

    /** Rows as ordered maps keyed by the lower-cased column label; values as JDBC gives them. */
    public synchronized List<Map<String, Object>> query(String sql, Object... params) {
        try (PreparedStatement ps = prepare(sql, params); ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            List<Map<String, Object>> rows = new ArrayList<>();
            while (rs.next()) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    row.put(md.getColumnLabel(i).toLowerCase(), rs.getObject(i));
                }
                rows.add(row);
            }
            return rows;
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage() + " [" + sql + "]", e);
        }
    }

    /** The first row, or null. */
    public Map<String, Object> one(String sql, Object... params) {
        List<Map<String, Object>> rows = query(sql, params);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The first column of the first row, or null. */
    public Object value(String sql, Object... params) {
        Map<String, Object> row = one(sql, params);
        return row == null ? null : row.values().iterator().next();
    }

    /** INSERT / UPDATE / DELETE / MERGE: the number of rows touched. */
    public synchronized int update(String sql, Object... params) {
        try (PreparedStatement ps = prepare(sql, params)) {
            return ps.executeUpdate();
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage() + " [" + sql + "]", e);
        }
    }

    /** INSERT into a table with an AUTO_INCREMENT key: the generated key. */
    public synchronized long insert(String sql, Object... params) {
        try (PreparedStatement ps = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            bind(ps, params);
            ps.executeUpdate();
            try (ResultSet keys = ps.getGeneratedKeys()) {
                return keys.next() ? keys.getLong(1) : -1;
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage() + " [" + sql + "]", e);
        }
    }

    private PreparedStatement prepare(String sql, Object... params) throws SQLException {
        PreparedStatement ps = conn.prepareStatement(sql);
        bind(ps, params);
        return ps;
    }

    private static void bind(PreparedStatement ps, Object... params) throws SQLException {
        for (int i = 0; i < params.length; i++) ps.setObject(i + 1, params[i]);
    }

    /** "?, ?, ?" for an IN list of n values (n >= 1). */
    public static String marks(int n) {
        return String.join(", ", java.util.Collections.nCopies(Math.max(n, 1), "?"));
    }

    @Override
    public synchronized void close() {
        try {
            if (!conn.isClosed()) conn.close();   // the in-memory database goes with its last connection
        } catch (SQLException ignored) {
        }
    }

    // ---------------------------------------------------------------- JSON helpers

    /** A fresh answer with result OK. */
    public static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", "OK");
        m.put("err_msg", "");
        return m;
    }

    /** A FAIL answer with a (Korean) message. */
    public static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", "FAIL");
        m.put("err_msg", msg);
        return m;
    }

    /** A JSON object from key/value pairs: obj("a", 1, "b", "x"). */
    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }

    /** The value as the PHP server would print it: a string, "" for null, no trailing ".0". */
    public static String str(Object v) {
        if (v == null) return "";
        if (v instanceof Double || v instanceof Float) {
            double d = ((Number) v).doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15) return String.valueOf((long) d);
            return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
        }
        if (v instanceof BigDecimal) return ((BigDecimal) v).stripTrailingZeros().toPlainString();
        return v.toString();
    }

    /** A number column's value, 0 for null. */
    public static double num(Object v) {
        return v == null ? 0 : ((Number) v).doubleValue();
    }

    /** "2026-12-17" -> "12.17"; anything else as it is. */
    public static String shortDate(Object d) {
        String s = str(d);
        return s.length() == 10 ? s.substring(5).replace('-', '.') : s;
    }

    /** The given keys of a row, in that order, "" for a missing one. */
    public static Map<String, Object> pick(Map<String, Object> all, String[] keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : keys) out.put(k, all.getOrDefault(k, ""));
        return out;
    }

    /** The names of one cfg_item list by key, e.g. cfgNames("tender_place_cate"). */
    public Map<String, String> cfgNames(String part) {
        Map<String, String> names = new LinkedHashMap<>();
        for (Map<String, Object> c : query("SELECT cfg_key, name FROM cfg_item WHERE cfg_part = ?", part)) {
            names.put(str(c.get("cfg_key")), str(c.get("name")));
        }
        return names;
    }

    /** 1234567 -> "1,234,567". */
    public static String comma(long v) {
        return String.format("%,d", v);
    }

    /** Serialises maps, collections, arrays, strings, numbers and booleans; everything else as its string. */
    public static String toJson(Object v) {
        StringBuilder sb = new StringBuilder();
        write(sb, v);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object v) {
        if (v == null) {
            sb.append("null");
        } else if (v instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                quote(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (v instanceof Collection) {
            sb.append('[');
            boolean first = true;
            for (Object o : (Collection<?>) v) {
                if (!first) sb.append(',');
                first = false;
                write(sb, o);
            }
            sb.append(']');
        } else if (v instanceof Object[]) {
            write(sb, java.util.Arrays.asList((Object[]) v));
        } else if (v instanceof Boolean || v instanceof Integer || v instanceof Long) {
            sb.append(v);
        } else if (v instanceof Number) {
            quote(sb, str(v));
        } else {
            quote(sb, v.toString());
        }
    }

    private static void quote(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
            }
        }
        sb.append('"');
    }
}
