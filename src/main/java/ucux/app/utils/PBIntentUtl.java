/*
 * Static helpers that build Intents for the app's screens and either start them, start them for a
 * result, or return them for the caller to start. A result started through an Activity or Fragment
 * comes back to that caller's onActivityResult under the given request code. The two share methods
 * run the content through an asynchronous preparation step, show a loading dialog while it runs,
 * and then open a share dialog with the prepared content. The install helpers start an install or
 * app-market intent and show a toast if starting fails. The class has no fields, so calls share no
 * state and need no order.
 */
package ucux.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import halo.android.pig.content.PigIntent;

import java.io.File;
import java.util.ArrayList;

import self.lucio.component.sweetdialog.SweetAlertDialog;

import ucux.app.activitys.ImageScanActivity2;
import ucux.app.activitys.ImageSelectActivity;
import ucux.app.activitys.NumberCodeActivity;
import ucux.app.activitys.QRCodeCardActivity;
import ucux.app.browser.v2.InnerBrowserActivity;
import ucux.app.components.ChoiceRelationShipAcitivity;
import ucux.app.contact.SelectContactActivity;
import ucux.app.entity.ContactScene;
import ucux.app.entity.InnerBrowserEntity;
import ucux.app.managers.uri.UriHelper;
import ucux.app.views.share.ShareDialog;
import ucux.core.content.net.base.ApiScheduler;
import ucux.core.content.rout.UxRouter;
import ucux.core.mgr.AlertBuilder;
import ucux.core.model.ScanEntity;
import ucux.core.ui.qrcode.QRCodeScannerActivity;
import ucux.entity.content.BaseContent;
import ucux.entity.content.VCardContent;
import ucux.entity.content.WebPageContent;
import ucux.frame.bean.ImageItem;
import ucux.frame.biz.CommonBiz;
import ucux.frame.delegate.ShareConfig;
import ucux.frame.manager.uri.UriBiz;
import ucux.frame.mvp.DefaultSubscriber;

/**
 * Intent获取工具类
 * Primary Business Intent Util
 */
public class PBIntentUtl {

    /**
     * Opens NumberCodeActivity for a result, passing type under "extra_title" and isUserCode under
     * "extra_boolean"; the answer arrives in fromAty's onActivityResult with requestCode.
     */
    public static void getNumberCodeActivity(Activity fromAty, int requestCode, String type, boolean isUserCode) {
        Intent intent = new Intent(fromAty, NumberCodeActivity.class);
        intent.putExtra("extra_title", type);
        intent.putExtra("extra_boolean", isUserCode);
        fromAty.startActivityForResult(intent, requestCode);
    }

    public static void runChoiceRelationshipActy(Activity fromAty, int requestCode) {
        Intent intent = new Intent(fromAty, ChoiceRelationShipAcitivity.class);
        fromAty.startActivityForResult(intent, requestCode);
    }

    /**
     * Delegates with null items, so the selector opens with no images preselected.
     */
    public static void runSelectMultImg(Activity fromAty, int requestCode, int lenLimit) {
        runSelectMultImg(fromAty, requestCode, lenLimit, null);
    }

    public static void runSelectMultImg(Activity fromAty, int requestCode, int lenLimit, ArrayList<ImageItem> items) {
        Intent intent = intentForSelectMultiAlbums(fromAty, lenLimit, items);
        fromAty.startActivityForResult(intent, requestCode);
    }

    /**
     * Starting through the fragment, not its activity, sends the result to the fragment's own
     * onActivityResult under requestCode.
     */
    public static void runSelectMultImg(Fragment fromFrag, int requestCode, int lenLimit, ArrayList<ImageItem> items) {
        Intent intent = intentForSelectMultiAlbums(fromFrag.getContext(), lenLimit, items);
        fromFrag.startActivityForResult(intent, requestCode);
    }

    /**
     * The limit always goes under "extra_integer", but "extra_data" is added only for a non-empty
     * list, so a null list and an empty list both leave the extra absent.
     */
    public static Intent intentForSelectMultiAlbums(Context context, int lenLimit, @Nullable ArrayList<ImageItem> items) {
        Intent intent = new Intent(context, ImageSelectActivity.class);
        intent.putExtra("extra_integer", lenLimit);
        if (items != null && items.size() > 0) intent.putParcelableArrayListExtra("extra_data", items);
        return intent;
    }

    /**
     * 跳转到选择联系人的界面
     */
    public static void runSelectContact(Activity fromAty, ContactScene scene, int requestCode) {
        // The scene travels as "extra_data" and the result returns to fromAty under requestCode.
        Intent intent = new Intent(fromAty, SelectContactActivity.class);
        intent.putExtra("extra_data", scene);
        fromAty.startActivityForResult(intent, requestCode);
    }

    /**
     * Same screen as the overload above, but started without a result, so no selection is handed
     * back to the caller.
     */
    public static void runSelectContact(Context fromCtx, ContactScene scene) {
        Intent intent = new Intent(fromCtx, SelectContactActivity.class);
        intent.putExtra("extra_data", scene);
        fromCtx.startActivity(intent);
    }

    /*
   * 跳转图文资讯界面
   */
    public static void runImageScan(Context context, ScanEntity sc) {
        Intent intent = new Intent(context, ImageScanActivity2.class);
        intent.putExtra("extra_data", sc);
        context.startActivity(intent);
    }

