/*
 * Shows a swipeable, zoomable gallery of image addresses passed in through the arguments and lets
 * the user save the current page's image to the system album. newInstance packs a start index and
 * the address list into the arguments, onCreate unpacks them into position and datas, and initView
 * (through injectViews) builds the ViewPager, whose ImageAdapter makes one PhotoView per address.
 * A page listener keeps the "n/total" counter and the caption text in step with the selected page.
 * Saving first asks for the storage permission, then fetches the bitmap with Glide on a single
 * background thread and writes it to the album while a progress HUD is shown.
 */
package com.dorlavo.zxyhzd.bingli.controller;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.animations.BindLayout;
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment;
import com.dorlavo.zxyhzd.common.utils.ImageUtil;
import com.dorlavo.zxyhzd.common.utils.PermissionUtilsKt;
import com.dorlavo.zxyhzd.common.utils.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@BindLayout(R.layout.activity_image_browse_layout)
public class ImageBrowseFragment extends BaseEasyFragment implements View.OnClickListener{

    /**
     * Bundle keys: ARG_PARAM1 carries the start index and ARG_PARAM2 carries the address list.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Index of the page shown first; it is read from the arguments and applied at the end of
     * injectViews.
     */
    private int position;
    /**
     * Image addresses, one per page; the adapter's count and the counter's total both read its
     * size.
     */
    private List<String> datas=new ArrayList<String>();
    /**
     * Per-page caption text, read with the page position as index; while it is empty the caption
     * view is hidden and page changes leave it alone.
     */
    private List<String> msgDatas=new ArrayList<String>();

    private ViewPager vp_pager;
    private TextView tv_number;
    private ImageButton iv_back;
    private ImageView btn_save_image;
    private TextView tv_msg;

