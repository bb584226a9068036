/*
 * Shows a web page: the action bar title comes from the KEY_UI_DATA1 extra and the start URL from
 * KEY_UI_DATA2. Tapped links load in the same view, and the back key steps through the page
 * history before it closes the activity.
 */
package com.torratec.divingcamera.libs;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torratec.divingcamera.R;

public class SQZActivityWebView extends AppCompatActivity {
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_howtouse);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String strTitle = getIntent().getStringExtra("KEY_UI_DATA1");
        if (strTitle!=null) {
            getSupportActionBar().setTitle(strTitle);
        } else {
            // If the title extra is missing, the title is left blank.
            getSupportActionBar().setTitle("");
        }

        mWebView = findViewById(R.id.webViewHelp);

        String strDefaultHtmlUrl = getIntent().getStringExtra("KEY_UI_DATA2");               //Default HTML URL
        // Loading the URL here and returning true keeps every followed link inside this WebView
        // instead of passing it to another app.
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.loadUrl(strDefaultHtmlUrl);                    //载入URL
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history; only when no earlier page is left does the
        // default handling close the activity.
        if((keyCode == KeyEvent.KEYCODE_BACK)) {
            if(mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
