package ucux.entity.common

import android.support.annotation.IntDef

/**
 * Ad slot type: 1 launch screen, 2 home banner.
 */
@IntDef(1, 2)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
annotation class ADType
