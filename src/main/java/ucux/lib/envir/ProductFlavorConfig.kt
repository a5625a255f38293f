/*
 * Adds name and schema values to the flavour values that every product flavour must supply.
 */
package ucux.lib.envir

/**
 * Product flavour config: each flavour's resource values come from App.
 */
interface ProductFlavorConfig : ProductFlavorValues {
    val appCloudId: String
    val appEnName: String
    val appLiteName: String
    val appName: String
    val appUriSchema: String
}
