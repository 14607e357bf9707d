/*
 * Runs a chat screen that shows the current user's message history for one department, passed in
 * as mParam1, and lets the user send text, voice recordings and gallery images. initData resets
 * the page counter and calls messageDetailListPage; each pull-to-refresh calls it again to prepend
 * the next older page. Text is appended to the list at once and then posted through sickHelp.
 * Voice and image files first go through upload, and only when the server returns a file path is
 * the message appended and posted. teamAcmBeanList is the one list shared by every path and the
 * adapter, and onCreate must run before initView because it creates that list and the input
 * manager.
 */
package com.dorlavo.zxyhzd.message.controller;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.animations.BindLayout;
import com.dorlavo.zxyhzd.common.MyApplication;
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment;
import com.dorlavo.zxyhzd.common.base.BaseFragment;
import com.dorlavo.zxyhzd.common.http.JsonAndObject;
import com.dorlavo.zxyhzd.common.net.BaseBean;
import com.dorlavo.zxyhzd.common.net.HttpUtils;
import com.dorlavo.zxyhzd.common.net.NetMessageInfo;
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit;
import com.dorlavo.zxyhzd.common.utils.EXTKt;
import com.dorlavo.zxyhzd.common.utils.PermissionUtil;
import com.dorlavo.zxyhzd.common.utils.SelectMediaUtil;
import com.dorlavo.zxyhzd.common.utils.UserDao;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.dorlavo.zxyhzd.common.widget.SelectPicPopupWindow;
import com.dorlavo.zxyhzd.login.model.LoginBean;
import com.dorlavo.zxyhzd.message.audio.IMRecordController;
import com.dorlavo.zxyhzd.message.audio.RecordListener;
import com.dorlavo.zxyhzd.message.audio_x.VoicePlayer;
import com.dorlavo.zxyhzd.message.downloader.Downloader;
import com.dorlavo.zxyhzd.message.model.ChatMessage;
import com.dorlavo.zxyhzd.message.model.MessageDetailBean;
import com.dorlavo.zxyhzd.message.model.UpLoadBean;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 描述：求助
 */
