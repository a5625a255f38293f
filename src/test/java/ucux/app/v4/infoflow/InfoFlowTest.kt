/*
 * Tests the info-flow templates without a server. The first test binds a row of cards into a bare
 * Activity. It lays out the list by hand so that the RecyclerView creates view holders, then
 * clicks cards to see which ones start a screen. The second test feeds raw template objects to the
 * VM shells. It checks how they turn colour strings, dp heights, ratio sizes and missing actions
 * into view values.
 */
package ucux.app.v4.infoflow

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ucux.app.R
import ucux.app.browser.v2.InnerBrowserActivity
import ucux.app.v4.infoflow.template.SplitTemplate
import ucux.app.v4.infoflow.template.SubAppListTemplate
import ucux.app.v4.infoflow.template.ThumbCrossTemplate
import ucux.app.v4.infoflow.viewholder.ThumbTextVTemplate2VH
import ucux.app.v4.infoflow.viewmodel.InfoFlowVItem2VM
import ucux.app.v4.infoflow.viewmodel.SplitVMShell
import ucux.app.v4.infoflow.viewmodel.SubAppListVMShell
import ucux.app.v4.infoflow.viewmodel.ThumbCrossVMShell
import ucux.app.v4.infoflow.viewmodel.ThumbTextVTemplate2VM
import ucux.mdl.ygxy.CourseKit.nextStarted

@RunWith(RobolectricTestRunner::class)
class InfoFlowTest {
    /**
     * Only the title and the action change from card to card. The other fields are fixed, so all
     * cards bind the same thumbnail text and descriptions.
     */
    class Item(override val vmTitle: CharSequence?, override val vmAction: String?) : InfoFlowVItem2VM {
        override val vmThumb: String? = null
        override val vmLayerTransparency = 0.3f
        override val vmThumbBottomDesc: CharSequence? = "12课时"
        override val vmSubTitle: CharSequence? = "副标题"
        override val vmTextBottomDesc: CharSequence? = "100人学习"
    }

    @Test fun thumbTextRowShowsCardsAndRunsTheirAction() {
        val act = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = FrameLayout(act).also { act.setContentView(it) }
        // A new RecycledViewPool is given because the holder is created outside any parent list.
        val vh = ThumbTextVTemplate2VH(LayoutInflater.from(act), root, RecyclerView.RecycledViewPool())
        root.addView(vh.itemView)
        vh.bindData(object : ThumbTextVTemplate2VM {
            override val vmTemplateType = 2
            override val vmRatioWidth = 16
            override val vmRatioHeight = 9
            // The items are an empty title with no action, a title with a local link, and a title
            // with no action. The first two are clicked below.
            override val vmItems = listOf(Item("", null), Item("创业第一课", "http://127.0.0.1:8765/h5/course14"), Item("税务", null))
        })
        val rv = vh.recycler
        assertEquals(3, rv.adapter!!.itemCount)
        // The list is measured and laid out by hand, 3000 px wide with a height of at most 800.
        // That leaves room for all three cards, so findViewHolderForAdapterPosition returns a
        // holder for each one.
        rv.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 3000, rv.measuredHeight)
        val card = { i: Int -> rv.findViewHolderForAdapterPosition(i)!!.itemView }
        // An empty title makes the image title INVISIBLE, which keeps its space, rather than GONE.
        assertEquals(View.INVISIBLE, card(0).findViewById<View>(R.id.imageTitle).visibility)
        // This card has a null action, so clicking it starts nothing.
        card(0).performClick()
        assertNull(nextStarted())
        card(1).performClick()
        assertEquals(InnerBrowserActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test fun templateShellsConvertColoursSizesAndActions() {
        val ctx: Context = Robolectric.buildActivity(Activity::class.java).get()
        // A six-digit hex string without # is read as an opaque colour: FF0000 gives Color.RED.
        val split = SplitVMShell(SplitTemplate().apply { Color = "FF0000"; Height = 10 })
        assertEquals(Color.RED, split.vmColor)
        // The height is in dp and is rounded half up when converted. At density 1.0, a height of
        // 10 gives 10 × 1.0 + 0.5 = 10.5, which truncates to 10.
        assertEquals((10 * ctx.resources.displayMetrics.density + 0.5f).toInt(), split.vmHeight)
        // A colour string that does not parse falls back to transparent instead of throwing.
        assertEquals(Color.TRANSPARENT, SplitVMShell(SplitTemplate().apply { Color = "zz" }).vmColor)
        assertNull(SubAppListVMShell(SubAppListTemplate()).vmSubApps)
        val cross = ThumbCrossVMShell(ThumbCrossTemplate().apply { Width = 4; Height = 3 })
        assertNull(cross.vmAction)
        // With a null action, execVmAction starts no activity.
        cross.execVmAction(ctx)
        assertNull(nextStarted())
        assertEquals(4, cross.vmRatioWidth)
    }
}
