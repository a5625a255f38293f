/*
 * Runs a UI block and catches any Exception it throws. The exception goes either to the app-wide
 * alert, CoreApp.instance().funcDelegate.alertException with a Context, or to a caller's exception
 * callback, with an optional onFinally step. Context, Fragment and View each get these wrappers,
 * and the Fragment ones depend on the fragment having a context. Throwables that are not
 * Exceptions, such as Errors, pass through uncaught. safeDismiss closes a dialog only when there
 * is one and it is showing.
 */
package ucux.core.app

import android.app.Dialog
import android.content.Context
import android.support.v4.app.Fragment
import android.view.View

fun Context.TryUI(code: () -> Unit) {
    try {
        code()
    }
    catch(e: Exception) {
        CoreApp.instance().funcDelegate.alertException(this, e)
    }
}

fun Context.TryUI(code: () -> Unit, exception: (e: Throwable) -> Unit) {
    try {
        code()
    }
    catch(e: Exception) {
        exception(e)
    }
}

/**
 * onFinally runs after the exception callback, even if that callback throws. A call with only code
 * and exception resolves to the two-parameter overload, because Kotlin prefers the candidate that
 * uses no default argument.
 */
inline fun Context.TryUI(code: () -> Unit, exception: (e: Throwable) -> Unit, noinline onFinally: (()->Unit)? = null) {
    try {
        code()
    }
    catch(e: Exception) {
        exception(e)
    }
    finally {
        onFinally?.invoke()
    }
}

fun Context.tryUI(code: () -> Unit, exception: (e: Throwable) -> Unit) {
    try {
        code()
    }
    catch(e: Exception) {
        exception(e)
    }
}

fun Context.tryUI(code: () -> Unit) {
    try {
        code()
    }
    catch(e: Exception) {
        CoreApp.instance().funcDelegate.alertException(this, e)
    }
}

fun Fragment.tryUI(code: () -> Unit){
    // requireContext is called outside the try, so an unattached fragment throws here instead of
    // raising the alert.
    val ctx = requireContext()
    try {
        code()
    }
    catch(e: Exception) {
        CoreApp.instance().funcDelegate.alertException(ctx, e)
    }
}

// Returns null without running the code when the fragment has no context.
fun Fragment.TryUI(code: () -> Unit): Unit? {
    val ctx = context
    return if(ctx != null) {
        try {
            code()
        }
        catch(e: Exception) {
            CoreApp.instance().funcDelegate.alertException(ctx, e)
        }
        Unit
    }
    else {
        null
    }
}

fun Fragment.TryUI(code: () -> Unit, exception: (e: Throwable) -> Unit): Unit? {
    // Follows the same null-when-no-context rule as the one-argument Fragment.TryUI, but
    // exceptions go to the callback instead of the alert.
    val ctx = context
    return if(ctx != null) {
        try {
            code()
        }
        catch(e: Exception) {
            exception(e)
        }
        Unit
    }
    else {
        null
    }
}

inline fun Fragment.TryUI(code: () -> Unit, exception: (e: Throwable) -> Unit, noinline onFinally: (()->Unit)? = null): Unit? {
    val ctx = context
    return if(ctx != null) {
        try {
            code()
        }
        catch(e: Exception) {
            exception(e)
        }
        finally {
            // Runs before Unit is returned, and also when the exception callback itself throws.
            onFinally?.invoke()
        }
        Unit
    }
    else {
        null
    }
}

fun View.TryUI(code: () -> Unit) {
    val ctx = context
    try {
        code()
    }
    catch(e: Exception) {
        CoreApp.instance().funcDelegate.alertException(ctx, e)
    }
}

/**
 * Behaves the same as the one-argument View.TryUI.
 */
fun View.tryUi(code: () -> Unit) {
    val ctx = context
    try {
        code()
    }
    catch(e: Exception) {
        CoreApp.instance().funcDelegate.alertException(ctx, e)
    }
}

fun View.TryUI(code: () -> Unit, exception: (e: Throwable) -> Unit) {
    try {
        code()
    }
    catch(e: Exception) {
        exception(e)
    }
}

inline fun View.TryUI(code: () -> Unit, exception: (e: Throwable) -> Unit, noinline onFinally: (()->Unit)? = null) {
    try {
        code()
    }
    catch(e: Exception) {
        exception(e)
    }
    finally {
        onFinally?.invoke()
    }
}

fun Dialog?.safeDismiss() {
    // Does nothing when the receiver is null or the dialog is not showing.
    if(this != null && this.isShowing) {
        this.dismiss()
    }
}
