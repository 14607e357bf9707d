// Stand-in for PhotoView (com.bm.library.PhotoView, not served): an ImageView that, once enable() is
// called, zooms with a pinch (1x to 4x) and resets on a double tap.
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private boolean mEnabled;
    private ScaleGestureDetector mScale;
    private GestureDetector mTaps;

    public PhotoView(Context context) { super(context); }
    public PhotoView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void enable() {
        mEnabled = true;
        mScale = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override public boolean onScale(ScaleGestureDetector d) {
                // Scales the whole view about its centre with no panning, while PhotoView zooms
                // the image inside the view and lets it be dragged.
                float s = Math.max(1f, Math.min(4f, getScaleX() * d.getScaleFactor()));
                setScaleX(s);
                setScaleY(s);
                return true;
            }
        });
        mTaps = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override public boolean onDoubleTap(MotionEvent e) {
                setScaleX(1f);
                setScaleY(1f);
                return true;
            }
        });
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        if (!mEnabled) return super.onTouchEvent(event);
        mScale.onTouchEvent(event);
        mTaps.onTouchEvent(event);
        return true;
    }
}
