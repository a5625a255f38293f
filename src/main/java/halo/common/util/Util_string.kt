/*
 * String helpers: a Java-callable null-or-empty test, and date formatting with a new
 * SimpleDateFormat per call in the default locale.
 */
package halo.common.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun isNullOrEmpty(value: String?): Boolean = value.isNullOrEmpty()

/** Formats a date. */
fun format(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)
