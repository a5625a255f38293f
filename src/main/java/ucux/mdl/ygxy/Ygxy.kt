package ucux.mdl.ygxy

import android.support.v4.content.ContextCompat
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import halo.common.android.util.dip
import org.simple.eventbus.EventBus
import ucux.app.R
import ucux.core.app.CoreApp
import ucux.mdl.ygxy.api.EVENT_DELETE_MINE_LEARN_COURSE

/**
 * 易购学院(ygxy)模块的公共资源与事件.
 */
object Ygxy {

    @JvmField
    val imagePlaceholder: Int = R.drawable.ygxy_ph_image

    @JvmField
    val avatarPlaceholder: Int = R.drawable.ygxy_ph_avatar

    fun getImagePlaceholder(): Int = imagePlaceholder

    fun getAvatarPlaceholder(): Int = avatarPlaceholder

    /**
     * 居中裁剪并圆角的缩略图
     */
    val centerCropAndRoundingImageLoadOptions: RequestOptions by lazy {
        RequestOptions().transforms(CenterCrop(), RoundedCorners(dip(CoreApp.instance(), 4)))
                .placeholder(imagePlaceholder).error(imagePlaceholder)
    }

    fun getDividerColor(): Int = ContextCompat.getColor(CoreApp.instance(), R.color.course_divider)

    fun registerEvent(subscriber: Any) = EventBus.getDefault().register(subscriber)

    fun unregisterEvent(subscriber: Any) = EventBus.getDefault().unregister(subscriber)

    /**
     * 加入学习后通知个人中心刷新学习的课程(个人中心按学习课程变化的tag接收,事件为Long).
     */
    fun notifyMineLearnCourseChanged() = EventBus.getDefault().post(0L, EVENT_DELETE_MINE_LEARN_COURSE)
}
