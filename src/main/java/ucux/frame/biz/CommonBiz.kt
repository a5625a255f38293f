package ucux.frame.biz

import halo.common.android.util.getVersionName
import ucux.core.app.CoreApp
import ucux.entity.base.VersionInfo
import ucux.enums.UpdateType

/**
 * 公共业务:版本检查.
 */
object CommonBiz {

    /**
     * 当前版本低于最低版本时强制更新,低于最新版本时建议更新.
     */
    @JvmStatic
    fun checkUpdateVersion(ver: VersionInfo?): UpdateType {
        ver ?: return UpdateType.None
        val appVer = getVersionName(CoreApp.instance())
        return when {
            compareVersion(appVer, ver.minAppVer) < 0 -> UpdateType.Force
            compareVersion(appVer, ver.curAppVer) < 0 -> UpdateType.Suggest
            else -> UpdateType.None
        }
    }

    /** 按数字逐段比较版本号("1.10.0" > "1.9.0"),空的版本号不参与比较. */
    private fun compareVersion(v1: String?, v2: String?): Int {
        if (v1.isNullOrEmpty() || v2.isNullOrEmpty()) return 0
        val a = v1.split('.')
        val b = v2.split('.')
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val y = b.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            if (x != y) return x.compareTo(y)
        }
        return 0
    }
}
