/*
 * Builds a home page with an image banner, four category entries and a news list, filling the
 * banner and the list from two HTTP GET requests sent through the application's Volley queue.
 * onCreateView wires up the views and fires both requests. getBanner and getNews change what is
 * shown only when the response body starts with "[{", so an empty array or any other body leaves
 * the current content on screen. Both requests are tagged with this fragment so that onDestroyView
 * can cancel them together. Pull-to-refresh repeats the two requests after two seconds, and
 * tapping a news row opens its detail screen.
 */
package fragment;

import adapter.GlideImageLoader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import app.MoneyApp;

import cn.sports.step.R;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.pelretro.lib.SuperSwipeRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import entity.AdBanner;

import java.util.ArrayList;
import java.util.List;

import money.HuiYuanActivity;
import money.NewsAdapter;
import money.NewsDetailActivity;

import utils.NoScrollListview;

/**
 * The lint check is suppressed because MainActivity builds it through the constructor that takes
 * arguments.
 */
@SuppressLint("ValidFragment")
public class caozuoFragment extends Fragment implements View.OnClickListener{

    private View view;
    private Banner banner;
    private NoScrollListview list;
    private MoneyApp app;
    /**
     * Holds the news parsed from the last accepted response; each accepted response hands it to a
     * new NewsAdapter.
     */
    private List<News> news;
    private NewsAdapter adapter;
    private Context context;
    private List<AdBanner> adbanner;
    /**
     * Parallel lists for the banner's images and titles. getBanner clears and refills them on each
     * accepted response, so a refresh replaces the items rather than appending to them.
     */
    private List<String> imgList= new ArrayList<String>();
    private List<String> textList= new ArrayList<String>();
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private  TextView tv_hyb,tv_game,tv_health,tv_blockchain;
    private WebView webView;

    public caozuoFragment(MoneyApp app,Context context, Activity activity) {
        this.app = app;
        this.context = context;
    }

