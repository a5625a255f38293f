/*
 * Shows a refreshable, paged list of courses with an optional filter panel that slides in from an
 * app bar. The presenter delivers filter groups through renderFilters, and the fragment builds one
 * row of checkable chips per group. Each group allows a single choice: the click listener changes
 * isSelected on the CourseFilter objects themselves. fetchSelectedFilters reads those flags back
 * for every refresh and load-more request. Changing a filter cancels any refresh that is still
 * running and starts a new one, so results for an older selection do not replace the list.
 */
package ucux.mdl.ygxy.study.course

import android.content.Context
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.TextView

import com.scwang.smartrefresh.layout.api.RefreshLayout

import halo.common.android.widget.ItemDecorationLinearColor

import rx.Subscription

import self.lucio.component.ui.flowlayout.FlowLayout

import ucux.app.R
import ucux.core.app.TryUI
import ucux.core.getFriendlyMessage
import ucux.frame.util.AppUtil
import ucux.mdl.common.widget.refresh.RefreshWithEmptyFragment
import ucux.mdl.ygxy.Ygxy
import ucux.mdl.ygxy.model.Course
import ucux.mdl.ygxy.model.CourseFilter

class CourseListFragment : RefreshWithEmptyFragment(), CourseListView{

    /**
     * Requested state of the filter panel. The navMore button flips it, and the offset listener or
     * a rebuild resets it to false.
     */
    private var isExpand : Boolean = false

    private val TAG = "COURSE_FILTER"

    private lateinit var mAppBarLayout : AppBarLayout

    private lateinit var mAdapter : CourseAdapter
    private lateinit var mDivider : View
    private var mFilterLayout : ViewGroup? = null
    private var mFilterBtn : View? = null

    /**
     * Holds the same CourseFilter instances the chips are tagged with, so chip clicks change the
     * selection stored here.
     */
    private var mGroupedFilters : Map<Int, List<CourseFilter>>? = null

    private val mPresenter : CourseListPresenter by lazy { CourseListPresenter(this) }

    /**
     * Kept only for refreshes so onFilterChanged can unsubscribe one that is still in flight.
     * Load-more tasks are not stored.
     */
    private var mLastRefreshTask : Subscription? = null

