/*
 * Renders a chat conversation as list rows, choosing one of eight layouts from who sent each
 * message and what kind of content it carries. The delegate installed in the constructor picks the
 * view type by checking whether a message has a medical-staff id, then mapping its type string
 * through getTypeForMe or getTypeForElse. convert first fills the sender name and avatar shared by
 * every layout, then branches on that view type to bind text, image, voice or video content. Image
 * and video taps open a media preview of the content prefixed with a fixed base address, and voice
 * taps go to the shared VoicePlayer. showVideo and displayVideoThumb set up an embedded player
 * whose cover comes from a memory-cached video thumbnail.
 */
package com.dorlavo.zxyhzd.message.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.MyApplication;
import com.dorlavo.zxyhzd.common.utils.DateUtil;
import com.dorlavo.zxyhzd.common.utils.EXTKt;
import com.dorlavo.zxyhzd.common.utils.ImageUtil;
import com.dorlavo.zxyhzd.message.audio_x.VoiceAnimView;
import com.dorlavo.zxyhzd.message.audio_x.VoicePlayer;
import com.dorlavo.zxyhzd.message.model.ChatMessage;
import com.luck.picture.lib.entity.LocalMedia;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * An empty medical-staff id marks a message sent by the current user; any non-empty id marks one
 * from staff.
 */
public class MessageAdapter extends BaseDelegateMultiAdapter<ChatMessage, BaseViewHolder> {

    private static final String TAG = "MessageAdapter";
    private Context mContext;
    /**
     * Types 1 to 4 are the user's own messages and 5 to 8 are staff messages; each constant is
     * paired with a layout in the constructor, so a new type needs both a constant and an
     * addItemType entry.
     */
    private static final int VIEW_FROM_ME_TEXT = 1;
    private static final int VIEW_FROM_ME_IMAGE = 2;
    private static final int VIEW_FROM_ME_VOICE = 3;
    private static final int VIEW_FROM_ME_VIDEO = 4;
    private static final int VIEW_TO_ME_TEXT = 5;
    private static final int VIEW_TO_ME_IMAGE = 6;
    private static final int VIEW_TO_ME_VOICE = 7;
    private static final int VIEW_TO_ME_VIDEO = 8;

    List<LocalMedia> arrayList= new ArrayList<LocalMedia>();
    private List<ChatMessage> stringList = new ArrayList<>();
    public MessageAdapter(Context context) {
        this.mContext = context;
        // The delegate must be installed before getMultiTypeDelegate() is called below, because
        // the layout registrations are added to it.
        setMultiTypeDelegate(new BaseMultiTypeDelegate<ChatMessage>() {
            @Override
            public int getItemType(List<? extends ChatMessage> data, int position) {
                // Example: a message with an empty staff id and type "img" maps to
                // VIEW_FROM_ME_IMAGE (2); the same message with a staff id maps to
                // VIEW_TO_ME_IMAGE (6).
                if (TextUtils.isEmpty(data.get(position).getMedicalStaffId())) {
                    return getTypeForMe(data.get(position).getMessageType(), position);
                } else {
                    return getTypeForElse(data.get(position).getMessageType(), position);
                }
            }
        });

        getMultiTypeDelegate()
                .addItemType(VIEW_FROM_ME_TEXT, R.layout.chat_from_item_text)
                .addItemType(VIEW_FROM_ME_IMAGE, R.layout.chat_from_item_image)
                .addItemType(VIEW_FROM_ME_VOICE, R.layout.chat_from_item_voice)
                .addItemType(VIEW_FROM_ME_VIDEO, R.layout.chat_from_item_video)
                .addItemType(VIEW_TO_ME_TEXT, R.layout.chat_to_item_text)
                .addItemType(VIEW_TO_ME_IMAGE, R.layout.chat_to_item_image)
                .addItemType(VIEW_TO_ME_VOICE, R.layout.chat_to_item_voice)
                .addItemType(VIEW_TO_ME_VIDEO, R.layout.chat_to_item_video);
    }

    /**
     * Replaces the shown messages with the given list and redraws every row.
     */
    public void setData(List<ChatMessage> stringList) {
        this.stringList = stringList;
        setNewData(stringList);
        notifyDataSetChanged();
    }

