/*
 * Keeps process-wide state in static fields that every screen reads and writes directly, and
 * offers small instance helpers reached through getApplication(). onCreate restores the auto-login
 * flag from the default SharedPreferences, and SET_AutoLogin writes both that static flag and the
 * preference, so the two stay in step across launches. The other helpers keep no state of their
 * own: JSON reads with a fallback, number and unit formatting, relative-time text, scrolling to a
 * view inside a NestedScrollView, copying a content Uri into the cache folder, and EXIF-based
 * bitmap rotation.
 */
package com.lanvevan.interior_price;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.exifinterface.media.ExifInterface;

import com.lanvevan.interior_price.data.Data_AT_A_provision;
import com.lanvevan.interior_price.data.Data_com_info;
import com.lanvevan.interior_price.data.Data_default_map_set;
import com.lanvevan.interior_price.data.Data_ind_cfg;
import com.lanvevan.interior_price.data.Data_ind_cfgs;
import com.lanvevan.interior_price.data.Data_mem_info;
import com.lanvevan.interior_price.data.Data_popup;
import com.lanvevan.interior_price.data.Data_seek;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.Request;
import okio.Buffer;

/**
 * Application class named in the manifest. It holds the shared app state (server address, device
 * and login state, the lookup lists filled by MainActivity's get_app_info and the member filled by
 * the login) and the small helpers the screens call.
 */
public class MyApplication extends Application {

    //서버 주소 (UTIL_app*.php 가 바로 뒤에 붙으므로 / 로 끝남)
    public static String AJAX_APP_N_URL = System.getProperty("interior_price.url", "http://127.0.0.1:8765/");

    //디바이스 정보
    public static String DEVICE_ID = "";
    /**
     * SignUp_User sends this as the app_type form field on each request, alongside device_id and
     * os_type.
     */
    public static String app_type = BuildConfig.app_type;
    public static String AppVer = "";
    public static String push_id = "";

    //디버그 모드
    public static String AT_DEVICE_CHK = "N";
    /**
     * Read only when AT_DEVICE_CHK is "Y". In that case requests carry AT_app_debug as "Y" or "N"
     * from this flag; otherwise the field is left out.
     */
    public static boolean AT_DEBUG_MODE = false;

    //로그인 상태
    public static String LOGIN_STATUS = "N";
    /**
     * Mirrors the "app_auto_login" preference. onCreate loads it, and SET_AutoLogin updates it
     * together with the stored value.
     */
    public static boolean isAutoLogin = false;

    /*
     * get_app_info 설정값
     * */
    public static ArrayList<Data_ind_cfg> dataPhone = new ArrayList<>();
    public static ArrayList<Data_ind_cfg> dataAllMobile = new ArrayList<>();
    public static ArrayList<Data_ind_cfg> dataSido = new ArrayList<>();
    public static ArrayList<Data_ind_cfg> dataEmail = new ArrayList<>();
    public static ArrayList<Data_ind_cfg> dataBank = new ArrayList<>();
    public static ArrayList<Data_ind_cfg> dataConstCate = new ArrayList<>();
    public static ArrayList<Data_ind_cfg> dataCareer = new ArrayList<>();
    public static ArrayList<Data_ind_cfgs> dataTenderPlaceCate = new ArrayList<>();
    public static ArrayList<Data_ind_cfg> dataConstSize = new ArrayList<>();
    public static ArrayList<Data_ind_cfg> dataConstPrice = new ArrayList<>();
    public static ArrayList<Data_ind_cfg> dataQnaHead = new ArrayList<>();
    public static ArrayList<Data_ind_cfg> dataPayBank = new ArrayList<>();
    public static ArrayList<Data_ind_cfg> dataLiveContractType = new ArrayList<>();
    public static ArrayList<Data_ind_cfg> dataEstateContractFlag = new ArrayList<>();
    public static ArrayList<Data_ind_cfg> dataLivingFlag = new ArrayList<>();
    public static ArrayList<Data_ind_cfg> dataEvFlag = new ArrayList<>();
    public static ArrayList<Data_ind_cfg> DataOrderConfirmFlag = new ArrayList<>();
    public static ArrayList<Data_ind_cfg> DataAsStatus = new ArrayList<>();
    public static ArrayList<Data_popup> dataPopups = new ArrayList<>();

