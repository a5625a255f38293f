/*
 * Central access point for ygxy's placeholders, image load options, divider colour and EventBus
 * registration. Module code uses it instead of reaching app resources or the default bus directly.
 */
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
 * Shared resources and events of the Yigou Academy (ygxy) module.
 */
object Ygxy {

    @JvmField
    val imagePlaceholder: Int = R.drawable.ygxy_ph_image

    @JvmField
    val avatarPlaceholder: Int = R.drawable.ygxy_ph_avatar

    fun getImagePlaceholder(): Int = imagePlaceholder

    fun getAvatarPlaceholder(): Int = avatarPlaceholder

    /**
     * Centre-cropped thumbnail with rounded corners
     */
    val centerCropAndRoundingImageLoadOptions: RequestOptions by lazy {
        // Built once on first use. The 4dp corner radius is converted to pixels with the
        // application context, and the same placeholder serves for both loading and errors.
        RequestOptions().transforms(CenterCrop(), RoundedCorners(dip(CoreApp.instance(), 4)))
                .placeholder(imagePlaceholder).error(imagePlaceholder)
    }

    fun getDividerColor(): Int = ContextCompat.getColor(CoreApp.instance(), R.color.course_divider)

    /**
     * Registers with the default bus; the subscriber must later be removed with unregisterEvent.
     */
    fun registerEvent(subscriber: Any) = EventBus.getDefault().register(subscriber)

    fun unregisterEvent(subscriber: Any) = EventBus.getDefault().unregister(subscriber)

    /**
     * After joining a course, tells the personal centre to refresh studied courses (it listens on the studied-courses tag; the event is a Long).
     */
    fun notifyMineLearnCourseChanged() = EventBus.getDefault().post(0L, EVENT_DELETE_MINE_LEARN_COURSE)
}
