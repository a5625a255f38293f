package ucux.mdl.lifecycle

import android.app.Application
import android.content.Context

/**
 * 各业务模块的生命周期:模块在register()中登记,app创建与用户注销时依次通知.
 */
object MdlLifeCycleManager {

    interface MdlLifeCycle {
        fun onApplicationOnCreate(app: Application) {}
        fun onLogout(ctx: Context) {}
    }

    private val modules = LinkedHashSet<MdlLifeCycle>()

    fun register(vararg lifeCycles: MdlLifeCycle) {
        modules.addAll(lifeCycles)
    }

    fun onApplicationOnCreate(app: Application) = modules.forEach { it.onApplicationOnCreate(app) }

    fun onLogout(ctx: Context) = modules.forEach { it.onLogout(ctx) }
}
