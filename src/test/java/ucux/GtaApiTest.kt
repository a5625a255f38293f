/*
 * Runs the course API against the seeded test server after login: filters and text search return
 * the seeded courses, and marking a course as learned shows in its detail, in Mine and in the
 * growth count. It also checks that following forum 4 posts an EventBus event with that id and
 * lists the forum as followed.
 */
package ucux

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import ucux.mdl.ygxy.api.GtaApi

@RunWith(RobolectricTestRunner::class)
class GtaApiTest {
    val focusEvents = mutableListOf<Long>()
    @Subscriber(tag = "EVENT_REMOVE_MINE_FOCUS") fun onFocus(id: Long?) { focusEvents += id!! }

    @Test
    fun callsReachTheServerAndReturnWhatItHolds() {
        TestServer.login()
        val filters = GtaApi.getCourseFilters().toBlocking().first()!!
        // Keeps only the tax filter, so the search below must return course 13 alone.
        val tax = filters.filter { it.FilterName == "财税" }
        assertEquals(listOf(13L), GtaApi.getCoursesByFilters(10, 1, tax).toBlocking().first()!!.ViewModelList!!.map { it.CourseID })
        assertEquals(listOf(14L), GtaApi.getCoursesByText("融资", 10, 1).toBlocking().first()!!.ViewModelList!!.map { it.CourseID })

        // The call returns an empty string on success.
        assertEquals("", GtaApi.setUserLearn(12).toBlocking().first())
        assertTrue(GtaApi.getCourseDetail(12).toBlocking().first()!!.IsUserLearn)
        assertEquals(12L, GtaApi.getMine().toBlocking().first()!!.Learns!!.first().CourseID)
        assertTrue(GtaApi.getEnterpriseGrowth().toBlocking().first()!!.LearnCnt >= 1)

        EventBus.getDefault().register(this)
        GtaApi.setUserFollow(4, true).toBlocking().first()
        // Unregistered before the assert, so only the follow call's event is counted.
        EventBus.getDefault().unregister(this)
        assertEquals(listOf(4L), focusEvents)
        val followed = GtaApi.getUserFollowForumsAsVM(20, 1).toBlocking().first()!!.ViewModelList!!
        assertTrue(followed.any { it.vmId == 4L && it.vmIsFollow })
    }
}
