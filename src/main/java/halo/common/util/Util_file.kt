package halo.common.util

import java.io.File

/** 删除文件或整个目录(含其中所有内容). */
fun File.deleteAll(): Boolean = deleteRecursively()
