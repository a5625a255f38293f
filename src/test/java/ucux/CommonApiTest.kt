package ucux

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ucux.mdl.common.CommonSupport
import ucux.mdl.common.Contents
import ucux.mdl.common.biz.CommonBizImpl
import ucux.mgr.cache.AppDataCache
import ucux.mgr.cache.PBCache

@RunWith(RobolectricTestRunner::class)
class CommonApiTest {
    @Test
    fun startConfigsAndCloudSettingsAreStored() {
        TestServer.start()
        val configs = CommonSupport.cloudApi.getStartConfigs().toBlocking().first().data
        // Fetching the start configs is enough to fill PBCache; nothing else writes it in between.
        assertEquals("400-800-1234", PBCache.getServiceTel())
        assertEquals(configs.UserProtocolLink, PBCache.getPrivacyLink())
        assertTrue(configs.ADs!!.isEmpty()) // the seed's only opening ad is for logged-in users

        TestServer.login()
        // Syncing after login fills the values read through CommonBizImpl and Contents below.
        CommonSupport.getBiz().syncCloudSetting().toBlocking().first()
        assertTrue(CommonBizImpl.isRecentPMListPriority())
        assertEquals("学习平台 版权所有", CommonBizImpl.getCopyright())
        assertEquals("http://127.0.0.1:8765/h5/privacy", Contents.Configs.getPrivacyLink())
        assertEquals(1, CommonSupport.getAdApi().getLogonOpeningAD(AppDataCache.instance().token).toBlocking().first().size)
    }
}