    public static Data_com_info comInfo = new Data_com_info();
    public static Data_AT_A_provision dataAtAProvision = new Data_AT_A_provision();
    public static Data_default_map_set defaultMapSet = new Data_default_map_set();

    //제공면적, 공사금액 범위
    public static Data_seek Data_supply_size = new Data_seek();
    public static Data_seek Data_const_price = new Data_seek();

    //평 <-> m2 환산값
    public static float py_m2_ex;
    /**
     * As static floats, both start at 0, so transPM2 returns "0.00" for any number until they are
     * assigned.
     */
    public static float m2_py_ex;

    //회원 정보
    public static Data_mem_info dataMemInfo = new Data_mem_info();

    @Override
    public void onCreate() {
        // The auto-login flag is loaded in this callback, which runs before any activity of the
        // process is created, so screens can read isAutoLogin at once.
        super.onCreate();

        //자동로그인 설정값
        isAutoLogin = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("app_auto_login", false);
    }

    //로그 출력
    public void Log_message(String tag, String msg) {
        // Every message goes out at error level, whatever its kind.
        Log.e(tag, msg);
    }

    //토스트 생성 (show 는 호출하는 쪽에서)
    public Toast MakeToast(Context context, String msg) {
        return Toast.makeText(context, msg, Toast.LENGTH_SHORT);
    }

    //json 값 (없거나 null 이면 "")
    public String chkJsonObj(JSONObject jsonObject, String key) {
        return chkJsonObj(jsonObject, key, "");
    }

    //json 값 (없거나 null 이면 기본값)
    public String chkJsonObj(JSONObject jsonObject, String key, String defaultVal) {
        // isNull is true both for a missing key and for a JSON null, so {} and {"a":null} both
        // give defaultVal. optString turns any other value into text, e.g. {"a":5} gives "5".
        return jsonObject.isNull(key) ? defaultVal : jsonObject.optString(key);
    }

    //천단위 콤마
    public String comStr(String str) {
        // Puts a comma every three digits and keeps at most two decimals with no trailing zeros,
        // e.g. "1234567.891" gives "1,234,567.89" and "1000.50" gives "1,000.5". The input must
        // parse as a double, or parseDouble throws NumberFormatException.
        DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
        return decimalFormat.format(Double.parseDouble(str));
    }

