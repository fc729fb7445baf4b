package com.evnolia.studyversion;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Shows one of the two agreements, named by the "title" extra, from the local pages in assets.
 */
public class WebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.web_title)).setText(title);
        String page = "隐私政策".equals(title) ? "privacy.html" : "service.html";
        ((WebView) findViewById(R.id.web_view)).loadUrl("file:///android_asset/" + page);
    }
}
