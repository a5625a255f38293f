/*
 * Fans the application-create and logout events out to registered modules, calling each module in
 * registration order.
 */
package ucux.mdl.lifecycle

import android.app.Application
import android.content.Context

/**
 * Lifecycle of the business modules: modules register in register(); notified in turn on app creation and user logout.
 */
object MdlLifeCycleManager {

    interface MdlLifeCycle {
        /**
         * The empty defaults let a module override only the events it needs.
         */
        fun onApplicationOnCreate(app: Application) {}
        fun onLogout(ctx: Context) {}
    }

    /**
     * LinkedHashSet keeps registration order and ignores a second registration of the same module.
     */
    private val modules = LinkedHashSet<MdlLifeCycle>()

    fun register(vararg lifeCycles: MdlLifeCycle) {
        modules.addAll(lifeCycles)
    }

    fun onApplicationOnCreate(app: Application) = modules.forEach { it.onApplicationOnCreate(app) }

    fun onLogout(ctx: Context) = modules.forEach { it.onLogout(ctx) }
}
