/*
 * Abstract RecyclerView holder whose subclasses render one catalogue item through `bindData`.
 */
package ucux.app.v4.infoflow.course

import android.support.v7.widget.RecyclerView
import android.view.View

abstract class CSCtlVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bindData(data: CourseCatalogueData)
}
