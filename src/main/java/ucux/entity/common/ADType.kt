package ucux.entity.common

import android.support.annotation.IntDef

/**
 * 广告位类型:1启动页,2首页横幅.
 */
@IntDef(1, 2)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
annotation class ADType
