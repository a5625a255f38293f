/*
 * Supplies pixel paddings for user-center list items, read as dimension resources through the
 * app-wide CoreApp instance.
 */
package ucux.mdl.ygxy.mine

import UCUX.APP.R

import halo.common.android.util.dimen

import ucux.core.app.CoreApp

object UserCenter {
    fun getRecentlyStudyItemPadding(): Int = CoreApp.instance().dimen(R.dimen.ygxy_mine_header_padding)
    fun getQuestionItemPadding(): Int = CoreApp.instance().dimen(easy.R.dimen.margin_view)
}
