// Part of the backend stand-in for the app's PHP server: UTIL_app_my_info.php (the client's my page), Client group.
package backend;

import backend.BackendServer.Req;

import java.util.Map;

/** UTIL_app_my_info.php: one public method per act_type. */
public final class ClientUtilAppMyInfo {

    private final Store db;

    public ClientUtilAppMyInfo(Store db) {
        this.db = db;
    }

    /**
     * get_mypage_main {}: the counts on the my page of the member the device is logged in as.
     * tender_cnt = the member's tenders still in bidding (입찰정보), contract_cnt = those contracted or
     * under construction (프로젝트).
     */
    public Map<String, Object> get_mypage_main(Req r) {
        Integer mem = ExamplesUtilAppMyInter.memUid(db, r);
        if (mem == null) return Store.fail("로그인이 필요합니다.");
        Object tenders = db.value("SELECT COUNT(*) FROM tender WHERE reg_mem_uid = ? AND tender_doing_status = ?", mem, "tender");
        Object contracts = db.value("SELECT COUNT(*) FROM tender WHERE reg_mem_uid = ? AND tender_doing_status IN (?, ?)", mem, "contract", "const");
        Map<String, Object> out = Store.ok();
        out.put("tender_cnt", Store.str(tenders));
        out.put("contract_cnt", Store.str(contracts));
        return out;
    }
}
