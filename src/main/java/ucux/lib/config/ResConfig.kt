package ucux.lib.config

import ucux.lib.R

/** Shared resources. */
object ResConfig {
    /** Default avatar. */
    @JvmField
    val DEF_AVATAR = R.drawable.def_avatar
}
