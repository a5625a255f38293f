/*
 * Stateless format checks used before submitting an account, password, phone number or email, with
 * matching prompt strings.
 */
package ucux.app.managers

/**
 * Input checks: account, password, phone number, email.
 */
object InputChecker {
    /**
     * A 1 followed by exactly ten digits, checked after trimming; twelve digits or a different
     * first digit fails.
     */
    private val TEL = Regex("^1\\d{10}$")
    /**
     * Needs a local part, an @, a domain label, then at least one dot-separated label after it.
     */
    private val EMAIL = Regex("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$")

    /** Account: phone number, email or a 2-32 character user code. */
    @JvmStatic
    fun isValidAccount(account: String?): Boolean = !account.isNullOrBlank() && account.trim().length in 2..32

    @JvmStatic
    fun getInValidAccountTipStr() = "请输入正确的账号或手机号。"

    /** Password: 6-20 characters, no whitespace. */
    @JvmStatic
    fun isValidPassword(pwd: String?): Boolean = pwd != null && pwd.length in 6..20 && pwd.none { it.isWhitespace() }

    @JvmStatic
    fun getInvalidPsdTipStr() = "请输入6-20位的密码。"

    /**
     * Trims first, so surrounding spaces do not fail the check; null is invalid.
     */
    @JvmStatic
    fun isValidTelNumber(tel: String?): Boolean = tel != null && TEL.matches(tel.trim())

    @JvmStatic
    fun isValidEmail(email: String?): Boolean = email != null && EMAIL.matches(email.trim())
}
