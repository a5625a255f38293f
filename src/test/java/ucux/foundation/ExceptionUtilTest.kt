/*
 * Checks how ExceptionUtil.getMessage turns each kind of failure into a message for the user. Its
 * own messages and API messages pass through unchanged, network failures map to fixed texts, and
 * anything else falls back to its own message or its class name.
 */
package ucux.foundation

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.ExecutionException
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Response
import retrofit2.adapter.rxjava.HttpException
import ucux.core.UxException
import ucux.core.content.net.base.ApiException
import ucux.core.content.net.base.ApiResult
import ucux.core.util.ExceptionUtil

class ExceptionUtilTest {

    @Test
    fun eachKindGivesItsMessage() {
        val msg = { e: Throwable -> ExceptionUtil.getMessage(e) }
        assertEquals("账号错误", msg(UxException("账号错误")))
        // A NullPointerException gets fixed text instead of its null message.
        assertEquals("空异常", msg(NullPointerException()))
        assertEquals("x", msg(IllegalStateException("x")))
        assertEquals("密码错误", msg(ApiException(ApiResult<Any>().apply { this.msg = "密码错误" })))
        // An API result without a message falls back to a default text.
        assertEquals("请求失败。", msg(ApiException(ApiResult<Any>())))
        // An ExecutionException is unwrapped, and its cause decides the message.
        assertEquals("网络错误：当前网络或服务器异常。", msg(ExecutionException(UnknownHostException())))
        assertEquals("inner", msg(ExecutionException(Exception("inner"))))
        assertEquals("当前无网络连接，请检查您的网络。", msg(ConnectException()))
        assertEquals("网络错误：当前网络或服务器异常。", msg(UnknownHostException()))
        assertEquals("网络请求超时！", msg(SocketTimeoutException()))
        val notFound = Response.error<Any>(404, ResponseBody.create(MediaType.parse("text/plain"), ""))
        // An HTTP failure shows its status code, here 404.
        assertEquals("网络请求错误:404", msg(HttpException(notFound)))
        assertEquals("未知异常java.lang.Exception", msg(Exception()))
    }
}