    public void setLocalMediaData(List<LocalMedia> arrayList) {
        this.arrayList = arrayList;
    }
    @Override
    protected void convert(BaseViewHolder holder, ChatMessage item) {
        // This runs for every view type, so all eight layouts must contain my_name_tv and
        // message_head_iv.
        if (TextUtils.isEmpty(item.getMedicalStaffId())) {
            holder.setText(R.id.my_name_tv, "我");
        } else {
            holder.setText(R.id.my_name_tv, item.getMedicalStaffName() + "【医生】");
        }

        ImageView imageView = holder.getView(R.id.message_head_iv);
        // Own messages use the message icon with the user placeholder; staff messages use the
        // staff icon with the team placeholder.
        if (TextUtils.isEmpty(item.getMedicalStaffId())) {
            ImageUtil.loadImage(mContext,
                    item.getIcon(),
                    imageView,
                    R.drawable.ic_user_default);
        } else {
            ImageUtil.loadImage(mContext,
                    item.getMedicalStaffIcon(),
                    imageView,
                    R.drawable.ic_doctor_team);
        }

        // The view type was fixed by the delegate, so each case can rely on the views that exist
        // in its own layout.
        switch (holder.getItemViewType()) {
            case VIEW_FROM_ME_TEXT:
            case VIEW_TO_ME_TEXT:
                holder.setText(R.id.message_content_tv, item.getContent());
                break;
            case VIEW_FROM_ME_IMAGE:
            case VIEW_TO_ME_IMAGE:
                ImageView imageView2 = holder.getView(R.id.message_iv);
                // The row image loads the content value as it is, while the tap handler builds a
                // full address by adding the media base prefix.
                ImageUtil.loadImage(mContext, item.getContent(), imageView2, R.mipmap.img_placeholder_s);
                imageView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The preview gets a one-item list, opened at index 0, with the JPEG mime
                        // type.
                        ArrayList<String> arrayList = new ArrayList<>();
                        arrayList.add("https://media.example/file/" + item.getContent());
                        EXTKt.mediaPreView(mContext, 0, "image/jpeg", arrayList);
                    }
                });
                break;
            case VIEW_FROM_ME_VOICE:
            case VIEW_TO_ME_VOICE:
                Log.d(TAG, "convert: ====TYPE_VOICE=======");
                // The whole message is handed to the animated view, and playback is left to the
                // single VoicePlayer instance, which receives that view.
                final VoiceAnimView voiceAnimView = holder.getView(R.id.chat_to_voice);
                voiceAnimView.fillData(item);
                voiceAnimView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VoicePlayer.instance().playVoice(voiceAnimView);
                    }
                });
                break;
            case VIEW_FROM_ME_VIDEO:
            case VIEW_TO_ME_VIDEO:
                // Video rows reuse the voice duration field for their length label.
                holder.setText(R.id.tv_duration, DateUtil.formatDurationTime(item.getVoiceDuration()));
                // The cover is loaded from the prefixed address, matching the one the preview
                // opens.
                ImageUtil.loadCover((ImageView) holder.getView(R.id.message_iv), "https://media.example/file/" + item.getContent(), mContext);
                RelativeLayout relativeLayout = holder.getView(R.id.message_video_layout);
                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> arrayList = new ArrayList<>();
                        arrayList.add("https://media.example/file/" + item.getContent());
                        EXTKt.mediaPreView(mContext, 0, "video/mp4", arrayList);
                    }
                });
                break;
        }
    }

    /**
     * The source is set with setUpLazy and caching enabled; playTag together with position 0
     * identifies this player among others in the list.
     */
    private void showVideo(final StandardGSYVideoPlayer gsyVideoPlayer, String url, String playTag) {
        Log.d(TAG, "showVideo: ===url==========" + url);
        gsyVideoPlayer.setUpLazy(url, true, null, null, "");
        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        //增加封面
        ImageView imageView = new ImageView(mContext);
        // The cover comes from displayVideoThumb on the same url, which may decode a frame on the
        // calling thread.
        displayVideoThumb(url, imageView);
        gsyVideoPlayer.setThumbImageView(imageView);
        gsyVideoPlayer.setThumbPlay(true);
        //设置返回键
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
        //设置全屏按键功能
        gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                gsyVideoPlayer.startWindowFullscreen(mContext, true, true);
            }
        });

        gsyVideoPlayer.setPlayTag(playTag);
        gsyVideoPlayer.setPlayPosition(0);
        gsyVideoPlayer.setAutoFullWithSize(true);
        //音频焦点冲突时是否释放
        gsyVideoPlayer.setReleaseWhenLossAudio(false);
        //全屏动画
        gsyVideoPlayer.setShowFullAnimation(false);
        //小屏时不触摸滑动
        gsyVideoPlayer.setIsTouchWiget(false);
    }


    public Bitmap displayVideoThumb(String path, ImageView imageView) {
        if (TextUtils.isEmpty(path)) return null;
        // The cache is keyed by path; a recycled bitmap counts as a miss and is rebuilt.
        Bitmap bitmap = MyApplication.getInstance().getBitmapFromMemCache(path);
        if (bitmap == null || bitmap.isRecycled()) {
            // createVideoThumbnail returns null when no frame can be read, and a null result is
            // not cached, so a later call tries again.
            bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
            if (bitmap != null) MyApplication.getInstance().addBitmapToMemoryCache(path, bitmap);
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            imageView.setImageBitmap(bitmap);
        } else {
            // Clearing the image stops a reused view from keeping a frame from an earlier video.
            imageView.setImageBitmap(null);
        }
        // Returns the shown bitmap, or null when path is empty or no thumbnail could be made.
        return bitmap;
    }

    /**
     * Maps the message type strings to own-message view types; any other string yields 0.
     */
    private int getTypeForMe(String messageType, int position) {
        switch (messageType) {
            case "text":
                return VIEW_FROM_ME_TEXT;
            case "voice":
                return VIEW_FROM_ME_VOICE;
            case "img":
                return VIEW_FROM_ME_IMAGE;
            case "video":
                return VIEW_FROM_ME_VIDEO;
            default:
                return 0;
        }
    }
    /**
     * Same mapping as getTypeForMe, but to the staff-message view types 5 to 8; unknown strings
     * again yield 0.
     */
    private int getTypeForElse(String messageType, int position) {
        switch (messageType) {
            case "text":
                return VIEW_TO_ME_TEXT;
            case "voice":
                return VIEW_TO_ME_VOICE;
            case "img":
                return VIEW_TO_ME_IMAGE;
            case "video":
                return VIEW_TO_ME_VIDEO;
            default:
                return 0;
        }
    }

}