    public int dpToPx(Context context, int dp) {
        // Converts with the screen density and truncates, e.g. 10 dp at density 2.625 is 26.25 and
        // returns 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    //전송 내용 확인용
    public static String bodyToString(Request request) {
        try {
            // Writes the whole body into an okio buffer and reads it back as UTF-8, so multipart
            // boundaries and part headers appear in the text. If writing fails, the exception's
            // text is returned in place of the body.
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (IOException e) {
            return e.toString();
        }
    }

    //스크롤뷰 안의 view 위치로 이동
    public static void scrollToViewNest(View view, NestedScrollView nestedScrollView, int offset) {
        // Adds the top of each ancestor up to, but not including, the scroll view, giving the
        // view's y position within the scroll content; e.g. a field at top 40 inside a layout at
        // top 300 scrolls to 340 + offset. The view must sit inside nestedScrollView, since the
        // walk stops only when it reaches it.
        int top = view.getTop();
        ViewParent parent = view.getParent();
        while (parent != nestedScrollView) {
            top += ((View) parent).getTop();
            parent = parent.getParent();
        }
        nestedScrollView.smoothScrollTo(0, top + offset);
    }

    //선택한 이미지를 캐시 폴더에 복사하고 그 경로를 돌려줌
    public static String getFilePathFromURI(Context context, Uri contentUri) {
        // The copy is named after the Uri's last path segment, so two Uris ending in the same
        // segment write to the same file in the cache folder.
        File copyFile = new File(context.getCacheDir(), new File(String.valueOf(contentUri.getLastPathSegment())).getName());
        try (InputStream inputStream = context.getContentResolver().openInputStream(contentUri);
             OutputStream outputStream = new FileOutputStream(copyFile)) {
            byte[] buf = new byte[8192];
            int len;
            // read returns -1 at the end of the stream, and the loop stops on any value that is
            // not above zero.
            while ((len = inputStream.read(buf)) > 0) {
                outputStream.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return copyFile.getAbsolutePath();
    }

    //평 <-> m2 변환 (type "m2" : 평 -> m2, "p" : m2 -> 평)
    public static String transPM2(String type, String val) {
        // An empty string gives an empty result instead of a parse error. Any other text that is
        // not a number throws NumberFormatException.
        if (val.equals("")) return "";

        float f_val = Float.parseFloat(val);
        // Any type other than "m2" takes the m2-to-pyeong branch, e.g. ("p", "33") gives 33 ×
        // m2_py_ex formatted to two decimals.
        if (type.equals("m2")) {
            return String.format("%.2f", f_val * py_m2_ex);
        } else {
            return String.format("%.2f", f_val * m2_py_ex);
        }
    }

    //경과 시간 (예 : "3시간 전 ")
    public static String Get_Gap_Time(Date now, Date date) {
        // The gap is in whole seconds, and each branch divides again with truncation; e.g. 7,500 s
        // is 125 minutes and gives "2시간 전 ". A date later than now gives a negative gap and falls
        // into "방금 ".
        long gap = (now.getTime() - date.getTime()) / 1000;

        if (gap < 60) {
            return "방금 ";
        } else if (gap < 60 * 60) {
            return (gap / 60) + "분 전 ";
        } else if (gap < 60 * 60 * 24) {
            return (gap / (60 * 60)) + "시간 전 ";
        } else {
            return (gap / (60 * 60 * 24)) + "일 전 ";
        }
    }

    /*
     * 아이디 저장, 자동로그인
     * */
    public String GET_UserId() {
        // Returns "" when no ID has been saved.
        return PreferenceManager.getDefaultSharedPreferences(this).getString("app_user_id", "");
    }

    public void SET_UserId(String user_id) {
        SharedPreferences.Editor pref = PreferenceManager.getDefaultSharedPreferences(this).edit();
        pref.putString("app_user_id", user_id);
        // commit writes synchronously on the calling thread before returning.
        pref.commit();
    }

    public void SET_AutoLogin(boolean auto_login) {
        // The static flag changes first so the running process sees the new value at once. The
        // preference lets onCreate restore it on the next launch.
        isAutoLogin = auto_login;

        SharedPreferences.Editor pref = PreferenceManager.getDefaultSharedPreferences(this).edit();
        pref.putBoolean("app_auto_login", auto_login);
        pref.commit();
    }

    /*
     * 이미지 회전
     * */
    public int exifOrientationToDegrees(int exifOrientation) {
        // Flipped, transposed, normal and undefined orientations all map to 0, so rotate leaves
        // those bitmaps as they are.
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }

    public Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            // The rotation pivots on the bitmap's centre, and createBitmap fits the rotated
            // bounds. A 90 or 270 degree turn therefore swaps width and height, e.g. 4000×3000
            // becomes 3000×4000.
            matrix.setRotate(degrees, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
            Bitmap converted = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // When a new bitmap is made, the input is recycled, so callers must use only the
            // returned bitmap afterwards. At 0 degrees, the same object comes back unchanged.
            if (bitmap != converted) {
                bitmap.recycle();
                bitmap = converted;
            }
        }
        return bitmap;
    }
}
