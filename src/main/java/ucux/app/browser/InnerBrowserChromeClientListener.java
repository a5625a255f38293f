/*
 * Receives the browser window's events from the chrome client: full-screen views to attach and
 * detach, the page title, file choosing in a single-uri and an array form, and the end of loading.
 */
package ucux.app.browser;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;

/**
 * Callbacks for browser window events (title, progress, file choosing, full-screen video).
 */
public interface InnerBrowserChromeClientListener {

    void attachFullScreenView(View view);

    void detachFullScreenView(View view);

    void onReceiveTitle(String title);

    /** Chooses a file; must call back with null when cancelled. */
    void onReceiveFileChooseAboveL(ValueCallback<Uri[]> callback);

    void onReceiveFileChoose(ValueCallback<Uri> callback);

    void onBrowserLoadFinished();
}
