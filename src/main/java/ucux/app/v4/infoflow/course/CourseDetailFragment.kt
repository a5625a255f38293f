/*
 * Fragment for the course detail screen. It reads the course id from its arguments, finds its
 * views and subscribes to events from `CourseInfoViewModel`, then asks the view model to load that
 * course. A data event fills the cover, summary and lecturer fields and flattens units and their
 * chapters into the catalogue list. Learn-state events relabel the start button, and back or start
 * taps are forwarded to the view model. Exceptions in these handlers are reported through the
 * app's exception alert, and handlers do nothing while the fragment has no context.
 */
package ucux.app.v4.infoflow.course

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import halo.android.pig.ui.multistate.PigMultiState
import halo.common.util.orDefault

import ms.view.CircleImageView

import ucux.app.R
import ucux.core.app.CoreApp
import ucux.core.app.screenWidth
import ucux.core.integration.imageloader.v2.loadImageUrl
import ucux.core.ui.base.BaseFragment
import ucux.mdl.common.widget.applyScale16To9ByWidthLayoutParams
import ucux.mdl.ygxy.Ygxy
import ucux.mdl.ygxy.model.CourseDetailApiModel

class CourseDetailFragment : BaseFragment(), View.OnClickListener {
    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.ygxy_course_detail_fragment, container, false)
    }

    lateinit var multiStateView: PigMultiState

    private lateinit var startBtn: TextView

    /**
     * Reads the key written by `newArgs`; if there are no arguments it falls back to whatever
     * `orDefault` supplies.
     */
    private val id: Long by lazy {
        arguments?.getLong("extra_data").orDefault()
    }

    /**
     * Fetched through `getActivityViewModel` on every access rather than stored.
     */
    private val activityViewModel: CourseInfoViewModel
        get() = getActivityViewModel(CourseInfoViewModel::class.java)

    private val catalogueAdapter: CDCtlAdapter by lazy {
        CDCtlAdapter(requireContext())
    }

    /**
     * Runs each pushed action against `multiStateView` and ignores null actions, so
     * `multiStateView` must already be assigned before this observer is registered.
     */
    private val multiStateActionObserver = object : Observer<((PigMultiState) -> Unit)?> {
        override fun onChanged(value: ((PigMultiState) -> Unit)?) {
            value?.invoke(multiStateView)
        }
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        multiStateView = view.findViewById(R.id.multiStateView)

        view.findViewById<View>(R.id.fake_status_bar).setBackgroundResource(R.color.transparent)
        view.findViewById<View>(ucux.bl.R.id.navBar).setBackgroundResource(R.color.transparent)
        view.findViewById<View>(ucux.bl.R.id.navBack).setOnClickListener(this)
        startBtn = view.findViewById(R.id.startBtn)
        startBtn.setOnClickListener(this)

        view.findViewById<RecyclerView>(R.id.catalogueRecycler).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = catalogueAdapter
        }

        // The observers are tied to this fragment's lifecycle.
        activityViewModel.multiStateActionEvent.observe(this, multiStateActionObserver)

        activityViewModel.onDataResultEvent.observe(this, Observer { pair ->
            context?.let { ctx ->
                try {
                    // A null pair throws here, and the catch reports it like any other rendering
                    // failure.
                    renderCourseDetail(pair!!)
                } catch (ex: Exception) {
                    CoreApp.instance().funcDelegate.alertException(ctx, ex)
                }
            }
        })

        activityViewModel.onIsUserLearnChangedEvent.observe(this, Observer {
            context?.let { ctx ->
                try {
                    updateStartButtonText()
                } catch (ex: Exception) {
                    CoreApp.instance().funcDelegate.alertException(ctx, ex)
                }
            }
        })

        // Runs last, after every observer is registered.
        activityViewModel.initRequest(id)
    }

    private fun updateStartButtonText() {
        // Shows "start learning now" when the user already learns this course, otherwise "join
        // learning".
        startBtn.text = if (activityViewModel.isUserLearn()) "立即学习" else "加入学习"
    }

    private fun renderCourseDetail(pair: Pair<CourseDetailApiModel, List<Pair<CourseUnitData, List<CourseChapterData>?>>>) {
        val courseDetail = pair.first
        // Header fields are skipped when the view is gone, but the catalogue list below is still
        // replaced.
        view?.also { view ->
            view.findViewById<ImageView>(R.id.coverImage).applyScale16To9ByWidthLayoutParams(screenWidth)
            view.findViewById<ImageView>(R.id.coverImage).loadImageUrl(courseDetail.Thumb, placeholder = Ygxy.getImagePlaceholder())
            view.findViewById<TextView>(R.id.abstractCount).text = courseDetail.ChapterCnts
            view.findViewById<TextView>(R.id.abstractTitle).text = courseDetail.Title
            view.findViewById<TextView>(R.id.abstractDesc).text = courseDetail.Summary
            view.findViewById<CircleImageView>(R.id.teacherHead).loadImageUrl(courseDetail.LecturerPic, placeholder = Ygxy.getAvatarPlaceholder())
            view.findViewById<TextView>(R.id.teacherName).text = courseDetail.LecturerName
            view.findViewById<TextView>(R.id.teacherSub).text = courseDetail.LecturerTitle
            view.findViewById<TextView>(R.id.teacherDesc).text = courseDetail.LecturerDesc
        }

        // Units without chapters are left out of the catalogue
        val unitList = mutableListOf<CourseCatalogueData>()
        // Given (A,[c1,c2]), (B,null) and (C,[]), the list becomes [A, c1, c2]: each unit row is
        // placed just before its chapters.
        pair.second.forEach { t ->
            t.second?.takeIf { chapters -> chapters.isNotEmpty() }?.also { chapters ->
                unitList.add(t.first)
                unitList.addAll(chapters)
            }
        }
        // The adapter's list is replaced completely, not merged.
        catalogueAdapter.replaceAll(unitList)
        updateStartButtonText()
    }

    override fun onClick(v: View) {
        // Taps are ignored while the fragment is detached.
        context?.let { ctx ->
            try {
                when (v.id) {
                    ucux.bl.R.id.navBack -> {
                        activityViewModel.onBackPressed()
                    }
                    R.id.startBtn -> {
                        activityViewModel.onTryStartLearn(v.context)
                    }
                }
            } catch (ex: Exception) {
                CoreApp.instance().funcDelegate.alertException(ctx, ex)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newIntent(ctx: Context, courseId: Long): Intent {
            return CourseInfoActivity.newIntent(ctx, courseId)
        }

        @JvmStatic
        fun newArgs(courseId: Long): Bundle {
            return Bundle().also {
                // The key must match the one read by `id`.
                it.putLong("extra_data", courseId)
            }
        }

        @JvmStatic
        fun newInstance(courseId: Long): CourseDetailFragment {
            return CourseDetailFragment().also {
                it.arguments = newArgs(courseId)
            }
        }
    }
}
