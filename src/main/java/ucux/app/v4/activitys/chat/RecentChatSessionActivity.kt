/*
 * Hosts the recent-session list fragment and implements the session click callback. A tapped
 * session ends the screen with RESULT_OK and puts the session id in extra_data.
 */
package ucux.app.v4.activitys.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import ucux.app.R
import ucux.app.v4.activitys.impl.OnSessionItemClickListener
import ucux.entity.session.sd.AppSD
import ucux.frame.activity.base.BaseActivityWithSkin

/**
 * Picks a recent session: hosts [RecentChatSessionListFragment]; the chosen session id is returned in extra_data.
 */
class RecentChatSessionActivity : BaseActivityWithSkin(), OnSessionItemClickListener {

    companion object {
        @JvmStatic
        fun newIntent(ctx: Context): Intent = Intent(ctx, RecentChatSessionActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_native_tab)
        applyThemeColorStatusBar()
        // Adds the fragment only on first creation. After recreation the fragment manager restores
        // it, so adding it again would stack a second list.
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, RecentChatSessionListFragment.newInstance()).commit()
    }

    override fun onSessionItemClick(sd: AppSD) {
        setResult(Activity.RESULT_OK, Intent().putExtra("extra_data", sd.id))
        finish()
    }
}
