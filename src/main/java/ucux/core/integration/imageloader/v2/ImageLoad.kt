/*
 * Glide-based helpers for showing a web image in an ImageView. Every entry point ends in load,
 * which starts the request from the view itself and applies the given options. The plain and
 * circle variants use the same drawable for the loading and error states.
 */
package ucux.core.integration.imageloader.v2

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Loads a web image, showing placeholder while loading and on failure.
 */
fun loadImageUrl(view: ImageView, url: String?, placeholder: Int) {
    view.load(url, RequestOptions().placeholder(placeholder).error(placeholder))
}

@JvmName("loadImageUrlTo")
fun ImageView.loadImageUrl(url: String?, placeholder: Int) = loadImageUrl(this, url, placeholder)

/**
 * Loads a web image with options.
 */
fun ImageView.load(url: String?, options: RequestOptions) {
    Glide.with(this).load(url).apply(options).into(this)
}

/**
 * Loads as a round image (e.g. an avatar).
 */
fun ImageView.loadAsCircle(url: String?, placeholder: Int) {
    load(url, RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
}
