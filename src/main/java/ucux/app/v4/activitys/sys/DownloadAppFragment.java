/*
 * Shows the release details of one app, chosen by an id passed in the fragment arguments, and
 * drives its download and install. Once the view is built, the version info is fetched
 * asynchronously and rendered. If the installed copy is older than that version, the APK download
 * starts after a local path is resolved, the network is checked and storage permission is granted.
 * Progress, completion and error arrive as tagged event-bus events, and each one switches the
 * single download button between progress, install and retry states. mAppInfo and mLocalPath are
 * the shared state that the click listeners read later.
 */
package ucux.app.v4.activitys.sys;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import easy.widget.StatusBarCompat;

import halo.android.permission.request.PermissionListener;
import halo.common.android.util.Util_deviceKt;
import halo.common.util.Util_collectionKt;

import java.util.List;

import me.statelayout.StateLayout;

import org.jetbrains.annotations.NotNull;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import self.lucio.component.sweetdialog.SweetAlertDialog;

import ucux.app.R;
import ucux.app.utils.AppUtil;
import ucux.app.utils.PBIntentUtl;
import ucux.app.v4.activitys.ImageAdapter;
import ucux.core.ContentsKt;
import ucux.core.app.permission.CorePerm;
import ucux.core.content.net.base.ApiScheduler;
import ucux.core.integration.imageloader.ImageLoader;
import ucux.entity.base.VersionInfo;
import ucux.frame.activity.base.BaseFragment;
import ucux.frame.api.PublicApi;
import ucux.frame.mvp.DefaultSubscriber;
import ucux.mdl.common.alioss.AliOssUtil;
import ucux.mdl.common.downloader.DownloadService;
import ucux.mdl.common.downloader.expose.DownErrorEvent;
import ucux.mdl.common.downloader.expose.DownProgressEvent;
import ucux.mdl.common.downloader.expose.TaskParams;
import ucux.frame.biz.VersionCompare;

/**
 * 应用升级下载或安装。
 */
public class DownloadAppFragment extends BaseFragment {

    private static final String TAG = "DownloadAppFragment";

    /**
     * Bundle key written by newInstance and read back in onCreate; if no arguments are present,
     * mAppId stays 0.
     */
    private static final String EXTRA_APP_ID = "extra_app_id";

    private StateLayout mLayoutState;
    private ImageView mIvAppLogo;
    private TextView mTvAppName;
    private TextView mTvAppSize;
    private TextView mTvPublicDate;
    private TextView mTvAppVersion;
    private TextView mTvFunctionDes;
    private TextView mTvDownload;
    private ProgressBar mProgressBar;
    private FrameLayout mLayoutDownload;

    private RecyclerView mRecycleImgList;
    private ImageAdapter mImageAdapter;
    private Button mBtnMarketDown;

    /**
     * When true, an app that is rendered and not installed starts downloading at once. When false,
     * the download button is enabled and waits for a tap. Nothing shown here changes its initial
     * value.
     */
    private boolean isAutoDownload = true;

    /**
     * Target file path set by tryToDownload; the install listener installs from it, so it has to
     * be set before a download can be installed.
     */
    private String mLocalPath;
    /**
     * Last fetched version info; it stays null if the fetch fails or returns null, and the
     * listeners and isInstalled all check for null.
     */
    private VersionInfo mAppInfo;
    private long mAppId;

    public static DownloadAppFragment newInstance(long appId) {

        DownloadAppFragment fragment = new DownloadAppFragment();
        Bundle args = new Bundle();
        args.putLong(EXTRA_APP_ID, appId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mAppId = getArguments().getLong(EXTRA_APP_ID);
        }
        // Registered here and unregistered in onDestroy, so the @Subscriber methods below get
        // download events for the fragment's whole life.
        AppUtil.registEventBus(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtil.unregistEventBus(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_download, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // The fetch runs after initView because its callbacks write into the views found there.
        fetchAppVersionInfo(mAppId);
    }

    private void initView(View view) {
        StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.color_primary));
        mLayoutState = (StateLayout) view.findViewById(R.id.layout_state);
        mIvAppLogo = (ImageView) view.findViewById(R.id.iv_app_logo);
        mTvAppName = (TextView) view.findViewById(R.id.tv_app_name);
        mTvAppSize = (TextView) view.findViewById(R.id.tv_app_size);
        mTvPublicDate = (TextView) view.findViewById(R.id.tv_public_date);
        mTvAppVersion = (TextView) view.findViewById(R.id.tv_app_version);
        mTvFunctionDes = (TextView) view.findViewById(R.id.tv_function_des);
        mTvDownload = (TextView) view.findViewById(R.id.tv_download);
        mLayoutDownload = (FrameLayout) view.findViewById(R.id.layout_download);
        mProgressBar = (ProgressBar) view.findViewById(UCUX.APP.R.id.progressBar);

        mBtnMarketDown = (Button) view.findViewById(R.id.btn_download_market);
        mBtnMarketDown.setOnClickListener(mMarketListener);

        mRecycleImgList = (RecyclerView) view.findViewById(R.id.recycle_img_list);
        mRecycleImgList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mImageAdapter = new ImageAdapter(getActivity());
        mRecycleImgList.setAdapter(mImageAdapter);

        // The button starts disabled and the progress bar hidden until the fetched info decides
        // between installed, auto-download or a tap to download.
        mLayoutDownload.setEnabled(false);
        mTvDownload.setText("直接下载");
        mProgressBar.setVisibility(View.GONE);
    }

