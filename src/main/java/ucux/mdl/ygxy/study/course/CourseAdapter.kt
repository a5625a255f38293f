/*
 * Shows Course items as RecyclerView rows bound through CourseVH, and on a row tap opens that
 * course's Action through the app's function delegate. The adapter keeps the RecyclerView it
 * serves so that a tapped view can be mapped back to its item. Any exception during lookup or
 * opening is shown as an alert rather than passed on.
 */
package ucux.mdl.ygxy.study.course

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import halo.common.android.adapter.QuickRecycleAdapter

import UCUX.APP.R
import ucux.core.app.CoreApp
import ucux.mdl.ygxy.model.Course

/**
 * 课程adapter
 */
open class CourseAdapter : QuickRecycleAdapter<Course, CourseVH> {

    private val recyclerView: RecyclerView

    constructor(ctx: Context, recyclerView: RecyclerView) : super(ctx) {
        this.recyclerView = recyclerView
    }

    constructor(ctx: Context, datas: List<Course>, recyclerView: RecyclerView) : super(ctx, datas) {
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseVH {
        val inflater = mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val v = inflater.inflate(R.layout.ygxy_study_course_item_info, parent, false)
        val vh = CourseVH(v)
        vh.itemView.setOnClickListener { onItemClick(it) }
        return vh
    }

    override fun onBindViewHolder(holder: CourseVH, position: Int) {
        holder.bindData(getItem(position))
    }

    private fun onItemClick(v: View) {
        val ctx = v.context
        try {
            // The position is read when the tap happens rather than saved at bind time, so it
            // follows item moves and removals.
            val item = getItem(recyclerView.getChildAdapterPosition(v))
            CoreApp.instance().funcDelegate.resolveUrl(v.context, item.Action)
        } catch (e: Exception) {
            CoreApp.instance().funcDelegate.alertException(ctx, e)
        }

    }
}
