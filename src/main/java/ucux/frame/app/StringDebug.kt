package ucux.frame.app

/** 只在调试模式下输出该字符串. */
fun String.printDebug(tag: String) = printDebug(this, tag)
