package ucux.core

import ucux.core.util.ExceptionUtil

/** Exception message for the user. */
val Throwable?.friendlyMessage: String
    get() = if (this == null) "未知异常" else ExceptionUtil.getMessage(this).orEmpty()
