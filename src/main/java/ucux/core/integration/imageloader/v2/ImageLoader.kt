/*
 * Exposes one shared LoadEngine whose methods forward to the Glide singleton for the given context
 * to empty the disk cache or the memory cache.
 */
package ucux.core.integration.imageloader.v2

import android.content.Context
import com.bumptech.glide.Glide

/**
 * Cache management of the image engine (Glide).
 */
object ImageLoader {

    class LoadEngine {
        /** Clears the disk cache; call on a background thread. */
        fun clearDiskCache(ctx: Context) = Glide.get(ctx).clearDiskCache()

        /** Clears the memory cache; call on the main thread. */
        fun clearMemoryCache(ctx: Context) = Glide.get(ctx).clearMemory()
    }

    private val engine = LoadEngine()

    @JvmStatic
    fun getLoadEngine(): LoadEngine = engine
}
