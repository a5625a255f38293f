package ucux.app.managers.uri;

import android.content.Context;

import ucux.app.entity.ContactScene;
import ucux.app.utils.PBIntentUtl;
import ucux.entity.content.BaseContent;

/**
 * 应用内的跳转.
 */
public class UriHelper {

    /** 转发内容给私信联系人:先选择联系人. */
    public static void forwardToPm(Context ctx, BaseContent content) {
        PBIntentUtl.runSelectContact(ctx, ContactScene.forward(content));
    }

    /** 打开应用内链接(或网页地址). */
    public static void openUriIntent(Context ctx, String uri) {
        UriResolver.resolver(ctx, uri);
    }
}
