// Part of the backend stand-in for the app's PHP server: UTIL_app_tender.php get_tender_list (the map's "more" list), Examples group.
package backend;

import backend.BackendServer.Req;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** UTIL_app_tender.php get_tender_list: the open tenders of the map's area, as MoreList lists them. */
public final class ExamplesUtilAppTender {

    private final Store db;

    public ExamplesUtilAppTender(Store db) {
        this.db = db;
    }

    /**
     * get_tender_list {place_cate_1st/2nd, max/min_lat, max/min_lng, A_tender_doing_status[] (none = all), page}:
     * approved (open) tenders, newest first, one page of {@link ExamplesUtilAppConstEx#PAGE_SIZE} → A_pos, total_page, total_cnt.
     */
    public Map<String, Object> get_tender_list(Req r) {
        StringBuilder where = new StringBuilder(" WHERE t.tender_status = 'open'");
        List<Object> p = new ArrayList<>();
        if (r.has("place_cate_1st")) {
            where.append(" AND t.place_cate_1st = ?");
            p.add(r.str("place_cate_1st"));
        }
        if (r.has("place_cate_2nd")) {
            where.append(" AND t.place_cate_2nd = ?");
            p.add(r.str("place_cate_2nd"));
        }
        Double maxLat = r.dbl("max_lat"), minLat = r.dbl("min_lat"), maxLng = r.dbl("max_lng"), minLng = r.dbl("min_lng");
        if (maxLat != null && minLat != null && maxLng != null && minLng != null) {
            where.append(" AND t.lat BETWEEN ? AND ? AND t.lng BETWEEN ? AND ?");
            p.add(Math.min(minLat, maxLat));
            p.add(Math.max(minLat, maxLat));
            p.add(Math.min(minLng, maxLng));
            p.add(Math.max(minLng, maxLng));
        }
        List<String> status = r.list("A_tender_doing_status");
        if (!status.isEmpty()) {
            where.append(" AND t.tender_doing_status IN (").append(Store.marks(status.size())).append(")");
            p.addAll(status);
        }
        int total = ((Number) db.value("SELECT COUNT(*) FROM tender t" + where, p.toArray())).intValue();
        int size = ExamplesUtilAppConstEx.PAGE_SIZE;
        int page = r.dbl("page") == null ? 1 : Math.max(1, r.dbl("page").intValue());
        List<Object> pp = new ArrayList<>(p);
        pp.add(size);
        pp.add((page - 1) * size);

        Map<String, String> names = new HashMap<>();
        for (Map<String, Object> c : db.query("SELECT cfg_part, cfg_key, name FROM cfg_item WHERE cfg_part IN ('tender_place_cate', 'tender_doing_status')")) {
            names.put(c.get("cfg_part") + ":" + c.get("cfg_key"), Store.str(c.get("name")));
        }
        LocalDate today = LocalDate.now();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : db.query("SELECT t.*, "
                + "(SELECT COUNT(*) FROM tender_submit s WHERE s.tender_uid = t.tender_uid AND s.submit_status = 'submit') AS esti_doing_cnt, "
                + "(SELECT COUNT(*) FROM tender_submit s WHERE s.tender_uid = t.tender_uid AND s.submit_status <> 'submit') AS esti_done_cnt "
                + "FROM tender t" + where + " ORDER BY t.reg_date DESC, t.tender_uid DESC LIMIT ? OFFSET ?", pp.toArray())) {
            Map<String, Object> m = Store.obj();
            t.forEach((k, v) -> m.put(k, Store.str(v)));
            String doing = Store.str(t.get("tender_doing_status"));
            String dMinus = "", dDay = "";
            if (t.get("tender_edate") != null) {
                long days = ChronoUnit.DAYS.between(today, ((java.sql.Date) t.get("tender_edate")).toLocalDate());
                dMinus = String.valueOf(days);
                if ("tender".equals(doing)) dDay = days > 0 ? "D-" + days : days == 0 ? "D-DAY" : "마감";
            }
            String name = Store.str(t.get("tender_name")), addr = Store.str(t.get("addr1"));
            double py = Store.num(t.get("tot_const_size_py")), m2 = Store.num(t.get("tot_const_size_m2"));
            long price = (long) Store.num(t.get("wish_const_price"));
            m.put("tender_day_idx", Store.str(t.get("tender_uid")));
            m.put("short_tender_name", name.length() > 15 ? name.substring(0, 15) + "…" : name);
            m.put("short_addr1", addr.length() > 20 ? addr.substring(0, 20) + "…" : addr);
            m.put("tender_doing_status_name", names.getOrDefault("tender_doing_status:" + doing, ""));
            m.put("tender_doing_status_red_icon", "");
            m.put("tender_doing_status_white_icon", "");
            m.put("place_cate_1st_name", names.getOrDefault("tender_place_cate:" + Store.str(t.get("place_cate_1st")), ""));
            m.put("place_cate_2nd_name", names.getOrDefault("tender_place_cate:" + Store.str(t.get("place_cate_2nd")), ""));
            m.put("tot_const_size_py_title", "평");
            m.put("wish_const_price_py", py > 0 ? Store.str(Math.round(price / py)) : "0");
            m.put("wish_const_price_m2", m2 > 0 ? Store.str(Math.round(price / m2)) : "0");
            m.put("wish_const_sdate_short", Store.shortDate(t.get("wish_const_sdate")));
            m.put("wish_const_edate_short", Store.shortDate(t.get("wish_const_edate")));
            m.put("std_sido_code", Store.str(t.get("sido_code")));
            m.put("std_gu_code", Store.str(t.get("gu_code")));
            m.put("std_dong_code", Store.str(t.get("dong_code")));
            m.put("main_img", r.url(t.get("main_img")));
            m.put("d_minus", dMinus);
            m.put("d_minus_date", Store.str(t.get("tender_edate")));
            m.put("d_day_str", dDay);
            m.put("overlap_cnt", "0");
            m.put("overlap_uid", Store.str(t.get("tender_uid")));
            list.add(m);
        }
        Map<String, Object> out = Store.ok();
        out.put("A_pos", list);
        out.put("total_page", String.valueOf((total + size - 1) / size));
        out.put("total_cnt", String.valueOf(total));
        return out;
    }
}
