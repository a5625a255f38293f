/*
 * Null-safe emptiness test for any collection, callable from Java.
 */
package halo.common.util

fun isNullOrEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()