    private var previousVerticalOffset = 0

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.ygxy_course_full_list_fragment, container, false)
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        view.findViewById<View>(R.id.navBack)?.let {
            it.setOnClickListener { onViewClick(it) }
        }

        mFilterBtn = view.findViewById<ImageView>(R.id.navMore)?.let {
            it.setOnClickListener { onViewClick(it) }

            it.visibility = View.GONE
            it.setImageResource(R.drawable.ic_filter_light_gray)

            it
        }

        mDivider = view.findViewById(R.id.appBarLayoutDivider)
        mFilterLayout = view.findViewById(R.id.filterLayout)
        mAppBarLayout = view.findViewById(R.id.appBarLayout)
        mAppBarLayout.addOnOffsetChangedListener(object: AppBarLayout.OnOffsetChangedListener{
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                val abs =  Math.abs(verticalOffset)
                // The bar is hidden only when it reaches full collapse with an offset that changed
                // since the last callback. For example, with a totalScrollRange of 200, moving
                // from -150 to -200 hides it, while a repeated -200 does nothing.
                if(abs >= appBarLayout.totalScrollRange) {
                    if(previousVerticalOffset != verticalOffset) {
                        isExpand = false
                        appBarLayout.visibility = View.GONE
                    }
                }
                previousVerticalOffset = verticalOffset
                Log.d("addOnOffsetChangedListener", "" + verticalOffset)
            }
        })
        // Starts collapsed and hidden, so the panel appears only after navMore is tapped.
        isExpand = false
        mAppBarLayout.visibility = View.GONE
        mAppBarLayout.setExpanded(isExpand)

        val navTitle = view.findViewById<TextView>(R.id.navTitle)
        navTitle.text = "全部课程"

        startRefresh(50)
    }

    private fun onViewClick(v: View) {
        TryUI {
            when (v.id) {
                R.id.navBack -> {
                    activity?.finish()
                }

                R.id.navMore -> {
                    // Only expanding sets the bar visible. When collapsing, the offset listener
                    // hides it once it is fully scrolled away.
                    isExpand = !isExpand
                    if (isExpand) {
                        mAppBarLayout.visibility = View.VISIBLE
                    }
                    mAppBarLayout.setExpanded(isExpand, true)
                }
            }
        }
    }

    /**
     * The first lambda handles pull-to-refresh and the second handles load-more. Both send the
     * current selection, which is null until renderFilters has supplied groups.
     */
    override fun initRefreshLayout(refreshLayout: RefreshLayout) = initRefreshAndLoadMore({
        mLastRefreshTask = mPresenter.onRefresh(fetchSelectedFilters())
        subsDelegate.addSubscription(mLastRefreshTask!!)

    }, {
        val task = mPresenter.onLoadMore(fetchSelectedFilters())
        subsDelegate.addSubscription(task)
    })

    override fun initRecyclerView(recyclerView: RecyclerView) {
        val ctx = recyclerView.context!!
        recyclerView.layoutManager = LinearLayoutManager(ctx)

        recyclerView.addItemDecoration(ItemDecorationLinearColor(1, Ygxy.getDividerColor()))
        mAdapter = CourseAdapter(ctx, recyclerView)
        recyclerView.adapter = mAdapter
    }

    /**
     * Discards and rebuilds every chip row from mGroupedFilters. Each group gets its own listener
     * instance, and each chip's checked state is copied from isSelected. Afterwards the panel is
     * collapsed.
     */
    private fun bindFilterLayoutValue() {
        mFilterLayout?.removeAllViews()
        val inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        if(mGroupedFilters != null) {
            for ((key, values) in mGroupedFilters!!) {
                val itemClickListener = newFilterItemClickListener()

                val fl = FlowLayout(context!!)
                fl.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                fl.setTag(R.id.tag_data, itemClickListener)
                for (item in values) {
                    val ct = inflater.inflate(R.layout.ygxy_course_filter_item_text, fl, false)
                    fl.addView(ct)
                    val checkText =  ct.findViewById<CheckedTextView>(R.id.checkText)
                    checkText.text = item.FilterName
                    checkText.isChecked = item.isSelected
                    // The click listener reads this tag to get the CourseFilter behind the chip.
                    checkText.setTag(R.id.tag_data, item)
                    checkText.setOnClickListener(itemClickListener)
                }

                mFilterLayout?.addView(fl)
            }
        }
        mAppBarLayout.setExpanded(false )
        isExpand = false
    }

    /**
     * Enforces one selected item per group. Tapping an item that is already selected is ignored,
     * and there is no way to deselect it.
     */
    private fun newFilterItemClickListener(): View.OnClickListener {
        return View.OnClickListener { v ->
            TryUI {

                val item = v.getTag(R.id.tag_data) as CourseFilter
                if (item.isSelected)// 已选则忽略
                {
                    Log.d(TAG, "当前item已选，忽略")
                }
                else {
                    // Clears every sibling in the parent view. The cast below requires each child
                    // to carry a CourseFilter tag.
                    val fl = v.parent as ViewGroup

                    val cnt = fl.childCount
                    for (i in 0 until cnt) {
                        val child = fl.getChildAt(i)
                        val filter = child.getTag(R.id.tag_data) as CourseFilter
                        filter.isSelected = false
                        val checkable = child as? Checkable
                        checkable?.isChecked = false
                        Log.d(TAG, "将元素'${filter .FilterName}'设置为未选中状态")
                    }

                    item.isSelected = true
                    val checkable = v as? Checkable
                    checkable?.isChecked = true
                    Log.d(TAG, "将元素'${item .FilterName}'设置为选中状态")

                    // Runs only when the selection actually changed.
                    onFilterChanged()
                }
            }
        }
    }

    private fun onFilterChanged() {
        // A refresh in progress was started with the old selection. It is unsubscribed and
        // reissued with the new filters, without starting another pull animation.
        if (refreshLayout.isRefreshing) {
            mLastRefreshTask?.unsubscribe()
            mLastRefreshTask = null

            mLastRefreshTask = mPresenter.onRefresh(fetchSelectedFilters())
            subsDelegate.addSubscription(mLastRefreshTask!!)
            Log.d(TAG, "正在刷新，直接请求")
        } else {
            Log.d(TAG, "没有在刷新直接触发下拉刷新")
            // If startRefresh reports false, it is retried once after 500 ms. A second failure is
            // not retried.
            if (!startRefresh(0)) {
                refreshLayout.postDelayed({
                    startRefresh(0)
                }, 500)
            }
        }
    }



    /**
     * Returns null when no groups exist. Otherwise it returns a flat list of the selected items
     * across all groups, ignoring the keys. For example, {1:[A*,B], 2:[C,D*]} gives [A,D], and an
     * empty list means groups exist but nothing is chosen.
     */
    private fun fetchSelectedFilters(): List<CourseFilter>? {
        var selected: ArrayList<CourseFilter>? = null

        if (mGroupedFilters != null) {
            selected = ArrayList()

            for ((key, values) in mGroupedFilters!!) {
                selected.addAll(values.filter { it.isSelected })
            }
        }

        return selected
    }

    override fun renderFilters(groupedFilters: Map<Int, List<CourseFilter>>?) {
        mGroupedFilters = groupedFilters
        // The filter button is shown only when at least one group exists.
        mFilterBtn?.visibility = if (groupedFilters == null || groupedFilters.isEmpty()) View.GONE else View.VISIBLE
        bindFilterLayoutValue()
    }

    /**
     * Replaces the whole list. If the result leaves the adapter empty, the empty view is shown
     * instead.
     */
    override fun renderRefreshResult(results: List<Course>?) {
        mAdapter.replaceAll(results)
        if (mAdapter.isEmpty)
            showEmptyView("无相关课程信息")
    }

    override fun renderRefreshError(e: Throwable?) {

        // The error is shown inside the empty view only when nothing is displayed yet. Otherwise
        // existing courses stay visible and the error is reported separately.
        if (mAdapter.isEmpty)
            showEmptyView("加载数据失败，下拉刷新重试。\n${e.getFriendlyMessage()}")
        else
            AppUtil.showExceptionMsg(context!!, e)
    }

    override fun renderLoadResult(results: List<Course>?) {
        // Appends the next page to the existing items.
        mAdapter.addAll(results)
    }

    override fun renderLoadError(e: Throwable?) {
        AppUtil.showExceptionMsg(context!!, e)
    }



}
