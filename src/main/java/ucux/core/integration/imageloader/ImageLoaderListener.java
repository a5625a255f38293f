/*
 * Single callback that reports an image load has finished, with no result passed.
 */
package ucux.core.integration.imageloader;

/** Image loading finished. */
public interface ImageLoaderListener {
    void onMSImageLoadFinish();
}
