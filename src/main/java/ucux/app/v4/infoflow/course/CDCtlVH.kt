/*
 * Catalogue row holders: the abstract base leaves bindData to its subclasses, and the unit holder
 * inflates the unit row layout against the parent without attaching it, then shows the entry's
 * content in unitText.
 */
package ucux.app.v4.infoflow.course

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ucux.app.R

/**
 * A row in the course detail catalogue
 */
abstract class CDCtlVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bindData(data: CourseCatalogueData)
}

/**
 * A unit row in the course detail catalogue
 */
class CDCtlUnitVH(ctx: Context, parent: ViewGroup?)
    : CDCtlVH(LayoutInflater.from(ctx).inflate(R.layout.info_flow_course_detail_ctl_unit_item, parent, false)) {

    override fun bindData(data: CourseCatalogueData) {
        itemView.findViewById<TextView>(R.id.unitText).text = data.content
    }
}
