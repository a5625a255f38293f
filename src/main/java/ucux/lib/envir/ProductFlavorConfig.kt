package ucux.lib.envir

/**
 * 产品风味配置:各风味(flavor)的资源值由App提供.
 */
interface ProductFlavorConfig : ProductFlavorValues {
    val appCloudId: String
    val appEnName: String
    val appLiteName: String
    val appName: String
    val appUriSchema: String
}
