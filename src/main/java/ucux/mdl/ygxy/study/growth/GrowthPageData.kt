package ucux.mdl.ygxy.study.growth

import android.support.annotation.DrawableRes

/**
 * 进阶阶段页:标题、阶段图片,以及指示器上该阶段的圆环与选中圆点图片.
 */
class GrowthPageData(val title: String,
                     @DrawableRes val image: Int,
                     @DrawableRes val indicatorStroke: Int,
                     @DrawableRes val indicatorOverlapping: Int)
