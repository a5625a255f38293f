/*
 * Turns a list of AppSD sessions into list rows. MSessionBuilder wraps the list in
 * MSessionListAdapter, whose getView sets each row's name itself. It hands the description and
 * time views to one shared MSessionDescDecoration, so that decoration fixes the line limit and
 * time format for every row.
 */
package ucux.app.v4.content

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import ucux.app.R
import ucux.entity.session.sd.AppSD
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Builds the session list. */
object MSessionBuilder {
    fun createListAdapter(ctx: Context, list: List<AppSD>, decoration: MSessionDescDecoration): MSessionListAdapter =
            MSessionListAdapter(ctx, list, decoration)
}

/** Shows a session item's description (last message) and time: at most [descMaxLines] lines; no time when [showTime] is false. */
class MSessionDescDecoration(ctx: Context, private val descMaxLines: Int, private val showTime: Boolean) {
    /**
     * One formatter is reused for every row, and SimpleDateFormat keeps internal state, so
     * decorate must only be called from one thread.
     */
    private val format = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())

    fun decorate(descView: TextView, timeView: TextView, sd: AppSD) {
        descView.maxLines = descMaxLines
        descView.text = sd.Desc.orEmpty()
        // A LastDate of 0 or below counts as no time and hides the view; otherwise it is read as
        // epoch milliseconds and shown as month-day hour:minute, for example 03-07 14:05.
        timeView.visibility = if (showTime && sd.LastDate > 0) View.VISIBLE else View.GONE
        if (showTime && sd.LastDate > 0) timeView.text = format.format(Date(sd.LastDate))
    }
}

/** Session list. */
class MSessionListAdapter(private val ctx: Context, private val list: List<AppSD>,
                          private val decoration: MSessionDescDecoration) : BaseAdapter() {

    override fun getCount(): Int = list.size

    override fun getItem(position: Int): AppSD = list[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled convertView still holds the previous row's text, so every field below must be
        // set on each call.
        val view = convertView ?: LayoutInflater.from(ctx).inflate(R.layout.item_msession, parent, false)
        val sd = getItem(position)
        view.findViewById<TextView>(R.id.sessionName).text = sd.Name.orEmpty()
        decoration.decorate(view.findViewById(R.id.sessionDesc), view.findViewById(R.id.sessionTime), sd)
        return view
    }
}
