/*
 * Plain holders for info-flow templates. Every kind extends InfoFlowTemplate and so carries
 * templateType, and @JvmField exposes each property as a public Java field with no getter or
 * setter.
 */
package ucux.app.v4.infoflow.template

/**
 * Info-flow template sent by the server; templateType tells the kind
 */
open class InfoFlowTemplate {
    @JvmField
    var templateType: Int = 0
}

/** Divider; Color is hex without #, Height in dp */
class SplitTemplate : InfoFlowTemplate() {
    @JvmField
    var Color: String? = null
    @JvmField
    var Height: Int = 0
}

/** Sub-app list; margins and corner radius in dp */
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
    /**
     * May be null, so every reader must handle a missing list.
     */
    @JvmField
    var SubApps: List<SubAppTemplate>? = null
}

class SubAppTemplate {
    @JvmField
    var Action: String? = null
}

/** Single-item thumbnail; margins in dp, Width:Height is the image aspect ratio */
class ThumbCrossTemplate : InfoFlowTemplate() {
    @JvmField
    var Left: Int = 0
    @JvmField
    var Top: Int = 0
    @JvmField
    var Right: Int = 0
    @JvmField
    var Bottom: Int = 0
    /**
     * Width and Height default to 0, so a template that does not set them gives a 0:0 ratio.
     */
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
