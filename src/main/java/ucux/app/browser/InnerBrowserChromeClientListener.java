package ucux.app.browser;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;

/**
 * 浏览器窗口事件(标题、进度、文件选择、全屏视频)的回调.
 */
public interface InnerBrowserChromeClientListener {

    void attachFullScreenView(View view);

    void detachFullScreenView(View view);

    void onReceiveTitle(String title);

    /** 选择文件,取消时须回调null. */
    void onReceiveFileChooseAboveL(ValueCallback<Uri[]> callback);

    void onReceiveFileChoose(ValueCallback<Uri> callback);

    void onBrowserLoadFinished();
}
