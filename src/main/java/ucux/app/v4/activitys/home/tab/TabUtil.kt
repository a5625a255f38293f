/*
 * Maps each home tab's act type to its button title and its native fragment class. An act type
 * outside the three constants makes both lookups throw UxException. HomeActivity uses the title
 * for the tab and creates the fragment by class name.
 */
package ucux.app.v4.activitys.home.tab

import android.os.Bundle
import android.support.v4.app.Fragment
import ucux.core.UxException
import ucux.entity.base.TabApiModel
import ucux.mdl.ygxy.mine.UserCenterFragment
import ucux.mdl.ygxy.study.course.CourseListFragment
import ucux.mdl.ygxy.study.growth.StudyGrowthTabFragment

/**
 * Native tab pages: the fragment for each tab's act type.
 */
object TabUtil {
    /** Learning (course list) */
    const val ACT_TYPE_STUDY = 1
    /** Growth */
    const val ACT_TYPE_GROWTH = 2
    /** Mine (the user center) */
    const val ACT_TYPE_MINE = 3

    @JvmStatic
    fun getTabFragClassByActType(actType: Int): Class<out Fragment> = when (actType) {
        ACT_TYPE_STUDY -> CourseListFragment::class.java
        ACT_TYPE_GROWTH -> StudyGrowthTabFragment::class.java
        ACT_TYPE_MINE -> UserCenterFragment::class.java
        else -> throw UxException("Tab 配置错误：$actType")
    }

    /** The title of a tab's button. */
    @JvmStatic
    fun getTabTitleByActType(actType: Int): String = when (actType) {
        ACT_TYPE_STUDY -> "学习"
        ACT_TYPE_GROWTH -> "成长"
        ACT_TYPE_MINE -> "我的"
        else -> throw UxException("Tab 配置错误：$actType")
    }

    /** Arguments of a tab fragment: these native tabs need none. */
    @JvmStatic
    fun getTabFragArgsByTabModel(tab: TabApiModel): Bundle? = null
}
