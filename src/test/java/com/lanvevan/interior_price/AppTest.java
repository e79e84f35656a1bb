package com.lanvevan.interior_price;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gun0912.tedonactivityresult.ProxyActivity;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.gun0912.tedpermission.provider.TedPermissionProvider;

import org.robolectric.RuntimeEnvironment;

import com.lanvevan.interior_price.data.Data_mem_info;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import gun0912.tedimagepicker.TedImagePickerActivity;
import gun0912.tedimagepicker.builder.TedImagePickerBaseBuilder;
import gun0912.tedimagepicker.builder.type.SelectType;

/**
 * Runs the app under Robolectric as its host against the backend stand-in, started in-process on a
 * free port for each test. Does only the host's part: grants the permissions the user would, gives
 * the device an id, starts activities from the intents the app sends and lets the main looper run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;
    protected Application app;
    /** The main pop-up the last start showed over the map (taken off the started list), or null. */
    protected Intent mainPop;

    @Before
    public void startBackend() {
        ShadowLog.stream = System.out;
        server = BackendServer.start(0);
        MyApplication.AJAX_APP_N_URL = "http://127.0.0.1:" + server.port() + "/";
        app = RuntimeEnvironment.getApplication();
        // statics outlive a test in Robolectric's sandbox: start each test logged out, as a new app
        MyApplication.LOGIN_STATUS = "N";
        MyApplication.DEVICE_ID = "";
        MyApplication.dataMemInfo = new Data_mem_info();
        MyApplication.app_type = BuildConfig.app_type;
        MyApplication.dataPopups.clear();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Lets the main looper run, 100 ms of its clock at a time, until the condition holds (15 s at most). */
    protected void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper and the network run for the given time. */
    protected void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Starts the launcher as the host does, on a device with the given id: MainActivity starts
     * Intro, whose permission check passes once the user has granted them; Intro then has
     * MainActivity register the device and load the app info, and the map shows the first tab.
     */
    protected MainActivity startApp(String deviceId) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(deviceId);
        // an installed package is signed
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {1, 2, 3, 4})};
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intro = shadowOf(main).getNextStartedActivity();
        Robolectric.buildActivity(Intro.class, intro).setup();
        waitFor("the map's first markers", () -> main.startFinish && !main.isProToCol && main.dataMapInfos.size() > 0);
        Intent last = shadowOf(main).peekNextStartedActivity();
        mainPop = last != null && Window_MainPop.class.getName().equals(last.getComponent().getClassName())
                ? shadowOf(main).getNextStartedActivity() : null;
        return main;
    }

    /**
     * Logs in as the given member the way a user does: the side menu's login panel opens Login,
     * where the id and password are typed and sent. Returns with the member logged in.
     */
    protected Login login(MainActivity main, String id, String pw) {
        main.findViewById(R.id.side_menu_open_btn).performClick();
        main.findViewById(R.id.side_login_panel).performClick();
        Login login = next(main, Login.class).get();
        ((EditText) login.findViewById(R.id.mem_id_edit)).setText(id);
        ((EditText) login.findViewById(R.id.mem_pw_edit)).setText(pw);
        login.findViewById(R.id.login_submit).performClick();
        waitFor("login of " + id, () -> "Y".equals(MyApplication.LOGIN_STATUS) && login.isFinishing());
        return login;
    }

    /** Opens the sign-up screen of this flavour from Login, as the side menu's login panel leads there. */
    protected <T extends Activity> T openSignUp(MainActivity main, Class<T> type) {
        main.findViewById(R.id.side_menu_open_btn).performClick();
        main.findViewById(R.id.side_login_panel).performClick();
        Login login = next(main, Login.class).get();
        login.findViewById(R.id.sign_up_btn).performClick();
        return next(login, type).get();
    }

    /** Starts the activity that the given one started last, from the intent it sent. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("nothing was started from " + from);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Taps the form's add button (reading images allowed): past TedPermission's check, returns the ProxyActivity asking for the picker. */
    protected ProxyActivity openPickerProxy(Activity form, View addButton) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Robolectric.setupContentProvider(TedPermissionProvider.class); // hands TedPermission its context, as at app start
        addButton.performClick();
        next(form, TedPermissionActivity.class);
        waitFor("the permission check", () -> shadowOf(app).peekNextStartedActivity() != null);
        return next(form, ProxyActivity.class).get();
    }

    /** Picks count small PNGs (one if the form asked for a single image) through the real picker chain; returns them. */
    protected List<Uri> pickPhotos(Activity form, View addButton, int count) {
        ProxyActivity proxy = openPickerProxy(form, addButton);
        Intent picker = shadowOf(proxy).getNextStartedActivityForResult().intent;
        if (!TedImagePickerActivity.class.getName().equals(picker.getComponent().getClassName())) {
            throw new AssertionError("the proxy started " + picker.getComponent().getClassName());
        }
        TedImagePickerBaseBuilder<?> builder = picker.getParcelableExtra("EXTRA_BUILDER");
        boolean single = builder.getSelectType$tedimagepicker_release() == SelectType.SINGLE;
        ArrayList<Uri> photos = new ArrayList<>();
        for (int i = 0; i < (single ? 1 : count); i++) {
            File f = new File(app.getCacheDir(), "photo" + i + ".png");
            try (OutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            photos.add(Uri.fromFile(f));
        }
        Intent result = single ? new Intent().putExtra("EXTRA_SELECTED_URI", photos.get(0))
                : new Intent().putParcelableArrayListExtra("EXTRA_SELECTED_URI_LIST", photos);
        shadowOf(proxy).receiveResult(picker, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        return photos;
    }

    /** The text of the TextView with this id in a view (a row, a window's decor). */
    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with this id on a screen. */
    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
