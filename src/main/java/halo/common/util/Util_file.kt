package halo.common.util

import java.io.File

/**
 * 文件名或url的后缀(不含"."),没有后缀时为null:忽略url的查询串和锚点,只看最后一段路径.
 */
fun getSuffix(url: String): String? {
    val path = url.substringBefore('#').substringBefore('?')
    val name = path.substringAfterLast('/')
    val dot = name.lastIndexOf('.')
    return if (dot < 0 || dot == name.length - 1) null else name.substring(dot + 1)
}

/** 删除文件或整个目录(含其中所有内容). */
fun File.deleteAll(): Boolean = deleteRecursively()
