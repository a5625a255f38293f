/*
 * Builds a screen in code for an Activity. plainScreen sets the title and fills a vertical
 * LinearLayout with one TextView for the title and one per non-null line, then makes that layout
 * the content view. For example, plainScreen("Scan", "a", null) shows two TextViews. addButton
 * appends a button to such a layout.
 */
package ucux.core.ui

import android.app.Activity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Simple screen: shows text line by line; more views can be added to the returned layout.
 */
fun Activity.plainScreen(title: String, vararg lines: String?): LinearLayout {
    setTitle(title)
    val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
    (listOf(title) + lines.filterNotNull()).forEach { layout.addView(TextView(this).apply { text = it }) }
    setContentView(layout)
    return layout
}

/** Adds a button. */
fun LinearLayout.addButton(text: String, onClick: () -> Unit): Button =
        Button(context).also {
            it.text = text
            it.setOnClickListener { onClick() }
            addView(it)
        }
