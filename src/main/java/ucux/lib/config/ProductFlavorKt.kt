/*
 * Cloud id constants, which Java code sees through the ProductFlavorKt class.
 */
@file:JvmName("ProductFlavorKt")

package ucux.lib.config

const val CLOUD_ID_YGXY = "18"
const val CLOUD_ID_GSXY = "20"
