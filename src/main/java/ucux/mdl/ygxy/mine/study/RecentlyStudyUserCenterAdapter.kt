/*
 * Grid adapter for studied courses, where each row carries its course in the item view's tag.
 * VH.bindData writes the tag and fills the cover, title and progress. The shared click handler set
 * in init reads the tag back and opens CourseInfoActivity for that CourseID.
 */
package ucux.mdl.ygxy.mine.study

import UCUX.APP.R

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import halo.common.android.adapter.QuickRecycleAdapter2

import ucux.app.v4.infoflow.course.CourseInfoActivity
import ucux.core.app.CoreApp
import ucux.core.integration.imageloader.v2.loadImageUrl
import ucux.mdl.ygxy.Ygxy
import ucux.mdl.ygxy.model.CourseRate1

/**
 * Studied courses: cover, title and progress; click opens the course detail.
 */
class RecentlyStudyUserCenterAdapter(ctx: Context) : QuickRecycleAdapter2<CourseRate1, RecentlyStudyUserCenterAdapter.VH>(ctx) {

    init {
        setOnItemClick { v ->
            val item = v.tag as? CourseRate1
            if (item != null) {
                try {
                    v.context.startActivity(CourseInfoActivity.newIntent(v.context, item.CourseID))
                } catch (e: Exception) {
                    // A failure to start the activity shows an alert instead of crashing.
                    CoreApp.instance().funcDelegate.alertException(v.context, e)
                }
            }
        }
    }

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(data: CourseRate1) {
            // The click handler depends on this tag, so bind must set it before the row is tapped.
            itemView.tag = data
            itemView.findViewById<ImageView>(R.id.studyThumbImage).loadImageUrl(data.Thumb, Ygxy.imagePlaceholder)
            itemView.findViewById<TextView>(R.id.studyTitleText).text = data.Title
            // A Rate of 40 shows as "已学习40%".
            itemView.findViewById<TextView>(R.id.studyRateText).text = "已学习${data.Rate}%"
        }
    }

    override fun onCreateViewHolderImpl(parent: ViewGroup, viewType: Int): VH =
            VH(LayoutInflater.from(mCtx).inflate(R.layout.ygxy_mine_study_course_item, parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) = holder.bindData(getItem(position))
}
