package ucux.enums

/**
 * 版本检查的结果:无需更新、强制更新、建议更新.
 */
enum class UpdateType {
    None, Force, Suggest
}
