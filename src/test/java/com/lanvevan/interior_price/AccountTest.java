/*
 * Drives the account screens end to end under Robolectric, against the in-process backend that
 * AppTest starts for each test. Each test starts the app with its own device id and taps through
 * the side menu, Login, sign-up, find and my-page screens as a user would. It then checks toasts,
 * dialogs, screen text and rows in the backend's store. Screens are chained with next(), which
 * pops the oldest intent the parent started, so each tap that opens a screen must be followed by
 * next() before the parent opens another. Network replies arrive asynchronously, so every check on
 * them goes through waitFor, which runs the main looper until the condition holds.
 */
package com.lanvevan.interior_price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.lanvevan.interior_price.data.Data_ind_cfg;
import com.lanvevan.interior_price.data.Data_mem_info;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Accounts: login and logout, sign-up, finding an ID or a password, editing member info, push settings. */
public class AccountTest extends AppTest {

    /** FixMemInfo keeps its check marks in the app-wide lists (as coded); clear them for the next test. */
    @After
    public void uncheckSharedLists() {
        // MyApplication's lists are static and outlive a test in the sandbox, so check flags set
        // in one test's member form would otherwise show up already checked when the next test
        // opens the form.
        for (Data_ind_cfg c : MyApplication.dataConstCate) c.chk = false;
        for (Data_ind_cfg c : MyApplication.dataSido) c.chk = false;
    }

    // ---------------------------------------------------------------- helpers

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps a picker field and chooses the entry of its list dialog. */
    private static void pick(Activity a, int id, int which) {
        // The click must show its list dialog at once, because getLatestAlertDialog takes
        // whichever dialog appeared last; which is a zero-based index into that dialog's items.
        a.findViewById(id).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
    }

    /**
     * Asks the backend's store for a single value, binding params to the ? marks in order; tests
     * assert null from it to show that no row was written.
     */
    private Object stored(String sql, Object... params) {
        return server.store().value(sql, params);
    }

    /** Opens the side menu's my-page entry and waits until the page has its answer (and so its buttons). */
    private <T extends Activity> T myPage(MainActivity main, Class<T> type, int buttonId) {
        // Same path a user takes: open the side menu, then its my-page entry, which starts the
        // page class that fits the logged-in member.
        main.findViewById(R.id.side_menu_open_btn).performClick();
        main.findViewById(R.id.side_my_page_btn).performClick();
        T page = next(main, type).get();
        // The page attaches its button listeners only after its network answer is handled, so a
        // listener being present marks the page as ready; a click before that would do nothing.
        waitFor("the my page", () -> page.findViewById(buttonId).hasOnClickListeners());
        return page;
    }

    /** Login's find button opens FindIdPass; the two fields are filled and sent. */
    private FindIdPass findScreen(MainActivity main, int buttonId, String first, String mobile) {
        // The find screens are reached only through Login here, so the side menu's login panel is
        // opened first.
        main.findViewById(R.id.side_menu_open_btn).performClick();
        main.findViewById(R.id.side_login_panel).performClick();
        Login login = next(main, Login.class).get();
        // buttonId picks the search: find_id_btn takes a name in the first field, find_pw_btn
        // takes the member id there.
        login.findViewById(buttonId).performClick();
        FindIdPass find = next(login, FindIdPass.class).get();
        type(find, R.id.ed1_edit, first);
        type(find, R.id.ed2_edit, mobile);
        // Returns right after the click without waiting, so callers can check a toast the form
        // shows at once, or wait for the code window through enterCode.
        find.findViewById(R.id.find_idpass_submit).performClick();
        return find;
    }

    /** Types the code the stand-in made and keeps in place of a text message (or another one) into the window FindIdPass opened. */
    private void enterCode(FindIdPass find, String memId, boolean right) {
        // The code window starts only after the server answers the request; peek leaves the intent
        // queued so that next() can still take it.
        waitFor("the code window", () -> shadowOf(find).peekNextStartedActivity() != null);
        WindowCertiInput window = next(find, WindowCertiInput.class).get();
        // The backend keeps the code it would have texted in member.find_certi_no for this member
        // and app type, so the test reads it from there.
        String sent = (String) stored("SELECT find_certi_no FROM member WHERE mem_id = ? AND app_type = ?", memId, MyApplication.app_type);
        // For a wrong code this types "000000", or "111111" when the saved code is itself
        // "000000", so the typed code always differs from the saved one.
        type(window, R.id.p_certi_edit, right ? sent : sent.equals("000000") ? "111111" : "000000");
        window.findViewById(R.id.p_certi_submit).performClick();
        // The window closes on submit whether or not the code matches; the verdict arrives
        // afterwards in FindIdPass as a dialog or a toast.
        assertTrue(window.isFinishing());
    }

