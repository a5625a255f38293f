package andmy.integrator.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File

/**
 * Common Glide calls.
 */
object GlideSupport {

    /** Loads a bitmap synchronously; not on the main thread. */
    @JvmStatic
    fun loadBitmap(ctx: Context, url: String?, width: Int, height: Int): Bitmap =
            Glide.with(ctx).asBitmap().load(url).submit(width, height).get()

    /** Downloads into Glide's disk cache synchronously and returns the cached file; not on the main thread. */
    @JvmStatic
    fun loadFile(ctx: Context, url: String?): File? =
            Glide.with(ctx).downloadOnly().load(url).submit().get()

    @JvmStatic
    fun clearMemoryCache(ctx: Context) = Glide.get(ctx).clearMemory()

    /** Clears the disk cache; not on the main thread. */
    @JvmStatic
    fun clearDiskCache(ctx: Context) = Glide.get(ctx).clearDiskCache()

    @JvmStatic
    fun clear(view: View) = Glide.with(view).clear(view)

    @JvmStatic
    fun load(iv: ImageView, url: String?, placeholder: Int, error: Int) {
        Glide.with(iv).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholder).error(error).dontAnimate().into(iv)
    }

    /** Loads [urlOne], falling back to [urlTwo] on failure; calls [onFinish] when done (success or failure). */
    @JvmStatic
    fun load(iv: ImageView, urlOne: String?, urlTwo: String?, placeholder: Int, error: Int, onFinish: () -> Unit) {
        val listener = finishListener(onFinish)
        val fallback = Glide.with(iv).load(urlTwo).error(error).dontAnimate().listener(listener)
        Glide.with(iv).load(urlOne).placeholder(placeholder).dontAnimate().error(fallback).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean) = false
            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                onFinish()
                return false
            }
        }).into(iv)
    }

    /** Shows [urlTwo] (thumbnail) first, then [urlOne]; calls [onFinish] when [urlOne] is done. */
    @JvmStatic
    fun load2(iv: ImageView, urlOne: String?, urlTwo: String?, placeholder: Int, error: Int, onFinish: () -> Unit) {
        Glide.with(iv).load(urlOne).placeholder(placeholder).error(error).dontAnimate()
                .thumbnail(Glide.with(iv).load(urlTwo).dontAnimate())
                .listener(finishListener(onFinish)).into(iv)
    }

    private fun finishListener(onFinish: () -> Unit) = object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
            onFinish()
            return false
        }

        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            onFinish()
            return false
        }
    }
}
