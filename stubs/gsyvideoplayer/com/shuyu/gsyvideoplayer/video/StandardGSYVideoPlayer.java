// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer, not served): a
// FrameLayout with a cover, title, back, start and full-screen buttons; start plays the URL in a platform
// VideoView, and startWindowFullscreen plays it in a full-screen Dialog.
package com.shuyu.gsyvideoplayer.video;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import java.io.File;
import java.util.Map;

public class StandardGSYVideoPlayer extends FrameLayout {
    private final FrameLayout mThumb;
    private final TextView mTitle;
    private final ImageView mBack, mStart, mFullscreen;
    private String mUrl, mPlayTag;
    private Map<String, String> mHeaders;
    private VideoView mVideo;
    private boolean mThumbPlay, mAutoFullWithSize, mReleaseWhenLossAudio = true, mShowFullAnimation = true, mTouchWidget = true;
    private int mPlayPosition;

    public StandardGSYVideoPlayer(Context context) { this(context, null); }
    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        int s = (int) (36 * getResources().getDisplayMetrics().density);
        mThumb = new FrameLayout(context);
        addView(mThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitle = new TextView(context);
        mTitle.setTextColor(0xFFFFFFFF);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, s, Gravity.TOP));
        mTitle.setPadding(s, 0, 0, 0);
        mTitle.setGravity(Gravity.CENTER_VERTICAL);
        mBack = button(android.R.drawable.ic_menu_revert, s, Gravity.TOP | Gravity.START);
        mStart = button(android.R.drawable.ic_media_play, s * 2, Gravity.CENTER);
        mFullscreen = button(android.R.drawable.ic_menu_crop, s, Gravity.BOTTOM | Gravity.END);
        mStart.setOnClickListener(v -> startPlay());
        mThumb.setOnClickListener(v -> { if (mThumbPlay) startPlay(); });
    }

    private ImageView button(int icon, int size, int gravity) {
        ImageView b = new ImageView(getContext());
        b.setImageResource(icon);
        addView(b, new LayoutParams(size, size, gravity));
        return b;
    }

    private VideoView play(Context context) {
        VideoView v = new VideoView(context);
        if (mUrl != null) v.setVideoURI(Uri.parse(mUrl), mHeaders);
        v.setOnCompletionListener(mp -> v.seekTo(0));
        v.start();
        return v;
    }

    private void startPlay() {
        if (mUrl == null || mVideo != null) return;
        mVideo = play(getContext());
        addView(mVideo, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mThumb.setVisibility(GONE);
        mStart.setVisibility(GONE);
    }

    /** Stores the URL, request headers and title; nothing is fetched until start. The cache arguments are not used. */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        mUrl = url;
        mHeaders = mapHeadData;
        mTitle.setText(title);
        return true;
    }

    public TextView getTitleTextView() { return mTitle; }
    public ImageView getBackButton() { return mBack; }
    public ImageView getFullscreenButton() { return mFullscreen; }

    public void setThumbImageView(View view) {
        mThumb.removeAllViews();
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        mThumb.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setThumbPlay(boolean thumbPlay) { mThumbPlay = thumbPlay; }

    /** Plays the video in a full-screen Dialog (without status bar when hideStatusBar); Back closes it. */
    public void startWindowFullscreen(Context context, boolean hideActionBar, boolean hideStatusBar) {
        if (mUrl == null) return;
        if (mVideo != null) mVideo.pause();
        Dialog d = new Dialog(context, hideStatusBar ? android.R.style.Theme_Black_NoTitleBar_Fullscreen : android.R.style.Theme_Black_NoTitleBar);
        VideoView v = play(context);
        FrameLayout box = new FrameLayout(context);
        box.addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        d.setContentView(box);
        d.setOnDismissListener(x -> v.stopPlayback());
        d.show();
    }

    public void setPlayTag(String playTag) { mPlayTag = playTag; }
    public void setPlayPosition(int playPosition) { mPlayPosition = playPosition; }
    public void setAutoFullWithSize(boolean autoFullWithSize) { mAutoFullWithSize = autoFullWithSize; }
    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) { mReleaseWhenLossAudio = releaseWhenLossAudio; }
    public void setShowFullAnimation(boolean showFullAnimation) { mShowFullAnimation = showFullAnimation; }
    public void setIsTouchWiget(boolean isTouchWiget) { mTouchWidget = isTouchWiget; }
}
