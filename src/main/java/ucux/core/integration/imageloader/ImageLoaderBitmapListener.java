package ucux.core.integration.imageloader;

import android.graphics.Bitmap;

/** 图片加载为Bitmap的结果. */
public interface ImageLoaderBitmapListener {
    void onImageFileLoadSuccess(Bitmap bitmap);

    void onImageFileLoadFailed(Exception e);
}
