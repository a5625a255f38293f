/*
 * The values are declared in the order None, Force, Suggest, so their ordinals run 0, 1 and 2.
 */
package ucux.enums

/**
 * Version check result: no update, forced update, suggested update.
 */
enum class UpdateType {
    None, Force, Suggest
}
