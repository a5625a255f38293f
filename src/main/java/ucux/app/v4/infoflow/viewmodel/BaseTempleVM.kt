package ucux.app.v4.infoflow.viewmodel

/**
 * 信息流模板的展示数据
 */
interface BaseTempleVM {
    val vmTemplateType: Int
}
