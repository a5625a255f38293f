/*
 * Turns any throwable into a short user-facing message, printing its stack trace first. Branches
 * are tested from top to bottom and the first match decides, so the order of the type checks
 * matters.
 */
package ucux.core.util;

import android.text.TextUtils;

import halo.common.util.Util_stringKt;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutionException;

import retrofit2.adapter.rxjava.HttpException;

import ucux.core.UxException;
import ucux.core.content.net.base.ApiException;

public class ExceptionUtil {

    public static final boolean EXCEPTION_PRINT_ENABLE = true;

    public static String getMessage(Throwable e) {
        e.printStackTrace();

        // Checked first, so a UxException's own message wins whatever its superclass.
        if (e instanceof UxException) {
            return e.getMessage();
        } else if (e instanceof RuntimeException && !(e instanceof HttpException)) {
            if (e instanceof NullPointerException) {
                return "空异常";
            }

            if (e instanceof ApiException) {
                return e.getMessage();
            }

            return e.getMessage();
        } else if (e instanceof ApiException) {
            // The server message is used only when an API result exists and its message is
            // non-empty; otherwise the fixed text is returned.
            ApiException ae = (ApiException) e;
            if (ae.getApiResult() != null && !TextUtils.isEmpty(ae.getApiMessage()))
                return ae.getApiMessage();
            return "请求失败。";
        } else if (e instanceof ExecutionException) {
            if (e.getCause() != null) {
                // This is an exact class match: a subclass of UnknownHostException falls through
                // to the cause-message check instead.
                if (e.getCause().getClass() == UnknownHostException.class) {
                    return "网络错误：当前网络或服务器异常。";
                } else if (!TextUtils.isEmpty(e.getCause().getMessage())) {
                    return e.getCause().getMessage();
                }
            }
            return e.getMessage();
        } else if (e instanceof ConnectException) {
            return "当前无网络连接，请检查您的网络。";
        } else if (e instanceof UnknownHostException) {
            return "网络错误：当前网络或服务器异常。";
        } else if (e instanceof SocketTimeoutException) {
            return "网络请求超时！";
        } else if (e instanceof HttpException) {
            // Appends the HTTP status to the prefix, so code 404 yields the prefix followed by
            // 404.
            return "网络请求错误:"+(((HttpException)e).code());
        }

        // Fallback: a null or empty message yields the fixed prefix followed by e.toString().
        return Util_stringKt.isNullOrEmpty(e.getMessage()) ? "未知异常" + e : e.getMessage();
    }
}
