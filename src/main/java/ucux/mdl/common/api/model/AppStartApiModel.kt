/*
 * Holds the start-config payload: ads, service telephone and privacy link, any of which may be
 * null.
 */
package ucux.mdl.common.api.model

import kotlin.jvm.JvmField
import ucux.entity.common.AD

/*
{
	"ADs": [],
	"ServiceTel": "111-111-111",
	"UserProtocolLink": "protocol.html"
}
 */
class AppStartApiModel {
    @JvmField
    var ADs: List<AD>? = null
    @JvmField
    var ServiceTel: String? = null
    @JvmField
    var UserProtocolLink: String? = null
}
