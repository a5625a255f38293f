package ucux.mdl.ygxy.study.growth

import android.support.annotation.DrawableRes

/**
 * Growth stage page: title, stage image, and the indicator's ring and selected dot images for the stage.
 */
class GrowthPageData(val title: String,
                     @DrawableRes val image: Int,
                     @DrawableRes val indicatorStroke: Int,
                     @DrawableRes val indicatorOverlapping: Int)