    /**
     * Hex form of the SHA-256 digest of the UTF-8 text, 64 lowercase characters; compared with
     * member.mem_pw after a password change.
     */
    private static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            // %02x keeps the leading zero and prints a negative byte unsigned: byte 10 gives "0a",
            // byte -1 gives "ff".
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    // ---------------------------------------------------------------- log in, save the id, log out

    @Test
    public void loginSavesTheIdAndLogoutReturnsToTheLoginPanel() {
        // Each test passes its own device id; startApp gives it to the TelephonyManager, and login
        // is expected to save it on the member row.
        MainActivity main = startApp("dev-acc-01");
        login(main, "const1", "const1234");
        assertEquals("const1", ((MyApplication) app).GET_UserId());
        main.findViewById(R.id.side_menu_open_btn).performClick();
        // The name field is read only after the side menu is opened, where it is shown for the
        // logged-in member.
        assertEquals("김한빛", text(main, R.id.side_mem_name));
        assertEquals("dev-acc-01", stored("SELECT device_id FROM member WHERE mem_id = ?", "const1"));

        main.findViewById(R.id.side_log_out_btn).performClick();
        // Logout asks for confirmation first; the positive button confirms it, and idling the main
        // looper runs the work that the click posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("N", MyApplication.LOGIN_STATUS);
        assertFalse(MyApplication.isAutoLogin);
        main.findViewById(R.id.side_menu_open_btn).performClick();
        // Once logged out, the side menu shows the login panel again in place of the member's
        // entries.
        assertEquals(View.VISIBLE, main.findViewById(R.id.side_login_panel).getVisibility());
        main.findViewById(R.id.side_login_panel).performClick();
        Login again = next(main, Login.class).get();
        // The new Login screen comes up with the last id already filled in, so the saved id
        // outlives the logout.
        assertEquals("const1", text(again, R.id.mem_id_edit));
    }

    @Test
    public void autoLoginChosenAtLoginLogsInAtTheNextStart() {
        MainActivity main = startApp("dev-acc-02");
        login(main, "const2", "const1234");
        // the next start of the app: a new process reads the saved choice
        MyApplication.LOGIN_STATUS = "N";
        // A fresh member object, so that the name checked at the end can only come from the second
        // start's own login.
        MyApplication.dataMemInfo = new Data_mem_info();
        MyApplication.isAutoLogin = false;
        ((MyApplication) app).onCreate();
        // Same device id as the first start and no login() call, so LOGIN_STATUS can turn "Y" only
        // if the start logs in by itself from the saved choice.
        MainActivity next = startApp("dev-acc-02");
        assertEquals("Y", MyApplication.LOGIN_STATUS);
        next.findViewById(R.id.side_menu_open_btn).performClick();
        assertEquals("박바른", text(next, R.id.side_mem_name));
    }

    @Test
    public void loginRefusedShowsTheServerMessageAndEmptyFieldsAreNotSent() {
        MainActivity main = startApp("dev-acc-03");
        main.findViewById(R.id.side_menu_open_btn).performClick();
        main.findViewById(R.id.side_login_panel).performClick();
        Login login = next(main, Login.class).get();
        type(login, R.id.mem_id_edit, "const1");
        // A single space counts as an empty password; the toast is checked right after the click
        // without waiting, which shows the check runs before any request is sent.
        type(login, R.id.mem_pw_edit, " ");
        login.findViewById(R.id.login_submit).performClick();
        assertEquals("비밀번호를 입력하세요.", lastToast());

        type(login, R.id.mem_pw_edit, "wrong-password");
        login.findViewById(R.id.login_submit).performClick();
        // The refusal comes from the server, so this waits for its toast instead of reading it at
        // once.
        waitFor("the refusal", () -> "아이디 또는 비밀번호가 일치하지 않습니다.".equals(lastToast()));
        // On a refusal Login stays open and the app stays logged out.
        assertFalse(login.isFinishing());
        assertEquals("N", MyApplication.LOGIN_STATUS);
    }

    @Test
    public void loginWithoutANetworkClosesTheWaitAndSaysSo() {
        MainActivity main = startApp("dev-acc-17");
        main.findViewById(R.id.side_menu_open_btn).performClick();
        main.findViewById(R.id.side_login_panel).performClick();
        Login login = next(main, Login.class).get();
        type(login, R.id.mem_id_edit, "const1");
        type(login, R.id.mem_pw_edit, "const1234");
        // Nothing listens on port 1 of the loopback address, so the request fails; startBackend
        // sets a working URL again for the next test.
        MyApplication.AJAX_APP_N_URL = "http://127.0.0.1:1/";          // the network is gone
        login.findViewById(R.id.login_submit).performClick();
        waitFor("the message", () -> "네트워크 연결을 확인하세요.".equals(lastToast()));
        // The wait dialog has to be dismissed on failure, or the screen would stay blocked behind
        // it.
        assertFalse(login.customProgressDialog.isShowing());
        assertFalse(login.isFinishing());
    }

