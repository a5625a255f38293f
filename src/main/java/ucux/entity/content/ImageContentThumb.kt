@file:JvmName("ImageContentThumb")

package ucux.entity.content

/**
 * Thumbnail url at width 320; the original when there is no thumbnail.
 */
val ImageContent.thumb320: String?
    get() = if (ThumbUrl.isNullOrEmpty()) Url else ThumbUrl
