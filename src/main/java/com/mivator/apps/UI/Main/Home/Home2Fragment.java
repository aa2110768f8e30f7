/*
 * Builds a home page: a banner showing one bundled image, seven shortcut tiles, and a two-tab
 * pager of ItemFragment pages. initView inflates the layout, wires the tile clicks and the banner,
 * finds the tab layout and the pager, then calls initData, which depends on those two fields.
 * initData fills the page and title lists from the name array, gives them to ArticleAdapter, and
 * links the tabs to the pager. The selected tab uses a custom view styled in code. Each
 * ItemFragment fetches a job list over HTTP, shows up to six shuffled entries, and opens
 * InfoActivity when a row is tapped.
 */
package com.mivator.apps.UI.Main.Home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivator.apps.Adapter.HuWaiAdapter;
import com.mivator.apps.NetWork.respond.InfoData;
import com.mivator.apps.R;
import com.mivator.apps.UI.Basic.BasicFragment;
import com.mivator.apps.UI.Main.Publication.InfoActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import com.bumptech.glide.Glide;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

public class Home2Fragment extends BasicFragment {
    private TabLayout mTabLayouts;
    private ViewPager mVpContents;
    /**
     * initData clears and refills this list each time the view is built.
     */
    private ArrayList<ItemFragment> mFragments = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();
    private Banner banner;
    /**
     * Tab titles. The length of this array sets the number of pages, tabs and offscreen pages, so
     * adding a title adds a page.
     */
    private String[] name = new String[]{
            "精选",
            "推荐"
    };

