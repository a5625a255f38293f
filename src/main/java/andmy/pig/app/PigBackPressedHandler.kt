package andmy.pig.app

/**
 * 处理返回键的界面:片段拦截返回键时,可通过它执行默认的返回操作.
 */
interface PigBackPressedHandler {
    fun invokeDefaultBackPressed()
}
