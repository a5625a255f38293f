@file:JvmName("FriendlyMessage")

package ucux.core

import ucux.core.util.ExceptionUtil

/**
 * 给用户看的异常信息.
 */
fun Throwable?.getFriendlyMessage(): String = if (this == null) "未知异常" else ExceptionUtil.getMessage(this).orEmpty()