    // ---------------------------------------------------------------- sign-up

    @Test
    public void clientSignsUpFromLoginAndItsMyPageShowsWhatWasTyped() {
        // Set after startBackend has reset it to the build's value and before startApp, so the app
        // runs as the client flavour from its first screen.
        MyApplication.app_type = "client";
        MainActivity main = startApp("dev-acc-04");
        // Changes the privacy text on the server, so the terms screen can show it only by fetching
        // it, not from text bundled with the app.
        server.store().update("UPDATE cfg_item SET val1 = ? WHERE cfg_part = ? AND cfg_key = ?", "개정된 개인정보처리방침", "provision", "info_mgr");
        SignUp_User s = openSignUp(main, SignUp_User.class);

        type(s, R.id.mem_id_edit, "newclient");
        s.findViewById(R.id.mem_id_chk_btn).performClick();
        // The id check goes first; without it the form refuses to submit, as the test after this
        // one shows.
        waitFor("the id check", () -> "사용가능한 아이디입니다.".equals(lastToast()));
        type(s, R.id.mem_pw_edit, "newclient1234");
        type(s, R.id.mem_pw_re_edit, "newclient1234");
        type(s, R.id.mem_name_edit, "이신규");
        pick(s, R.id.mem_phone1_sp, 0);                                // 010
        type(s, R.id.mem_phone2_edit, "7100");
        type(s, R.id.mem_phone3_edit, "5678");
        type(s, R.id.mem_email_id_edit, "newclient");
        pick(s, R.id.sel_email_domain_sp, 1);                          // gmail.com
        // This terms button opens a separate screen; it is taken off the started list here so that
        // later next() calls on this form do not pick it up.
        s.findViewById(R.id.terms_chk_4_btn).performClick();
        View_Terms terms = next(s, View_Terms.class).get();
        waitFor("the terms from get_provision", () -> "개정된 개인정보처리방침".equals(text(terms, R.id.terms_content)));
        ((CheckBox) s.findViewById(R.id.terms_chk_all)).setChecked(true);

        s.findViewById(R.id.signup_submit).performClick();
        waitFor("the sign-up", s::isFinishing);
        // The form closes itself only after the server accepts it, and the toast confirms the
        // application was sent.
        assertEquals("가입이 신청되었습니다.", lastToast());

        // The new member can log in at once with the password typed on the form.
        login(main, "newclient", "newclient1234");
        MyPage_v2 page = myPage(main, MyPage_v2.class, R.id.mem_info_mod_btn);
        // The page shows the stored name followed by a suffix, so the expected text carries it
        // too.
        assertEquals("이신규 님", text(page, R.id.mem_name));
        page.findViewById(R.id.mem_info_mod_btn).performClick();
        FixMemInfo fix = next(page, FixMemInfo.class).get();
        // The edit form fills its fields only after its own network answer, again shown by the
        // submit listener being attached.
        waitFor("the member's form", () -> fix.findViewById(R.id.fix_submit).hasOnClickListeners());
        // The stored mobile and email come back split into the form's separate fields: the middle
        // part of the phone and the domain of the email.
        assertEquals("7100", text(fix, R.id.mem_phone2_edit));
        assertEquals("gmail.com", text(fix, R.id.mem_email_domain_edit));
    }

    @Test
    public void clientSignUpNeedsTheIdCheckAndMatchingPasswordsBeforeSending() {
        MyApplication.app_type = "client";
        MainActivity main = startApp("dev-acc-16");
        SignUp_User s = openSignUp(main, SignUp_User.class);

        type(s, R.id.mem_id_edit, "newclient");
        type(s, R.id.mem_pw_edit, "newclient1234");
        // The two passwords differ on purpose, so the second submit fails the password match.
        type(s, R.id.mem_pw_re_edit, "newclient4321");
        s.findViewById(R.id.signup_submit).performClick();
        // Both the id check and the password match fail here, and the toast names only the id
        // check, so it is tested first.
        assertEquals("아이디 중복 확인이 필요합니다.", lastToast());

        s.findViewById(R.id.mem_id_chk_btn).performClick();
        waitFor("the id check", () -> "사용가능한 아이디입니다.".equals(lastToast()));
        s.findViewById(R.id.signup_submit).performClick();
        assertEquals("비밀번호와 확인이 일치하지 않습니다.", lastToast());
        // After the refused submit act_type still holds chk_dup_id, the id check's type, so no
        // sign-up request went out.
        assertEquals(SignUp_User.ACT_TYPE.chk_dup_id, s.act_type);
        // No member row exists with this id, so nothing was saved.
        assertNull(stored("SELECT mem_uid FROM member WHERE mem_id = ?", "newclient"));
    }

