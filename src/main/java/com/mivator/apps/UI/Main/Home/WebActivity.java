/*
 * Shows one of the four tile pages in a WebView, with a back icon that closes the screen. The int
 * title extra indexes both string arrays, so the title at position N is paired with the address at
 * position N.
 */
package com.mivator.apps.UI.Main.Home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.mivator.apps.R;
import com.mivator.apps.UI.Basic.BasicActivity;

/**
 * Page N of the four tile pages, N being the int "title" extra (0 to 3): its title from
 * web_titles and its address from web_urls.
 */
public class WebActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        findViewById(R.id.iv_back).setOnClickListener(this);
        // setBarHeight pads the root below the status bar, and setBlackTextStatusBar lets the
        // layout draw under it; false keeps the bar's text light.
        setBarHeight();
        setBlackTextStatusBar(false);
        // A missing extra gives 0, the first page.
        int title = getIntent().getIntExtra("title", 0);
        ((TextView) findViewById(R.id.tv_title)).setText(getResources().getStringArray(R.array.web_titles)[title]);
        WebView webView = (WebView) findViewById(R.id.web);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links loading inside this WebView rather than handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getResources().getStringArray(R.array.web_urls)[title]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
