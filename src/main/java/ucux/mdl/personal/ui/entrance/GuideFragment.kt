/*
 * Runs the first-launch guide as a ViewPager of pages taken from GuideViewModel.pageDatas, with a
 * row of indicator images that track the selected page. The pager adapter builds one holder per
 * position, a blank transparent view or an inflated image page, and caches it so the same view is
 * re-added whenever the page is instantiated again. Blank pages sit at the ends: the page listener
 * bounces the pager back off them, and their indicators are hidden so indicator indexes still
 * match page positions. The start button, the view model's start event and any setup failure all
 * lead to onGuideFinished, which clears the first-run flag and notifies the host activity.
 */
package ucux.mdl.personal.ui.entrance

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import easy.skin.base.BaseSkinFragment

import halo.common.android.listener.LiteOnPageChangeListener

import ucux.mdl.personal.ui.entrance.GuideViewModel.PageData
import ucux.mgr.cache.PBCache

class GuideFragment : BaseSkinFragment() {
    /**
     * Set in onAttach and cleared in onDetach, so it is null outside the attached period and
     * callers use a safe call.
     */
    internal var mCallBack: OnGuideFinishedListener? = null
    /**
     * Each read asks ViewModelProviders again, which returns the same fragment-scoped instance, so
     * pageDatas is stable across reads.
     */
    private val viewModel: GuideViewModel
        get() = ViewModelProviders.of(this).get(GuideViewModel::class.java)
    private lateinit var mViewPager: ViewPager

    private val pageListener = object : LiteOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            try {
                // The first and last pages are blank, so bounce back to the neighbouring page
                if (position == 0) {
                    mViewPager.currentItem = 1
                } else if (position == viewModel.pageDatas.size - 1) {
                    mViewPager.currentItem = position - 1
                }
                // Read after any bounce, so on landing at position 0 with three real pages, n is 1
                // and indicator 1 is the one enabled.
                val n = mViewPager.currentItem

                view?.let {
                    it.findViewById<LinearLayout>(ucux.mdl.personal.R.id.indicatorGroup)?.apply {
                        for (i in 0 until childCount) {
                            // Exactly one indicator is enabled at a time, so the drawable can show
                            // the selected state through its enabled state.
                            getChildAt(i).isEnabled = i == n
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host activity must implement the listener; attaching to any other context fails at
        // once instead of silently losing the finish callback.
        if (context !is OnGuideFinishedListener) {
            throw RuntimeException("must implements OnGuideInitErrorListener")
        }
        this.mCallBack = context
    }

    override fun onDetach() {
        super.onDetach()
        this.mCallBack = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View? {
        var view: View? = null
        // Inflation and setup are wrapped together, so any failure skips the guide entirely rather
        // than showing a broken screen.
        try {
            view = inflater.inflate(ucux.mdl.personal.R.layout.entrance_guide_fragment, container, false)
            init(view)
        } catch (e: Exception) {
            onGuideFinished()
        }
        // Stays null if inflation itself threw.
        return view
    }

    private fun init(view: View) {
        val onStartEvent = viewModel.onStartEvent
        // Earlier observers are cleared first so that a recreated view does not register a second
        // handler that would finish the guide twice.
        onStartEvent.removeObservers(this@GuideFragment)
        viewModel.onStartEvent.observe(this, Observer {
            onGuideFinished()
        })

        val pageDatas = viewModel.pageDatas
        mViewPager = view.findViewById(ucux.mdl.personal.R.id.mViewPager) as ViewPager
        mViewPager.addOnPageChangeListener(pageListener)
        val adapter = GuidePagerAdapter(requireContext(), pageDatas)
        // View.findViewById matches the view's own id, so this returns mViewPager itself.
        val pager = mViewPager.findViewById<ViewPager>(ucux.mdl.personal.R.id.mViewPager)
        pager.adapter = adapter

        val indicatorGroup = view.findViewById<LinearLayout>(ucux.mdl.personal.R.id.indicatorGroup)
        // One indicator per page, including blank pages, keeps child index equal to page position
        // for the listener's loop.
        pageDatas.forEach {
            val img = ImageView(requireContext())
            if (it.isBlankView) {
                img.visibility = View.GONE
            } else {
                img.setImageResource(ucux.mdl.personal.R.drawable.entrance_guide_indicator)
            }
            img.setEnabled(false)
            indicatorGroup!!.addView(img)
        }

        // Starts on the first real page, skipping the leading blank one.
        mViewPager.setCurrentItem(1)
        // Enabled directly so the first real page's indicator shows as selected from the start.
        val beginBtn = view.findViewById<LinearLayout>(ucux.mdl.personal.R.id.indicatorGroup).getChildAt(1)
        beginBtn?.setEnabled(true)
    }

    internal fun onGuideFinished() {
        // Cleared before notifying so the guide is not shown again on the next launch even if the
        // host does not handle the callback.
        PBCache.setFirstAppValue(false)
        this.mCallBack?.onGuideFinished()
    }

    private abstract class PageViewHolder(private val ctx: Context, private val data: PageData) {
        fun getCtx(): Context {
            return ctx
        }

        fun getData(): PageData {
            return data
        }

        abstract val view: View
    }

    private class BlankPageViewHolder(ctx: Context, data: PageData) : PageViewHolder(ctx, data) {
        /**
         * lazy builds one view per holder, which is reused each time the page is instantiated.
         */
        override val view: View by lazy {
            View(getCtx()).also {
                it.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    /**
     * Inner so the start button can call the fragment's onGuideFinished; the button is shown only
     * for pages whose data sets showBtn.
     */
    private inner class ImageViewHolder(ctx: Context, data: PageData, val showBtn: Boolean) : PageViewHolder(ctx, data) {
        override val view: View by lazy {

            val layoutInflater = getCtx().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            layoutInflater.inflate(ucux.mdl.personal.R.layout.entrance_item_guide_page, null).also {

                val guideImg = it.findViewById<ImageView>(ucux.mdl.personal.R.id.guidImg)
                guideImg.setImageResource(getData().imageRes)
                val beginBtn = it.findViewById<View>(ucux.mdl.personal.R.id.beginBtn)
                beginBtn.visibility = if (showBtn) View.VISIBLE else View.GONE
                beginBtn.setOnClickListener {
                    onGuideFinished()
                }
            }
        }
    }

    private inner class GuidePagerAdapter(val ctx: Context, private val pageDatas: List<PageData>) : PagerAdapter() {
        /**
         * Holders are cached by position and never removed, so each page's lazily built view is
         * created once and reused.
         */
        private val pageHolders = linkedMapOf<Int, PageViewHolder>()
        override fun getCount(): Int {
            return pageDatas.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Reuses a cached holder when the position was instantiated before; otherwise the page
            // data decides between a blank and an image holder.
            val pageViewHolder = pageHolders[position] ?: run {
                val pageData = pageDatas[position]
                if (pageData.isBlankView) {
                    BlankPageViewHolder(ctx, pageData)
                } else {
                    ImageViewHolder(ctx, pageData, pageData.showBtn)
                }

            }
            pageHolders[position] = pageViewHolder
            container.addView(pageViewHolder.view)
            return pageViewHolder.view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            pageHolders[position]?.apply {
                // Only detaches the view; the holder stays cached for the next instantiateItem.
                container.removeView(view)
            }
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // instantiateItem returns the page view itself, so identity comparison is enough.
            return view === obj
        }
    }

    interface OnGuideFinishedListener {
        fun onGuideFinished()
    }

    companion object {
        @JvmStatic
        fun newInstance(): GuideFragment {
            return GuideFragment()
        }
    }
}
