package ucux.lib.config

import ucux.lib.R

/** 公用的资源. */
object ResConfig {
    /** 默认头像. */
    @JvmField
    val DEF_AVATAR = R.drawable.def_avatar
}
