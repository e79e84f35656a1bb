// Part of the backend stand-in for the app's PHP server: UTIL_app_map.php (map markers and address pickers).
package backend;

import backend.BackendServer.Req;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * UTIL_app_map.php: one public method per act_type.
 *
 * Markers: the rows inside the bounds sent (max/min_lat, max/min_lng) that match the filters are
 * grouped by the Kakao zoom level the app sends (smaller = closer). Up to {@link #CLUSTER_FROM} - 1
 * every row is a "one" marker; from {@link #CLUSTER_FROM} up, rows fall into grid cells of
 * {@link #cellSize(int)} degrees and a cell holding more than one row becomes one "circle" marker
 * at the row nearest their mean position with their count (the app zooms to level 3 when a circle is tapped).
 */
public final class UtilAppMap {

    /** The first zoom level that clusters. */
    static final int CLUSTER_FROM = 5;

    /**
     * The three marker methods build their query by appending filter clauses and their bound
     * values in step, through bounds and eq, plus range for construction examples. They then group
     * the rows with cluster and turn each group into either a circle marker or a single-row marker
     * carrying overlap data. get_addr_sido instead resolves the names sent to area codes and lists
     * the areas under them.
     */
    private final Store db;

    public UtilAppMap(Store db) {
        this.db = db;
    }

    /** Grid cell edge in degrees: 0.008 at level 5, doubling with every level out. */
    static double cellSize(int zoom) {
        return 0.008 * Math.pow(2, zoom - CLUSTER_FROM);
    }

    // ---------------------------------------------------------------- construction examples

    /** get_const_ex_pos {place_cate_1st/2nd, zoom, bounds, supply_size_type, supply_size_s/e (평 or ㎡), const_price_s/e (만원)}. */
    public Map<String, Object> get_const_ex_pos(Req r) {
        StringBuilder sql = new StringBuilder("SELECT * FROM const_ex WHERE view_flag = 'Y'");
        List<Object> p = new ArrayList<>();
        bounds(r, sql, p);
        eq(r, "place_cate_1st", "place_cate_1st", sql, p);
        eq(r, "place_cate_2nd", "place_cate_2nd", sql, p);
        String sizeCol = "m2".equals(r.str("supply_size_type")) ? "const_size_m2" : "const_size_py";
        range(r.dbl("supply_size_s"), r.dbl("supply_size_e"), sizeCol, 1, sql, p);
        range(r.dbl("const_price_s"), r.dbl("const_price_e"), "const_price", 10000, sql, p);
        sql.append(" ORDER BY const_ex_uid");
        List<Map<String, Object>> rows = db.query(sql.toString(), p.toArray());

        Map<String, String> places = db.cfgNames("tender_place_cate");
        List<Map<String, Object>> pos = new ArrayList<>();
        for (List<Map<String, Object>> cell : cluster(rows, zoom(r))) {
            if (cell.size() > 1) {
                Map<String, Object> m = circle(cell, zoom(r), "const_ex_uid");
                long sum = 0;
                for (Map<String, Object> row : cell) sum += ((Number) row.get("const_price")).longValue();
                long avg = Math.round(sum / (double) cell.size() / 10000);
                m.put("avg_price", Store.str(avg));
                m.put("str_data", cell.size() + "건");
                pos.add(m);
                continue;
            }
            Map<String, Object> row = cell.get(0);
            long price = ((Number) row.get("const_price")).longValue();
            String py = Store.str(Math.floor(((Number) row.get("const_size_py")).doubleValue()));
            Map<String, Object> m = Store.obj(
                    "const_ex_uid", Store.str(row.get("const_ex_uid")),
                    "lat", Store.str(row.get("lat")), "lng", Store.str(row.get("lng")),
                    "point_name", Store.str(row.get("const_ex_name")),
                    "str_data", py + "평 / " + Store.comma(price / 10000) + "만원",
                    "avg_price", Store.str(price / 10000),
                    "marker_type", "one",
                    "const_ex_type", Store.str(row.get("const_ex_type")),
                    "place_cate_1st", Store.str(row.get("place_cate_1st")),
                    "place_cate_2nd", Store.str(row.get("place_cate_2nd")),
                    "place_cate_1st_name", places.getOrDefault(Store.str(row.get("place_cate_1st")), ""),
                    "place_cate_2nd_name", places.getOrDefault(Store.str(row.get("place_cate_2nd")), ""),
                    "const_price", Store.str(price),
                    "const_price_1000", Store.comma(price / 1000),
                    "const_size_py", Store.str(row.get("const_size_py")),
                    "const_size_m2", Store.str(row.get("const_size_m2")),
                    "icon_class1", "place_" + Store.str(row.get("place_cate_1st")),
                    "icon_class2", "Y".equals(row.get("best_flag")) ? "best" : "",
                    "best_flag", Store.str(row.get("best_flag")),
                    "customer_uid", Store.str(row.get("customer_uid")),
                    "main_img", r.url(row.get("main_img")),
                    "addr1", Store.str(row.get("addr1")));
            overlap(m, row, rows, "const_ex_uid");
            pos.add(m);
        }
        return answer(pos);
    }

    // ---------------------------------------------------------------- construction companies

    /** get_const_pos {zoom, bounds, const_cate (A/D/C, "" = all), A_const_ex[] (place_cate_1st keys, none = all)}. */
    public Map<String, Object> get_const_pos(Req r) {
        StringBuilder sql = new StringBuilder("SELECT * FROM customer WHERE cus_type = 'const' AND customer_use_flag = 'Y' AND lat IS NOT NULL");
        List<Object> p = new ArrayList<>();
        bounds(r, sql, p);
        eq(r, "const_cate", "const_cate", sql, p);
        List<String> parts = r.list("A_const_ex");
        if (!parts.isEmpty()) {
            sql.append(" AND customer_uid IN (SELECT customer_uid FROM customer_part WHERE place_cate_1st IN (")
                    .append(Store.marks(parts.size())).append("))");
            p.addAll(parts);
        }
        sql.append(" ORDER BY customer_uid");
        List<Map<String, Object>> rows = db.query(sql.toString(), p.toArray());

        List<Map<String, Object>> pos = new ArrayList<>();
        for (List<Map<String, Object>> cell : cluster(rows, zoom(r))) {
            if (cell.size() > 1) {
                Map<String, Object> m = circle(cell, zoom(r), "customer_uid");
                m.put("str_data", cell.size() + "곳");
                pos.add(m);
                continue;
            }
            Map<String, Object> row = cell.get(0);
            Object cnt = db.value("SELECT COUNT(*) FROM const_ex WHERE customer_uid = ? AND view_flag = 'Y'", row.get("customer_uid"));
            Map<String, Object> m = Store.obj(
                    "customer_uid", Store.str(row.get("customer_uid")),
                    "lat", Store.str(row.get("lat")), "lng", Store.str(row.get("lng")),
                    "point_name", Store.str(row.get("customer_name")),
                    "str_data", "시공사례 " + Store.str(cnt) + "건",
                    "marker_type", "one",
                    "customer_name", Store.str(row.get("customer_name")),
                    "const_cate", Store.str(row.get("const_cate")),
                    "main_img", r.url(row.get("main_img")),
                    "ci_img", r.url(row.get("ci_img")),
                    "pr_main_img_url", r.url(row.get("main_img")),
                    "addr1", Store.str(row.get("addr1")), "addr2", Store.str(row.get("addr2")),
                    "mobile", Store.str(row.get("mobile")));
            overlap(m, row, rows, "customer_uid");
            pos.add(m);
        }
        return answer(pos);
    }

    // ---------------------------------------------------------------- tenders

    /** get_tender_pos {place_cate_1st/2nd, zoom, bounds, A_tender_doing_status[] (tender/contract/const/end, none = all)}; only approved (open) tenders. */
    public Map<String, Object> get_tender_pos(Req r) {
        StringBuilder sql = new StringBuilder("SELECT t.*, (SELECT COUNT(*) FROM tender_submit s WHERE s.tender_uid = t.tender_uid) AS tender_submit_cnt "
                + "FROM tender t WHERE t.tender_status = 'open'");
        List<Object> p = new ArrayList<>();
        bounds(r, sql, p);
        eq(r, "place_cate_1st", "place_cate_1st", sql, p);
        eq(r, "place_cate_2nd", "place_cate_2nd", sql, p);
        List<String> status = r.list("A_tender_doing_status");
        if (!status.isEmpty()) {
            sql.append(" AND tender_doing_status IN (").append(Store.marks(status.size())).append(")");
            p.addAll(status);
        }
        sql.append(" ORDER BY tender_uid");
        List<Map<String, Object>> rows = db.query(sql.toString(), p.toArray());

        Map<String, String> places = db.cfgNames("tender_place_cate");
        Map<String, String> statusNames = db.cfgNames("tender_doing_status");
        LocalDate today = LocalDate.now();
        List<Map<String, Object>> pos = new ArrayList<>();
        for (List<Map<String, Object>> cell : cluster(rows, zoom(r))) {
            if (cell.size() > 1) {
                Map<String, Object> m = circle(cell, zoom(r), "tender_uid");
                m.put("tender_name", m.get("point_name"));
                m.put("str_data", cell.size() + "건");
                pos.add(m);
                continue;
            }
            Map<String, Object> row = cell.get(0);
            Map<String, Object> m = Store.obj();
            // every column as a string (dates yyyy-MM-dd, times HH:mm:ss), then the derived values
            row.forEach((k, v) -> m.put(k, Store.str(v)));
            String doing = Store.str(row.get("tender_doing_status"));
            String dMinus = "", dDayStr = "";
            if (row.get("tender_edate") != null) {
                long days = ChronoUnit.DAYS.between(today, ((java.sql.Date) row.get("tender_edate")).toLocalDate());
                dMinus = String.valueOf(days);
                if ("tender".equals(doing)) dDayStr = days > 0 ? " D-" + days : days == 0 ? " D-DAY" : " 마감";
            }
            double py = Store.num(row.get("tot_const_size_py")), m2 = Store.num(row.get("tot_const_size_m2"));
            long price = (long) Store.num(row.get("wish_const_price"));
            m.put("point_name", Store.str(row.get("tender_name")));
            m.put("str_data", statusNames.getOrDefault(doing, "") + dDayStr);
            m.put("marker_type", "one");
            m.put("tender_doing_status_name", statusNames.getOrDefault(doing, ""));
            m.put("d_day_str", dDayStr);
            m.put("d_minus", dMinus);
            m.put("d_minus_date", Store.str(row.get("tender_edate")));
            m.put("place_cate_1st_name", places.getOrDefault(Store.str(row.get("place_cate_1st")), ""));
            m.put("place_cate_2nd_name", places.getOrDefault(Store.str(row.get("place_cate_2nd")), ""));
            m.put("wish_const_price_py", py > 0 ? Store.str(Math.round(price / py)) : "0");
            m.put("wish_const_price_m2", m2 > 0 ? Store.str(Math.round(price / m2)) : "0");
            m.put("wish_const_sdate_short", Store.shortDate(row.get("wish_const_sdate")));
            m.put("wish_const_edate_short", Store.shortDate(row.get("wish_const_edate")));
            m.put("main_img", r.url(row.get("main_img")));
            m.put("reg_mem_uid", Store.str(row.get("reg_mem_uid")));
            m.put("tender_day_idx", Store.str(row.get("tender_uid")));
            m.put("tender_status_mem_uid", "");
            m.put("tender_chk_status", "");
            m.put("tender_chk_status_date", "");
            m.put("tender_chk_status_time", "");
            m.put("tender_chk_status_mem_uid", "");
            m.put("tender_mgr_uid", "");
            m.put("mgr_memo", "");
            m.put("contract_status_time", "");
            m.put("contract_status_mem_uid", "");
            overlap(m, row, rows, "tender_uid");
            pos.add(m);
        }
        return answer(pos);
    }

    // ---------------------------------------------------------------- address pickers

    /** get_addr_sido {zone_type si → the gu of sido si; gu → the dong of gu (in si)} → A_addr[{gu_name|dong_name, name, code, lat, lng}]; the member-info screens read name and code. */
    public Map<String, Object> get_addr_sido(Req r) {
        String zone = r.str("zone_type"), si = r.str("si"), gu = r.str("gu");
        if (si.isEmpty()) return Store.fail("시도를 먼저 선택하세요.");
        Map<String, Object> sido = db.one("SELECT sido_code FROM addr WHERE zone_type = 'si' AND (name = ? OR short_name = ?)", si, si);
        if (sido == null) return Store.fail("등록되지 않은 시도입니다. (" + si + ")");
        List<Map<String, Object>> list = new ArrayList<>();
        if ("si".equals(zone)) {
            for (Map<String, Object> a : db.query("SELECT name, gu_code, code, lat, lng FROM addr WHERE zone_type = 'gu' AND sido_code = ? ORDER BY sort_no, addr_uid",
                    sido.get("sido_code"))) {
                list.add(Store.obj("gu_name", a.get("name"), "name", a.get("name"), "gu_code", a.get("gu_code"), "code", a.get("code"),
                        "lat", Store.str(a.get("lat")), "lng", Store.str(a.get("lng"))));
            }
        } else if ("gu".equals(zone)) {
            if (gu.isEmpty()) return Store.fail("군구를 먼저 선택하세요.");
            Map<String, Object> g = db.one("SELECT gu_code FROM addr WHERE zone_type = 'gu' AND sido_code = ? AND name = ?", sido.get("sido_code"), gu);
            if (g == null) return Store.fail("등록되지 않은 군구입니다. (" + gu + ")");
            for (Map<String, Object> a : db.query("SELECT name, dong_code, code, lat, lng FROM addr WHERE zone_type = 'dong' AND gu_code = ? ORDER BY sort_no, addr_uid",
                    g.get("gu_code"))) {
                list.add(Store.obj("dong_name", a.get("name"), "name", a.get("name"), "dong_code", a.get("dong_code"), "code", a.get("code"),
                        "lat", Store.str(a.get("lat")), "lng", Store.str(a.get("lng"))));
            }
        } else {
            return Store.fail("지역 구분(zone_type)이 올바르지 않습니다.");
        }
        Map<String, Object> out = Store.ok();
        out.put("A_addr", list);
        return out;
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, Object> answer(List<Map<String, Object>> pos) {
        Map<String, Object> out = Store.ok();
        out.put("A_pos", pos);
        out.put("total_cnt", String.valueOf(pos.size()));
        return out;
    }

    private static int zoom(Req r) {
        Double z = r.dbl("zoom");
        return z == null ? 0 : z.intValue();
    }

    /** Adds the bounds sent (any missing side is left open). */
    private static void bounds(Req r, StringBuilder sql, List<Object> p) {
        Double maxLat = r.dbl("max_lat"), minLat = r.dbl("min_lat"), maxLng = r.dbl("max_lng"), minLng = r.dbl("min_lng");
        if (maxLat != null && minLat != null && maxLat < minLat) { Double t = maxLat; maxLat = minLat; minLat = t; }
        if (maxLng != null && minLng != null && maxLng < minLng) { Double t = maxLng; maxLng = minLng; minLng = t; }
        if (minLat != null) { sql.append(" AND lat >= ?"); p.add(minLat); }
        if (maxLat != null) { sql.append(" AND lat <= ?"); p.add(maxLat); }
        if (minLng != null) { sql.append(" AND lng >= ?"); p.add(minLng); }
        if (maxLng != null) { sql.append(" AND lng <= ?"); p.add(maxLng); }
    }

    /** column = field, when the field is sent non-empty (column names are fixed here, never from the request). */
    private static void eq(Req r, String field, String column, StringBuilder sql, List<Object> p) {
        if (r.has(field)) {
            sql.append(" AND ").append(column).append(" = ?");
            p.add(r.str(field));
        }
    }

    /** from <= column / unit <= to, each side only when sent. */
    private static void range(Double from, Double to, String column, int unit, StringBuilder sql, List<Object> p) {
        if (from != null) { sql.append(" AND ").append(column).append(" >= ?"); p.add(from * unit); }
        if (to != null) { sql.append(" AND ").append(column).append(" <= ?"); p.add(to * unit); }
    }

    /** Rows grouped by grid cell (in the order first seen); below CLUSTER_FROM every row is its own group. */
    static List<List<Map<String, Object>>> cluster(List<Map<String, Object>> rows, int zoom) {
        List<List<Map<String, Object>>> out = new ArrayList<>();
        if (zoom < CLUSTER_FROM) {
            for (Map<String, Object> row : rows) out.add(new ArrayList<>(List.of(row)));
            return out;
        }
        double cell = cellSize(zoom);
        Map<String, List<Map<String, Object>>> cells = new LinkedHashMap<>();
        for (Map<String, Object> row : rows) {
            long cy = (long) Math.floor(Store.num(row.get("lat")) / cell), cx = (long) Math.floor(Store.num(row.get("lng")) / cell);
            cells.computeIfAbsent(cy + ":" + cx, k -> new ArrayList<>()).add(row);
        }
        out.addAll(cells.values());
        return out;
    }

    private static double dist2(Map<String, Object> row, double lat, double lng) {
        return Math.pow(Store.num(row.get("lat")) - lat, 2) + Math.pow(Store.num(row.get("lng")) - lng, 2);
    }

    /** A circle marker at the member nearest the cell's mean position, named after the area most of its rows are in. */
    private Map<String, Object> circle(List<Map<String, Object>> cell, int zoom, String uidKey) {
        double lat = 0, lng = 0;
        Map<String, Integer> votes = new LinkedHashMap<>();
        boolean byGu = zoom >= 7;
        for (Map<String, Object> row : cell) {
            lat += Store.num(row.get("lat"));
            lng += Store.num(row.get("lng"));
            String code = Store.str(row.get(byGu ? "gu_code" : "dong_code"));
            votes.merge(code, 1, Integer::sum);
        }
        String code = votes.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse("");
        Map<String, Object> a = db.one("SELECT name FROM addr WHERE zone_type = ? AND " + (byGu ? "gu_code" : "dong_code") + " = ?",
                byGu ? "gu" : "dong", code);
        String name = a == null ? "" : Store.str(a.get("name"));
        // the member nearest the mean, so that the closer view a tap opens around it shows members
        double meanLat = lat / cell.size(), meanLng = lng / cell.size();
        Map<String, Object> at = Collections.min(cell, Comparator.comparingDouble(row -> dist2(row, meanLat, meanLng)));
        return Store.obj(uidKey, "0",
                "lat", Store.str(round(Store.num(at.get("lat")))), "lng", Store.str(round(Store.num(at.get("lng")))),
                "point_name", name, "count", String.valueOf(cell.size()), "marker_type", "circle");
    }

    /** overlap_cnt / overlap_uid: the other rows of this answer at the very same position. */
    private static void overlap(Map<String, Object> m, Map<String, Object> row, List<Map<String, Object>> rows, String uidKey) {
        List<String> uids = new ArrayList<>();
        for (Map<String, Object> o : rows) {
            if (Store.num(o.get("lat")) == Store.num(row.get("lat")) && Store.num(o.get("lng")) == Store.num(row.get("lng"))) uids.add(Store.str(o.get(uidKey)));
        }
        m.put("overlap_cnt", String.valueOf(uids.size() - 1));
        m.put("overlap_uid", String.join(",", uids));
    }

    private static double round(double v) {
        return Math.round(v * 1e6) / 1e6;
    }
}
