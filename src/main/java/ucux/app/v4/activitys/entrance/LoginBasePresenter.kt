/*
 * Builds the stream that runs after the server returns a token. When subscribed, it saves the
 * token, opens the database, merges the prepared load tasks and reports a running count to the
 * view on the main thread. Callers chain it after their own login request, so none of this happens
 * before that request succeeds.
 */
package ucux.app.v4.activitys.entrance

import android.content.Context
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import ucux.entity.base.AccessToken
import ucux.mdl.personal.ui.entrance.LoginView
import ucux.mgr.cache.AppDataCache
import ucux.mgr.db.DBManager

/**
 * After login: saves the token, opens the account's database, runs the login load tasks and reports progress.
 */
open class LoginBasePresenter(val context: Context, open val view: LoginView) {

    /**
     * Emits the number of finished load tasks after each one; completes when all are done.
     */
    fun processLogin(token: AccessToken): Observable<Int> {
        // Because of defer, the token is saved and the database opened only when this is
        // subscribed, not when processLogin is called; in a flatMap they run only after the
        // previous step has emitted.
        return Observable.defer {
            AppDataCache.instance().accessToken = token
            DBManager.instance().connect()
            val tasks = LoginProcessCreator.prepareLoginTasks()
            val total = LoginProcessCreator.TOTAL_TASK_COUNT
            var done = 0
            // Each item any merged task emits raises done by one. The view gets done against
            // TOTAL_TASK_COUNT, for example 3 of 6. The count is only changed on the main thread,
            // after observeOn.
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
