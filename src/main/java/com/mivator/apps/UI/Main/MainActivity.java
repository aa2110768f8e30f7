/*
 * Hosts three home pages in fl_content and switches between them from the bottom labels.
 * showFragment hides the page in view and shows the chosen one, adding it on first use, so each
 * page keeps its views and state across switches. current records the page shown. The fourth label
 * leaves the pages alone and starts the identity form.
 */
package com.mivator.apps.UI.Main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mivator.apps.R;
import com.mivator.apps.UI.Basic.BasicActivity;
import com.mivator.apps.UI.Main.Home.Home2Fragment;
import com.mivator.apps.UI.Main.Home.Home3Fragment;
import com.mivator.apps.UI.Main.Home.HomeFragment;
import com.mivator.apps.UI.Main.Home.ShenFenActivity;

/**
 * The launcher: the bottom labels show the three home pages, each added once and then hidden and
 * shown, and open the identity form.
 */
public class MainActivity extends BasicActivity {
    /**
     * One instance per page, created with the activity and indexed 0 to 2 by showFragment.
     */
    private Fragment[] fragments = new Fragment[]{
            new HomeFragment(),
            new Home2Fragment(),
            new Home3Fragment()
    };
    /**
     * -1 means nothing is shown yet, so the first call hides nothing and only adds page 0.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.tv_home).setOnClickListener(this);
        findViewById(R.id.tv_jianzhi).setOnClickListener(this);
        findViewById(R.id.tv_tuijian).setOnClickListener(this);
        findViewById(R.id.tv_renzheng).setOnClickListener(this);
        setBarHeight();
        setBlackTextStatusBar(true);
        showFragment(0);
    }

    private void showFragment(int index) {
        // Tapping the label of the page already shown does nothing, so no empty transaction is
        // committed.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.fl_content, fragments[index]);
        }
        // commit schedules the transaction, and current is set at once so the next tap compares
        // against the page just chosen. For example, tv_jianzhi then tv_tuijian gives: hide 0 and
        // add 1, then hide 1 and add 2.
        transaction.commit();
        current = index;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_home:
                showFragment(0);
                break;
            case R.id.tv_jianzhi:
                showFragment(1);
                break;
            case R.id.tv_tuijian:
                showFragment(2);
                break;
            case R.id.tv_renzheng:
                startActivity(new Intent(this, ShenFenActivity.class));
                break;
        }
    }
}
