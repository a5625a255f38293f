/*
 * Shows a course's chapter catalogue under an embedded player and keeps the player, the header
 * text and the list's current chapter in step. Course data arrives through the view model's
 * onDataResultEvent. bindData starts the current chapter and fills the adapter, and a chapter
 * click calls startPlay again. The player is a child fragment found by FRAGMENT_TAG_MEDIA_PLAYER:
 * startPlay either hands it new data or creates it. Full-screen playback works by placing a view,
 * delivered by the media player view model, into mFullScreenLayout; the back key and hiding this
 * fragment also drive the player.
 */
package ucux.app.v4.infoflow.course

import andmy.pig.app.PigBackPressedHandler
import android.arch.lifecycle.Observer
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import halo.android.pig.ui.multistate.PigMultiState
import halo.common.util.orDefault
import halo.common.util.orDefaultIfNullOrEmpty
import ucux.app.R
import ucux.core.app.CoreApp
import ucux.core.integration.imageloader.v2.loadImageUrl
import ucux.core.ui.base.BaseFragment
import ucux.core.ui.base.UXMultiStateView
import ucux.mdl.media.player.ux.UxMediaPlayerViewModel
import ucux.mdl.ygxy.Ygxy
import ucux.mdl.ygxy.model.CourseDetailApiModel

/**
 * 播放主页面的列表
 */
class CourseStudyFragment : BaseFragment() {

    /**
     * Lazy, so the adapter is built on first use in initViews; requireContext means it must not be
     * touched before the fragment is attached.
     */
    private val mAdapter by lazy {
        CSCtlAdapter(requireContext()).apply {
            setOnItemClick { itemView ->
                this@CourseStudyFragment.onItemClick(itemView)
            }
        }
    }

    private lateinit var mRecycler: RecyclerView
    private lateinit var mFullScreenLayout: ViewGroup

    private lateinit var multiStateView: UXMultiStateView

    private lateinit var currentPlayTitle: TextView
    private lateinit var currentLectureNameView: TextView
    private lateinit var currentLectureImageView: ImageView

    /**
     * A getter, so the view model is fetched through getActivityViewModel on every access rather
     * than kept in a field.
     */
    private val activityViewModel: CourseInfoViewModel
        get() = getActivityViewModel(CourseInfoViewModel::class.java)

    private val mediaPlayerViewModel: UxMediaPlayerViewModel
        get() = getActivityViewModel(UxMediaPlayerViewModel::class.java)

    /**
     * Null until startPlay has added the player, or when the tag holds a fragment of another type.
     */
    private val mediaPlayerFragment: CourseStudyPlayerFragment?
        get() = childFragmentManager.findFragmentByTag(FRAGMENT_TAG_MEDIA_PLAYER) as? CourseStudyPlayerFragment


    companion object {

        private const val FRAGMENT_TAG_MEDIA_PLAYER = "FRAGMENT_TAG_MEDIA_PLAYER"

        @JvmStatic
        fun newInstance() = CourseStudyFragment()

        @JvmStatic
        fun newIntent(ctx: Context, courseId: Long) = CourseInfoActivity.newPlayIntent(ctx, courseId)
    }

    /**
     * A chapter item switches playback and any other item toggles its unit's expansion; any
     * exception, including one from a position the adapter cannot resolve, is shown through
     * alertException instead of crashing.
     */
    fun onItemClick(itemView: View) {
        val ctx = requireContext()
        try {
            val position = mRecycler.getChildAdapterPosition(itemView)
            val item = mAdapter.getItem(position)
            if (item is CourseChapterData) {//切换播放课时
                startPlay(item.id)
            } else {//展开/收起课节
                mAdapter.toggleExpand(item.id)
            }
        } catch (ex: Exception) {
            CoreApp.instance().funcDelegate.alertException(ctx, ex)
        }
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.ygxy_course_play_fragment, container, false)
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        mFullScreenLayout = view.findViewById(R.id.fullScreenLayout)

        multiStateView = view.findViewById(R.id.multiStateView)

        currentPlayTitle = view.findViewById(R.id.curTitle)
        currentLectureNameView = view.findViewById(R.id.lectureLabel)
        currentLectureImageView = view.findViewById(R.id.lectureImage)
        view.findViewById<View>(R.id.fake_status_bar)?.setBackgroundColor(Color.TRANSPARENT)
        view.findViewById<View>(ucux.bl.R.id.navBar)?.setBackgroundColor(Color.TRANSPARENT)
        view.findViewById<View>(ucux.bl.R.id.navBack)?.setOnClickListener {
            activityViewModel.onBackPressed()
        }

        mRecycler = view.findViewById<RecyclerView>(R.id.catalogueRecycler).apply {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(CourseStudyCatelogItemDecoration(requireContext(), mAdapter))
            adapter = mAdapter
        }

