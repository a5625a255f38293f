package ucux.core.integration.imageloader.v2

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * 加载网络图片,加载中与失败时显示placeholder.
 */
fun loadImageUrl(view: ImageView, url: String?, placeholder: Int) {
    view.load(url, RequestOptions().placeholder(placeholder).error(placeholder))
}

@JvmName("loadImageUrlTo")
fun ImageView.loadImageUrl(url: String?, placeholder: Int) = loadImageUrl(this, url, placeholder)

/**
 * 按options加载网络图片.
 */
fun ImageView.load(url: String?, options: RequestOptions) {
    Glide.with(this).load(url).apply(options).into(this)
}

/**
 * 加载为圆形图片(如头像).
 */
fun ImageView.loadAsCircle(url: String?, placeholder: Int) {
    load(url, RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
}