    @Test
    public void idCheckWithoutANetworkClosesTheWaitAndSaysSo() {
        MyApplication.app_type = "client";
        MainActivity main = startApp("dev-acc-20");
        SignUp_User s = openSignUp(main, SignUp_User.class);
        type(s, R.id.mem_id_edit, "newclient");
        // Stopping the backend closes the port, so the id check request fails.
        server.stop();                                                 // the network is gone
        s.findViewById(R.id.mem_id_chk_btn).performClick();
        // This screen's network toast text differs from Login's, so each screen is checked for its
        // own message.
        waitFor("the message", () -> "네트워크 오류가 발생했습니다.".equals(lastToast()));
        assertFalse(s.customProgressDialog.isShowing());
    }

    @Test
    public void constSignUpChecksTheIdPicksTheAddressAndTheNewMemberLogsIn() throws Exception {
        MainActivity main = startApp("dev-acc-05");
        SignUp_Cus_const s = openSignUp(main, SignUp_Cus_const.class);

        type(s, R.id.mem_id_edit, "newconst");
        s.findViewById(R.id.mem_id_chk_btn).performClick();
        waitFor("the id check", () -> "사용가능한 아이디입니다.".equals(lastToast()));
        type(s, R.id.mem_pw_edit, "newconst1234");
        type(s, R.id.mem_pw_re_edit, "newconst1234");
        type(s, R.id.mem_name_edit, "최신규");
        type(s, R.id.mem_position_edit, "대표");
        type(s, R.id.customer_name_edit, "신규인테리어");
        type(s, R.id.customer_cate1, "건설업");
        type(s, R.id.customer_cate2, "실내건축");
        pick(s, R.id.customer_phone1_sp, 2);                           // 02
        type(s, R.id.customer_phone2_edit, "555");
        type(s, R.id.customer_phone3_edit, "7000");
        pick(s, R.id.mem_phone1_sp, 0);                                // 010
        type(s, R.id.mem_phone2_edit, "7000");
        type(s, R.id.mem_phone3_edit, "1234");
        type(s, R.id.mem_email_id_edit, "newconst");
        pick(s, R.id.sel_email_domain_sp, 1);                          // gmail.com
        pick(s, R.id.js_bank_sp, 0);                                   // 국민은행
        type(s, R.id.js_bank_no_edit, "123-456-7890");
        type(s, R.id.js_bank_holder_name_edit, "최신규");

        // the address page lists the stand-in's addresses; the picked one goes through the page's bridge
        s.findViewById(R.id.view_address_find_btn).performClick();
        WebViewDaumAddress web = next(s, WebViewDaumAddress.class).get();
        WebView view = web.findViewById(R.id.daum_webview);
        String url = shadowOf(view).getLastLoadedUrl();
        // The address page URL is built from the app's base URL with the os type as its only query
        // parameter.
        assertEquals(MyApplication.AJAX_APP_N_URL + "UTIL_app_address.php?os_type=aos", url);
        String page;
        // Robolectric's WebView only records what it loads, so the test fetches the page itself,
        // adding a search keyword after the existing query with "&".
        try (InputStream in = new URL(url + "&keyword=" + java.net.URLEncoder.encode("서초대로", "UTF-8")).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Takes the first address in the page: six data attributes in a fixed order, zone code,
        // post code, road, lot, latitude and longitude, which become groups 1 to 6.
        Matcher a = Pattern.compile("data-zonecode=\"([^\"]*)\" data-postcode=\"([^\"]*)\" data-road=\"([^\"]*)\" "
                + "data-jibun=\"([^\"]*)\" data-lat=\"([^\"]*)\" data-lng=\"([^\"]*)\"").matcher(page);
        assertTrue(a.find());
        // The page must call the bridge under this exact name, or the object looked up next would
        // not be the one the page uses.
        assertTrue(page.contains("devsp3227.setAddress("));
        // Returns the object the activity registered with addJavascriptInterface under that name.
        Object bridge = shadowOf(view).getJavascriptInterface("devsp3227");
        java.lang.reflect.Method set = bridge.getClass().getMethod("setAddress", String.class, String.class, String.class, String.class, String.class, String.class);
        // The bridge's class may not be public, and setAccessible lets a reflective call to its
        // public method go through in that case.
        set.setAccessible(true);
        // Passes the six groups in the same order the page passes them to setAddress.
        set.invoke(bridge, a.group(1), a.group(2), a.group(3), a.group(4), a.group(5), a.group(6));
        // Handling a picked address closes the address page.
        waitFor("the picked address", web::isFinishing);
        // The form started the address page for a result; receiveResult hands the page's result
        // code and intent back to the form's onActivityResult, as the host would.
        Intent requested = shadowOf(s).getNextStartedActivityForResult().intent;
        shadowOf(s).receiveResult(requested, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        // The first address line shows the road address of the picked entry.
        assertEquals("서울특별시 서초구 서초대로 320", text(s, R.id.view_addr1));
        type(s, R.id.addr2_edit, "3층");

        ((RadioButton) s.findViewById(R.id.customer_type1_rb)).setChecked(true);
        // The three parts of the business number are stored joined with dashes, giving
        // "211-81-70000".
        type(s, R.id.customer_no1_edit, "211");
        type(s, R.id.customer_no2_edit, "81");
        type(s, R.id.customer_no3_edit, "70000");
        type(s, R.id.ceo_name_edit, "최신규");
        // Goes through the real image picker chain; the form asked for a single image, so one PNG
        // comes back.
        pickPhotos(s, s.findViewById(R.id.item_img_select_btn_biz), 1);
        // The form loads the chosen image into imgDataBiz asynchronously, so this waits until it
        // holds data before submitting.
        waitFor("the licence photo", () -> s.imgDataBiz.imgData != null);
        ((CheckBox) s.findViewById(R.id.terms_chk_all)).setChecked(true);

        s.findViewById(R.id.signup_submit).performClick();
        waitFor("the sign-up", s::isFinishing);
        assertEquals("가입이 신청되었습니다.", lastToast());
        // The join finds the company row that the sign-up linked to the new member through
        // customer_uid.
        Map<String, Object> c = server.store().one("SELECT c.* FROM customer c JOIN member m ON m.customer_uid = c.customer_uid WHERE m.mem_id = ?", "newconst");
        assertEquals("신규인테리어", c.get("customer_name"));
        // No field typed on this form carries a district code, so this value has to come with the
        // picked address.
        assertEquals("11650", c.get("gu_code"));
        assertEquals("211-81-70000", c.get("biz_no"));
        // The spinner's area code and the two typed fields are joined with dashes: "02", "555" and
        // "7000" give "02-555-7000".
        assertEquals("02-555-7000", c.get("phone"));
        assertNotNull(c.get("biz_certi_file"));

        login(main, "newconst", "newconst1234");
        assertEquals("최신규", MyApplication.dataMemInfo.mem_name);
        // The member's mobile is joined the same way from the spinner entry and two fields.
        assertEquals("010-7000-1234", MyApplication.dataMemInfo.mem_mobile);
        assertEquals("신규인테리어", MyApplication.dataMemInfo.customer_name);
    }

    @Test
    public void takenIdIsRefusedAndTheFormIsNotSentUnchecked() {
        MainActivity main = startApp("dev-acc-06");
        SignUp_Cus_const s = openSignUp(main, SignUp_Cus_const.class);

        type(s, R.id.mem_id_edit, "const2");
        s.findViewById(R.id.mem_id_chk_btn).performClick();
        // The id is already taken, so the check is refused with the server's message.
        waitFor("the refusal", () -> "이미 사용중인 아이디입니다.".equals(lastToast()));
        s.findViewById(R.id.signup_submit).performClick();
        // A refused check does not count as done, so the form still asks for one.
        assertEquals("아이디 중복 확인이 필요합니다.", lastToast());
    }

    // ---------------------------------------------------------------- finding an ID or a password

    @Test
    public void findIdSendsACodeAndShowsTheIdOnceItMatches() {
        MyApplication.app_type = "client";
        MainActivity main = startApp("dev-acc-07");
        // The id search takes the member's name and the phone with dashes.
        FindIdPass find = findScreen(main, R.id.find_id_btn, "김고객", "010-2000-0001");
        enterCode(find, "client1", true);
        // The found id is shown in a dialog whose message contains it.
        waitFor("the id", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("client1"));
    }

    @Test
    public void findPasswordGivesATemporaryPasswordThatLogsIn() {
        MyApplication.app_type = "client";
        MainActivity main = startApp("dev-acc-08");
        // The password search takes the member id in the first field, and here the phone is typed
        // without dashes.
        FindIdPass find = findScreen(main, R.id.find_pw_btn, "client2", "01020000002");
        enterCode(find, "client2", true);
        waitFor("the password", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The temporary password is the text after the last space of the message: a message ending
        // in " ab12cd" gives "ab12cd".
        String pw = message.substring(message.lastIndexOf(' ') + 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the dialog also closes the find screen.
        assertTrue(find.isFinishing());

        // Logging in with the temporary password proves the server saved it for the member.
        login(main, "client2", pw);
        assertEquals("client2", MyApplication.dataMemInfo.mem_id);
    }

    @Test
    public void findRefusesAWrongCodeAnUnknownMemberAndAnEmptyPhone() {
        MyApplication.app_type = "client";
        MainActivity main = startApp("dev-acc-09");
        // A phone of one space counts as empty; the toast comes at once and no code window is
        // started.
        FindIdPass find = findScreen(main, R.id.find_id_btn, "김고객", " ");
        assertEquals("전화번호를 입력하세요.", lastToast());
        assertNull(shadowOf(find).peekNextStartedActivity());

        type(find, R.id.ed2_edit, "010-9999-9999");
        find.findViewById(R.id.find_idpass_submit).performClick();
        // A number that matches no member is refused by the server before any code is sent.
        waitFor("no such member", () -> "일치하는 회원 정보가 없습니다.".equals(lastToast()));

        type(find, R.id.ed2_edit, "010-2000-0001");
        find.findViewById(R.id.find_idpass_submit).performClick();
        // A matching member this time, but with a code that differs from the saved one.
        enterCode(find, "client1", false);
        waitFor("the refusal", () -> "인증번호가 일치하지 않습니다.".equals(lastToast()));
        // Robolectric forgets dialogs between tests and none opened in this one, so null shows
        // that no result dialog appeared.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    // ---------------------------------------------------------------- member info

    @Test
    public void clientEditsNameAndPreferredAddressFromMyPage() {
        MyApplication.app_type = "client";
        MainActivity main = startApp("dev-acc-10");
        login(main, "client1", "client1234");
        MyPage_v2 page = myPage(main, MyPage_v2.class, R.id.mem_info_mod_btn);
        page.findViewById(R.id.mem_info_mod_btn).performClick();
        FixMemInfo fix = next(page, FixMemInfo.class).get();
        // The form also waits for the dong list, since the member's saved dong is shown from that
        // list.
        waitFor("the member's form", () -> fix.findViewById(R.id.fix_submit).hasOnClickListeners() && fix.dataSelAddr.arr_dong.size() > 0);
        assertEquals("역삼동", text(fix, R.id.addr_dong_sp_text));

        type(fix, R.id.mem_name_edit, "김고객님");
        pick(fix, R.id.addr_sido_sp, 1);                               // 경기도
        // Each level's list loads from the network after the level above is picked; picking from a
        // list still empty would fail.
        waitFor("the gu list", () -> fix.dataSelAddr.arr_gu.size() > 0);
        pick(fix, R.id.addr_gungu_sp, 0);                              // 성남시 분당구
        waitFor("the dong list", () -> fix.dataSelAddr.arr_dong.size() > 0);
        pick(fix, R.id.addr_dong_sp, 1);                               // 서현동
        fix.findViewById(R.id.fix_submit).performClick();
        waitFor("the save", fix::isFinishing);
        // Back on the my page, the name shows the saved value, so the page refreshed after the
        // form closed.
        assertEquals("김고객님 님", text(page, R.id.mem_name));
        Map<String, Object> m = server.store().one("SELECT mem_name, like_si, like_gu, like_dong FROM member WHERE mem_id = ?", "client1");
        assertEquals("김고객님", m.get("mem_name"));
        // The stored codes extend one another: the gu code starts with the si code and the dong
        // code with the gu code.
        assertEquals("41", m.get("like_si"));
        assertEquals("41135", m.get("like_gu"));
        assertEquals("4113510700", m.get("like_dong"));
    }

    @Test
    public void tradesmanClientEditsSpecialtiesAndWorkAreas() {
        MyApplication.app_type = "client";
        MainActivity main = startApp("dev-acc-15");
        login(main, "client2", "client1234");
        MyPage_v2 page = myPage(main, MyPage_v2.class, R.id.mem_info_mod_btn);
        page.findViewById(R.id.mem_info_mod_btn).performClick();
        FixMemInfo fix = next(page, FixMemInfo.class).get();
        waitFor("the member's form", () -> fix.findViewById(R.id.fix_submit).hasOnClickListeners() && fix.dataSelAddr.arr_gu.size() > 0);
        // This member's form shows the specialty and work area panel.
        assertEquals(View.VISIBLE, fix.findViewById(R.id.jop_panel).getVisibility());
        // Rows of a RecyclerView exist only once it has laid them out, so this waits for the rows
        // it is about to tap.
        waitFor("the check lists", () -> fix.list1.findViewHolderForAdapterPosition(2) != null && fix.list2.findViewHolderForAdapterPosition(1) != null);

        fix.list1.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_chk).performClick();   // 욕실 on
        fix.list2.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_chk).performClick();   // 경기 off
        fix.findViewById(R.id.fix_submit).performClick();
        waitFor("the save", fix::isFinishing);
        // LISTAGG with WITHIN GROUP sorts the keys, so the expected text does not depend on the
        // order of the clicks.
        assertEquals("10,20,30", stored("SELECT LISTAGG(cate_key, ',') WITHIN GROUP (ORDER BY cate_key) FROM member_const WHERE mem_uid = ?", 2));
        // Only one work area is left after the second row was unchecked.
        assertEquals("11", stored("SELECT LISTAGG(sido_code, ',') WITHIN GROUP (ORDER BY sido_code) FROM member_area WHERE mem_uid = ?", 2));
    }

    @Test
    public void tradesmanClientLeavingWithoutSavingSeesOnlyItsSavedSpecialtiesNextTime() {
        MyApplication.app_type = "client";
        MainActivity main = startApp("dev-acc-21");
        login(main, "client2", "client1234");
        MyPage_v2 page = myPage(main, MyPage_v2.class, R.id.mem_info_mod_btn);
        page.findViewById(R.id.mem_info_mod_btn).performClick();
        FixMemInfo fix = next(page, FixMemInfo.class).get();
        waitFor("the check lists", () -> fix.list1.findViewHolderForAdapterPosition(2) != null);
        fix.list1.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_chk).performClick();   // 욕실 on
        // The back button leaves the form without saving the checked row.
        fix.findViewById(R.id.back_btn).performClick();
        assertTrue(fix.isFinishing());

        page.findViewById(R.id.mem_info_mod_btn).performClick();
        FixMemInfo again = next(page, FixMemInfo.class).get();
        waitFor("the check lists", () -> again.list1.findViewHolderForAdapterPosition(2) != null);
        // The reopened form shows the row unchecked, so what it shows comes from the saved choices
        // and not from the check left in the shared list.
        assertFalse(((CheckBox) again.list1.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_chk)).isChecked());
    }

    @Test
    public void constEditsRankMobileAndPasswordFromItsMyPage() throws Exception {
        MainActivity main = startApp("dev-acc-11");
        login(main, "const1", "const1234");
        MyPage_const_v2 page = myPage(main, MyPage_const_v2.class, R.id.mem_info_mod_btn);
        page.findViewById(R.id.mem_info_mod_btn).performClick();
        FixMemInfo_const fix = next(page, FixMemInfo_const.class).get();
        // This form's save button is save_submit, not the client form's fix_submit.
        waitFor("the member's form", () -> fix.findViewById(R.id.save_submit).hasOnClickListeners() && fix.dataSelAddr.arr_gu.size() > 0);
        assertEquals("대표", text(fix, R.id.mem_rank_name));

        type(fix, R.id.mem_rank_name, "실장");
        // Only the last part of the mobile is changed; the other parts keep their loaded values in
        // the stored "010-1111-9999".
        type(fix, R.id.mem_phone3_edit, "9999");
        type(fix, R.id.mem_pw_edit, "changed12345");
        type(fix, R.id.mem_pw_re_edit, "changed12345");
        fix.findViewById(R.id.save_submit).performClick();
        waitFor("the save", fix::isFinishing);
        Map<String, Object> m = server.store().one("SELECT rank_name, mem_mobile FROM member WHERE mem_id = ?", "const1");
        assertEquals("실장", m.get("rank_name"));
        assertEquals("010-1111-9999", m.get("mem_mobile"));
        // Both password fields match, and the stored password equals the hash of the new one.
        assertEquals(sha256("changed12345"), stored("SELECT mem_pw FROM member WHERE mem_id = ?", "const1"));
    }

    @Test
    public void constWithoutAnEmailStillGetsItsForm() {
        // Emptied before the app starts, so the form receives a member without an email.
        server.store().update("UPDATE member SET mem_email = '' WHERE mem_id = 'const1'");
        MainActivity main = startApp("dev-acc-18");
        login(main, "const1", "const1234");
        MyPage_const_v2 page = myPage(main, MyPage_const_v2.class, R.id.mem_info_mod_btn);
        page.findViewById(R.id.mem_info_mod_btn).performClick();
        FixMemInfo_const fix = next(page, FixMemInfo_const.class).get();
        waitFor("the member's form", () -> fix.findViewById(R.id.save_submit).hasOnClickListeners());
        // With no email the domain field stays empty, and the other fields still fill.
        assertEquals("", text(fix, R.id.mem_email_domain_edit));
        assertEquals("대표", text(fix, R.id.mem_rank_name));
    }

    @Test
    public void clientWithoutAnEmailStillGetsItsForm() {
        MyApplication.app_type = "client";
        // Same case for the client form: an empty email must not keep the form from filling.
        server.store().update("UPDATE member SET mem_email = '' WHERE mem_id = 'client1'");
        MainActivity main = startApp("dev-acc-19");
        login(main, "client1", "client1234");
        MyPage_v2 page = myPage(main, MyPage_v2.class, R.id.mem_info_mod_btn);
        page.findViewById(R.id.mem_info_mod_btn).performClick();
        FixMemInfo fix = next(page, FixMemInfo.class).get();
        waitFor("the member's form", () -> fix.findViewById(R.id.fix_submit).hasOnClickListeners());
        assertEquals("", text(fix, R.id.mem_email_domain_edit));
    }

    @Test
    public void sellerEditsEmailFromItsMyPageAndKeepsItsRank() {
        MyApplication.app_type = "seller";
        // Set on the server beforehand, so the form has to load the rank instead of showing a
        // default.
        server.store().update("UPDATE member SET rank_name = '실장' WHERE mem_id = 'seller1'");
        MainActivity main = startApp("dev-acc-12");
        login(main, "seller1", "seller1234");
        MyPage_seller_v2 page = myPage(main, MyPage_seller_v2.class, R.id.mem_info_mod_btn);
        page.findViewById(R.id.mem_info_mod_btn).performClick();
        FixMemInfo_seller fix = next(page, FixMemInfo_seller.class).get();
        waitFor("the member's form", () -> fix.findViewById(R.id.save_submit).hasOnClickListeners() && fix.dataSelAddr.arr_gu.size() > 0);

        assertEquals("실장", text(fix, R.id.mem_rank_name));
        type(fix, R.id.mem_email_id_edit, "sales");
        fix.findViewById(R.id.save_submit).performClick();
        waitFor("the save", fix::isFinishing);
        // Only the id part of the email was typed, so the domain comes from what the form loaded.
        assertEquals("sales@example.com", stored("SELECT mem_email FROM member WHERE mem_id = ?", "seller1"));
        // Saving the email leaves the rank as it was.
        assertEquals("실장", stored("SELECT rank_name FROM member WHERE mem_id = ?", "seller1"));
    }

    @Test
    public void editRefusedWhenTheDeviceIsNoLongerLoggedInAndAnEmptyNameIsNotSent() {
        MyApplication.app_type = "client";
        MainActivity main = startApp("dev-acc-13");
        login(main, "client1", "client1234");
        MyPage_v2 page = myPage(main, MyPage_v2.class, R.id.mem_info_mod_btn);
        page.findViewById(R.id.mem_info_mod_btn).performClick();
        FixMemInfo fix = next(page, FixMemInfo.class).get();
        waitFor("the member's form", () -> fix.findViewById(R.id.fix_submit).hasOnClickListeners() && fix.dataSelAddr.arr_dong.size() > 0);

        // A single space counts as an empty name; the toast comes at once, before any request.
        type(fix, R.id.mem_name_edit, " ");
        fix.findViewById(R.id.fix_submit).performClick();
        assertEquals("이름을 입력하세요.", lastToast());

        // the member logs in on another device meanwhile
        server.store().update("UPDATE member SET device_id = ? WHERE mem_id = ?", "dev-other", "client1");
        // A valid name again, so this submit does reach the server.
        type(fix, R.id.mem_name_edit, "김고객님");
        fix.findViewById(R.id.fix_submit).performClick();
        // The server refuses because the member's stored device id no longer matches this device.
        waitFor("the refusal", () -> "로그인이 필요합니다.".equals(lastToast()));
        // The form stays open after the refusal, and the stored name keeps its old value.
        assertFalse(fix.isFinishing());
        assertEquals("김고객", stored("SELECT mem_name FROM member WHERE mem_id = ?", "client1"));
    }

    @Test
    public void clientMyPageWithoutANetworkSaysSoAndGoesBack() {
        MyApplication.app_type = "client";
        MainActivity main = startApp("dev-acc-22");
        login(main, "client1", "client1234");
        // Stopped after login, so only the my page's own request fails.
        server.stop();                                                 // the network is gone
        main.findViewById(R.id.side_menu_open_btn).performClick();
        main.findViewById(R.id.side_my_page_btn).performClick();
        MyPage_v2 page = next(main, MyPage_v2.class).get();
        waitFor("the message", () -> "네트워크 오류가 발생했습니다.".equals(lastToast()));
        // The back button still closes the page after the failed load.
        page.findViewById(R.id.back_btn).performClick();
        assertTrue(page.isFinishing());
    }

    // ---------------------------------------------------------------- push settings

    @Test
    public void pushSettingsOpenFromMyPageAndGoBack() {
        MyApplication.app_type = "client";
        MainActivity main = startApp("dev-acc-14");
        login(main, "client1", "client1234");
        // Waits for the push settings button's listener instead of the edit button's, since that
        // is the button tapped next.
        MyPage_v2 page = myPage(main, MyPage_v2.class, R.id.push_set_btn);
        page.findViewById(R.id.push_set_btn).performClick();
        PushSetting push = next(page, PushSetting.class).get();
        // The push settings screen's back button closes it.
        push.findViewById(R.id.back_btn).performClick();
        assertTrue(push.isFinishing());
    }
}
