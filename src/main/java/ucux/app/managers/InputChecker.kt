package ucux.app.managers

/**
 * 输入校验:账号、密码、手机号、邮箱.
 */
object InputChecker {
    private val TEL = Regex("^1\\d{10}$")
    private val EMAIL = Regex("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$")

    /** 账号:手机号、邮箱或2-32位的用户编号. */
    @JvmStatic
    fun isValidAccount(account: String?): Boolean = !account.isNullOrBlank() && account.trim().length in 2..32

    @JvmStatic
    fun getInValidAccountTipStr() = "请输入正确的账号或手机号。"

    /** 密码:6-20位,不含空白. */
    @JvmStatic
    fun isValidPassword(pwd: String?): Boolean = pwd != null && pwd.length in 6..20 && pwd.none { it.isWhitespace() }

    @JvmStatic
    fun getInvalidPsdTipStr() = "请输入6-20位的密码。"

    @JvmStatic
    fun isValidTelNumber(tel: String?): Boolean = tel != null && TEL.matches(tel.trim())

    @JvmStatic
    fun isValidEmail(email: String?): Boolean = email != null && EMAIL.matches(email.trim())
}
