package ucux.core.integration.imageloader;

/** 图片加载结束. */
public interface ImageLoaderListener {
    void onMSImageLoadFinish();
}
