/*
 * Recycler adapter for a course catalogue that mixes two kinds of rows. Each item's `type` becomes
 * its view type, the view type picks which holder to create, and binding passes the item to that
 * holder's `bindData`.
 */
package ucux.app.v4.infoflow.course

import android.content.Context
import android.view.ViewGroup

import halo.common.android.adapter.QuickRecycleAdapter2

class CDCtlAdapter : QuickRecycleAdapter2<CourseCatalogueData, CDCtlVH> {

    override fun onCreateViewHolderImpl(parent: ViewGroup, viewType: Int): CDCtlVH {
        // Only `COURSE_DETAIL_CTL_CHAPTER` (2) gets a chapter holder; any other type value,
        // including 1, gets `CDCtlUnitVH`.
        if (viewType == CourseCatalogueData.COURSE_DETAIL_CTL_CHAPTER) {
            return CDCtlChapterVH(mCtx, parent)
        } else {
            return CDCtlUnitVH(mCtx, parent)
        }
    }

    override fun onBindViewHolder(holder: CDCtlVH, position: Int) {
        holder.bindData(getItem(position))
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    constructor(ctx: Context) : super(ctx)

    constructor(ctx: Context, datas: List<CourseCatalogueData>) : super(ctx, datas)
}
