/*
 * Shows a web page in a WebView, with the URL and title taken from the url_val and title_name_val
 * intent extras; onCreate reads them and init_webView applies the title, back button and WebView
 * settings before loading the page.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

public class PublicWebView extends Activity {
    private WebView webView;

    public String url_val = "";
    public String title_name_val = "";

    TextView title_name;
    ImageView back_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_web_view);

        title_name = (TextView)findViewById(R.id.title_name); //타이틀
        back_btn = (ImageView)findViewById(R.id.back_btn); //뒤로가기

        Intent intent = getIntent();
        url_val = intent.getStringExtra("url_val"); //전달받은 문자열
        Log.e("url_val",url_val);
        title_name_val = intent.getStringExtra("title_name_val"); //전달받은 문자열

        init_webView();
    }

    public void init_webView() {
        title_name.setText(title_name_val);

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // WebView 설정
        webView = (WebView) findViewById(R.id.webview);
        // Renders this WebView in software instead of with hardware acceleration.
        webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE,null);
        // JavaScript is enabled and may open windows on its own; the WebChromeClient handles
        // browser-side events for the page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());

        webView.loadUrl(url_val);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Destroyed only when the activity is finishing, so a screen that is merely hidden keeps
        // its page.
        if (isFinishing()) {
            webView.destroy();
        }
    }
}
