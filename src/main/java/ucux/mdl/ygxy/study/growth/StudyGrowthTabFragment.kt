/*
 * Shows a pull-to-refresh screen of growth stages as a horizontal pager, with a header above it
 * filled from one enterprise-growth API call. initViews wires the refresh layout and the pager and
 * then starts the first request. Each request result goes through renderDataResult, which shows
 * either the content layout or the empty text. Both paths end the refresh animation. A stage
 * change in the pager is forwarded to the adapter through the page listener.
 */
package ucux.mdl.ygxy.study.growth

import android.os.Bundle
import android.support.annotation.Keep
import android.support.v4.view.ViewCompat
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout

import halo.common.android.listener.LiteOnPageChangeListener

import ucux.app.R
import ucux.app.v4.activitys.home.index.ScaleTransformer
import ucux.core.getFriendlyMessage
import ucux.core.app.getScreenWidth
import ucux.core.content.net.base.apiScheduler
import ucux.core.integration.imageloader.v2.loadImageUrl
import ucux.core.ui.base.BaseFragment
import ucux.frame.api.base.ApiSubscriber
import ucux.mdl.common.widget.MultiStateView
import ucux.mdl.ygxy.Ygxy
import ucux.mdl.ygxy.api.GtaApi
import ucux.mdl.ygxy.model.EnterpriseGrow

/**
 * 企业进阶 Fragment
 *
 */
@Keep
class StudyGrowthTabFragment : BaseFragment() {

    /**
     * Shown in place of contentLayout when a request fails or returns no data; showEmptyText and
     * showContentLayout keep exactly one of the two visible.
     */
    private lateinit var emptyTextView: TextView
    private lateinit var contentLayout: View
    private lateinit var multiStateView: MultiStateView

    /**
     * 监听FooterPager切换
     */
    private val onPagerChangedListener = object : LiteOnPageChangeListener() {
        // Tells the adapter which page is now centred; mAdapter is assigned in initViewPager
        // before this listener is attached, so it is already set when this runs.
        override fun onPageSelected(position: Int) {
            mAdapter.onCurrentItemChanged(position)
        }
    }

    private lateinit var mAdapter: GrowthPagerAdapter

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.ygxy_home_tab_study_growth_fragment, container, false)
    }

    /**
     * Runs in this order: views are bound, the pager is built, then the initial request starts, so
     * the request callbacks can use the lateinit views.
     */
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        emptyTextView = view.findViewById(R.id.empty_view)
        multiStateView = view.findViewById(R.id.multiStateView)
        contentLayout = view.findViewById<LinearLayout>(R.id.contentLayout)
        view.findViewById<SmartRefreshLayout>(R.id.shareRefreshLayout).apply {
            setEnableRefresh(true)
            setEnableLoadMore(false)
            setOnRefreshListener { onRefresh(it) }
        }
        initViewPager(view)
        execInitRequest()
    }

    @Suppress("DEPRECATION")
    private fun initViewPager(view: View) {
        // The five stages and their drawables are fixed here, not taken from the API; the adapter
        // and the indicator both work from this list.
        val pageList = listOf(
                GrowthPageData("电子银行业务开通", R.drawable.growth_lv_1_gray, R.drawable.indicator_circle_stroke_gray, R.drawable.indicator_circle_overlapping_gray),
                GrowthPageData("工商注册", R.drawable.growth_lv_2_color, R.drawable.indicator_circle_stroke_blue, R.drawable.indicator_circle_overlapping_green),
                GrowthPageData("商业计划书撰写", R.drawable.growth_lv_3_gray, R.drawable.indicator_circle_stroke_gray, R.drawable.indicator_circle_overlapping_gray),
                GrowthPageData("银行开户", R.drawable.growth_lv_4_gray, R.drawable.indicator_circle_stroke_gray, R.drawable.indicator_circle_overlapping_gray),
                GrowthPageData("税务登记", R.drawable.growth_lv_5_gray, R.drawable.indicator_circle_stroke_gray, R.drawable.indicator_circle_overlapping_gray)
        )
        mAdapter = GrowthPagerAdapter(context!!, pageList)
        view.findViewById<ViewPager>(R.id.viewPager).apply {
            adapter = mAdapter
            // A quarter of the screen width on each side, for example 270 px on a 1080 px screen,
            // leaves the centred page 540 px wide with its neighbours partly visible.
            val padding = getScreenWidth() / 2 / 2
            ViewCompat.setPaddingRelative(this, padding, paddingTop, padding, paddingBottom)
            // Both clipping flags are off so the neighbouring pages can draw into the side padding
            // instead of being cut off.
            clipChildren = false
            clipToPadding = false
            setPageTransformer(true, ScaleTransformer(this))
            addOnPageChangeListener(onPagerChangedListener)
        }.also {
            // The indicator is set up from the same pager after it has its adapter.
            view.findViewById<GrowthPagerIndicator>(R.id.indicatorLayout).setup(it)
        }
    }

    /**
     * Does nothing if the fragment's view no longer exists when a late callback arrives.
     */
    private fun finishRefresh(isSuccess: Boolean) {
        view?.findViewById<SmartRefreshLayout>(R.id.shareRefreshLayout)?.finishRefresh(isSuccess)
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        requestImpl()
    }

    private fun execInitRequest() {
        requestImpl(isInitRequest = true)
    }

    /**
     * The full-screen loading state appears only for the first request; a pull-to-refresh keeps
     * the refresh layout's own spinner.
     */
    private fun requestImpl(isInitRequest: Boolean = false) {
        addSubscription(GtaApi.getEnterpriseGrowth()
                .apiScheduler()
                .subscribe(object : ApiSubscriber<EnterpriseGrow>() {
                    // The error may be null, so the friendly message is read with a safe call and
                    // the text still appears.
                    override fun onError(e: Throwable?) {
                        showEmptyText("获取数据失败，下拉重新加载\n${e?.getFriendlyMessage()}")
                    }

                    override fun onStart() {
                        if (isInitRequest) {
                            multiStateView.showMultiStateLoading()
                        }
                    }

                    override fun onNext(t: EnterpriseGrow?) {
                        renderDataResult(t)
                    }
                }))
    }

    /**
     * Hides the loading state and reports a failed refresh, so a new pull can retry.
     */
    private fun showEmptyText(str: String) {
        emptyTextView.text = str
        emptyTextView.visibility = View.VISIBLE
        contentLayout.visibility = View.GONE
        multiStateView.hideMultiState()
        finishRefresh(isSuccess = false)
    }

    private fun showContentLayout() {
        contentLayout.visibility = View.VISIBLE
        emptyTextView.visibility = View.GONE
        multiStateView.hideMultiState()
        finishRefresh(isSuccess = true)
    }

    /**
     * A null result counts as "no data" and shows the empty text instead of the content.
     */
    private fun renderDataResult(data: EnterpriseGrow?) {
        if (data == null) {
            showEmptyText("暂无数据，下拉刷新重试")
            return
        }
        showContentLayout()
        setHeaderValue(data)
    }

    /**
     * Only the background image comes from data; the title and the progress value of 15 are set
     * directly in code.
     */
    private fun setHeaderValue(data: EnterpriseGrow) {
        view?.apply {
            findViewById<TextView>(R.id.headerTitle).text = "创业准备系列"
            findViewById<TextView>(R.id.headerProcess).text = "15"
            findViewById<ImageView>(R.id.headerBgImage).loadImageUrl(data.Thumb, Ygxy.imagePlaceholder)
            findViewById<ProgressBar>(R.id.progressBar).progress = 15
        }
    }
}
