/*
 * Exposes thumb320 as a function, so Java can call ImageContentThumbFun.getThumb320(image).
 */
@file:JvmName("ImageContentThumbFun")

package ucux.entity.content

fun ImageContent.getThumb320(): String? = thumb320
