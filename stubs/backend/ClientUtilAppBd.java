// Part of the backend stand-in for the app's PHP server: UTIL_app_bd.php (writing a question), Client group.
package backend;

import backend.BackendServer.Req;

import java.sql.Date;
import java.sql.Time;
import java.util.List;
import java.util.Map;

/** UTIL_app_bd.php: ins_qna (the lists, my_bd_list, are the Companies group's). */
public final class ClientUtilAppBd {

    private final Store db;

    public ClientUtilAppBd(Store db) {
        this.db = db;
    }

    /**
     * ins_qna {bd_type myqna|goods_qna, bd_head_uid, bd_title, contents, goods_uid (goods_qna), A_bd_img[] files}:
     * stores a question of the device's member in qna (qna_type app for myqna, goods for goods_qna, the
     * goods' seller as customer_uid) and its photos in qna_img.
     */
    public Map<String, Object> ins_qna(Req r) {
        Integer mem = ExamplesUtilAppMyInter.memUid(db, r);
        if (mem == null) return Store.fail("로그인이 필요합니다.");
        String bdType = r.str("bd_type");
        if (!"myqna".equals(bdType) && !"goods_qna".equals(bdType)) return Store.fail("문의 구분(bd_type)이 올바르지 않습니다.");
        if (!r.has("bd_title")) return Store.fail("제목을 입력해 주세요.");
        if (!r.has("contents")) return Store.fail("내용을 입력해 주세요.");
        Object goodsUid = null;
        Object customerUid = null;
        if ("goods_qna".equals(bdType)) {
            Double g = r.dbl("goods_uid");
            Map<String, Object> goods = g == null ? null : db.one("SELECT goods_uid, customer_uid FROM goods WHERE goods_uid = ?", g.intValue());
            if (goods == null) return Store.fail("문의할 상품 정보가 없습니다.");
            goodsUid = goods.get("goods_uid");
            customerUid = goods.get("customer_uid");
        }
        long now = System.currentTimeMillis();
        int qnaUid;
        synchronized (db) {
            qnaUid = ((Number) db.value("SELECT COALESCE(MAX(qna_uid), 0) + 1 FROM qna")).intValue();
            db.update("INSERT INTO qna (qna_uid, qna_type, qna_head, mem_uid, customer_uid, goods_uid, title, content, reg_date, reg_time) "
                            + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    qnaUid, "goods_qna".equals(bdType) ? "goods" : "app", r.str("bd_head_uid"), mem, customerUid, goodsUid,
                    r.str("bd_title"), r.str("contents"), new Date(now), new Time(now));
        }
        List<String> imgs = r.files("A_bd_img");
        for (int i = 0; i < imgs.size(); i++) {
            db.update("INSERT INTO qna_img (qna_uid, img, sort_no) VALUES (?, ?, ?)", qnaUid, imgs.get(i), i + 1);
        }
        return Store.ok();
    }
}
