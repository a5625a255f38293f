@file:JvmName("ImageContentThumb")

package ucux.entity.content

/**
 * 320宽的缩略图地址,没有缩略图时用原图.
 */
val ImageContent.thumb320: String?
    get() = if (ThumbUrl.isNullOrEmpty()) Url else ThumbUrl
