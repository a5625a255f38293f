/*
 * Adapter for a horizontal row of images given as url strings. setImgList replaces the whole list
 * and redraws every item.
 */
package ucux.app.v4.activitys

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.ImageView
import ucux.app.R
import ucux.core.integration.imageloader.ImageLoader

/**
 * Horizontal image list (e.g. app screenshots).
 */
class ImageAdapter(private val ctx: Context) : RecyclerView.Adapter<ImageAdapter.VH>() {

    /**
     * Owned list: setImgList copies the given items, so later changes to the caller's list do not
     * show.
     */
    private val imgList = ArrayList<String>()

    fun setImgList(list: List<String>?) {
        imgList.clear()
        // A null list clears the row.
        if (list != null) imgList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = imgList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val density = ctx.resources.displayMetrics.density
        val iv = ImageView(ctx)
        // Each item is 90 dp wide with an 8 dp gap, converted by density; density 3 gives 270 px
        // and 24 px.
        iv.layoutParams = RecyclerView.LayoutParams((90 * density).toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
                .apply { rightMargin = (8 * density).toInt() }
        iv.scaleType = ImageView.ScaleType.CENTER_CROP
        return VH(iv)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        ImageLoader.load(imgList[position], holder.itemView as ImageView, R.drawable.default_image)
    }

    class VH(view: ImageView) : RecyclerView.ViewHolder(view)
}
