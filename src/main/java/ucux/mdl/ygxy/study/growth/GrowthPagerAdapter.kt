/*
 * Pager of growth stage pages that shows the current page opaque and the rest half transparent.
 * instantiateItem builds each page from its GrowthPageData and records it in mPages, and
 * destroyItem forgets it. onCurrentItemChanged re-dims only the recorded live pages, and pages
 * built later read currentItem.
 */
package ucux.mdl.ygxy.study.growth

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ucux.app.R

/**
 * Growth stage pages; the current page is opaque, the others translucent.
 */
class GrowthPagerAdapter(private val ctx: Context, val datas: List<GrowthPageData>) : PagerAdapter() {

    /**
     * Live pages by position; only these are updated when the current page changes.
     */
    private val mPages = HashMap<Int, View>()
    var currentItem: Int = 0
        private set

    override fun getCount(): Int = datas.size

    /**
     * instantiateItem returns the page view itself as the key, so the test is identity.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val data = datas[position]
        val page = LayoutInflater.from(ctx).inflate(R.layout.ygxy_study_growth_page_item, container, false)
        page.findViewById<ImageView>(R.id.growthImage).setImageResource(data.image)
        page.findViewById<TextView>(R.id.growthTitle).text = data.title
        // With currentItem 2, page 3 built now gets alpha 0.5.
        page.alpha = if (position == currentItem) 1f else 0.5f
        container.addView(page)
        mPages[position] = page
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
        mPages.remove(position)
    }

    /**
     * Must be called whenever the selected page changes, or pages built later use a stale
     * currentItem.
     */
    fun onCurrentItemChanged(position: Int) {
        currentItem = position
        mPages.forEach { (i, page) -> page.alpha = if (i == position) 1f else 0.5f }
    }
}
