/*
 * Callback that receives the AppSD of the picked session.
 */
package ucux.app.v4.activitys.impl

import ucux.entity.session.sd.AppSD

/** A session was picked. */
interface OnSessionItemClickListener {
    fun onSessionItemClick(sd: AppSD)
}
