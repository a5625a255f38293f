/*
 * Generic activity base binding a BaseViewModel subtype to PigActivity.
 */
package ucux.core.ui.base

import andmy.pig.app.PigActivity

abstract class BaseActivity<VM : BaseViewModel> : PigActivity<VM>() {

}
