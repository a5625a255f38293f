package ucux.app.v4.infoflow.viewmodel

/**
 * 横向缩略图卡片模板:卡片图片按 vmRatioWidth:vmRatioHeight 显示
 */
interface ThumbTextVTemplate2VM : BaseTempleVM {
    val vmItems: List<InfoFlowVItem2VM>?
    val vmRatioWidth: Int
    val vmRatioHeight: Int
}

/**
 * 卡片:图片上叠加标题与底部描述,图片下为副标题与计数文字
 */
interface InfoFlowVItem2VM : BaseActionVM {
    val vmThumb: String?
    /** 图片遮罩层的透明度(0..1) */
    val vmLayerTransparency: Float
    val vmTitle: CharSequence?
    val vmThumbBottomDesc: CharSequence?
    val vmSubTitle: CharSequence?
    val vmTextBottomDesc: CharSequence?
}
