/*
 * Callback pair for a Bitmap load: one method receives the image, the other the cause of failure.
 */
package ucux.core.integration.imageloader;

import android.graphics.Bitmap;

/** Result of loading an image as a Bitmap. */
public interface ImageLoaderBitmapListener {
    void onImageFileLoadSuccess(Bitmap bitmap);

    void onImageFileLoadFailed(Exception e);
}
