/*
 * Runs an identity form: the user types a name and a phone number, picks one of two roles from a
 * picker, then submits. initScroll builds the picker as a snapping vertical list inside a
 * SelectDialog. While the user scrolls, it keeps the centred item in textState. Confirm copies
 * that choice into the target TextView, or the first option if nothing was scrolled. Submitting
 * checks that both fields are filled and a role has been picked before opening UpdateActivity.
 */
package com.mivator.apps.UI.Main.Home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.mivator.apps.Adapter.SelectAdapter;
import com.mivator.apps.R;
import com.mivator.apps.UI.Basic.BasicActivity;
import com.mivator.apps.UI.View.CenterLayoutManager;
import com.mivator.apps.UI.View.SelectDialog;

import java.util.ArrayList;

public class ShenFenActivity extends BasicActivity {


    private RecyclerView rv_state;
    private TextView tv_title;
    private EditText ed_phone, ed_name;
    private TextView tv_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shen_fen);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_down).setOnClickListener(this);
        findViewById(R.id.ll_name).setOnClickListener(this);

        setBarHeight();
        setBlackTextStatusBar(false);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_name = (TextView) findViewById(R.id.tv_name);
        ed_name = (EditText) findViewById(R.id.ed_name);
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        tv_title.setText("身份认证");

    }

    private SelectDialog selectDialog;
    /**
     * The option last centred in the picker. It is reset to empty each time the picker opens, so
     * an earlier choice is not reused.
     */
    private String textState;

    public void initScroll(ArrayList<String> p, TextView city) {
        textState = "";

        View viewLocation = LayoutInflater.from(this).inflate(R.layout.dialog_choose_addr, null);
        rv_state = viewLocation.findViewById(R.id.rv_state);

        viewLocation.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty textState means the user confirmed without scrolling, so the first
                // option in p is written instead.
                city.setText(!TextUtils.isEmpty(textState) ? textState : p.get(0));
                selectDialog.dismiss();
            }
        });
        viewLocation.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDialog.dismiss();
            }
        });

        // The confirm and cancel handlers read selectDialog when tapped, so they close the dialog
        // built on this call.
        selectDialog = new SelectDialog(this, viewLocation);

        //添加数据适配器
        SelectAdapter adapter = new SelectAdapter(this, p);

        LinearSnapHelper snapHelper = new LinearSnapHelper();

        // Clears any fling listener first, because LinearSnapHelper.attachToRecyclerView throws an
        // IllegalStateException if one is already set.
        rv_state.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(rv_state);

        LinearLayoutManager manager = new CenterLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_state.setLayoutManager(manager);
        rv_state.setAdapter(adapter);

        rv_state.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean mScrolled = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 如果未滑动则不进行下面的操作
                if (newState != RecyclerView.SCROLL_STATE_IDLE || !mScrolled) {
                    return;
                }
                // Reset here so that a later idle state with no movement, such as a plain tap,
                // leaves textState unchanged.
                mScrolled = false;
                // 获取当前居中的View
                View centerView = snapHelper.findSnapView(rv_state.getLayoutManager());
                if (centerView == null) {
                    return;
                }
                // 获取居中的View的position
                RecyclerView.LayoutManager lm = rv_state.getLayoutManager();
                if (lm instanceof LinearLayoutManager) {
                    LinearLayoutManager ll = (LinearLayoutManager) rv_state.getLayoutManager();
                    int firstItemPosition = ll.findFirstVisibleItemPosition();
                    int lastItemPosition = ll.findLastVisibleItemPosition();
                    // Scans the visible positions for the view the snap helper centred, and
                    // records the option for that position.
                    for (int i = firstItemPosition; i <= lastItemPosition; i++) {
                        if (centerView.equals(ll.findViewByPosition(i))) {
                            textState = p.get(i - 1);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 是否滚动的标志
                if (dx != 0 || dy != 0) {
                    // Any movement sets this flag, and it is read once the scroll settles, so only
                    // a real scroll updates the choice.
                    mScrolled = true;
                }
            }
        });

        selectDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_name:
                // The picker is rebuilt with a fresh list each time the row is tapped.
                ArrayList<String> names = new ArrayList<>();
                names.add("经销商");
                names.add("供货商");

                initScroll(names, tv_name);
                break;
            case R.id.tv_down:
                String name = ed_name.getText().toString();
                String phone = ed_phone.getText().toString();
                // The role counts as unpicked while tv_name still shows the text compared here.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)
                 || tv_name.getText().toString().equals("请选择")
                ) {
                    showToast("请将资料填写完整");
                    break;
                } else {
                    // No break follows this call. After a complete form starts UpdateActivity, the
                    // case falls through to iv_back and closes this screen.
                    startActivity(new Intent(this, UpdateActivity.class));
                }
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
