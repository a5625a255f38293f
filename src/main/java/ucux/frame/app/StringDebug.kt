package ucux.frame.app

/** Logs this string only in debug mode. */
fun String.printDebug(tag: String) = printDebug(this, tag)
