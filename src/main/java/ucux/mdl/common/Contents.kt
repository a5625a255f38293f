/*
 * Module config values read from PBCache on each access; privacyLink and getPrivacyLink return the
 * same value.
 */
package ucux.mdl.common

import ucux.mgr.cache.PBCache

/**
 * Config values of the common module.
 */
object Contents {
    object Configs {
        /** Privacy policy url: the value saved from the server's startup config or cloud settings; empty if none. */
        @JvmStatic
        val privacyLink: String?
            @JvmName("privacyLinkValue") get() = PBCache.getPrivacyLink()

        @JvmStatic
        fun getPrivacyLink(): String? = privacyLink
    }
}
