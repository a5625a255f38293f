package ucux.core.content.rout

import android.content.Intent
import android.net.Uri

/**
 * Intent opening the in-app link [uri]; [UxRouter] picks the target screen.
 */
class UxIntent(uri: Uri) : Intent(UxRouter.toUxIntent(uri))
