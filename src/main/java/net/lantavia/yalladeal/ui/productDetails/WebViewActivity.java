/*
 * Sets the title from the intent and loads the "data" extra into a WebView, either as a URL or as
 * HTML, chosen by the "isUrl" flag.
 */
package net.lantavia.yalladeal.ui.productDetails;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import net.lantavia.yalladeal.R;
import net.lantavia.yalladeal.ui.base.BaseActivity;

/**
 * Shows "data" under "title": a page loaded from the URL when "isUrl", else the HTML itself.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.back_btn).setOnClickListener(v -> onBackPressed());
        WebView webView = findViewById(R.id.webView);
        String data = getIntent().getStringExtra("data");
        // A missing "isUrl" extra reads as false, so the data is rendered as HTML markup rather
        // than fetched.
        if (getIntent().getBooleanExtra("isUrl", false))
            webView.loadUrl(data);
        else
            webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }
}
