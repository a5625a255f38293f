package halo.android

import android.util.Log

fun logD(tag: String, msg: String) {
    Log.d(tag, msg)
}
