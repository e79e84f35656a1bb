/*
 * Loads an address search page from the app server in a WebView and returns the picked address to
 * the calling activity. The page calls setAddress through a JavaScript bridge, which hops to the
 * main thread, packs the values into a result Intent and finishes the activity.
 */
package com.lanvevan.interior_price;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class WebViewDaumAddress extends AppCompatActivity {
    private Handler      handler;
    private WebView      daum_webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daum_addres);

        init_webView();

        // Created on the main thread with no looper given, so it posts there; setAddress uses it
        // to leave the WebView's bridge thread.
        handler = new Handler();
    }

    public void init_webView() {
        daum_webView = (WebView) findViewById(R.id.daum_webview);
        daum_webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        daum_webView.getSettings().setJavaScriptEnabled(true);
        daum_webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // Page scripts reach AndroidBridge under this name; only methods marked
        // @JavascriptInterface can be called.
        daum_webView.addJavascriptInterface(new AndroidBridge(), "devsp3227");
        daum_webView.setWebChromeClient(new WebChromeClient());

        String ServerUrl = MyApplication.AJAX_APP_N_URL + "UTIL_app_address.php?os_type=aos";
        daum_webView.loadUrl(ServerUrl);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The WebView is destroyed only when the activity is finishing, not when it is merely
        // stopped.
        if (this.isFinishing())
            daum_webView.destroy();
    }


    private class AndroidBridge {
        @JavascriptInterface
        public void setAddress(final String str_zonecode, final String str_postcode, final String str_roadAddress, final String str_jibunAddress, final String str_lnt, final String str_lot) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Log.e("addr_info", "jibunAddress : " + str_jibunAddress + "\n위치 : " + str_lnt + " / " + str_lot);
                    Intent intent = new Intent();
                    intent.putExtra("zonecode", str_zonecode);
                    intent.putExtra("postcode", str_postcode);
                    // Each address falls back to the other when null, so both extras carry text if
                    // the page sent either one.
                    intent.putExtra("roadAddress", str_roadAddress != null ? str_roadAddress : str_jibunAddress);
                    intent.putExtra("jibunAddress", str_jibunAddress != null ? str_jibunAddress : str_roadAddress);
                    intent.putExtra("lnt", str_lnt);
                    intent.putExtra("lot", str_lot);
                    // RESULT_OK with these extras goes back to the activity that started this
                    // screen for a result.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }
}
