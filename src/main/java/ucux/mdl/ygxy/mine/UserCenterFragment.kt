/*
 * Shows the learner's personal center: a profile header, focus and question counts, a
 * recently-studied strip and a tabbed pager of child lists. initViews wires the views and makes
 * the first GtaApi.getMine request, whose result goes to a MineSubscriber. bindData pushes the
 * GtaMine values into the header, the recent-study adapter and each child
 * QuestionUserCenterListFragment. Event-bus messages reload at once while the fragment counts as
 * resumed; otherwise they only set the dirty flag. onResume rebinds the cached user and calls
 * refreshRequest, which does nothing unless the dirty flag is set.
 */
package ucux.mdl.ygxy.mine

import UCUX.APP.R

import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import halo.common.android.widget.ItemDecorationLinearColor
import halo.common.android.widget.viewpager.NestedViewPager
import halo.common.util.orDefaultIfNullOrEmpty

import kotlinx.android.synthetic.main.ygxy_user_center_fragment.view.*

import org.simple.eventbus.Subscriber

import ucux.app.v4.activitys.user.mine.MineCenterMenuListFragment
import ucux.app.v4.activitys.user.mine.MineManagerActivity
import ucux.core.content.net.base.apiScheduler
import ucux.core.integration.imageloader.v2.loadAsCircle
import ucux.frame.activity.FragmentContainerInAppBarActivity
import ucux.frame.activity.base.impl.UxFragment
import ucux.mdl.common.widget.MultiStateView
import ucux.mdl.ygxy.Ygxy
import ucux.mdl.ygxy.api.EVENT_ADD_FORUM_OR_REPLY
import ucux.mdl.ygxy.api.EVENT_DELETE_MINE_FORUM
import ucux.mdl.ygxy.api.EVENT_DELETE_MINE_LEARN_COURSE
import ucux.mdl.ygxy.api.EVENT_REMOVE_MINE_FOCUS
import ucux.mdl.ygxy.api.GtaApi
import ucux.mdl.ygxy.forum.model.Forum
import ucux.mdl.ygxy.forum.ui.user.MineFocusListFragment
import ucux.mdl.ygxy.forum.ui.user.MineQuestionListFragment
import ucux.mdl.ygxy.mine.question.QuestionUserCenterListFragment
import ucux.mdl.ygxy.mine.study.MineStudyCourseFragment
import ucux.mdl.ygxy.mine.study.RecentlyStudyUserCenterAdapter
import ucux.mgr.cache.AppDataCache

class UserCenterFragment : UxFragment(), View.OnClickListener {

    /**
     * Assigned in initViews before the first request is made; bindData reads it, so binding before
     * initViews would fail.
     */
    private lateinit var mMultiStateView: MultiStateView
    /**
     * True from onResume until onStop; decides whether an event reloads now or only marks the data
     * dirty.
     */
    private var mIsResume: Boolean = false

    //数据脏了
    private var mDataIsDirtyFlag: Boolean = true

