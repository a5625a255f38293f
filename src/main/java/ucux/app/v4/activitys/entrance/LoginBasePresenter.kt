package ucux.app.v4.activitys.entrance

import android.content.Context
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import ucux.entity.base.AccessToken
import ucux.mdl.personal.ui.entrance.LoginView
import ucux.mgr.cache.AppDataCache
import ucux.mgr.db.DBManager

/**
 * 登录后续处理:保存令牌,打开该账号的数据库,执行登录加载任务并报告进度.
 */
open class LoginBasePresenter(val context: Context, open val view: LoginView) {

    /**
     * 每完成一个加载任务发出已完成的数量,全部完成后结束.
     */
    fun processLogin(token: AccessToken): Observable<Int> {
        return Observable.defer {
            AppDataCache.instance().accessToken = token
            DBManager.instance().connect()
            val tasks = LoginProcessCreator.prepareLoginTasks()
            val total = LoginProcessCreator.TOTAL_TASK_COUNT
            var done = 0
            Observable.merge(tasks)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map {
                        done++
                        view.showLoginProcess(done, total)
                        done
                    }
        }
    }
}
