/*
 * Splash screen that asks for storage, camera, phone state, network state and fine location
 * permissions before the app continues. When all are granted it stores a device id in
 * MyApplication.DEVICE_ID, logs the app's signing-certificate hashes, and after 2.5 seconds runs
 * splashhandler, which closes this screen and has MainActivity send its reg_app_info request. If
 * any permission is denied only a toast is shown and nothing proceeds.
 */
package com.lanvevan.interior_price;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class Intro extends Activity {

    //--------------------------------------------------------//
    // * 초기설정
    //--------------------------------------------------------//
    MyApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intro);

        //--------------------------------------------------------//
        // * 초기설정
        //--------------------------------------------------------//
        myApplication = (MyApplication)getApplication();

        //테드퍼미션 설정
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {

                //권한 허락시 디바이스아이디 가져오기
                MyApplication.DEVICE_ID = Get_DeviceID();

                try {
                    // Each signing certificate is hashed with SHA and logged in Base64; a lookup
                    // or algorithm error is only printed and startup continues.
                    PackageInfo info = getPackageManager().getPackageInfo("com.lanvevan.interior_price", PackageManager.GET_SIGNATURES);
                    for (Signature signature : info.signatures) {
                        MessageDigest md = MessageDigest.getInstance("SHA");
                        md.update(signature.toByteArray());
                        Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }

                Handler handler = new Handler();
                // The 2.5 second delay keeps the splash visible before the first splashhandler
                // run.
                handler.postDelayed(new splashhandler(),2500);
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(Intro.this, "필수 권한중 거부된 권한이 있습니다.\n\n[설정] > [권한] 에서 설정하실 수 있습니다."+ deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
            }

        };

        //권한을 확인해주는법
        TedPermission.with(this)
                .setPermissionListener(permissionlistener)
                .setRationaleTitle(R.string.rationale_title)
                .setRationaleMessage(R.string.rationale_message)
                .setDeniedTitle("권한거부")
                .setDeniedMessage( getResources().getString(R.string.app_name) + " 사용을 위한 필수권한이 거부되었습니다.\n\n직접 권한을 설정하기 위해서는\n\n[설정] > [권한] 에서 설정하실 수 있습니다." + "")
                .setGotoSettingButtonText("권한설정")
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE,Manifest.permission.ACCESS_NETWORK_STATE,Manifest.permission.ACCESS_FINE_LOCATION)
                .check();
    }

    /**
     * Prefers the telephony device id and falls back to ANDROID_ID when that is null or a
     * SecurityException is thrown. Returns "NG" when no id is found, so callers never get null.
     */
    public String Get_DeviceID() {
        String deviceid = "NG";
        TelephonyManager mTelephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);

        try {
            // On devices where reading the telephony id throws SecurityException, the catch below
            // falls back to ANDROID_ID.
            if (mTelephonyManager.getDeviceId() != null) {
                deviceid = mTelephonyManager.getDeviceId();
                myApplication.Log_message("DEVICE_ID", deviceid);

            } else {
                deviceid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                myApplication.Log_message("DEVICE_ID", deviceid);
            }

            if (deviceid != null) {

                return deviceid;
            }

            // Reached only when the ANDROID_ID fallback is also null; the toast is shown and "NG"
            // is returned.
            Toast.makeText(getApplicationContext(), "잘못된 접근입니다.", Toast.LENGTH_SHORT).show();


        } catch (SecurityException e) {
            e.printStackTrace();
            deviceid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            if (deviceid != null) {
                return deviceid;
            }
        }

        return "NG";
    }

    /* splash Handler */
    private class splashhandler implements Runnable {
        @Override
        public void run() {
            // Retries every 3 seconds while DEVICE_ID is empty. "NG" counts as non-empty, so
            // startup still proceeds when no id was found.
            if (!MyApplication.DEVICE_ID.equals("")) {
                // MainActivity must already exist, since its static mContext is cast and used
                // directly to start the reg_app_info request.
                finish();
                ((MainActivity)MainActivity.mContext).act_type = MainActivity.ACT_TYPE.reg_app_info;
                ((MainActivity)MainActivity.mContext).ProtocolSend(((MainActivity)MainActivity.mContext).act_type);

            } else {
                MyApplication.DEVICE_ID = Get_DeviceID();

                Handler handler = new Handler();
                handler.postDelayed(new splashhandler(),3000);
            }
        }
    }
}