    /**
     * Lazy because it needs context!!, which exists only once the fragment is attached; first read
     * in initRecentlyLayout.
     */
    private val mRecentlyAdapter: RecentlyStudyUserCenterAdapter by lazy { RecentlyStudyUserCenterAdapter(context!!) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts from onCreate to onDestroy, so events can also arrive while the
        // fragment is stopped.
        Ygxy.registerEvent(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        Ygxy.unregisterEvent(this)
    }


    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.ygxy_user_center_fragment, container, false)
    }


    override fun initViews(view: View, savedInstanceState: Bundle?) {

        mMultiStateView = view.findViewById(R.id.multiStateView)

        view.findViewById<ImageButton>(R.id.settingBtn).setOnClickListener(this)

        initUserInfoView(view)
        initRecentlyLayout(view)
        initTabAndViewPager(view)

        // Runs last so the multi-state view and the recent-study adapter are in place before any
        // result can be bound.
        refreshRequest()
    }


    private fun initUserInfoView(view: View) {

        view.userDescText?.setOnClickListener(this)
        view.userNameText?.setOnClickListener(this)
        view.avatarImage?.setOnClickListener(this)

        view.myFocusLayout?.setOnClickListener(this)
        view.myQuestionLayout?.setOnClickListener(this)
    }


    private fun initRecentlyLayout(view: View) {
        view.findViewById<TextView>(R.id.recentlyStudyAllText).setOnClickListener(this)

        val rv = view.findViewById<RecyclerView>(R.id.recentlyStudyRecycler)
        rv.addItemDecoration(ItemDecorationLinearColor(UserCenter.getRecentlyStudyItemPadding(), Color.WHITE, 0, true))
        rv.adapter = mRecentlyAdapter
    }

    private fun initTabAndViewPager(view: View) {
        val viewPager = view.findViewById<NestedViewPager>(R.id.tabContentViewPager)
        viewPager.adapter = TabAndViewPagerAdapter(childFragmentManager, this, view)
        // setupWithViewPager runs after the adapter is set, so the tabs are built from that
        // adapter's pages.
        view.findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(view.findViewById(R.id.tabContentViewPager))
    }


    /**
     * Any exception is printed and swallowed, so a failing reload does not reach the event-bus
     * caller.
     */
    private fun setDataDirtyState() {
        runCatching {
            if (mIsResume)
                refreshRequest()
            else
                mDataIsDirtyFlag = true
        }.onFailure { it.printStackTrace() }
    }

    @Subscriber(tag = EVENT_DELETE_MINE_FORUM)
    fun onMineForumDelete(id: Long?) = setDataDirtyState()

    @Subscriber(tag = EVENT_DELETE_MINE_LEARN_COURSE)
    fun onMineLearnCourseDelete(id: Long?) = setDataDirtyState()


    @Subscriber(tag = EVENT_REMOVE_MINE_FOCUS)
    fun onMineFocusRemoved(id: Long?) = setDataDirtyState()

    @Subscriber(tag = EVENT_ADD_FORUM_OR_REPLY)
    fun onAddForumOrReply(data: Forum) {
        // Only posts whose Module is 0 affect this screen; posts from any other module are
        // ignored.
        if (data.Module != 0) return
        setDataDirtyState()
    }

    override fun onResume() {
        super.onResume()
        runCatching {
            mIsResume = true

            // Rebinds from AppDataCache on every resume, so changes to the cached user show when
            // the screen returns.
            bindUserInfoValue(view)
            refreshRequest()
        }.onFailure { it.printStackTrace() }
    }

    override fun onStop() {
        super.onStop()
        // Cleared in onStop rather than onPause, so events arriving between the two still reload
        // immediately.
        mIsResume = false
    }


    fun refreshRequest() {

        // mDataIsDirtyFlag starts true, so the first call requests; while it is false, no request
        // is made.
        if (!mDataIsDirtyFlag) return

        // The response is handled by a MineSubscriber holding this fragment, and the subscription
        // is kept through addSubscription.
        addSubscription(GtaApi.getMine().apiScheduler().subscribe(MineSubscriber(this)))
    }


    fun bindData(data: GtaMine) {

        mMultiStateView.hideMultiState()

        view?.myFocusCountText?.text = data.FollowCnt.toString()
        view?.myQuestionCountText?.text = data.PublishCnt.toString()

        // Null or empty learns hide the whole recent-study section instead of showing an empty
        // list.
        if (data.Learns.isNullOrEmpty()) {
            view?.recentlyLayout?.visibility = View.GONE
        } else {
            view?.recentlyLayout?.visibility = View.VISIBLE
            mRecentlyAdapter.replaceAll(data.Learns)
        }

        // Each child is tried separately, so a failure in one QuestionUserCenterListFragment does
        // not skip the rest; other fragment types are passed over.
        val fragments = childFragmentManager.fragments
        fragments.forEach {

            runCatching {
                if (it is QuestionUserCenterListFragment)
                    it.refreshData(data)

            }.onFailure { it.printStackTrace() }
        }
    }


    private fun bindUserInfoValue(view: View?) {
        if (view == null) return

        val user = AppDataCache.instance().getUser()
        view.avatarImage?.loadAsCircle(user?.pic, Ygxy.avatarPlaceholder)
        view.userNameText?.text = user?.name
        // A missing or empty description falls back to a prompt asking the user to introduce
        // themselves.
        view.userDescText?.text = orDefaultIfNullOrEmpty(user?.desc, "写点什么介绍下自己吧")

    }

    /**
     * Each branch runs inside TryUI; ids not listed do nothing.
     */
    override fun onClick(v: View) = TryUI {

        when (v.id) {
            R.id.avatarImage, R.id.userNameText, R.id.userDescText -> startActivity(MineManagerActivity.newIntent(v.context))
            R.id.myFocusLayout -> startActivity(MineFocusListFragment.newIntent(context!!))
            R.id.myQuestionLayout -> startActivity(MineQuestionListFragment.newIntent(context!!))
            // The container title is taken from the on-screen recently-study label, so both show
            // the same text.
            R.id.recentlyStudyAllText -> startActivity(FragmentContainerInAppBarActivity.newIntent(context!!, view!!.recentlyStudyText.text.toString(), MineStudyCourseFragment::class.java))
            // Settings opens MineCenterMenuListFragment inside the shared app-bar container,
            // titled with the fixed text 设置.
            R.id.settingBtn -> startActivity(FragmentContainerInAppBarActivity.newIntent(context!!, "设置", MineCenterMenuListFragment::class.java))
            else -> {
            }
        }

    }
}