    /**
     * 运行UCUX内部窗口浏览动态
     */
    public static void runInnerBrowser(Context context, String url) {
        // Wraps the raw URL in an InnerBrowserEntity and reuses the private overload that builds
        // and starts the browser intent.
        InnerBrowserEntity iw = new InnerBrowserEntity(url);
        runInnerBrowser(context, iw);
    }
    public static void runInnerBrowser(Activity context, String url,int requestCode) {
        InnerBrowserEntity iw = new InnerBrowserEntity(url);
        // Builds the same browser intent as the private overload but starts it for a result, so
        // the browser's reply reaches the calling activity under requestCode.
        Intent intent = InnerBrowserActivity.Companion.newIntent(context, iw, false);
        context.startActivityForResult(intent,requestCode);
    }

    /**
     * 运行UCUX内部窗口浏览栏目动态
     */
    public static void runInnerBrowser(Context context, WebPageContent wpc) {
        // Same path as the URL overload, but the entity is built from the web page content.
        InnerBrowserEntity iw = new InnerBrowserEntity(wpc);
        runInnerBrowser(context, iw);
    }

    /**
     * 运行UCUX内部窗口浏览动态
     */
    private static void runInnerBrowser(Context context, InnerBrowserEntity iw) {
        Intent intent = InnerBrowserActivity.Companion.newIntent(context, iw, false);
        context.startActivity(intent);
    }

    /**
     * 分享被转发动态
     */
    public static void shareContent(final Context context, BaseContent oc, final ShareConfig.ShareType shareType) {
        // wrapParamForOutletContent yields an observable of the prepared content, ApiScheduler
        // sets the threads it runs on, and the subscriber drives the UI: onStart shows the loader,
        // onNext swaps it for the share dialog, and onError hands dialog and error to
        // AppUtil.toError.
        CommonBiz.INSTANCE.wrapParamForOutletContent(oc)
                .compose(new ApiScheduler<BaseContent>())
                .subscribe(new DefaultSubscriber<BaseContent>() {
                    // Holds the loading alert made in onStart so that onNext and onError, which
                    // run later, can close or reuse it.
                    SweetAlertDialog dialog;

                    @Override
                    public void onStart() {
                        dialog = AlertBuilder.INSTANCE.buildLoadingAlert(context, "准备分享，请稍后...", true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ucux.frame.util.AppUtil.toError(dialog, e);
                    }

                    @Override
                    public void onNext(BaseContent baseContent) {
                        // The loader is dismissed before the share dialog opens, so the two
                        // dialogs are never shown together.
                        dialog.dismiss();
                        ShareConfig sc = CommonBiz.INSTANCE.createShareConfig(shareType, baseContent);
                        new ShareDialog(context, sc).show();
                    }
                });
    }

    /**
     * 分享被转发动态
     */
    @Deprecated
    public static void shareContent(final Context context, BaseContent oc, final ShareConfig.ShareType shareType, final String viewPath) {
        // Identical flow to the three-argument overload; the only difference is that viewPath is
        // also forwarded to createShareConfig.
        CommonBiz.INSTANCE.wrapParamForOutletContent(oc)
                .compose(new ApiScheduler<BaseContent>())
                .subscribe(new DefaultSubscriber<BaseContent>() {
                    SweetAlertDialog dialog;

                    @Override
                    public void onStart() {
                        dialog = AlertBuilder.INSTANCE.buildLoadingAlert(context, "准备分享，请稍后...", true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ucux.frame.util.AppUtil.toError(dialog, e);
                    }

                    @Override
                    public void onNext(BaseContent baseContent) {
                        dialog.dismiss();
                        ShareConfig sc = CommonBiz.INSTANCE.createShareConfig(shareType, baseContent, viewPath);
                        new ShareDialog(context, sc).show();
                    }
                });
    }

    public static void runQRCodeCardActy(Context context, VCardContent card, String image) {
        QRCodeCardActivity.Companion.startQRCodeActivity(context, card,image);
    }

    public static void runQRCodeCardActivity(Context context, VCardContent card, String image,String type) {
        QRCodeCardActivity.Companion.startQRCodeActivity(context, card, image,type);
    }

    /**
     * Only builds the scanner intent for getting a result; the caller must start it for a result
     * itself, unlike runQRCodeScanActy, which starts the executing variant directly.
     */
    public static Intent intentForGetQRCodeScan(Context ctx) {
        return QRCodeScannerActivity.newGetResultIntent(ctx);
    }

    public static void runQRCodeScanActy(Context ctx) {
        Intent intent = QRCodeScannerActivity.newExcuteIntent(ctx);
        ctx.startActivity(intent);
    }

    public static void runForwordToPM(final Context context, BaseContent oc) {
        UriHelper.forwardToPm(context, oc);
    }

    /**
     * The album is reached by URI: cmid goes into an album URI, UxRouter turns that URI into an
     * intent, and the intent is started.
     */
    public static void runAlbumActivity(Context context, long cmid) {
        Uri uri = UriBiz.getAlbumUri(cmid);
        Intent intent = UxRouter.toUxIntent(uri);
        context.startActivity(intent);
    }

    public static void installApk(Context context, String filepath) {
        // Any exception while starting the installer is caught and shown as a short failure toast
        // instead of being thrown to the caller.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File file = new File(filepath);
            // File.length() is 0 for a missing file, so a 0-byte or absent path fails the first
            // test and nothing is started, with no toast.
            if (file.length() > 0 && file.exists() && file.isFile())
                context.startActivity(PigIntent.newInstallAppIntent(filepath));
        } catch (Exception e) {
            Toast.makeText(context, "安装失败", Toast.LENGTH_SHORT).show();
        }
    }

    public static void installApkFromMarket(Context context, String pkgName) {
        try {
            // If starting the market intent throws, for example when no activity handles it, the
            // user sees a toast saying no app market was found.
            context.startActivity(PigIntent.newAppMarketIntent(pkgName));
        } catch (Exception e) {
            Toast.makeText(context, "找不到应用市场", Toast.LENGTH_SHORT).show();
        }
    }
}