    private void fetchAppVersionInfo(long appId) {

        // onStart shows the loading state, and onError or onNext later replaces it.
        addSubscription(PublicApi.getApkVersAsync(appId)
                .compose(new ApiScheduler<VersionInfo>())
                .subscribe(new DefaultSubscriber<VersionInfo>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mLayoutState.showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure only a message is shown, and the download button stays
                        // disabled as initView left it.
                        mLayoutState.hideLoading();
                        ucux.frame.util.AppUtil.showExceptionMsg(getActivity(), ContentsKt.getFriendlyMessage(e));
                    }

                    @Override
                    public void onNext(VersionInfo appInfo) {
                        super.onNext(appInfo);
                        mLayoutState.showContent();
                        mAppInfo = appInfo;
                        // A null result still shows the content state but leaves mAppInfo null, so
                        // no download starts and no listener acts.
                        if (appInfo != null) {
                            renderAppVersionInfo(appInfo);
                        }
                    }
                })
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the label when the screen comes back, for example from the system installer.
        // Before the fetch completes, mAppInfo is null, so nothing changes.
        checkInstalled();
    }

    private void renderAppVersionInfo(final VersionInfo versionInfo) {
        mLayoutState.showContent();
        ImageLoader.load(versionInfo.getIcon(), mIvAppLogo, R.drawable.default_image);
        mTvAppName.setText(versionInfo.getApkName());
        mTvAppSize.setText(String.format("大小：%s", versionInfo.getSize()));
        mTvAppVersion.setText(String.format("最新版本号：%s", versionInfo.getCurAppVer()));
        mTvPublicDate.setText(String.format("发布日期：%s", versionInfo.getDate()));
        mTvFunctionDes.setText(versionInfo.getCurVerWords());

        if (!Util_collectionKt.isNullOrEmpty(versionInfo.getImgList())) {
            mRecycleImgList.setVisibility(View.VISIBLE);
            mImageAdapter.setImgList(versionInfo.getImgList());
        } else {
            mRecycleImgList.setVisibility(View.GONE);
        }

        // This must run after onNext has set mAppInfo, because isInstalled reads that field and
        // not the parameter.
        if (!checkInstalled()) {
            if (isAutoDownload) {
                mLayoutDownload.setEnabled(false);
                tryToDownload(versionInfo);
            } else {
                mLayoutDownload.setEnabled(true);
                mLayoutDownload.setOnClickListener(mDownloadListener);
            }
        }
    }

    /**
     * Returns true and locks the button with the installed label. A false result leaves the button
     * untouched, so the caller has to set its state.
     */
    private boolean checkInstalled() {
        if (isInstalled()) {
            mLayoutDownload.setEnabled(false);
            mTvDownload.setText("已安装");
            return true;
        }
        return false;
    }

    /**
     * Uses the last path segment as the file name, so a URL ending in a/b/app.apk gives app.apk.
     * split drops trailing empty strings, so a URL of just "/" gives an empty array and the method
     * returns null.
     */
    private String getLocalPath(VersionInfo updateVer) {
        String localPath = null;
        String remoteUrl = updateVer.getUrl();
        if (!TextUtils.isEmpty(remoteUrl)) {
            String[] fileNames = remoteUrl.split("/");
            if (fileNames != null && fileNames.length > 0) {
                localPath = AliOssUtil.getDownloadFilePath(getActivity(), fileNames[fileNames.length - 1]);
            }
        }
        return localPath;
    }

    private void downloadWithPermission(VersionInfo updateVer) {
        try {
            // The network is checked again because the state may have changed while the permission
            // request was open. The thrown exception is caught below and shown as a message.
            if (!Util_deviceKt.isNetworkConnected(requireActivity())) {
                throw new RuntimeException("当前无网络连接");
            }
            // On Wi-Fi the download starts directly; on any other connection the user is asked
            // first.
            if (Util_deviceKt.isWifiConnected(requireActivity())) {
                startDownload(updateVer, mLocalPath);
            } else {
                promptWhetherDownload(updateVer, mLocalPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.showExceptionMsg(requireActivity(), e);
        }
    }

    /**
     * mLocalPath is resolved first because both the download and the later install use it. An
     * empty path or no network stops here before any permission is requested.
     */
    private void tryToDownload(final VersionInfo updateVer) {
        mLocalPath = getLocalPath(updateVer);
        if (TextUtils.isEmpty(mLocalPath)) {
            Toast.makeText(getActivity(), "无效的文件下载地址", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!Util_deviceKt.isNetworkConnected(requireActivity())) {
            AppUtil.showExceptionMsg(requireActivity(), "当前无网络连接"); return;
        }
        // The download continues only from the granted callback; if permission is denied, a
        // message is shown and the button keeps its current state.
        CorePerm.requestExternalStorage(this, new PermissionListener() {
            @Override
            public void onPermissionDenied(@NotNull List<String> list) {
                AppUtil.showExceptionMsg(requireActivity(), "不具备读写权限");
            }

            @Override
            public void onPermissionGrand(@NotNull List<String> list) {
                downloadWithPermission(updateVer);
            }
        });
    }

    /**
     * Cancel only closes the dialog, so no download starts and the button is left as it was.
     */
    private void promptWhetherDownload(final VersionInfo updateVer, final String destPath) {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setContentText("当前处于非Wifi网络下，是否继续下载？")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        startDownload(updateVer, destPath);
                    }
                }).setCancelText("取消").show();


    }

    private void startDownload(final VersionInfo updateVer, final String destPath) {
        // The same remote URL and destPath that the install listener relies on are passed to
        // DownloadService, with a notification shown and the app name as the display name.
        TaskParams taskParams = new TaskParams.Builder()
                .remoteUrl(updateVer.getUrl())
                .localUrl(destPath)
                .type(0)
                .showNotify(true)
                .autoOpen(true)
                .fileDisplayName(updateVer.getApkName())
                .build();

        DownloadService.startDownload(getActivity(), taskParams);
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "tag_down_progress_event")
    public void handleProgress(DownProgressEvent event) {
        mLayoutDownload.setEnabled(false);
        mProgressBar.setVisibility(View.VISIBLE);
        // The progress value is scaled by 100 and truncated, so a progress of 0.425 gives a bar
        // value of 42 and the text 正在下载(42% ).
        mProgressBar.setProgress((int) (event.progress * 100.0));
        mTvDownload.setText("正在下载(" + String.valueOf((int) (event.progress * 100.0)) + "% )");
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "tag_down_complete_event")
    public void handleComplete(String filePath) {
        mProgressBar.setVisibility(View.GONE);
        mProgressBar.setMax(0);
        mProgressBar.setProgress(0);
        // If the app already counts as installed, the installed label set by checkInstalled is
        // kept. Otherwise the install action is offered, and it reads mLocalPath, not the posted
        // filePath.
        if (!checkInstalled()) {
            mLayoutDownload.setEnabled(true);
            mTvDownload.setText("立即安装");
            mTvDownload.setOnClickListener(mInstallListener);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "tag_down_error_event")
    public void handleError(DownErrorEvent event) {
        // After an error the button is enabled again and re-runs the whole tryToDownload path,
        // including the path, network and permission checks.
        mLayoutDownload.setEnabled(true);
        mTvDownload.setText("重新下载");
        mLayoutDownload.setOnClickListener(mDownloadListener);
    }

    private View.OnClickListener mDownloadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Does nothing until version info has been fetched.
            if (mAppInfo != null) {
                tryToDownload(mAppInfo);
            }
        }
    };

    private View.OnClickListener mInstallListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Installs only when tryToDownload has set a non-empty path.
            if (!TextUtils.isEmpty(mLocalPath)) {
                PBIntentUtl.installApk(getActivity(), mLocalPath);
            }
        }
    };

    private View.OnClickListener mMarketListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The store route needs a package name from the fetched info; without one the tap is
            // ignored.
            if (mAppInfo == null || TextUtils.isEmpty(mAppInfo.getPackageName())) {
                return;
            }
            PBIntentUtl.installApkFromMarket(getActivity(), mAppInfo.getPackageName());
        }
    };

    private boolean isInstalled() {
        //比较版本号，如果大于等于安装包的版本号认为已经下载安装
        if (mAppInfo != null) {
            String currentVersion = getAppVersionName(getActivity(), mAppInfo.getPackageName());
            return VersionCompare.compare(currentVersion, mAppInfo.getCurAppVer()) >= 0;
        }
        return false;
    }

    /**
     * Returns the installed versionName for the package. If the package is not found, the
     * exception is logged and the empty string is returned.
     */
    private static String getAppVersionName(Context context, String packageName) {
        String appName = "";
        try {
            PackageManager packageManager = context.getPackageManager();

            PackageInfo packageInfo = packageManager.getPackageInfo(
                    packageName, 0);
            appName = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }
}
