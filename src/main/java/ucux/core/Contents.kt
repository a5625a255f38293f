package ucux.core

import ucux.core.util.ExceptionUtil

/** 给用户看的异常信息. */
val Throwable?.friendlyMessage: String
    get() = if (this == null) "未知异常" else ExceptionUtil.getMessage(this).orEmpty()
