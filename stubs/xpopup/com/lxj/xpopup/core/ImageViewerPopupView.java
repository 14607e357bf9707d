// Stand-in for XPopup 1.x (com.lxj.xpopup, not served): full-screen viewer for one image, loaded through the given XPopupImageLoader; a tap closes it.
package com.lxj.xpopup.core;

import android.content.Context;
import android.widget.ImageView;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class ImageViewerPopupView extends BasePopupView {
    private final Object url;
    private final XPopupImageLoader loader;

    public ImageViewerPopupView(Context context, Object url, XPopupImageLoader loader) {
        super(context);
        this.url = url;
        this.loader = loader;
    }

    @Override protected int getContentWidth() { return LayoutParams.MATCH_PARENT; }

    @Override protected void onCreate() {
        setBackgroundColor(0xFF000000);
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> dismiss());
        contentBox.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels));
        if (loader != null && url != null) loader.loadImage(0, url, image);
    }
}
