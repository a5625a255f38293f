/*
 * Hosts one course screen: the factories put the course id under "extra_data" and an optional play
 * flag, and onCreate reads them back and rejects ids of zero or below. It then places either the
 * detail fragment or the study fragment in the guidContent container. The study fragment is also
 * shown whenever the view model fires onStartStudyEvent. Any exception during creation, including
 * one from super.onCreate, goes to AppUtil.onActivityLoadError instead of leaving a half-built
 * screen.
 */
package ucux.app.v4.infoflow.course

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import halo.android.logD
import me.jessyan.autosize.internal.CancelAdapt
import ucux.app.R
import ucux.core.ui.base.BaseActivity
import ucux.frame.util.AppUtil

class CourseInfoActivity : BaseActivity<CourseInfoViewModel>(), CancelAdapt {

    companion object {

        private const val EXTRA_PLAY_DIRECTLY = "EXTRA_PLAY_DIRECTLY"
        private const val FRAGMENT_TAG_COURSE_DETAIL = "COURSE_DETAIL"
        private const val FRAGMENT_TAG_COURSE_STUDY = "COURSE_STUDY"

        /**
         * The play flag defaults to false, so newIntent and newDetailIntent both open the detail
         * fragment; only newPlayIntent passes true.
         */
        private fun newArgs(courseId: Long, showPlayDirectly: Boolean = false): Bundle {
            val args = Bundle()
            args.putLong("extra_data", courseId)
            args.putBoolean(EXTRA_PLAY_DIRECTLY, showPlayDirectly)
            return args
        }

        /**
         * 打开课程信息页面，默认展示课程的详情
         */
        @JvmStatic
        fun newIntent(ctx: Context, courseId: Long): Intent = newDetailIntent(ctx, courseId)

        /**
         * 打开课程信息页面，展示课程的详情
         */
        @JvmStatic
        fun newDetailIntent(ctx: Context, courseId: Long): Intent = Intent(ctx, CourseInfoActivity::class.java)
                .putExtras(newArgs(courseId))

        /**
         * 直接打开课程信息页面，并进入播放界面
         */
        @JvmStatic
        fun newPlayIntent(ctx: Context, courseId: Long): Intent = Intent(ctx, CourseInfoActivity::class.java)
                .putExtras(newArgs(courseId, true))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)

            val layoutId = R.layout.share_layout_only_group_item

            setContentView(layoutId)

            setStatusBarTransparentInFragment()
            setStatusBarLightMode()

            // A missing extra reads as 0, which the next check rejects.
            viewModel.courseId = intent.getLongExtra("extra_data", 0)

            // For example, an intent with no id gives 0 and throws here; the catch below reports
            // it, and no fragment is added.
            if (viewModel.courseId <= 0) throw IllegalArgumentException("未找到相关课程信息（id不可用） 。")

            // Opening in play mode adds no back-stack entry, so Back leaves the activity instead
            // of returning to a detail page that was never shown.
            if (intent.getBooleanExtra(EXTRA_PLAY_DIRECTLY, false)) {
                showCourseStudyFragment(false)
            } else {
                showCourseDetailFragment()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtil.onActivityLoadError(this, e)
        }
    }

    override fun registerViewModelEvent() {
        super.registerViewModelEvent()
        // Removing first keeps a repeated registration for this owner from stacking observers,
        // which would run the show transaction more than once.
        viewModel.onStartStudyEvent.removeObservers(this)
        viewModel.onStartStudyEvent.observe(this, Observer {
            // This is reached from the detail page, so the show is put on the back stack and Back
            // hides the study fragment again.
            showCourseStudyFragment(true)
        })
    }

    private fun showCourseDetailFragment() {
        // Looking up by tag prevents a second detail fragment, for example when the fragment
        // manager has restored the first one after recreation.
        if (supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_COURSE_DETAIL) == null) {
            val fragment = CourseDetailFragment.newInstance(viewModel.courseId)
            supportFragmentManager.beginTransaction()
                    .add(R.id.guidContent, fragment, FRAGMENT_TAG_COURSE_DETAIL)
                    .show(fragment)
                    .commitNow()
        }
    }

    /**
     * Reuses the tagged fragment if one exists and adds it only when it is not attached, then
     * shows it in a separate transaction.
     */
    private fun showCourseStudyFragment(addToBackStack: Boolean) {
        var fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_COURSE_STUDY)

        if (fragment == null) {
            "showCourseStudyFragment".logD("CreateStudyFragment")
            fragment = CourseStudyFragment.newInstance()
            val createTransaction = supportFragmentManager.beginTransaction()
            createTransaction.add(R.id.guidContent, fragment, FRAGMENT_TAG_COURSE_STUDY)
            // commit is asynchronous, but the show transaction below is committed later and runs
            // after this add.
            createTransaction.commit()
        } else {
            "showCourseStudyFragment".logD("Not Null")
            if (!fragment.isAdded) {
                "showCourseStudyFragment".logD("Not Null:add")
                supportFragmentManager.beginTransaction()
                        .add(R.id.guidContent, fragment, FRAGMENT_TAG_COURSE_STUDY)
                        .commit()
            }
        }

        // Keeping show apart from add means only the show goes on the back stack, so popping it
        // hides the fragment instead of removing it.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.show(fragment)

        if (addToBackStack)
            transaction.addToBackStack(null)

        transaction.commit()
    }
}
