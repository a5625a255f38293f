/*
 * Path helpers: getSuffix takes the extension from a name or url, and deleteAll removes a file
 * tree.
 */
package halo.common.util

import java.io.File

/**
 * Suffix of a file name or url (without "."), null if none: ignores the url's query and fragment, looks only at the last path segment.
 */
fun getSuffix(url: String): String? {
    // For example, dir.v1/f.tar.gz?x=1#y gives gz, dir.v1/f and f. give null, and .bashrc gives
    // bashrc.
    val path = url.substringBefore('#').substringBefore('?')
    val name = path.substringAfterLast('/')
    val dot = name.lastIndexOf('.')
    return if (dot < 0 || dot == name.length - 1) null else name.substring(dot + 1)
}

/** Deletes a file or a whole directory (with all it contains). */
fun File.deleteAll(): Boolean = deleteRecursively()
