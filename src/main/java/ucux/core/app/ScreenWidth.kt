@file:JvmName("ScreenWidth")

package ucux.core.app

/** Screen width (px), same as [screenWidth]. */
fun getScreenWidth(): Int = screenWidth
