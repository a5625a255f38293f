/*
 * Holder for one chapter row in the catalogue. It is built either from an existing view or by
 * inflating the chapter layout, and it registers itself as the row's click listener. Binding
 * writes the chapter title with a leading dot marker. A tap shows a short toast, and any failure
 * during the tap goes to the app's exception alert.
 */
package ucux.app.v4.infoflow.course

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import ucux.app.R
import ucux.core.app.CoreApp

class CDCtlChapterVH : CDCtlVH, View.OnClickListener {
    override fun bindData(data: CourseCatalogueData) {
        // With content "Intro" the row shows " ·Intro".
        itemView.findViewById<TextView>(R.id.chapterText).text = " ·" + data.content
    }

    override fun onClick(v: View) {
        try {
            // The toast text is the clicked view's `toString()`, not the chapter data.
            Toast.makeText(v.context, v.toString(), Toast.LENGTH_SHORT).show()
        } catch (ex: Exception) {
            CoreApp.instance().funcDelegate.alertException(v.context, ex)
        }

    }

    companion object {
        /**
         * `attachToRoot` is false: `parent` only supplies layout params, because the RecyclerView
         * attaches the row itself.
         */
        private fun inflateItem(ctx: Context, parent: ViewGroup?): View {
            return ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                    .let { it as LayoutInflater }
                    .inflate(R.layout.info_flow_course_detail_ctl_chapter_item, parent, false)
        }
    }


    /**
     * Every holder, whichever constructor built it, listens for taps on its whole row.
     */
    constructor(itemView: View) : super(itemView) {
        itemView.setOnClickListener(this)
    }

    constructor(ctx: Context, parent: ViewGroup?) : this(inflateItem(ctx, parent))
}
