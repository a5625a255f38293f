/*
 * Describes a horizontal card list: one image ratio shared by all cards and a nullable card list.
 * Every card is also a BaseActionVM, so it carries an action in addition to its thumb and four
 * text fields.
 */
package ucux.app.v4.infoflow.viewmodel

/**
 * Horizontal thumbnail card template: card images shown at vmRatioWidth:vmRatioHeight
 */
interface ThumbTextVTemplate2VM : BaseTempleVM {
    val vmItems: List<InfoFlowVItem2VM>?
    val vmRatioWidth: Int
    val vmRatioHeight: Int
}

/**
 * Card: title and bottom description over the image, subtitle and count text below it
 */
interface InfoFlowVItem2VM : BaseActionVM {
    val vmThumb: String?
    /** Opacity of the image overlay (0..1) */
    val vmLayerTransparency: Float
    val vmTitle: CharSequence?
    val vmThumbBottomDesc: CharSequence?
    val vmSubTitle: CharSequence?
    val vmTextBottomDesc: CharSequence?
}
