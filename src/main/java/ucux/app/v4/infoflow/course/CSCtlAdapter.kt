/*
 * Flattens a list of units, each with an optional lesson list, into one row list; each unit row is
 * followed by its lessons only while its id is in the expanded set. bindData resets that set and
 * toggleExpand flips one id, and both rebuild the rows through refreshItems.
 * setCurrentPlayChapterId only redraws, because the rows stay the same and only the selected state
 * moves.
 */
package ucux.app.v4.infoflow.course

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import halo.common.android.adapter.QuickRecycleAdapter2
import ucux.app.R

/**
 * The study page's catalogue: units expand/collapse; the lesson playing is highlighted.
 * Initially only the unit of the lesson playing is expanded.
 */
class CSCtlAdapter(ctx: Context) : QuickRecycleAdapter2<CourseCatalogueData, CSCtlVH>(ctx) {

    private var mCatalogues: List<Pair<CourseUnitData, List<CourseChapterData>?>> = emptyList()
    private val mExpandedUnits = HashSet<Long>()
    private var mCurrentChapterId: Long = 0

    fun bindData(catalogues: List<Pair<CourseUnitData, List<CourseChapterData>?>>, curChapterId: Long) {
        mCatalogues = catalogues
        mCurrentChapterId = curChapterId
        mExpandedUnits.clear()
        // Picks the unit that contains the current lesson, or else the first unit; with an empty
        // list nothing is expanded. For example, if lesson 7 sits in the second unit, only that
        // unit opens.
        val unit = catalogues.firstOrNull { pair -> pair.second?.any { it.id == curChapterId } == true }
                ?: catalogues.firstOrNull()
        unit?.let { mExpandedUnits.add(it.first.id) }
        refreshItems()
    }

    fun toggleExpand(unitId: Long) {
        // remove returns false when the id was absent, so this one call collapses an open unit and
        // opens a closed one.
        if (!mExpandedUnits.remove(unitId)) mExpandedUnits.add(unitId)
        refreshItems()
    }

    fun setCurrentPlayChapterId(chapterId: Long) {
        mCurrentChapterId = chapterId
        notifyDataSetChanged()
    }

    fun isExpanded(unitId: Long) = mExpandedUnits.contains(unitId)

    private fun refreshItems() {
        val items = mutableListOf<CourseCatalogueData>()
        mCatalogues.forEach { (unit, chapters) ->
            items.add(unit)
            if (isExpanded(unit.id)) chapters?.let { items.addAll(it) }
        }
        replaceAll(items)
    }

    override fun getItemViewType(position: Int): Int = getItem(position).type

    override fun onCreateViewHolderImpl(parent: ViewGroup, viewType: Int): CSCtlVH {
        return if (viewType == CourseCatalogueData.COURSE_DETAIL_CTL_CHAPTER)
            CSCtlChapterVH(LayoutInflater.from(mCtx).inflate(R.layout.info_flow_course_detail_ctl_chapter_item, parent, false))
        else
            CSCtlUnitVH(LayoutInflater.from(mCtx).inflate(R.layout.info_flow_course_detail_ctl_unit_item, parent, false))
    }

    override fun onBindViewHolder(holder: CSCtlVH, position: Int) {
        val item = getItem(position)
        holder.bindData(item)
        // A lesson row is selected when it is the one playing; a unit row is selected while it is
        // expanded.
        holder.itemView.isSelected = if (item is CourseChapterData) item.id == mCurrentChapterId else isExpanded(item.id)
    }

    private class CSCtlUnitVH(itemView: android.view.View) : CSCtlVH(itemView) {
        override fun bindData(data: CourseCatalogueData) {
            itemView.findViewById<TextView>(R.id.unitText).text = data.content
        }
    }

    private class CSCtlChapterVH(itemView: android.view.View) : CSCtlVH(itemView) {
        override fun bindData(data: CourseCatalogueData) {
            // index counts from 0, so the label is 1-based and zero-padded: index 4 with content
            // Intro shows 05 Intro.
            val index = (data as? CourseChapterData)?.index ?: 0
            itemView.findViewById<TextView>(R.id.chapterText).text = String.format("%02d %s", index + 1, data.content)
        }
    }
}
