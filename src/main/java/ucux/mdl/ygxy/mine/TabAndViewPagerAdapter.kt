/*
 * Two-page tab adapter for the personal centre, where each position becomes a
 * QuestionUserCenterListFragment of that type.
 */
package ucux.mdl.ygxy.mine

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.View

import ucux.mdl.ygxy.mine.question.QuestionUserCenterListFragment

/**
 * Personal centre tabs: my questions, my answers.
 */
class TabAndViewPagerAdapter(fm: FragmentManager, fragment: UserCenterFragment, view: View) : FragmentPagerAdapter(fm) {

    private val titles = arrayOf("我的提问", "我的回答")

    /**
     * The position is used as the type, so the titles must stay in the order question, then
     * answer, to match TYPE_QUESTION 0 and TYPE_ANSWER 1.
     */
    override fun getItem(position: Int): Fragment = QuestionUserCenterListFragment.newInstance(position)

    override fun getCount(): Int = titles.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
