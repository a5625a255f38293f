/*
 * Checks the result-check operators: data is unwrapped from good results, failing codes become
 * errors, maintenance and expired tokens post EventBus events, and a user with several members
 * gets a UserMemberException. It also checks that a locked member picker passes that error on in
 * the RxJava 1 and RxJava 2 forms of the check.
 */
package ucux

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import android.support.v7.app.AppCompatActivity
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import rx.observers.TestSubscriber
import ucux.core.content.net.base.ApiConfig
import ucux.core.content.net.base.ApiException
import ucux.core.content.net.base.ApiResult
import ucux.core.content.net.base.UserMemberException
import ucux.core.content.net.client.checkResult
import ucux.core.content.net.client.checkToDataResult
import ucux.core.content.net.client.UserMemberSelectListenerImpl
import ucux.entity.base.AccessToken
import ucux.mdl.ygxy.api.GtaApi
import ucux.mgr.cache.AppDataCache
import ucux.server.StubServer

@RunWith(RobolectricTestRunner::class)
class ApiResultCheckTest {
    /**
     * Filled by the two tagged subscriber methods while this test is registered with EventBus.
     */
    val events = mutableListOf<String?>()
    @Subscriber(tag = ApiConfig.EVENT_TOKEN_INVALID) fun onTokenInvalid(r: ApiResult<*>) { events += "token:" + r.msg }
    @Subscriber(tag = ApiConfig.EVENT_SERVER_MAINTAIN) fun onMaintain(r: ApiResult<*>) { events += "maintain:" + r.msg }

    /**
     * Subscribes, waits through TestServer.await and requires exactly one error; single fails on
     * none or more than one.
     */
    private fun <T> error(ob: rx.Observable<T>) = TestServer.await(TestSubscriber<T>().also { ob.subscribe(it) }).onErrorEvents.single()

    @Test
    fun dataOfGoodResultsAndErrorsOfFailingCodes() {
        EventBus.getDefault().register(this)
        TestServer.login()
        assertEquals("创业第一课", GtaApi.getCourseDetail(12).toBlocking().first()!!.Title)
        assertNotNull(GtaApi.service.getMine("gta", "v3", true).checkToDataResult().toBlocking().first())
        // The RxJava 2 form of checkResult passes a good result through with its data unchanged.
        assertEquals("x", io.reactivex.Observable.just(ApiResult<String>().apply { data = "x" }).checkResult().blockingFirst().data)
        assertEquals("课程不存在", (error(GtaApi.getCourseDetail(999)) as ApiException).apiMessage)

        StubServer.setMaintenance("系统维护中", null)
        // Maintenance is cleared right after, so the expired-token call below gets the token
        // error.
        error(GtaApi.getMine())
        StubServer.setMaintenance(null, null)
        AppDataCache.instance().accessToken = AccessToken().apply { Token = "expired"; UID = 10001 }
        error(GtaApi.getMine())
        // Unregistering next keeps the member errors below out of this list.
        assertEquals(listOf("maintain:系统维护中", "token:登录已过期，请重新登录"), events)
        EventBus.getDefault().unregister(this)

        // A user with two members must choose one; with no screen for the picker the error is handed on.
        TestServer.login("10002", "654321")
        assertEquals(2, (error(GtaApi.getMine()) as UserMemberException).members.size)

        // While the picker is locked, each form of the check hands the error on instead of waiting.
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        TestServer.login("10002", "654321")
        UserMemberSelectListenerImpl.isLock = true
        assertTrue(error(GtaApi.getMine()) is UserMemberException)
        assertTrue(error(GtaApi.service.getMine("gta", "v3", true).checkResult()) is UserMemberException)
        val raw = GtaApi.service.getMine("gta", "v3", true).toBlocking().first()
        val ts = io.reactivex.Observable.just(raw).checkResult().test()
        // This form delivers its error later, so the main looper runs until it arrives.
        TestApp.waitUntil { ts.errorCount() > 0 }
        ts.assertError(UserMemberException::class.java)
        // The lock is static; resetting it keeps it from leaking into other tests.
        UserMemberSelectListenerImpl.isLock = false
    }
}
