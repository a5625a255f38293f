/*
 * Acts as the WebView's navigation and download handler. Telephone links and .apk URLs go to the
 * system. URLs that UriResolver turns into app-scheme URLs are resolved here: getappinfo and
 * getpush answers are returned to a page JS callback, and everything else goes to the listener.
 * Web URLs are offered to Alipay and then WeChat H5 payment interception, and WeChat pay-scheme
 * URLs are opened through a VIEW intent. On every page start, query parameters of the lowercased
 * URL set the cache mode of the constructor's WebView and push a menu type to the listener.
 * Downloads are handed to an external app.
 */
package ucux.app.browser;

import andmy.integration.wx.WxPay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import halo.android.integration.alipay.AliH5PayCallback;
import halo.android.integration.alipay.AliH5PayResult;
import halo.android.integration.alipay.AliPay;
import halo.common.util.Util_stringKt;

import java.io.UnsupportedEncodingException;

import rx.functions.Action1;
import rx.functions.Func1;

import ucux.app.UXApp;
import ucux.app.managers.uri.UriBsHelper;
import ucux.app.managers.uri.UriResolver;
import ucux.core.content.CoreIntent;
import ucux.core.content.net.base.ApiScheduler;
import ucux.frame.util.AppUtil;
import ucux.lib.config.UriConfig;

public class InnerBrowserClient extends WebViewClient implements DownloadListener {

    static final String TAG = "InnerBrowserClient";

    Activity mActivity;
    WebView mWebView;
    InnerBrowserClientListener mListener;

    static final String URL_TAG_BROWSER_MENU_TYPE = "browsermenu";

    /**
     * 请求缓存策略：0-默认;1-不使用缓存;2-仅使用缓存
     */
    static final String URL_TAG_REQUEST_CACHE_POLICY = "requestcachepolicy";

    /**
     * Defaults to true. When it is false, page starts no longer push a menu type to the listener.
     */
    private boolean mIsCheckMenuTypeFlag = true;

    public InnerBrowserClient(Activity activity, WebView webView,
                              @Nullable InnerBrowserClientListener callBack) {

        mWebView = webView;
        mActivity = activity;
        mListener = callBack;
    }

    /**
     * 设置是否检查地址中的菜单参数
     */
    public void setIsCheckMenuType(boolean isCheck) {
        mIsCheckMenuTypeFlag = isCheck;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, String url) {
        // Every path that completes returns true, so the WebView never loads the URL on its own
        // here. Any further loading happens only through the payment interceptors or the callbacks
        // given to them.
        try {
            Log.d(TAG, "shouldOverrideUrlLoading:URL= " + url);
            // The lowercased copy is used only for matching; the original url is kept for loading.
            // The tel: check matches anywhere in the URL, not just at its start.
            String lpUrl = url.toLowerCase();
            // 电话协议及apk地址交给系统处理
            if (lpUrl.contains("tel:") || lpUrl.endsWith(".apk")) {
                CoreIntent.startIntentForUrlBySystemBrowser(view.getContext(), url);
                return true;
            }

            // A non-empty result means the URL was recognised as an app command. The original url
            // is passed along too, so getappinfo can check it for trust.
            String resolveUrl = UriResolver.INSTANCE.trySwitch(url);

            if (!Util_stringKt.isNullOrEmpty(resolveUrl)) {
                //转换成功，按schema地址解析
                preResolveSchemeUrl(view, url, resolveUrl);
            } else {
                if (lpUrl.startsWith("www")) {
                    //如果以www打头，补充上协议头
                    url = "http://" + url;
                }

                if (url.toLowerCase().startsWith("http") || lpUrl.startsWith("ftp")) {
                    // 尝试使用支付宝H5支付
                    AliPay.h5PayUrlIntercept(mActivity, url, new AliH5PayCallback() {

                        @Override
                        public void onNotAliH5PayResult(String url) {
                            // 尝试微信H5支付
                            WxPay.h5PayUrlIntercept(url, URL_WX_H5_PAY_DOMAIN, view);
                        }

                        @Override
                        public void onPayResult(AliH5PayResult aliH5PayResult) {
                            // A null result or an empty return URL loads nothing further.
                            String returnUrl = aliH5PayResult != null ? aliH5PayResult.getReturnUrl() : null;
                            if (!TextUtils.isEmpty(returnUrl)) {
                                // returnUrl是接下来要重定向的URL
                                view.loadUrl(returnUrl);
                            }
                        }
                    });
                } else {
                    // 不是网页的连接，使用其它方式打开
                    Log.i(TAG, "非浏览器处理内容：" + url);

                    // 检查是否是微信H5支付
                    if (WxPay.isH5PaySchema(url)) {
                        // Only WeChat pay-scheme URLs are opened externally; other non-web schemes
                        // fall through to return true and are dropped.
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        mActivity.startActivity(intent);
                        return true;
                    }
                }
            }
            return true;
        } catch (Exception e) {
            // For any exception, such as startActivity finding no handler, the URL is loaded
            // directly and false is returned.
            e.printStackTrace();
            view.loadUrl(url);
            return false;
        }
    }


