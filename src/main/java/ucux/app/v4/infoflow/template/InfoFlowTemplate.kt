package ucux.app.v4.infoflow.template

/**
 * 服务器下发的信息流模板,templateType 区分模板种类
 */
open class InfoFlowTemplate {
    @JvmField
    var templateType: Int = 0
}

/** 分隔条,Color为不带#的十六进制颜色,Height单位dp */
class SplitTemplate : InfoFlowTemplate() {
    @JvmField
    var Color: String? = null
    @JvmField
    var Height: Int = 0
}

/** 子应用列表,边距与圆角单位dp */
class SubAppListTemplate : InfoFlowTemplate() {
    @JvmField
    var Left: Int = 0
    @JvmField
    var Top: Int = 0
    @JvmField
    var Right: Int = 0
    @JvmField
    var Bottom: Int = 0
    @JvmField
    var Radius: Int = 0
    @JvmField
    var SubApps: List<SubAppTemplate>? = null
}

class SubAppTemplate {
    @JvmField
    var Action: String? = null
}

/** 单项缩略图,边距单位dp,Width:Height为图片宽高比 */
class ThumbCrossTemplate : InfoFlowTemplate() {
    @JvmField
    var Left: Int = 0
    @JvmField
    var Top: Int = 0
    @JvmField
    var Right: Int = 0
    @JvmField
    var Bottom: Int = 0
    @JvmField
    var Width: Int = 0
    @JvmField
    var Height: Int = 0
    @JvmField
    var Item: InfoFlowItemTemplate? = null
    @JvmField
    var BackColor: String? = null
    @JvmField
    var BottomLine: Boolean = false
}

class InfoFlowItemTemplate {
    @JvmField
    var Action: String? = null
}
