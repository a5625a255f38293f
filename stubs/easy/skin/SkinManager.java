// Stand-in for the private easy.skin engine (not served): no skins are loaded here, so init leaves the app's own resources in use.
package easy.skin;

import android.app.Application;

public class SkinManager {
    private static final SkinManager INSTANCE = new SkinManager();

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    /** No skin packages exist here: the app keeps its own resources. */
    public void init(Application app) {
    }
}