    public ImageBrowseFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param position index of the image shown first.
     * @param datas image addresses.
     * @return A new instance of fragment ImageBrowseFragment.
     */
    public static ImageBrowseFragment newInstance(int position, ArrayList<String> datas) {
        ImageBrowseFragment fragment = new ImageBrowseFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, position);
        args.putStringArrayList(ARG_PARAM2, datas);
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position=getArguments().getInt(ARG_PARAM1);
            // Replaces the empty default list with the caller's list, so the pager shows the
            // caller's addresses in their order.
            datas=getArguments().getStringArrayList(ARG_PARAM2);
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Views must be found before listeners are attached, because initListener dereferences
        // iv_back and btn_save_image.
        injectViews(view);
        initListener();
    }

    private void injectViews(View view) {
        vp_pager = (ViewPager) view.findViewById(R.id.vp_pager);
        tv_number = (TextView) view.findViewById(R.id.tv_number);
        iv_back = (ImageButton) view.findViewById(R.id.iv_back);
        btn_save_image=(ImageView)view.findViewById(R.id.btn_save_image);
        tv_msg=(TextView)view.findViewById(R.id.tv_msg);
        // 设置viewpager相邻item的间距
        vp_pager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
        ImageAdapter adapter=new ImageAdapter();
        vp_pager.setAdapter(adapter);
        // 更新ui
        tv_number.setText("1/" + datas.size());
        // The caption view starts visible only when captions exist; INVISIBLE rather than GONE
        // keeps its space in the layout.
        if(msgDatas!=null&&!msgDatas.isEmpty()){
            tv_msg.setVisibility(View.VISIBLE);
        }else{
            tv_msg.setVisibility(View.INVISIBLE);
        }
        // Keeps the counter as a 1-based "index/total", e.g. selecting position 2 of 5 images
        // shows "3/5", and shows that page's caption or hides it.
        vp_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // 更新ui
                tv_number.setText((position + 1) + "/" + datas.size());
                if(!msgDatas.isEmpty()){
                    // A blank caption hides the view rather than showing an empty line; this
                    // lookup requires msgDatas to hold an entry for every page index.
                    if(!TextUtils.isEmpty(msgDatas.get(position))){
                        tv_msg.setText(msgDatas.get(position));
                        tv_msg.setVisibility(View.VISIBLE);
                    }else{
                        tv_msg.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Runs after the listener is registered, so that moving to the start page can update the
        // counter and caption through onPageSelected.
        vp_pager.setCurrentItem(position);
    }
    /**
     * Writes the bitmap as a JPEG at quality 90 into the external storage root, named by the
     * current time in milliseconds plus ".jpg", then flushes, closes and shows a success toast. If
     * the stream cannot be opened, it returns without a toast.
     */
    protected void saveBitmapToSD(Bitmap bitmap){
        File sdCardDir= Environment.getExternalStorageDirectory();
        File sdFile = new File(sdCardDir, System.currentTimeMillis()+".jpg");
        System.out.println(Environment.getExternalStorageState()+"/Cool/000000000000000000000000000");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(sdFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (Exception e) {
            e.printStackTrace();
            if (stream == null) {
                return;
            }
        }
        try {
            stream.flush();
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Toast.makeText(mFragmentActivity, "保存成功!", Toast.LENGTH_SHORT).show();

    }
    /**
     * Both controls route to onClick, which picks the action by view id.
     */
    private void initListener() {
        iv_back.setOnClickListener(this);
        btn_save_image.setOnClickListener(this);
    }
    // viewpager适配器
    class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count follows datas, so datas must hold its final list before the adapter
            // is attached in injectViews.
            return datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The page objects are the PhotoViews themselves, so a view matches its key by
            // identity.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that the pager dropped; nothing is cached, so revisiting a
            // page builds and loads a new PhotoView.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new PhotoView with zoom enabled and scaled to fit inside the page,
            // and the app icon resource is passed to the loader with the page's address.
            PhotoView photoView = new PhotoView(mFragmentActivity);
            photoView.enable();
            photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ImageUtil.loadImageInside(mFragmentActivity,datas.get(position),photoView,R.mipmap.icon_app);
            container.addView(photoView);

            // The returned view is also the key that the pager passes back to isViewFromObject and
            // destroyItem.
            return photoView;
        }

    }
    /**
     * Last bitmap fetched for saving; it is written by the background task and read by the
     * handler's case 1.
     */
    private Bitmap bitmap=null;
    /**
     * Main-thread messages: what 1 saves the bitmap field through saveBitmapToSD, what 2 shows a
     * download-failed toast, and other values are ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:{
                    saveBitmapToSD(bitmap);
                    break;}
                case 2:
                    Toast.makeText(mFragmentActivity, "下载失败!", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }};

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                mFragmentActivity.onBackPressed();
                break;
            case R.id.btn_save_image:{
                // The download only starts once the storage permission for this Android version is
                // granted. When it is denied, the callback does nothing and no progress HUD appears.
                PermissionUtilsKt.requestAppPermissions(this, new String[]{PermissionUtilsKt.albumSavePermission()}, getString(R.string.storage_permission_description), new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        if(aBoolean){
                            showProgressHUD();
                            // The work runs on a single background thread; doInBackground returns
                            // the saved file, or null on a caught failure, and onSuccess toasts
                            // only for a non-null result.
                            ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<File>() {
                                @Override
                                public File doInBackground() {
                                    if(!datas.isEmpty()){
                                        // Reads the page shown when the task runs, not necessarily
                                        // the one shown when the button was tapped.
                                        int currentItem=vp_pager.getCurrentItem();
                                        String url=datas.get(currentItem);
                                        // relative paths are served from the file server
                                        if (!StringUtil.isEmpty(url) && !url.contains("http")) {
                                            // Addresses without "http" are treated as relative,
                                            // and the file server base is put in front, e.g.
                                            // "a/b.jpg" becomes base plus "a/b.jpg".
                                            url = "https://files.example/file/" + url;
                                        }
                                        RequestBuilder<Bitmap> requestBuilder = Glide
                                                .with(mFragmentActivity).asBitmap()
                                                .load(url);
                                        try {
                                            // submit().get() blocks until Glide has decoded the
                                            // full bitmap, which is why this fetch has to stay off
                                            // the main thread.
                                            bitmap = requestBuilder.submit().get();
                                            return ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG);
                                        } catch (ExecutionException e) {
                                            e.printStackTrace();
                                            // On failure the HUD is dismissed here and null is
                                            // returned, so onSuccess still runs, dismisses it
                                            // again and shows no toast.
                                            showToast("加载失败，请重试");
                                            dissmisProgressHUD();
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                            showToast("加载失败，请重试");
                                            dissmisProgressHUD();
                                        }
                                    }else{
                                        showToast("加载失败，请重试");
                                        dissmisProgressHUD();
                                    }
                                    return null;
                                }

                                @Override
                                public void onSuccess(File result) {
                                    dissmisProgressHUD();
                                    if(result!=null){
                                        showToast("保存成功，请到系统相册查看");
                                    }
                                }

                                @Override
                                public void onFail(Throwable t) {
                                    // Reached when doInBackground throws something not caught
                                    // above; it only hides the HUD.
                                    super.onFail(t);
                                    dissmisProgressHUD();
                                }
                            });
                        }
                        return null;
                    }
                });

            }
            break;
            default:
                break;
        }
    }
}
