/*
 * Course row holder that looks up its views once and fills them from a Course on each bind.
 */
package ucux.mdl.ygxy.study.course

import UCUX.APP.R

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import ucux.core.integration.imageloader.v2.loadImageUrl
import ucux.mdl.ygxy.Ygxy
import ucux.mdl.ygxy.model.Course

/**
 * Course row: cover, title, teacher and chapter/learner count.
 */
class CourseVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val thumbImage: ImageView = itemView.findViewById(R.id.courseThumbImage)
    private val titleText: TextView = itemView.findViewById(R.id.courseTitleText)
    private val lecturerText: TextView = itemView.findViewById(R.id.courseLecturerText)
    private val countText: TextView = itemView.findViewById(R.id.courseCountText)

    fun bindData(data: Course) {
        // The cover is loaded with the shared Ygxy placeholder.
        thumbImage.loadImageUrl(data.Thumb, Ygxy.imagePlaceholder)
        titleText.text = data.Title
        lecturerText.text = data.LecturerName
        // A null ChapterCnts becomes an empty string, so ChapterCnts null and LearnCnt 5 give "
        // 5人学习" with two leading spaces.
        countText.text = "${data.ChapterCnts.orEmpty()}  ${data.LearnCnt}人学习"
    }
}
