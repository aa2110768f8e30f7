/*
 * Shows a titled list screen with the first six job entries from the endpoint the home screen
 * uses, kept in server order rather than shuffled. onCreate reads the title passed by the
 * launching screen, creates the adapter and then starts the request. The OkHttp callback fills
 * datas on a background thread and posts setDatas to the main thread. Tapping an entry opens
 * InfoActivity with that entry's fields, and the back icon closes the screen.
 */
package com.mivator.apps.UI.Main.Home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivator.apps.Adapter.HuWaiAdapter;
import com.mivator.apps.NetWork.respond.InfoData;
import com.mivator.apps.R;
import com.mivator.apps.UI.Basic.BasicActivity;
import com.mivator.apps.UI.Main.Publication.InfoActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class JianZhiActivity extends BasicActivity {
    private RecyclerView rv_tuijian;
    private HuWaiAdapter newAdapter;
    private TextView tv_title;
    /**
     * Entries shown in rv_tuijian. The item click listener indexes this list by adapter position,
     * so it must match the list handed to setDatas.
     */
    private ArrayList<InfoData.DjListDTO> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jian_zhi);
        setBarHeight();
        setBlackTextStatusBar(false);
        // Null if the launcher sent no title; setText then shows an empty header.
        String title = getIntent().getStringExtra("title");
        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rv_tuijian = (RecyclerView) findViewById(R.id.rv_tuijian);

        tv_title.setText(title);
        // The adapter is created before the request starts, so the callback finds newAdapter
        // already set.
        initAdapter();
        getJianShenInfo();
    }


    private void getJianShenInfo() {
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.get();
        builder.url("http://api.example/api/dog/list/1/0");
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showToast(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                Type type = new com.google.gson.reflect.TypeToken<InfoData>() {
                }.getType();
                InfoData data;
                try {
                    data = new com.google.gson.Gson().fromJson(text, type);
                } catch (com.google.gson.JsonParseException e) {
                    data = null;
                }
                // An error status, or a body without a list, is shown as a failure.
                if (!response.isSuccessful() || data == null || data.getDjList() == null) {
                    // A bad status or an unparsable body is reported through onFailure, which
                    // shows the message as a toast.
                    onFailure(call, new IOException("HTTP " + response.code() + ": no job list"));
                    return;
                }
                ArrayList<InfoData.DjListDTO> djListDTOS = data.getDjList();
                // Takes entries in server order until six are held. With 4 entries all four are
                // kept.
                for (InfoData.DjListDTO djListDTO : djListDTOS) {
                    if (datas.size() < 6)
                        datas.add(djListDTO);
                }
                // runOnUiThread moves the adapter update onto the main thread, because this
                // callback runs on OkHttp's thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        newAdapter.setDatas(datas);
                    }
                });
            }
        });
    }

    private void initAdapter() {
        rv_tuijian.setLayoutManager(new LinearLayoutManager(this));
        newAdapter = new HuWaiAdapter(this, new HuWaiAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                // The five fields of the tapped entry are passed under the keys InfoActivity
                // reads.
                startActivity(new Intent(JianZhiActivity.this, InfoActivity.class)
                        .putExtra("name", datas.get(position).getJobname())
                        .putExtra("money", datas.get(position).getMoney())
                        .putExtra("address", datas.get(position).getFullAddress())
                        .putExtra("text", datas.get(position).getCompanyDesc())
                        .putExtra("nike_name", datas.get(position).getTitleDesc())
                );
            }
        });
        rv_tuijian.setAdapter(newAdapter);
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
