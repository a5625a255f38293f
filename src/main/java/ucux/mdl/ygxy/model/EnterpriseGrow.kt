package ucux.mdl.ygxy.model

/**
 * 企业进阶
 */
class EnterpriseGrow {
    /// 背景图
    @JvmField
    var Thumb: String? = null
}
