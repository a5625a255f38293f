// Stand-in for the private kotmy helpers (not served): a null Boolean read as a default.
package kotmy

fun Boolean?.orDefault(default: Boolean = false): Boolean = this ?: default
