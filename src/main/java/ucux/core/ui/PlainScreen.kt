package ucux.core.ui

import android.app.Activity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 简单界面:逐行显示文字,返回的布局可再添加控件.
 */
fun Activity.plainScreen(title: String, vararg lines: String?): LinearLayout {
    setTitle(title)
    val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
    (listOf(title) + lines.filterNotNull()).forEach { layout.addView(TextView(this).apply { text = it }) }
    setContentView(layout)
    return layout
}

/** 添加按钮. */
fun LinearLayout.addButton(text: String, onClick: () -> Unit): Button =
        Button(context).also {
            it.text = text
            it.setOnClickListener { onClick() }
            addView(it)
        }
