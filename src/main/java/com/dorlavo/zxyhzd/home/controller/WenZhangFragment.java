/*
 * Shows a vertical list of articles fetched over the network, each row with an abstract and an
 * image, and opens the tapped article in WebViewActivity by its id. onCreate reads the title
 * argument and starts the request, and initView sets the header and builds the adapter. When the
 * response arrives, teamAcmBeanList and the adapter both switch to its body, so click positions
 * index the same rows the adapter shows.
 */
package com.dorlavo.zxyhzd.home.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.animations.BindLayout;
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment;
import com.dorlavo.zxyhzd.common.base.BaseFragment;
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit;
import com.dorlavo.zxyhzd.common.utils.ImageUtil;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.dorlavo.zxyhzd.home.model.PiccArticlesBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * A simple fragment subclass.
 * Use the {@link WenZhangFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
@BindLayout(R.layout.wenzhang_fragment_layout)
public class WenZhangFragment extends BaseEasyFragment {
    /**
     * Argument keys; param1 becomes the header title in initView.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "WenZhangFragment";
    @BindView(R.id.title_bar)
    CustomHeaderView headerView;
    @BindView(R.id.bingli_list_rv)
    RecyclerView bingliListRv;

    private String mParam1;
    private String mParam2;
    /**
     * Null until a non-empty response arrives; both the adapter and the click handler read it.
     */
    List<PiccArticlesBean.BodyBean> teamAcmBeanList;
    private BaseQuickAdapter mAdapter;

    public WenZhangFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment WenZhangFragment.
     */
    public static WenZhangFragment newInstance(String param1, String param2) {
        WenZhangFragment fragment = new WenZhangFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // end writes into mAdapter, which initView creates, so the view must be set up by the time
        // the response is delivered.
        findAllByArticleClassify();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        headerView.setTitle(mParam1);
        headerView.setOnHeaderViewListener(new CustomHeaderView.IHeaderViewListener() {
            @Override
            public void onHeaderViewClick(View v) {
                if (v.getId() == R.id.title_bar_back_iv)
                    mFragmentActivity.onBackPressed();
            }
        });
        bingliListRv.setLayoutManager(new LinearLayoutManager(mFragmentActivity, LinearLayoutManager.VERTICAL, false));
        bingliListRv.setItemAnimator(new DefaultItemAnimator());
        bingliListRv.setHasFixedSize(true);//保证Item布局大小不变
        bingliListRv.setNestedScrollingEnabled(false);//禁止嵌套滑动
        // Rows appear once end replaces the adapter's data with the fetched list.
        mAdapter = new BaseQuickAdapter<PiccArticlesBean.BodyBean, BaseViewHolder>(R.layout.wenzhang_list_item_layout, teamAcmBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, PiccArticlesBean.BodyBean item) {
                helper.setText(R.id.jiayouzhan_1_tv, item.getAbstracts());///描述
                ImageView imageView = helper.getView(R.id.jiayouzhan_1_iv);

                ImageUtil.loadImage(mFragmentActivity, item.getFilePath(), imageView, R.mipmap.img_placeholder_s);///图片
            }
        };
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Appends the tapped item's id as the id query value, so id 42 gives
                // "...article.html?id=42"; no title is passed, so the page header keeps its
                // default.
                WebViewActivity.startWeb(mFragmentActivity, "https://articles.example/public/html/article.html?id=" + teamAcmBeanList.get(position).getId());
            }
        });
        bingliListRv.setAdapter(mAdapter);
    }


    private void findAllByArticleClassify() {
        showProgressHUD();
        // The request runs on an IO thread and its result arrives on the main thread, where the
        // adapter can be updated.
        InitRetrafit.getNet().findAllByArticleClassify()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<PiccArticlesBean>(this) {
                    @Override
                    public void end(PiccArticlesBean o) {
                        super.end(o);
                        // A null response or a null or empty body leaves the list and adapter as
                        // they were.
                        if (o == null) return;
                        if (o.getBody() == null || o.getBody().isEmpty()) return;
                        teamAcmBeanList = o.getBody();
                        // Hands the fetched list to the adapter to redraw the rows; the click
                        // handler indexes this same list.
                        mAdapter.setNewInstance(teamAcmBeanList);
                    }
                });
    }
}
