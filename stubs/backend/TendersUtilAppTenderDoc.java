// Part of the backend stand-in for the app's PHP server: UTIL_app_tender_doc.php, the contract and schedule pages (Tenders group).
package backend;

import backend.BackendServer.Req;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Map;

/**
 * UTIL_app_tender_doc.php?doc=contract|schedule&tender_uid=N: the pages get_contract_list hands out as
 * contract_view_url and sch_view_url, which PublicWebView shows. They are built from the contracted
 * tender, its winning bid and that bid's latest estimate.
 */
public final class TendersUtilAppTenderDoc {

    private final Store db;
    private final TendersUtilAppTender tenders;

    public TendersUtilAppTenderDoc(Store db) {
        this.db = db;
        this.tenders = new TendersUtilAppTender(db);
    }

    /** The page of doc for tender_uid. */
    public String page(Req r) {
        Map<String, Object> t = tenders.tenderRow(r.str("tender_uid"));
        if (t == null || t.get("contract_tender_submit_uid") == null) return html("계약 정보", "<p>계약 정보가 없습니다.</p>");
        Map<String, Object> bid = db.one("SELECT s.*, c.customer_name, c.ceo_name, c.biz_no, c.phone, m.mem_name AS client_name, m.mem_mobile AS client_mobile "
                + "FROM tender_submit s JOIN customer c ON c.customer_uid = s.customer_uid JOIN member m ON m.mem_uid = ? "
                + "WHERE s.tender_submit_uid = ?", t.get("reg_mem_uid"), t.get("contract_tender_submit_uid"));
        Object esti = bid.get("detail_esti_uid") != null ? bid.get("detail_esti_uid") : bid.get("submit_esti_uid");
        int estiUid = esti == null ? 0 : ((Number) esti).intValue();
        if ("schedule".equals(r.str("doc"))) return schedule(t, bid, estiUid);
        long total = tenders.estiTotals(estiUid).get("total");
        String body = "<h2>" + esc(Store.str(t.get("tender_name"))) + "</h2>"
                + "<table>"
                + row("계약일", Store.str(t.get("contract_status_date")))
                + row("공사 장소", Store.str(t.get("addr1")) + " " + Store.str(t.get("addr2")))
                + row("공사 면적", TendersUtilAppTender.sizeTitle(t))
                + row("공사 기간", Store.str(t.get("wish_const_sdate")) + " ~ " + Store.str(t.get("wish_const_edate")))
                + row("계약 금액", Store.comma(total) + "원 (부가세 별도)")
                + row("도급인(고객)", Store.str(bid.get("client_name")) + " " + Store.str(bid.get("client_mobile")))
                + row("수급인(시공사)", Store.str(bid.get("customer_name")) + " 대표 " + Store.str(bid.get("ceo_name"))
                        + " (사업자번호 " + Store.str(bid.get("biz_no")) + ")")
                + "</table>"
                + "<p>도급인과 수급인은 위 공사에 관하여 인테리어프라이스 공개입찰을 통해 합의한 견적서(No." + estiUid + ")의 내용대로 계약을 체결합니다.</p>";
        return html("계약서", body);
    }

    /** The processes of the estimate, one after another over the construction period. */
    private String schedule(Map<String, Object> t, Map<String, Object> bid, int estiUid) {
        List<Map<String, Object>> steps = db.query("SELECT const_cate, MIN(sort_no) AS s FROM tender_esti_line WHERE esti_uid = ? GROUP BY const_cate ORDER BY s", estiUid);
        StringBuilder rows = new StringBuilder();
        LocalDate start = t.get("wish_const_sdate") == null ? LocalDate.now() : ((java.sql.Date) t.get("wish_const_sdate")).toLocalDate();
        LocalDate end = t.get("wish_const_edate") == null ? start.plusDays(steps.size()) : ((java.sql.Date) t.get("wish_const_edate")).toLocalDate();
        long days = Math.max(steps.size(), ChronoUnit.DAYS.between(start, end) + 1);
        for (int i = 0; i < steps.size(); i++) {
            LocalDate from = start.plusDays(days * i / steps.size()), to = start.plusDays(days * (i + 1) / steps.size() - 1);
            Object name = db.value("SELECT name FROM cfg_item WHERE cfg_part = 'const_cate' AND cfg_key = ?", steps.get(i).get("const_cate"));
            rows.append(row(Store.str(name), from + " ~ " + to));
        }
        String body = "<h2>" + esc(Store.str(t.get("tender_name"))) + "</h2><p>시공사: " + esc(Store.str(bid.get("customer_name"))) + "</p>"
                + "<table>" + rows + "</table>";
        return html("공사 일정", body);
    }

    private static String row(String k, String v) {
        return "<tr><th>" + esc(k) + "</th><td>" + esc(v) + "</td></tr>";
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title)
                + "</title><style>body{font-family:sans-serif;padding:12px}th{text-align:left;padding-right:12px}</style></head><body>"
                + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
