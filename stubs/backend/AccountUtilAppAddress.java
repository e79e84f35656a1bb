// Part of the backend stand-in for the app's PHP server: UTIL_app_address.php, the address search page
// WebViewDaumAddress loads in place of the Daum postcode service.
package backend;

import backend.BackendServer.Req;

import java.util.List;
import java.util.Map;

/**
 * UTIL_app_address.php (no act_type): an HTML page that lists the stand-in's address book (post_addr),
 * narrowed by the keyword typed into its search box. Tapping an address hands it to the JavaScript
 * bridge the app registers, devsp3227.setAddress(zonecode, postcode, roadAddress, jibunAddress, lat, lng).
 */
public final class AccountUtilAppAddress {

    private final Store db;

    public AccountUtilAppAddress(Store db) {
        this.db = db;
    }

    /** page {keyword, os_type}: the search form and the matching addresses. */
    public String page(Req r) {
        String keyword = r.str("keyword");
        List<Map<String, Object>> rows = db.query("SELECT zonecode, postcode, road_address, jibun_address, lat, lng FROM post_addr "
                + "WHERE ? = '' OR road_address LIKE ? OR jibun_address LIKE ? OR zonecode = ? ORDER BY post_addr_uid",
                keyword, "%" + keyword + "%", "%" + keyword + "%", keyword);
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
                .append("<title>주소 검색</title><script>function pick(a){var d=a.dataset;")
                .append("window.devsp3227.setAddress(d.zonecode,d.postcode,d.road,d.jibun,d.lat,d.lng);return false;}</script></head><body>")
                .append("<form method=\"get\"><input type=\"hidden\" name=\"os_type\" value=\"").append(esc(r.str("os_type"))).append("\">")
                .append("<input type=\"search\" name=\"keyword\" placeholder=\"도로명, 지번, 건물명\" value=\"").append(esc(keyword)).append("\">")
                .append("<button type=\"submit\">검색</button></form><ul id=\"addr_list\">");
        for (Map<String, Object> a : rows) {
            html.append("<li><a href=\"#\" onclick=\"return pick(this)\"")
                    .append(" data-zonecode=\"").append(esc(a.get("zonecode"))).append('"')
                    .append(" data-postcode=\"").append(esc(a.get("postcode"))).append('"')
                    .append(" data-road=\"").append(esc(a.get("road_address"))).append('"')
                    .append(" data-jibun=\"").append(esc(a.get("jibun_address"))).append('"')
                    .append(" data-lat=\"").append(esc(a.get("lat"))).append('"')
                    .append(" data-lng=\"").append(esc(a.get("lng"))).append("\">")
                    .append("<b>").append(esc(a.get("zonecode"))).append("</b> ").append(esc(a.get("road_address")))
                    .append("<br><small>[지번] ").append(esc(a.get("jibun_address"))).append("</small></a></li>");
        }
        if (rows.isEmpty()) html.append("<li>검색 결과가 없습니다.</li>");
        return html.append("</ul></body></html>").toString();
    }

    private static String esc(Object v) {
        return Store.str(v).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