    private void shouldOverrideSchemaUrlLoadingWithSchema(WebView view, String url,
                                                          String prefix) throws UnsupportedEncodingException {
        String lUrl = url.toLowerCase();
        int startIndex = lUrl.indexOf(prefix);
        String adjustUrl;
        if (startIndex != 0) {
            //前缀之前还有内容时，从前缀处截取
            adjustUrl = url.substring(startIndex);
        } else {
            adjustUrl = url;
        }

        String schemeUrl = UriConfig.SCHEMA + adjustUrl.substring(prefix.length());
        preResolveSchemeUrl(view, url, schemeUrl);
    }


    private void shouldOverrideSchemaUrlLoading(WebView view, String url) throws UnsupportedEncodingException {

        String lUrl = url.toLowerCase();
        int startIndex = lUrl.indexOf(UriConfig.SCHEMA);
        String schemeUrl;
        if (startIndex != 0) {
            //schema之前还有内容时，从schema处截取
            schemeUrl = url.substring(startIndex);
        } else {
            schemeUrl = url;
        }

        preResolveSchemeUrl(view, url, schemeUrl);
    }

    private void preResolveSchemeUrl(final WebView webView, final String url, final String schemeUrl) {

        // Dispatches on the host of the resolved scheme URL, while url is still the address the
        // page actually requested.
        final Uri uri = Uri.parse(schemeUrl);
        String hostKey = uri.getHost();
        if ("getappinfo".equalsIgnoreCase(hostKey)) {
            //调用普通方法获取AppInfo

            String newUrl = url;
            // When the requested url is not a real http address, trust is checked against the page
            // currently shown, unless that is empty.
            if (!url.startsWith("http")) {
                //如果不是真实地址，则使用当前页面地址
                String oldUrl = webView.getUrl();
                if (!Util_stringKt.isNullOrEmpty(oldUrl)) {
                    newUrl = oldUrl;
                }
            }
            Log.d(TAG, "目标地址发起请求获取Token URL=" + newUrl);
            //检查URL是否是信任地址，并返回返回结果
            BrowserBiz.INSTANCE.isTrustUrlAsync(newUrl)
                    .map(new Func1<Boolean, String>() {
                        @Override
                        public String call(Boolean isTrustUrl) {
                            Log.d(TAG, "目标地址发起请求获取Token 是否是可信地址：" + isTrustUrl);
                            // A null trust result is treated as untrusted, so getAppInfo then gets
                            // false.
                            return BrowserBiz.INSTANCE.getAppInfo(UXApp.instance(), isTrustUrl != null && isTrustUrl);
                        }
                    })
                    .compose(new ApiScheduler<String>())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String rtnVal) {

                            //callback参数和结果都不为空时调用JS方法，
                            //否则交给监听器解析
                            String callback = uri.getQueryParameter("callback");
                            checkResultForResolve(webView, schemeUrl, callback, rtnVal);
                            Log.d(TAG, "目标地址发起请求获取Token rtnVal：" + rtnVal);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // On any error the untrusted app info is returned instead, so the page
                            // still gets an answer.
                            String rtnVal = BrowserBiz.INSTANCE.getAppInfo(UXApp.instance(), false);

                            //callback参数和结果都不为空时调用JS方法，
                            //否则交给监听器解析
                            String callback = uri.getQueryParameter("callback");
                            checkResultForResolve(webView, schemeUrl, callback, rtnVal);
                            Log.d(TAG, "目标地址发起请求获取Token rtnVal：" + rtnVal);
                        }
                    });


        } else if ("getpush".equalsIgnoreCase(hostKey)) {
            // getpush is answered synchronously, without any trust check.
            String rtnVal = BrowserBiz.INSTANCE.getPush(uri);

            //callback参数和结果都不为空时调用JS方法，
            //否则交给监听器解析
            String callback = uri.getQueryParameter("callback");
            checkResultForResolve(webView, schemeUrl, callback, rtnVal);

        } else {
            //没有结果，交给监听器解析
            String callback = uri.getQueryParameter("callback");
            // Unknown hosts pass a null result, so they always go to the listener with the full
            // scheme URL.
            checkResultForResolve(webView, schemeUrl, callback, null);
        }
    }

    private void checkResultForResolve(WebView webView,
                                       String schemeUrl, String callback, String rtnVal) {
        // The JS callback is used only when both the callback name and the result are non-empty.
        // Otherwise the listener gets the scheme URL, which also happens for getappinfo without a
        // callback parameter.
        if (!Util_stringKt.isNullOrEmpty(callback) && !Util_stringKt.isNullOrEmpty(rtnVal)) {
            //callback不为空，则调用JS方法
            UriBsHelper.jsCallBack(webView, callback, rtnVal);
        } else {
            //解析schema中的其它方法：
            //链接示例：@start://openweb?url=
            //会自动执行解析项目中的url
            callListenerResolveMethod(webView, schemeUrl);
        }
    }

    private void callListenerResolveMethod(WebView webView, String schemeUrl) {
        // Without a listener, unresolved commands are silently ignored.
        if (mListener != null) {
            mListener.resolveJsMethod(webView, schemeUrl);
        }
    }

    private static final String URL_WX_H5_PAY_DOMAIN = "https://pay.example-app.example";// 微信H5支付

    @Override
    public void onPageStarted(WebView view, String url,
                              Bitmap favicon) {
        Log.d(TAG, "#onPageStarted");

        try {
            // Errors while parsing the URL are shown to the user, but they do not stop the
            // listener from being notified.
            preCheckOnPageStarted(url);
        } catch (Exception e) {
            AppUtil.showExceptionMsg(mActivity, e);
        }

        // A listener replaces the default WebViewClient handling rather than adding to it.
        if (mListener != null) {
            mListener.onPageStarted(view, url, favicon);
        } else {
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView webView,
                               String url) {
        if (mListener != null) {
            // onBrowserLoadFinished is always called before onPageFinished.
            mListener.onBrowserLoadFinished();
            mListener.onPageFinished(webView, url);
        } else {
            super.onPageFinished(webView, url);
        }
    }

    @Override
    public void onReceivedError(final WebView view, int errorCode,
                                String description, String failingUrl) {

        try {
            //获取锚点位置
            if (failingUrl.contains("#")) {
                Log.d(TAG, "onReceivedError:failingUrl = " + failingUrl);
                String[] arr = failingUrl.split("#");
                if (arr != null && arr.length > 0) {
                    view.loadUrl(arr[0]);
                }

                // Goes back twice after 0.4 s, without blocking the main thread.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //后退两次
                        view.goBack();
                        view.goBack();
                    }
                }, 400);
            }

        } catch (Exception e) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private void preCheckOnPageStarted(String url) {
        Log.d(TAG, "#preCheckOnPageStarted:" + url);
        //检查Url
        Uri uri = Uri.parse(url.toLowerCase());

        //预处理ｕｒｌ
        checkRequestCachePolicy(uri);

        //检查Url是否含有需要设置的菜单参数
        checkMoreMenuType(uri);
    }

    /**
     * 检查请求缓存策略
     */
    private void checkRequestCachePolicy(Uri uri) {
        String tag = URL_TAG_REQUEST_CACHE_POLICY;
        // A missing parameter gives null, which selects the default cache mode.
        String val = uri.getQueryParameter(tag);
        setRequestCachePolicy(val);

    }

    /**
     * 0-默认;1-不使用缓存;2-仅使用缓存
     */
    private void setRequestCachePolicy(String val) {

        // "2" selects cache only, "1" selects no cache, and anything else, including "0" or a
        // missing value, selects LOAD_DEFAULT. Every page start therefore resets the mode of
        // mWebView.
        if ("2".equalsIgnoreCase(val)) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
            Log.d(TAG, "RequestCachePolicy:cache-only");
        } else if ("1".equalsIgnoreCase(val)) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            Log.d(TAG, "RequestCachePolicy:no-cache");
        } else {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            Log.d(TAG, "RequestCachePolicy:default");
        }
    }

    /**
     * 检查菜单列表
     */
    private void checkMoreMenuType(Uri uri) {
        String tag = URL_TAG_BROWSER_MENU_TYPE;

        Log.d(TAG, "checkMoreMenuType: checkMenu=" + mIsCheckMenuTypeFlag);
        if (mIsCheckMenuTypeFlag) {
            if (mListener != null) {
                String type = uri.getQueryParameter(tag);

                // A missing or empty browsermenu becomes "2". Each page start therefore sends a
                // type to the listener, replacing any type set earlier through setMenu.
                if (Util_stringKt.isNullOrEmpty(type)){
                    type  = "2";
                }
                Log.d(TAG, "checkMoreMenuType: menuType=" + type);
                mListener.setMoreMenuType(type);


            }
        }
    }

    /**
     * 通过反射调用WebView的无参方法
     */
    public void callHiddenWebViewMethod(String name) {
        if (mWebView != null) {
            try {
                // getMethod finds only public methods, including inherited ones, and invokes them
                // with no arguments. A missing method or a failing invocation is only printed.
                WebView.class.getMethod(name).invoke(mWebView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        //通过intent启用其它应用打开对应的网址（一般为浏览器）
        try {
            // The download URL is given to whichever app handles VIEW for it. If no app can be
            // started, the error is printed and shown to the user.
            Uri content_url = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
            mActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.showExceptionMsg(mActivity, e);
        }
    }
}
