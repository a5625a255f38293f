package ucux.mdl.common

import ucux.mgr.cache.PBCache

/**
 * 公共模块的配置值.
 */
object Contents {
    object Configs {
        /** 隐私协议地址:服务器启动配置或云设置中保存的值,没有时为空. */
        @JvmStatic
        val privacyLink: String?
            @JvmName("privacyLinkValue") get() = PBCache.getPrivacyLink()

        @JvmStatic
        fun getPrivacyLink(): String? = privacyLink
    }
}
