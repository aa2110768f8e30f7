/*
 * Builds the home screen, which has a grid of entry tiles that open web, details or list screens,
 * and a recommended list of up to six randomly chosen job entries fetched over HTTP. initView
 * wires the tile clicks and creates the adapter before starting the request, so the adapter exists
 * before any response can reach it. The OkHttp callback runs off the main thread. It fills the
 * shared datas list and posts the adapter update to the UI thread. The item click listener reads
 * the same datas list, so list positions and adapter rows share one order.
 */
package com.mivator.apps.UI.Main.Home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivator.apps.Adapter.HuWaiAdapter;
import com.mivator.apps.NetWork.respond.InfoData;
import com.mivator.apps.R;
import com.mivator.apps.UI.Basic.BasicFragment;
import com.mivator.apps.UI.Main.Publication.InfoActivity;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

public class HomeFragment extends BasicFragment {

    /**
     * Holds the entries shown in rv_huwai. The network callback fills it, the adapter receives it,
     * and the click listener indexes it by position.
     */
    private ArrayList<InfoData.DjListDTO> datas = new ArrayList<>();


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home, null);
        view.findViewById(R.id.ll_1).setOnClickListener(this);
        view.findViewById(R.id.ll_2).setOnClickListener(this);
        view.findViewById(R.id.ll_3).setOnClickListener(this);
        view.findViewById(R.id.ll_4).setOnClickListener(this);

        view.findViewById(R.id.ll_1_home).setOnClickListener(this);
        view.findViewById(R.id.ll_2_home).setOnClickListener(this);
        view.findViewById(R.id.ll_3_home).setOnClickListener(this);

        rv_huwai = (RecyclerView) view.findViewById(R.id.rv_tuijian);

        // initAdapter must run before getJianShenInfo, because the response callback calls
        // newAdapter.setDatas.
        initAdapter();
        getJianShenInfo();


        return view;
    }

    private void getJianShenInfo() {
        // Cleared on each request so a repeated call replaces the entries instead of adding to
        // them. The cap of six in the callback counts up from this empty list.
        datas.clear();
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.get();
        builder.url("http://api.example/api/dog/list/1/0");
        // enqueue returns at once and runs the request on OkHttp's own thread; both callbacks
        // below run on that background thread.
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showToast(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                Type type = new TypeToken<InfoData>(){}.getType();
                InfoData data;
                try {
                    data = new com.google.gson.Gson().fromJson(text,type);
                } catch (com.google.gson.JsonParseException e) {
                    data = null;
                }
                // An error status, or a body without a list, is shown as a failure.
                if (!response.isSuccessful() || data == null || data.getDjList() == null) {
                    // A bad status or an unparsable body goes through the same onFailure path, so
                    // the user sees one toast, such as "HTTP 500: no job list".
                    onFailure(call, new IOException("HTTP " + response.code() + ": no job list"));
                    return;
                }
                ArrayList<InfoData.DjListDTO> djListDTOS = data.getDjList();
                // Shuffles the parsed list in place, so each load shows a different random
                // selection. With 20 entries only the first six after shuffling are kept; with 3
                // entries all three are kept.
                Collections.shuffle(djListDTOS);
                for (InfoData.DjListDTO djListDTO:djListDTOS) {
                    if (datas.size()<6)
                        datas.add(djListDTO);
                }
                // getActivity() is null once the fragment is detached; the list is then dropped.
                androidx.fragment.app.FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread because a RecyclerView adapter must only be
                        // changed there.
                        newAdapter.setDatas(datas);
                    }
                });
            }
        });
    }

    private RecyclerView rv_huwai;
    private HuWaiAdapter newAdapter;

    private void initAdapter() {
        rv_huwai.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The position given to the listener indexes datas. The five fields read from that entry
        // are passed under the keys that InfoActivity reads.
        newAdapter = new HuWaiAdapter(getActivity(), new HuWaiAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                startActivity(new Intent(getActivity(), InfoActivity.class)
                        .putExtra("name",datas.get(position).getJobname())
                        .putExtra("money",datas.get(position).getMoney())
                        .putExtra("address",datas.get(position).getFullAddress())
                        .putExtra("text",datas.get(position).getCompanyDesc())
                        .putExtra("nike_name",datas.get(position).getTitleDesc())
                );
            }
        });
        rv_huwai.setAdapter(newAdapter);
    }

    @Override
    public void reShow() {

    }

    private class GlideImageLoader extends com.youth.banner.loader.ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }

    @Override
    public void onClick(View v) {
        // Each tile id maps to one screen. ll_1 to ll_4 open WebActivity with an int title of 0 to
        // 3, while the ll_*_home tiles pass a text title.
        switch (v.getId()) {
            case R.id.ll_1:
                startActivity(new Intent(getActivity(), WebActivity.class).putExtra("title", 0));

                break;
            case R.id.ll_2:
                startActivity(new Intent(getActivity(), WebActivity.class).putExtra("title", 1));

                break;
            case R.id.ll_3:
                startActivity(new Intent(getActivity(), WebActivity.class).putExtra("title", 2));

                break;
            case R.id.ll_4:
                startActivity(new Intent(getActivity(), WebActivity.class).putExtra("title", 3));
                break;
            case R.id.ll_1_home:
                startActivity(new Intent(getActivity(), DetailsActivity.class).
                        putExtra("title", "精选").
                        putExtra("url", "https://shop.example/wap/search/category"));
                break;
            // JianZhiActivity reads this title with getStringExtra and shows it in its header, so
            // one list screen serves both tiles.
            case R.id.ll_2_home:
                startActivity(new Intent(getActivity(), JianZhiActivity.class).
                        putExtra("title", "推荐"));
                break;
            case R.id.ll_3_home:
                startActivity(new Intent(getActivity(), JianZhiActivity.class).
                        putExtra("title", "收藏"));
                break;
        }
    }
}