    /** For the fragment manager, which restores the fragment when its activity is recreated. */
    public caozuoFragment() {
        // Falls back to the application singleton for both the app and the context, and passes
        // null as the activity.
        this(MoneyApp.getApp(), MoneyApp.getApp(), null);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view =inflater.inflate(R.layout.fragment_caozhuo, null);
        //隐藏用不到的返回键
        view.findViewById(R.id.btn_back).setVisibility(View.GONE);

        //防止出现默认获焦情况，切换至滚动控件
        view.findViewById(R.id.tv_scr_top).setFocusable(true);
        view.findViewById(R.id.tv_scr_top).setFocusableInTouchMode(true);
        view.findViewById(R.id.tv_scr_top).requestFocus();

        // The requests complete asynchronously and their callbacks run later on the main thread.
        // The list field is assigned before getNews fires, so the news callback can use it.
        getBanner();
        list = view.findViewById(R.id.list_news);
        tv_hyb=view.findViewById(R.id.tv_hyb);
        tv_hyb.setOnClickListener(this);
        tv_game=view.findViewById(R.id.tv_game);
        tv_game.setOnClickListener(this);
        tv_health=view.findViewById(R.id.tv_health);
        tv_health.setOnClickListener(this);
        tv_blockchain=view.findViewById(R.id.tv_blockchain);
        tv_blockchain.setOnClickListener(this);
        getNews();

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the news id from a TextView inside the tapped row, not from the news list,
                // so the adapter's row layout must carry list_news_id holding the id as text.
                TextView newsid = view.findViewById(R.id.list_news_id);
                Log.d("tedu", "公告id="+newsid.getText());
                //启动公告详情
                Intent intent = new Intent(app, NewsDetailActivity.class);
                Bundle b = new Bundle();
                // The detail screen receives the id as a String extra under the key "id".
                b.putString("id",(String)newsid.getText());
                intent.putExtras(b);
                startActivity(intent);
            }
        });


        //下拉刷新banner 和 公告列表
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The Handler posts to the thread that calls onRefresh. After 2000 ms both
                // requests are sent again and the spinner is hidden at once, without waiting for
                // their responses.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        //2秒后自动刷新
                        getNews();
                        getBanner();

                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullDistance(int distance) {

            }
        });
        return view;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_hyb:
                startActivity(new Intent(getActivity(), HuiYuanActivity.class));
                break;
            case R.id.tv_game:
                Toast.makeText(app,"正在研发，敬请期待！",Toast.LENGTH_LONG).show();
                break;
            case R.id.tv_health:
                Toast.makeText(app,"正在研发，敬请期待！",Toast.LENGTH_LONG).show();
                break;
            case R.id.tv_blockchain:
                Toast.makeText(app,"正在研发，敬请期待！",Toast.LENGTH_LONG).show();
                break;
        }
    }

    /** The banner and news answers need this view: those still on their way are dropped with it. */
    @Override
    public void onDestroyView() {
        // Matches the tag set by setTag(this) on both requests in getBanner and getNews.
        app.getRequestQueue().cancelAll(this);
        super.onDestroyView();
    }

    /**
     * 获取轮播图 Banner
     */
    private void getBanner() {
        String url = MoneyApp.getIp()+ "/api/getad";
        RequestQueue req = app.getRequestQueue();
        req.add(new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // A JSON array of objects is expected; error bodies and an empty array "[]" fail
                // this check and are ignored.
                if(response.startsWith("[{")){
                    Log.d("tedu", "广告图片返回数据="+"  " + response);

                    // Gson maps each array element onto an AdBanner. Its image URL and title go
                    // into the two lists at the same index, so image i is shown with title i.
                    adbanner= new Gson().fromJson(response, new TypeToken<List<AdBanner>>() {}.getType());
                    //先全部清空
                    imgList.clear();
                    textList.clear();

                    for (int i=0;i<adbanner.size();i++){
                        imgList.add(adbanner.get(i).getImgurl());
                        textList.add(adbanner.get(i).getTitle());
                        banner = view.findViewById(R.id.banner);
                        banner.setBannerStyle(1);
                        banner.setImageLoader(new GlideImageLoader());
                        banner.setImages(imgList);
                        banner.setBannerAnimation(Transformer.Default);
                        banner.setBannerTitles(textList);
                        banner.isAutoPlay(true);
                        banner.setDelayTime(5000);
                        banner.setIndicatorGravity(2);
                        banner.setIndicatorGravity(6);
                        banner.start();
                    }

                }
            }

        }, new Response.ErrorListener() {
            // Network and HTTP errors are ignored, and the banner keeps whatever it showed before.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        })).setTag(this);
    }

    /**
     * 获取公告列表
     */
    private void getNews() {
        String url = MoneyApp.getIp()+ "/api/getnews";
        RequestQueue req = app.getRequestQueue();
        req.add(new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("tedu", "新闻返回数据="+"  " + response);
                if(response.startsWith("[{")){
                    //调取公告返回类
                    news = new Gson().fromJson(response, new TypeToken<List<News>>() {
                    }.getType());//解析
                    // A new adapter is built for each accepted response instead of the old one
                    // being updated, so the list shows exactly the latest parsed items.
                    adapter = new NewsAdapter(app, news);
                    list.setAdapter(adapter);
                }
            }
        }, new Response.ErrorListener() {
            // On failure the news list keeps its previous items.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        })).setTag(this);
    }

    /**
     * Target type for Gson parsing. The field names id, imgUrl, title and time must match the keys
     * in each object of the news JSON array.
     */
    public class News{
        private int id; //公告id
        private String imgUrl;
        private String title;
        private long time;
        public int getId() {
            return id;
        }
        public void setId(int id) {
            this.id = id;
        }
        public String getImgUrl() {
            return imgUrl;
        }
        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
        public String getTitle() {
            return title;
        }
        public void setTitle(String title) {
            this.title = title;
        }
        public long getTime() {
            return time;
        }
        public void setTime(long time) {
            this.time = time;
        }
    }
}
