package ucux.core.integration.imageloader.v2

import android.content.Context
import com.bumptech.glide.Glide

/**
 * 图片加载引擎(Glide)的缓存管理.
 */
object ImageLoader {

    class LoadEngine {
        /** 清除磁盘缓存,需在后台线程调用. */
        fun clearDiskCache(ctx: Context) = Glide.get(ctx).clearDiskCache()

        /** 清除内存缓存,需在主线程调用. */
        fun clearMemoryCache(ctx: Context) = Glide.get(ctx).clearMemory()
    }

    private val engine = LoadEngine()

    @JvmStatic
    fun getLoadEngine(): LoadEngine = engine
}
