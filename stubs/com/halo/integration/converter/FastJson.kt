// Stand-in for the private halo converter library (not served): JSON conversion through fastjson; a parse failure gives null.
package com.halo.integration.converter

import com.alibaba.fastjson.JSON

fun toJson(obj: Any?): String = JSON.toJSONString(obj)

@JvmName("toJsonExt")
fun Any?.toJson(): String = toJson(this)

fun <T> toObject(json: String?, clazz: Class<T>): T? = try {
    JSON.parseObject(json, clazz)
} catch (e: Exception) {
    null
}

@JvmName("toObjectExt")
fun <T> String?.toObject(clazz: Class<T>): T? = toObject(this, clazz)

fun <T> toObjectList(json: String?, clazz: Class<T>): List<T>? = try {
    JSON.parseArray(json, clazz)
} catch (e: Exception) {
    null
}

@JvmName("toObjectListExt")
fun <T> String?.toObjectList(clazz: Class<T>): List<T>? = toObjectList(this, clazz)
