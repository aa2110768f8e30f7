/*
 * Shows one web page under a title bar, taking the address and title from the starting intent's
 * "url" and "title" extras. onCreate sets up the layout, the status bar and the WebView settings,
 * loads the page, then installs a WebViewClient. After each page finishes loading, the client runs
 * a script that hides the page element with id z-tabbar. A link to the guide's image-info address
 * does not navigate; it opens a new DetailsActivity with a fixed recommendation address and title,
 * while the current screen stays on its page.
 */
package com.mivator.apps.UI.Main.Home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.mivator.apps.R;
import com.mivator.apps.UI.Basic.BasicActivity;

public class DetailsActivity extends BasicActivity {
    private WebView webView;
    private String urls;
    private TextView tv_title;
    @Override
    public void onClick(View view) {
        // Only the back icon is registered in onCreate, so it is the only id handled; finish
        // closes this screen and returns to the one below it.
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        findViewById(R.id.iv_back).setOnClickListener(this);
        setBarHeight();
        setBlackTextStatusBar(false);
        webView = (WebView) this.findViewById(R.id.web);
        tv_title = (TextView)findViewById(R.id.tv_title);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);

// 设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

//不保存密码
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
//不允许弹窗
        settings.setJavaScriptCanOpenWindowsAutomatically(false);

//加载图片
        settings.setLoadsImagesAutomatically(true);

//设置编码格式
        settings.setDefaultTextEncodingName("utf-8");
        // The test is strict, so the mixed-content mode is set from API 22 up; API 21 keeps the
        // WebView default.
        if (Build.VERSION.SDK_INT > 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setBlockNetworkImage(false);
        // Both extras come from the starting intent; shouldOverrideUrlLoading below supplies
        // both.
        String title = getIntent().getStringExtra("title");
        urls = getIntent().getStringExtra("url");
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(urls);
        tv_title.setText(title);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This runs after every finished page, including pages opened through the client
                // below. If a page has no #z-tabbar element, querySelector yields null and the
                // script throws inside the page, leaving the page as it is.
                view.loadUrl("javascript:function setTop(){document.querySelector('#z-tabbar').style.display=\"none\";}setTop();");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // contains() is a substring test, so the address still matches with a query string
                // or anything else around it. Returning true keeps this WebView from navigating.
                if (url.contains("https://guide.example/IntelligentGuide/Imginfo")){
                    startActivity(new Intent(DetailsActivity.this,DetailsActivity.class)
                            .putExtra("url","https://guide.example/AppIntelligentGuide/NearbyScenicSpot")
                            .putExtra("title","智能导游为你推荐"));
                    return true;
                }
                // Any other link is loaded into this same WebView, so browsing stays inside this
                // screen.
                view.loadUrl(url);
                return false;
            }
        });

    }
}
