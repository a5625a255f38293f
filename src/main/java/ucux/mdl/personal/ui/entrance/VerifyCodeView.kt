/*
 * A single call sets both whether the get-code button is enabled and its text.
 */
package ucux.mdl.personal.ui.entrance

/**
 * State of the get-code button.
 */
interface VerifyCodeView {
    fun setCodeButtonState(enable: Boolean, content: String)
}
