package ucux.app.v4.activitys.impl

import ucux.entity.session.sd.AppSD

/** 选中一个会话. */
interface OnSessionItemClickListener {
    fun onSessionItemClick(sd: AppSD)
}
