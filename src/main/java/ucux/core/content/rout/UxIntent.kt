package ucux.core.content.rout

import android.content.Intent
import android.net.Uri

/**
 * 打开应用内链接[uri]的intent,由[UxRouter]决定目标界面.
 */
class UxIntent(uri: Uri) : Intent(UxRouter.toUxIntent(uri))