@BindLayout(R.layout.message_fragment_layout)
public class MessageFragment extends BaseEasyFragment {
    /**
     * Same value as Activity.RESULT_OK.
     */
    private static final int RESULT_OK=-1;
    @BindView(R.id.title)
    CustomHeaderView headerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.chat_edit)
    EditText chatEdit;
    @BindView(R.id.left_layout)
    LinearLayout leftLayout;
    @BindView(R.id.message_main_layout)
    LinearLayout messageMainLayout;
    @BindView(R.id.more_btn)
    ImageView moreBtn;
    @BindView(R.id.record_btn)
    TextView recordBtn;
    @BindView(R.id.rl_chat_meun)
    RelativeLayout rlChatMeun;
    @BindView(R.id.send_btn)
    TextView sendBtn;
    @BindView(R.id.voice_img_btn)
    ImageView voiceImgBtn;

    /**
     * Argument keys written by newInstance and read back in onCreate; the value under ARG_PARAM1
     * becomes departId in both the history request and each sent message.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    static private final String TAG = MessageFragment.class.getSimpleName();

    public MessageFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MessageFragment.
     */
    public static MessageFragment newInstance(String param1, String param2) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Message rows in display order, oldest at index 0 and newest at the end; the adapter holds
     * this same reference, so appends here are followed by notifyItemInserted rather than a full
     * reset.
     */
    private List<ChatMessage> teamAcmBeanList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the public no-arg constructor is used without newInstance;
        // mParam1 then stays null, and org.json's put with a null value leaves departId out of the
        // request.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        teamAcmBeanList = new ArrayList<>();
        // Relies on mFragmentActivity already being set by the base class when onCreate runs.
        mInputManager = (InputMethodManager) this.mFragmentActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);

    }

    @BindView(R.id.message_list_rv)
    RecyclerView messageListRv;

    @Override
    protected void initView(View findView) {
        super.initView(findView);
        headerView.setTitle("消息");
        headerView.setOnHeaderViewListener(new CustomHeaderView.IHeaderViewListener() {
            @Override
            public void onHeaderViewClick(View v) {
                // Only the back arrow is handled; other header clicks are ignored.
                if(v.getId()== R.id.title_bar_back_iv)
                {
                    mFragmentActivity.onBackPressed();
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mFragmentActivity, LinearLayoutManager.VERTICAL, false);
        messageListRv.setLayoutManager(layoutManager);
        messageListRv.setItemAnimator(new DefaultItemAnimator());
        messageListRv.setHasFixedSize(true);
        messageListRv.setNestedScrollingEnabled(false);
        mAdapter = new MessageAdapter(mFragmentActivity);
        messageListRv.setAdapter(mAdapter);
        // The adapter gets the list created in onCreate, which is still empty because initData has
        // not yet loaded the first page.
        mAdapter.setData(teamAcmBeanList);
        mAdapter.notifyDataSetChanged();
        // A pull loads the page numbered by the current index, which is the next older page after
        // the first load, not a reload of page 1.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                messageDetailListPage();
            }
        });
        initBottomView();
        // Returning false lets the normal click handling still run, so tapping the field also
        // reaches onViewClicked and leaves record mode.
        chatEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //获取焦点后延时滚动到最后一条消息
                chatEdit.requestFocus();
                // Message 0 makes the handler scroll to the newest row 250 ms after focus is
                // requested.
                handler.sendEmptyMessageDelayed(0, 250);
                return false;
            }
        });
        // Voice files go under appDir/<userId>/Music, for example appDir/42/Music for user 42;
        // unlike messageDetailListPage, this line has no null check on chainUserInfoBean.
        Downloader.getInstance().init(MyApplication.getInstance().mAppDir + File.separator + mFragmentActivity.chainUserInfoBean.getBody().getUserId() + File.separator + Environment.DIRECTORY_MUSIC);
    }

    private MessageAdapter mAdapter;
    /**
     * Next page number to request. It starts at 1 in initData and rises only after a non-empty
     * page arrives, so an empty or failed response leaves it as it was, and the next pull asks for
     * the same page.
     */
    private int index;

    @Override
    protected void initData() {
        super.initData();
        index = 1;
        showProgressHUD("加载中...", TAG);
        messageDetailListPage();
    }

    @Override
    public void uiFinish(NetMessageInfo info) {
        super.uiFinish(info);
        // Stops the spinner only when a pull started it; the first load from initData never sets
        // the layout refreshing.
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
    }

    @OnClick({R.id.chat_edit, R.id.more_btn, R.id.send_btn, R.id.voice_img_btn, R.id.record_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chat_edit:
                changeRecordBtn(false);
                break;
            case R.id.more_btn:
                selectVideo();
                break;
            case R.id.send_btn:
                String content = chatEdit.getText().toString().trim();
                // Whitespace-only input is trimmed to empty and dropped, and the field is not
                // cleared in that case.
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                sendText(content);
                chatEdit.setText("");
                break;
            case R.id.voice_img_btn:
                // A visible record button means voice mode: go back to the keyboard. Otherwise
                // hide the keyboard first and switch to the record button 200 ms later.
                if (recordBtn.getVisibility() != View.GONE) {
                    mInputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    changeRecordBtn(false);
                } else {
                    mInputManager.hideSoftInputFromWindow(chatEdit.getApplicationWindowToken(), 0);
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            changeRecordBtn(true);
                        }
                    }, 200);
                }
                break;
        }
    }

    private void selectVideo() {
        // When requestPermissions returns false, nothing else happens, and the user has to tap
        // again once the permission is settled.
        if (!PermissionUtil.requestPermissions(mFragmentActivity, 10001, Manifest.permission.CAMERA)) {
            return;
        }
        EXTKt.openAlbum(mActivity, null, SelectMimeType.ofImage(), 1, new Function2<List<LocalMedia>, Boolean, Unit>() {
            @Override
            public Unit invoke(List<LocalMedia> localMediaList, Boolean isDelete) {
                // Only when the picker reports true is the first selected item's path sent; other
                // results are ignored.
                if (isDelete) {
                    sendImage(EXTKt.getUrlPath(localMediaList.get(0)));
                }
                return null;
            }
        });
    }

    private List<LocalMedia> selectList=new ArrayList<>();
    private SelectMediaUtil selectMediaUtil;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is only logged; picker results arrive through the callback in selectVideo
        // instead.
        Log.d(TAG, requestCode+" =========="+"onActivityResult: ======resultCode============"+resultCode);
    }
    private IMRecordController mRecordController;

    private void initBottomView() {
        chatEdit.addTextChangedListener(new TextWatcher() {
            boolean delete;

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                delete = after == 0;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // mRightView caches which button is shown, so visibility changes only on a
                // transition. Typing the first character turns 0 into 1 and shows send; deleting
                // the last character turns it back and shows more.
                int rightView = s.length() > 0 ? RIGHT_VIEW_SNED : RIGHT_VIEW_RECORD;
                if (rightView == mRightView) {
                    return;
                }
                mRightView = rightView;
                if (mRightView == RIGHT_VIEW_RECORD) {
                    moreBtn.setVisibility(View.VISIBLE);
                    sendBtn.setVisibility(View.GONE);
                } else {
                    moreBtn.setVisibility(View.GONE);
                    sendBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps editContent in step with the field after every change.
                editContent = chatEdit.getText().toString();
            }
        });
        mRecordController = new IMRecordController(mFragmentActivity);
        mRecordController.setRecordListener(new RecordListener() {
            @Override
            public void onRecordSuccess(String recordPath, int recordSec) {
                recordBtn.setText(R.string.motalk_voice_chat_tip_1);
                recordBtn.setBackgroundResource(R.drawable.bg_10c6b5_corner_d7);
                // Recordings shorter than one second, such as a recordSec of 0, are rejected with
                // a toast and never uploaded.
                if (recordSec < 1) {
                    Toast.makeText(mFragmentActivity, mFragmentActivity.getResources().getString(R.string.tip_record_time_too_short), Toast.LENGTH_SHORT).show();
                } else {
                    sendVoice(recordPath, recordSec);
                }
            }

            @Override
            public void onRecordStart() {
                // Stops any voice message that is playing before a new recording starts.
                stopVoicePlay();
                recordBtn.setText(R.string.motalk_voice_chat_tip_2);
                recordBtn.setBackgroundResource(R.drawable.bg_0bb8a7_corner_d7);
            }

            @Override
            public void onRecordCancel() {
                recordBtn.setText(R.string.motalk_voice_chat_tip_1);
                recordBtn.setBackgroundResource(R.drawable.bg_10c6b5_corner_d7);
            }
        });
        // The controller is the button's touch listener, so it turns press and release gestures
        // into the start, success and cancel callbacks above.
        recordBtn.setOnTouchListener(mRecordController);
    }

    private void changeRecordBtn(boolean record) {
        // Does nothing when the current mode already matches the request; without this,
        // requestFocus would run again on each tap of the edit field.
        if ((recordBtn.getVisibility() != View.GONE) == record) {
            return;
        }
        if (record) {
            chatEdit.setVisibility(View.GONE);
            recordBtn.setVisibility(View.VISIBLE);
            voiceImgBtn.setImageResource(R.mipmap.btn_keyboard);
        } else {
            chatEdit.setVisibility(View.VISIBLE);
            chatEdit.requestFocus();
            recordBtn.setVisibility(View.GONE);
            voiceImgBtn.setImageResource(R.mipmap.btn_voice);
        }
    }

    private void stopVoicePlay() {
        VoicePlayer.instance().stop();
    }

    private void sendVoice(String recordPath, int recordSec) {
        if (TextUtils.isEmpty(recordPath)) {
            return;
        }
        // The local path set as content is replaced by the server path in upload, and the message
        // appears in the list only after the upload succeeds.
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setMessageType("voice");
        chatMessage.setSickPersonId(mFragmentActivity.chainUserInfoBean.getBody().getUserId());
        chatMessage.setSickPersonName(MyApplication.getInstance().mLoginUser.getUserName());
        LoginBean.ObjectBean userInfo = UserDao.INSTANCE.getUserInfo(mActivity);
        if (userInfo != null) {
            chatMessage.setIcon(userInfo.getUserIcon());
        }
        chatMessage.setContent(recordPath);
        chatMessage.setVoiceDuration(recordSec);
        showProgressHUD("加载中...", TAG);
        upload(recordPath, chatMessage);
    }
    private static final int RIGHT_VIEW_RECORD = 0;
    private static final int RIGHT_VIEW_SNED = 1;

    /**
     * Starts at RIGHT_VIEW_RECORD to match an empty field, in which more_btn is shown and send_btn
     * is hidden.
     */
    private int mRightView = RIGHT_VIEW_RECORD;
    private String editContent = "";
    private InputMethodManager mInputManager;

    private void sendText(final String content) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setMessageType("text");
        LoginBean.ObjectBean userInfo = UserDao.INSTANCE.getUserInfo(mActivity);
        if (userInfo != null) {
            chatMessage.setIcon(userInfo.getUserIcon());
        }
        chatMessage.setSickPersonId(mFragmentActivity.chainUserInfoBean.getBody().getUserId());
        chatMessage.setSickPersonName(MyApplication.getInstance().mLoginUser.getUserName());
        chatMessage.setContent(content);
        // The message is shown before the server call. sickHelp only logs its result, so the row
        // stays in the list whatever the server answers.
        teamAcmBeanList.add(chatMessage);
        mAdapter.notifyItemInserted(teamAcmBeanList.size() - 1);
        messageListRv.scrollToPosition(teamAcmBeanList.size() - 1);
        sickHelp(chatMessage);
    }

    private void sendVideo(String imgpath, long duration) {
        if (TextUtils.isEmpty(imgpath)) {
            return;
        }
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setMessageType("video");
        chatMessage.setSickPersonId(mFragmentActivity.chainUserInfoBean.getBody().getUserId());
        chatMessage.setSickPersonName(MyApplication.getInstance().mLoginUser.getUserName());
        chatMessage.setContent(imgpath);
        // The long duration is narrowed to int and stored in the same duration field that voice
        // messages use.
        chatMessage.setVoiceDuration((int) duration);
        showProgressHUD("加载中...", TAG);
        upload(imgpath, chatMessage);
    }

    private void sendImage(String imgpath) {
        if (TextUtils.isEmpty(imgpath)) {
            return;
        }
        // The image is compressed with Luban, which leaves files under the ignoreBy size in KB
        // uncompressed. Success uploads the compressed file and an error falls back to the
        // original path, so either way one upload follows.
        Luban.with(mFragmentActivity).load(imgpath).ignoreBy(300).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                Log.e("zq", "开始压缩");
            }

            @Override
            public void onSuccess(final int index, final File file) {
                Log.e("zq", "压缩成功，压缩后图片位置:" + file.getAbsolutePath() + "压缩后图片大小:" + file.length() / 1024 + "KB");
                sendImageMessage(file.getAbsolutePath());
            }

            @Override
            public void onError(int i, Throwable throwable) {
                Log.e("zq", "压缩失败,原图上传");
                sendImageMessage(imgpath);
            }
        }).launch();
    }

    private void sendImageMessage(final String imgpath) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setMessageType("img");
        chatMessage.setSickPersonId(mFragmentActivity.chainUserInfoBean.getBody().getUserId());
        chatMessage.setSickPersonName(MyApplication.getInstance().mLoginUser.getUserName());
        LoginBean.ObjectBean userInfo = UserDao.INSTANCE.getUserInfo(mActivity);
        if (userInfo != null) {
            chatMessage.setIcon(userInfo.getUserIcon());
        }


        showProgressHUD("加载中...", TAG);
        // Content is left unset here; upload fills it with the server's file path before the
        // message is shown.
        upload(imgpath, chatMessage);
    }

    /**
     * The no-arg Handler binds to the looper of the thread that builds the fragment, and it delays
     * the switch to record mode.
     */
    private Handler mHandler = new Handler();
    /**
     * 滚动列表到最后一条消息
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Reads the adapter's own data list, which holds the same reference as
                    // teamAcmBeanList.
                    messageListRv.scrollToPosition(mAdapter.getData().size() - 1);
                    break;
                default:
                    break;
            }
        }
    };


    private void messageDetailListPage() {
        // Without user info the method returns before any request, so no page loads and index
        // stays the same.
        if (mFragmentActivity.chainUserInfoBean == null || mFragmentActivity.chainUserInfoBean.getBody() == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sickPersonId", mFragmentActivity.chainUserInfoBean.getBody().getUserId());
            jsonObject.put("pageNo", index);
            jsonObject.put("pageSize", 20);
            jsonObject.put("departId", mParam1);
        } catch (JSONException e) {
            Log.d(TAG, "affirmSecureInform: ====" + e.getMessage());
        }
        InitRetrafit.getNet().messageDetailListPage(HttpUtils.getRequestBody(jsonObject.toString())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseFragment.NetObserver<MessageDetailBean>(this) {
            @Override
            public void end(MessageDetailBean messageStateBean) {
                super.end(messageStateBean);
                if (messageStateBean == null || messageStateBean.getBody() == null || messageStateBean.getBody().getData() == null || messageStateBean.getBody().getData().isEmpty()) {
                    return;
                }
                List<ChatMessage> templeList = new ArrayList<>();
                templeList = messageStateBean.getBody().getData();
                // The page is reversed in place, so the item the server lists last ends up first.
                // Later pages are inserted above the existing rows, which keeps older messages at
                // the top.
                Collections.reverse(templeList);

                if (index == 1) {
                    // The first page replaces the list reference, so later appends from sends go
                    // into this server-returned list; setData hands the new reference to the
                    // adapter.
                    teamAcmBeanList = templeList;
                } else {
                    teamAcmBeanList.addAll(0, templeList);
                }
                mAdapter.setData(teamAcmBeanList);
                mAdapter.notifyDataSetChanged();
                if (index == 1) {
                    messageListRv.scrollToPosition(teamAcmBeanList.size() - 1);
                } else {
                    // After N rows are prepended, the row that used to be at the top sits at
                    // position N. With 20 new rows, for example, it moves from 0 to 20, so the
                    // view stays on it instead of jumping.
                    messageListRv.scrollToPosition(messageStateBean.getBody().getData().size());
                }
                // Advances only after rows were applied, so the next pull asks for the next older
                // page.
                index++;
            }
        });
    }

    /** *　click事件　 */
    private SelectPicPopupWindow menuWindow;
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            //隐藏弹出窗口
            menuWindow.dismiss();
            switch (v.getId()) {
            }
        }
    };

    private void sickHelp(ChatMessage chatMessage) {
        // Without user info the message is not posted, even though sendText has already added it
        // to the list.
        if (mFragmentActivity.chainUserInfoBean == null || mFragmentActivity.chainUserInfoBean.getBody() == null) {
            return;
        }
        chatMessage.setSickPersonId(mFragmentActivity.chainUserInfoBean.getBody().getUserId());
        // The sender id and departId are set just before the message is serialized, so every
        // message type carries the department passed in as mParam1.
        chatMessage.setDepartId(mParam1);
        InitRetrafit.getNet().sickHelp(HttpUtils.getRequestBody(JsonAndObject.toJson(chatMessage))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseFragment.NetObserver<BaseBean>(this) {
            @Override
            public void end(BaseBean baseBean) {
                super.end(baseBean);
                Log.d(TAG, "end: ==========发送成功");
            }
        });
    }
    private void upload(final String imgpath, final ChatMessage chatMessage) {
        // Builds a multipart form with one part named "file" whose filename is the full local
        // path; the file body is read from imgpath when the request is sent.
        final MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(imgpath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", imgpath, requestBody);
        builder.addPart(part);
        InitRetrafit.getNet().upload(builder.build()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseFragment.NetObserver<UpLoadBean>(this) {
            @Override
            public void end(UpLoadBean uploadBean) {
                super.end(uploadBean);
                // A null response or body drops the message: nothing is added to the list and
                // sickHelp is not called.
                if (uploadBean == null) {
                    return;
                }
                if (uploadBean.getBody()==null)
                {
                    return;
                }
                Log.d(TAG, "end: ======getFilePath============"+uploadBean.getBody().getFilePath());
                // The server's file path replaces the local path as content before the message is
                // shown and posted, so the posted message refers to the uploaded file rather than
                // the device file.
                chatMessage.setContent(uploadBean.getBody().getFilePath());
                teamAcmBeanList.add(chatMessage);
                mAdapter.notifyItemInserted(teamAcmBeanList.size() - 1);
                messageListRv.scrollToPosition(teamAcmBeanList.size() - 1);
                sickHelp(chatMessage);
            }
        });
    }
}
