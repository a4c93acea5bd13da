/*
 * Checks the server for the newest app version and lets the user update, either through the
 * device's app store or by downloading the APK directly. loadVersionInfo fills the screen and
 * stores the download URL. The update button opens a two-option dialog. A direct download
 * registers a completion receiver, enqueues a DownloadManager request and keeps its id. When the
 * matching broadcast arrives, the download status is checked, the package installer is launched
 * (asking for install permission first if needed), and the receiver is unregistered.
 */
package net.evlafen.app.ui.setting;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.hjq.device.compat.DeviceOs;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.base.IPermission;
import com.hjq.toast.ToastUtils;

import com.hjq.permissions.permission.PermissionLists;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.api.model.CheckNewApi;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.data.CheckNewData;
import net.evlafen.app.databinding.ActivityChecknewBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.widget.permission.PermissionDeniedInterceptor;
import net.evlafen.app.widget.permission.PermissionDeniedListener;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class CheckNewActivity extends ToolbarActivity {

    private ActivityChecknewBinding binding;
    /**
     * Set from the server response's dlpath and stays null until that response arrives.
     */
    private String downloadUrl;
    /**
     * Id returned by enqueue; the receiver ignores completion broadcasts for any other download.
     */
    private long downloadId;

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is the fallback when the broadcast carries no id, so such broadcasts never match
            // a real download.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (id == downloadId) {
                onDownloadComplete(id);
            }
        }
    };

    /**
     * Queries the download's row. A successful download is installed and a failed one shows its
     * COLUMN_REASON code; any other status does nothing. The finally block always closes the
     * cursor and unregisters the receiver, so only one completion is handled per download.
     */
    private void onDownloadComplete(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = null;
        try {
            DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            cursor = dm.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    installApk(downloadId);
                } else if (status == DownloadManager.STATUS_FAILED) {
                    int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                    ToastUtils.show("下载失败，错误码：" + reason);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            try {
                // Unregistering throws if the receiver is not registered; that case is ignored.
                unregisterReceiver(downloadReceiver);
            } catch (Exception ignored) {}
        }
    }

    private void startDownload(String url){
        try {
            // 注册广播接收器
            if (Build.VERSION.SDK_INT >= 34) {
                // The receiver is registered before enqueue so the completion broadcast cannot
                // arrive before anything is listening for it.
                registerReceiver(downloadReceiver,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                        Context.RECEIVER_EXPORTED);
            } else if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(downloadReceiver,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                        Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(downloadReceiver,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
            
            // 创建下载请求
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            
            // 设置下载请求的参数
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | 
                                          DownloadManager.Request.NETWORK_WIFI);
            request.setAllowedOverRoaming(true);
            request.setMimeType("application/vnd.android.package-archive");
            // Saves under a fixed file name in the public Downloads folder.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                    "evlafen_release_official.apk");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setTitle("新版本下载中...");
            
            // 开始下载
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            downloadId = downloadManager.enqueue(request);
        } catch (Exception e) {
            // Any exception from registering or enqueuing points the user to the app store
            // instead.
            ToastUtils.show("下载更新包失败，请前往应用商店更新");
        }
    }
    
    // 按设备厂商选择应用商店包名
    private String getMarketPackage() {
        // An empty result means no vendor store matched; openMarket then leaves the intent
        // untargeted so the system picks any market handler.
        if (DeviceOs.isHarmonyOs()) {
            return "com.huawei.appmarket";
        } else if (DeviceOs.isHyperOs() || DeviceOs.isMiui()) {
            return "com.xiaomi.market";
        } else if (DeviceOs.isColorOs() || DeviceOs.isRealmeUi() || DeviceOs.isOxygenOs()) {
            // On this OS family, versions below API 29 use a different store package from newer
            // ones.
            if (Build.VERSION.SDK_INT < 29) {
                return "com.oppo.market";
            } else {
                return "com.heytap.market";
            }
        } else if (DeviceOs.isOriginOs()) {
            return "com.bbk.appstore";
        } else if (DeviceOs.isMagicOs()) {
            return "com.hihonor.appmarket";
        } else {
            return "";
        }
    }

    private void loadVersionInfo() {
        addSubscription(new CheckNewApi(new Subscriber<CheckNewData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(CheckNewData checkNewData) {
                // A value of 1 means the app is already current; any other value shows the update
                // button and the new version details.
                if (checkNewData.isLasted == 1) {
                    binding.latestDate.setText("发布日期: " + checkNewData.lasted_version_date);
                    binding.newVersionDate.setVisibility(View.GONE);
                    binding.versionStatus.setText("已更新至最新版本");
                    binding.latestView.setVisibility(View.VISIBLE);
                } else {
                    binding.newVersionDate.setText("发布日期: " + checkNewData.lasted_version_date);
                    binding.latestDate.setVisibility(View.GONE);
                    binding.newVersionDate.setVisibility(View.VISIBLE);
                    binding.versionStatus.setText("可更新至版本: " + checkNewData.lasted_version);
                    binding.updateButton.setVisibility(View.VISIBLE);
                    binding.latestView.setVisibility(View.GONE);
                    versionName = checkNewData.lasted_version_name;
                    versionCode = checkNewData.lasted_version_code;
                }
                // The URL and release notes are set in both branches, whether or not an update
                // exists.
                downloadUrl = checkNewData.dlpath;
                binding.versionContent.setText(checkNewData.lasted_version_content);
            }
        }).getSubscription());
    }

    private void installApk(long downloadId) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // A null Uri (for example, when the file is gone) means no installer is launched.
        Uri apkUri = downloadManager.getUriForDownloadedFile(downloadId);
        if (apkUri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // 使用 DownloadManager 提供的该下载任务的 Uri 进行安装
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            // The Uri comes from DownloadManager, so the installer needs read access granted
            // through this flag.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26, installing needs the per-app unknown-sources permission. The
                // installer is launched only if nothing was denied, and the return stops a second
                // launch below.
                if (!getPackageManager().canRequestPackageInstalls()) {
                    ToastUtils.show("请授予安装未知应用权限");
                    XXPermissions.with(this).permission(PermissionLists.getRequestInstallPackagesPermission()).request(new OnPermissionCallback() {
                        @Override
                        public void onResult(@NonNull List<IPermission> grantedList, @NonNull List<IPermission> deniedList) {
                            if (!deniedList.isEmpty()) return;
                            try {
                                startActivity(intent);
                            } catch (Exception e) {
                                ToastUtils.show("无法启动安装程序");
                            }
                        }
                    });
                    return;
                }
            }
            try {
                startActivity(intent);
            } catch (Exception e) {
                ToastUtils.show("无法启动安装程序");
            }
        }
    }

    private void onUpdateClick(View view) {
        showUpdateDialog();
    }

    private void onUpdateDialogClick(DialogInterface dialog, int which) {
        // The indices follow the order of name_list in showUpdateDialog: 0 is the store and 1 is
        // the direct download.
        if (which == 1) {
            downloadApk(downloadUrl);
        } else if (which == 0) {
            openMarket(this, "net.evlafen.app", getMarketPackage());
        }
    }
    
    private static void openMarket(Context context, String appPackageName, String marketPackageName) {
        try {
            Uri marketUri = Uri.parse("market://details?id=" + appPackageName);
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            
            if (!TextUtils.isEmpty(marketPackageName)) {
                marketIntent.setPackage(marketPackageName);
            }
            
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            
            context.startActivity(marketIntent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("打开应用商店失败");
        }
    }

    private void downloadApk(String url) {
        // From API 29, writing to the public Downloads folder through DownloadManager needs no
        // storage permission. Older versions request write permission first and download only if
        // nothing was denied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startDownload(url);
        } else {
            XXPermissions.with(this).permission(PermissionLists.getWriteExternalStoragePermission())
                    .interceptor(new PermissionDeniedInterceptor())
                    .description(new PermissionDeniedListener())
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onResult(@NonNull List<IPermission> grantedList, @NonNull List<IPermission> deniedList) {
                            if (!deniedList.isEmpty()) {
                                return;
                            }
                            startDownload(url);
                        }
                    });
        }
    }

    private void showUpdateDialog() {
        final String[] name_list = {"应用商店更新", "直接下载"};
        AlertDialog.Builder builder = new AlertDialog.Builder(CheckNewActivity.this);
        builder.setItems(name_list, (dialog, which) -> onUpdateDialogClick(dialog, which));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Filled in by loadVersionInfo only when an update is available.
     */
    private int versionCode;
    private String versionName;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = ActivityChecknewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = ViewMtoolbarBinding.bind(binding.getRoot()).toolbar;
        setupToolbar();
        setTitle("检查更新");

        binding.currentVersion.setText("当前版本: " + AppUtils.getVersionName(this) + "(" + AppUtils.getVersionCode(this) + ")");
        binding.versionContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        // bindClick returns a disposable that is handed to addDisposable.
        addDisposable(AppUtils.bindClick(binding.updateButton, this::onUpdateClick));
        loadVersionInfo();
    }

    @Override
    protected void onDestroy() {
        try {
            // Unregisters here in case the download never finished; the exception is ignored when
            // the receiver was never registered or was already removed.
            unregisterReceiver(downloadReceiver);
        } catch (Exception ignored) {}
        super.onDestroy();
    }
}
