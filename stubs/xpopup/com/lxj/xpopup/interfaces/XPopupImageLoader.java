// Stand-in for XPopup 1.x (com.lxj.xpopup, not served): loads the image shown by the image viewer popup.
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import java.io.File;

public interface XPopupImageLoader {
    void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView);

    default File getImageFile(@NonNull Context context, @NonNull Object uri) { return null; }
}
