/*
 * Shows the job the lists pass in under a fixed title, copying each string extra into its own
 * TextView; the back icon closes the screen.
 */
package com.mivator.apps.UI.Main.Publication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivator.apps.R;
import com.mivator.apps.UI.Basic.BasicActivity;

/**
 * One job: the five extras that the lists send (name, money, address, text, nike_name).
 */
public class InfoActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        findViewById(R.id.iv_back).setOnClickListener(this);
        setBarHeight();
        // false keeps the status bar text light.
        setBlackTextStatusBar(false);
        // An extra the caller left out arrives as null, and TextView.setText shows null as empty
        // text.
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_title)).setText("详情");
        ((TextView) findViewById(R.id.tv_name)).setText(intent.getStringExtra("name"));
        ((TextView) findViewById(R.id.tv_money)).setText(intent.getStringExtra("money"));
        ((TextView) findViewById(R.id.tv_address)).setText(intent.getStringExtra("address"));
        ((TextView) findViewById(R.id.tv_text)).setText(intent.getStringExtra("text"));
        ((TextView) findViewById(R.id.tv_nike_name)).setText(intent.getStringExtra("nike_name"));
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