    @SuppressLint("WrongConstant")
    private void initData() {
        // Clearing first means a rebuilt view still has two pages, not four; the adapter reads
        // these lists directly.
        mFragments.clear();
        mTitles.clear();
        for (int i = 0; i < name.length; i++){
            ItemFragment itemFragment = ItemFragment.newInstance(i);
            // Pages and titles are added in the same loop, so index i in mFragments and in mTitles
            // refers to the same tab. ArticleAdapter depends on that match.
            mFragments.add(itemFragment);
            mTitles.add(name[i]);
        }
        mTabLayouts.setTabMode(TabLayout.MODE_FIXED);
        mTabLayouts.setTabTextColors(R.color.black, R.color.colorAccent);
        // With two titles the limit is 2, so both pages are kept alive while the user switches
        // tabs. A page's list request is therefore not repeated just because the user leaves that
        // tab and comes back.
        mVpContents.setOffscreenPageLimit(name.length);
        mVpContents.setAdapter(new Home2Fragment.ArticleAdapter(getChildFragmentManager()));
        // setupWithViewPager creates one tab for each adapter page and takes its text from
        // getPageTitle. That is why it comes after setAdapter.
        mTabLayouts.setupWithViewPager(mVpContents);
        // The listener added below is only registered afterwards, so it gets no callback for the
        // tab that is already selected. That tab is styled here by hand, in the same way
        // onTabSelected styles tabs.
        int selectPosition = mTabLayouts.getSelectedTabPosition();
        TabLayout.Tab selectTab = mTabLayouts.getTabAt(selectPosition);
        selectTab.setCustomView(R.layout.item_tab);//使第一进好加载自定义的view
        View selectView = selectTab.getCustomView();
        // The view returned by getCustomView() must contain R.id.tv_tab, or findViewById returns null and
        // setText throws.
        TextView tvTab = (TextView) selectView.findViewById(R.id.tv_tab);
        tvTab.setText(selectTab.getText());
        tvTab.setTextSize(17);
        tvTab.setTextColor(getResources().getColor(R.color.colorAccent));
        //  设置tab项的颜色及tab项字体被选中以后，颜色的变动
        mTabLayouts.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.setCustomView(R.layout.item_tab);
                View view = tab.getCustomView();
                TextView tabView = (TextView) view.findViewById(R.id.tv_tab);
                tabView.setText(tab.getText().toString());
                tabView.setTextColor(getResources().getColor(R.color.colorAccent));
                tabView.setTextSize(17);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Removing the custom view puts the tab back to TabLayout's own text view, so only
                // the selected tab shows the accent color at size 17.
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root discards the layout parameters of the layout's root element.
        // The result is returned as this fragment's view.
        View parent = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home2,null);
        parent.findViewById(R.id.ll_1).setOnClickListener(this);
        parent.findViewById(R.id.ll_2).setOnClickListener(this);
        parent.findViewById(R.id.ll_3).setOnClickListener(this);
        parent.findViewById(R.id.ll_4).setOnClickListener(this);
        parent.findViewById(R.id.ll_1_home).setOnClickListener(this);
        parent.findViewById(R.id.ll_2_home).setOnClickListener(this);
        parent.findViewById(R.id.ll_3_home).setOnClickListener(this);
        banner = (Banner)parent.findViewById(R.id.banner);
        // The banner shows one local drawable. GlideImageLoader receives it as the path object.
        ArrayList<Drawable> drawables = new ArrayList<>();
        drawables.add(getResources().getDrawable(R.mipmap.banner_home));
        banner.setImages(drawables);
        banner.setImageLoader(new GlideImageLoader()); //设置图片加载器
        banner.setBannerStyle(1);
        banner.isAutoPlay(true); //设置是否自动轮播（不设置则默认自动）
        banner.setDelayTime(6000);//设置轮播时间
        banner.setIndicatorGravity(6); //设置指示器位置（当banner模式中有指示器时）
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
        banner.start();
        // These lookups must run before initData, which uses both fields right away.
        mTabLayouts = (TabLayout) parent.findViewById(R.id.tl_my_article_titles);
        mVpContents = (ViewPager) parent.findViewById(R.id.vp_contents);
        initData();
        return parent;
    }
    /**
     * Hands each banner item, here the Drawable added in initView, to Glide together with the target
     * ImageView.
     */
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }
    @Override
    public void onClick(View view) {
        // All seven tiles open JianZhiActivity. They differ only in the "title" string extra,
        // which the activity receives as its heading.
        switch (view.getId()){
            case R.id.ll_1:
                startActivity(new Intent(getActivity(), JianZhiActivity.class).putExtra("title","高薪兼职"));
                break;
            case R.id.ll_2:
                startActivity(new Intent(getActivity(), JianZhiActivity.class).putExtra("title","优先上岗"));
                break;
            case R.id.ll_3:
                startActivity(new Intent(getActivity(), JianZhiActivity.class).putExtra("title","热门兼职"));
                break;
            case R.id.ll_4:
                startActivity(new Intent(getActivity(), JianZhiActivity.class).putExtra("title","周末兼职"));
                break;
            case R.id.ll_1_home:
                startActivity(new Intent(getActivity(), JianZhiActivity.class).putExtra("title","边玩边赚"));
                break;
            case R.id.ll_2_home:
                startActivity(new Intent(getActivity(), JianZhiActivity.class).putExtra("title","高薪就业"));
                break;
            case R.id.ll_3_home:
                startActivity(new Intent(getActivity(), JianZhiActivity.class).putExtra("title","精品推荐"));
                break;
        }
    }

    @Override
    public void reShow() {

    }


    /**
     * Serves pages from mFragments and titles from mTitles by position. getCount uses
     * mFragments.size(), so the two lists must have the same length.
     */
    public class ArticleAdapter extends FragmentPagerAdapter {
        public ArticleAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }
    /**
     * One page of the tab pager. newInstance stores the page index under "key". Every page
     * requests the same list, and each shows its own random pick of up to six jobs.
     */
    public static class ItemFragment extends BasicFragment{
        private RecyclerView rv_huwai;
        private HuWaiAdapter newAdapter;
        /**
         * Filled on the OkHttp thread and read by the row click listener, which uses the tapped
         * position as an index into this list.
         */
        private ArrayList<InfoData.DjListDTO> datas = new ArrayList<>();
        private void getJianShenInfo(){
            // Emptied before each request, so building the view again replaces the list instead of
            // adding to it.
            datas.clear();
            OkHttpClient okHttpClient = new OkHttpClient();
            Request.Builder builder = new Request.Builder();
            builder.get();
            builder.url("http://jobs.example/api/dog/list/1/0");
            Request request = builder.build();
            // 得到Call对象
            okhttp3.Call mcall = okHttpClient.newCall(request);
            // 执行Call 得到服务器返回的数据
            mcall.enqueue(new okhttp3.Callback() {
                // 执行操作后回调失败方法
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    // Network errors come here from OkHttp. Bad statuses and unusable bodies are
                    // sent here by onResponse below. Either way the message text is shown.
                    showToast(e.toString());
                }
                // 执行操作后回调成功方法
                @Override
                public void onResponse(okhttp3.Call call, Response result) throws IOException {
                    // 得到服务器返回的字符串
                    String str = result.body().string();
                    // The TypeToken gives Gson the target type to build from the response text.
                    Type fanxin = new com.google.gson.reflect.TypeToken<InfoData>() {}.getType();
                    InfoData requestData;
                    try {
                        requestData = new com.google.gson.Gson().fromJson(str, fanxin);
                    } catch (com.google.gson.JsonParseException e) {
                        // Malformed JSON is turned into null and handled by the status and list
                        // check that follows.
                        requestData = null;
                    }
                    // An error status, or a body without a list, is shown as a failure.
                    if (!result.isSuccessful() || requestData == null || requestData.getDjList() == null) {
                        onFailure(call, new IOException("HTTP " + result.code() + ": no job list"));
                        return;
                    }
                    ArrayList<InfoData.DjListDTO> list = requestData.getDjList();
                    // shuffle reorders the server list in place, and the loop keeps the first six.
                    // For example, 10 entries give 6 random ones, and 4 entries give all 4 in
                    // random order. The loop still walks the whole list but adds nothing once six
                    // are kept.
                    Collections.shuffle(list);
                    for (InfoData.DjListDTO data:list){
                        if (datas.size()<6){
                            datas.add(data);
                        }
                    }
                    // setDatas goes through runOnUiThread so the adapter changes on the main
                    // thread.
                    // The page may have left its activity by now; the list is then dropped.
                    androidx.fragment.app.FragmentActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            newAdapter.setDatas(datas);
                        }
                    });
                }
            });
        }
        private void initAdapter() {
            rv_huwai.setLayoutManager(new LinearLayoutManager(getActivity()));
            newAdapter = new HuWaiAdapter(getActivity(), new HuWaiAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position, View view) {
                    // position comes from the adapter, which received this same datas list through
                    // setDatas, so rows and entries line up.
                    startActivity(new Intent(getActivity(), InfoActivity.class)
                            .putExtra("name",datas.get(position).getJobname())
                            .putExtra("money",datas.get(position).getMoney())
                            .putExtra("address",datas.get(position).getFullAddress())
                            .putExtra("text",datas.get(position).getCompanyDesc())
                            .putExtra("nike_name",datas.get(position).getTitleDesc()));
                }
            });
            // The adapter exists before getJianShenInfo runs, because the response callback calls
            // newAdapter.setDatas.
            rv_huwai.setAdapter(newAdapter);
        }

        /**
         * Page index goes in the arguments Bundle, which Fragment keeps across re-creation.
         */
        public static ItemFragment newInstance(int typeId) {
            Bundle args = new Bundle();
            args.putInt("key", typeId);
            ItemFragment fragment = new ItemFragment();
            fragment.setArguments(args);
            return fragment;
        }
        @Override
        public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflating with the container and false uses the container for layout parameters
            // without attaching the view; the fragment system attaches it.
            View parent = inflater.inflate(R.layout.fragment_list_2, container, false);
            rv_huwai = (RecyclerView)parent.findViewById(R.id.rv_tuijian);
            initAdapter();
            getJianShenInfo();
            return parent;
        }



        @Override
        public void onClick(View v) {

        }

        @Override
        public void reShow() {

        }
    }

}
