/*
 * Static entry points that pass navigation to other helpers. Forwarding opens the contact picker
 * with a forward scene, and opening a uri delegates to UriResolver.
 */
package ucux.app.managers.uri;

import android.content.Context;

import ucux.app.entity.ContactScene;
import ucux.app.utils.PBIntentUtl;
import ucux.entity.content.BaseContent;

/**
 * In-app navigation.
 */
public class UriHelper {

    /** Forwards content to a private-message contact: picks the contact first. */
    public static void forwardToPm(Context ctx, BaseContent content) {
        PBIntentUtl.runSelectContact(ctx, ContactScene.forward(content));
    }

    /** Opens an in-app link (or web url). */
    public static void openUriIntent(Context ctx, String uri) {
        UriResolver.resolver(ctx, uri);
    }
}
