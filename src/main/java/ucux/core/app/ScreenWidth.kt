@file:JvmName("ScreenWidth")

package ucux.core.app

/** 屏幕宽度(px),同[screenWidth]. */
fun getScreenWidth(): Int = screenWidth