        // Each observer is removed before it is added again, so running initViews a second time
        // for a new view does not register duplicates.
        activityViewModel.run {
            multiStateActionEvent.removeObserver(multiStateActionObserver)
            multiStateActionEvent.observe(this@CourseStudyFragment,
                    multiStateActionObserver)

            mediaPlayerViewModel.onShowFullScreenViewEvent.removeObserver(onFullScreenPlay)
            mediaPlayerViewModel.onShowFullScreenViewEvent.observe(this@CourseStudyFragment,
                    onFullScreenPlay)

            mediaPlayerViewModel.onHideFullScreenViewEvent.removeObserver(onCutScreenPlay)
            mediaPlayerViewModel.onHideFullScreenViewEvent.observe(this@CourseStudyFragment,
                    onCutScreenPlay)

            // The observer lambda is a new object on every call, so all observers tied to this
            // fragment are removed by owner rather than by instance.
            onDataResultEvent.removeObservers(this@CourseStudyFragment)
            onDataResultEvent.observe(this@CourseStudyFragment, Observer {
                // A null context means the fragment is already detached, so the result is dropped.
                val ctx = this@CourseStudyFragment.context ?: return@Observer
                try {//如果在fragment销毁后调用此consumer，需要避免异常
                    bindData(it!!)
                } catch (ex: Exception) {
                    CoreApp.instance().funcDelegate.alertException(ctx, ex)
                }
            })

            // The request is only sent when the view model has no data yet, so a recreated view
            // reuses the loaded course.
            if (!activityViewModel.isDataPrepared()) {
                activityViewModel.initRequest(courseId)
            }
        }
    }

    /**
     * Hiding stops the player and showing resumes it; both helpers only log failures.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d("CourseStudyFragment", "onHiddenChanged=$hidden")

        if (hidden) {
            stopMediaPlayerByHidden()
        } else {
            startMediaPlayerByShow()
        }
    }

    /**
     * While full screen is shown, back flips the player's orientation, hides the full-screen
     * layout and consumes the key; otherwise default handling applies.
     */
    override fun onBackPressedIntercept(handler: PigBackPressedHandler)
            : Boolean {
        //拦截返回键，用于控制播放器返回的层级关系
        //如果全屏了,先返回竖屏，如果竖屏，退出页面
        return if (mFullScreenLayout.visibility == View.VISIBLE &&
                mediaPlayerFragment != null) {
            mediaPlayerFragment?.togglePlayerOrientation()
            mFullScreenLayout.visibility = View.GONE
            true
        } else {
            super.onBackPressedIntercept(handler)
        }
    }

    /**
     * 在fragment隐藏的时候停止播放和声音
     */
    private fun stopMediaPlayerByHidden() {
        try {
            mediaPlayerFragment?.stopMediaPlayerByHidden()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * 在fragment显示的时候继续播放
     */
    private fun startMediaPlayerByShow() {
        try {
            mediaPlayerFragment?.startMediaPlayerByShow()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The event carries an action to run on multiStateView; a null payload is ignored.
     */
    private val multiStateActionObserver = Observer<((PigMultiState) -> Unit)?> {
        it ?: return@Observer
        it.invoke(multiStateView)
    }

    /**
     * Removes the multi-state observer explicitly when the fragment detaches.
     */
    override fun onDetach() {
        super.onDetach()
        try {
            activityViewModel.multiStateActionEvent.removeObserver(multiStateActionObserver)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Places the player view delivered by the media player view model into the full-screen layout
     * and shows that layout.
     */
    private val onFullScreenPlay = Observer<View> {
        val ctx = context ?: return@Observer
        try {
            it ?: return@Observer
            mFullScreenLayout.addView(it)
            mFullScreenLayout.visibility = View.VISIBLE
        } catch (ex: Exception) {
            CoreApp.instance().funcDelegate.alertException(ctx, ex)
        }
    }

    /**
     * Only hides the full-screen layout.
     */
    private val onCutScreenPlay = Observer<Any> {
        try {
            mFullScreenLayout.visibility = View.GONE
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * first holds the course detail, including CurChapterID; second holds each unit paired with
     * its chapters, which may be null.
     */
    private fun bindData(apiModel: Pair<CourseDetailApiModel
            , List<Pair<CourseUnitData, List<CourseChapterData>?>>>) {
        // Playback is started before the list is filled, and the same chapter id is passed to the
        // adapter so it can mark that chapter.
        startPlay(apiModel.first.CurChapterID)
        mAdapter.bindData(apiModel.second, apiModel.first.CurChapterID)
    }

    private fun startPlay(chapterId: Long) {
        mAdapter.setCurrentPlayChapterId(chapterId)//切换播放课时
        val chapter = activityViewModel.getPlayChapterOrDefault(chapterId)
        val apiModel = chapter?.data
        // The index is zero-based and printed one-based with two digits: index 0 gives "01 " and
        // index 9 gives "10 ".
        currentPlayTitle.text = "${String.format("%02d ", orDefault(chapter?.index, -1) + 1)}${chapter?.content}"
        currentLectureNameView.text = "主讲老师：${apiModel?.LecturerName.orDefaultIfNullOrEmpty()}"
        currentLectureImageView.loadImageUrl(apiModel?.LecturerPic, Ygxy.avatarPlaceholder)

        // An existing player is reused with the new data. Otherwise a new one is put into
        // cutScreenPlayerLayout under the tag so later lookups find it. apiModel!! throws when no
        // chapter or data was found; callers catch that exception.
        val mediaPlayer = childFragmentManager.findFragmentByTag(FRAGMENT_TAG_MEDIA_PLAYER)
        if (mediaPlayer != null && mediaPlayer is CourseStudyPlayerFragment) {
            mediaPlayer.startPlayByData(apiModel!!)
        } else {
            childFragmentManager.beginTransaction()
                    .replace(R.id.cutScreenPlayerLayout,
                            CourseStudyPlayerFragment.newInstance(apiModel!!)
                            , FRAGMENT_TAG_MEDIA_PLAYER)
                    .commit()
        }
    }
}
