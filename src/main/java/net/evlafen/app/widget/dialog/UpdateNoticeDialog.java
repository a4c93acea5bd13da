/*
 * Offers an app update in a full-width dialog that cannot be cancelled, showing the new version,
 * changelog and size. The download button runs startUpdate, which requests storage permission
 * where needed, registers downloadReceiver and enqueues the APK with DownloadManager, keeping its
 * id in downloadId. The dialog is dismissed at once while the download continues through the
 * stored context. When the completion broadcast for that id arrives, queryDownloadStatus reads the
 * row and either passes the file to installApk or toasts the failure reason, then unregisters the
 * receiver. The other button opens the app's store page, with the store chosen from the device OS.
 */
package net.evlafen.app.widget.dialog;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.hjq.device.compat.DeviceOs;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.base.IPermission;
import com.hjq.toast.ToastUtils;

import com.hjq.permissions.permission.PermissionLists;

import java.io.File;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseDialog;
import net.evlafen.app.databinding.DialogUpdatenoticeBinding;
import net.evlafen.app.widget.permission.PermissionDeniedInterceptor;
import net.evlafen.app.widget.permission.PermissionDeniedListener;
import net.evlafen.app.widget.utils.AppUtils;

public class UpdateNoticeDialog extends BaseDialog {

    private DialogUpdatenoticeBinding binding;
    private String versionName, changelog, fileSize, downloadUrl;
    private int versionCode;
    private Context context;
    private DownloadManager downloadManager;
    private long downloadId;
    /** The views and clicks that the dialog's ButterKnife binder names. */
    TextView subtitle, message, sizeText;

    @SuppressLint("SetTextI18n")
    public UpdateNoticeDialog(Context context, String versionName, String changelog, int versionCode, String fileSize, String downloadUrl) {
        super(context, R.style.CustomBaseDialog);
        this.context = context;
        binding = DialogUpdatenoticeBinding.inflate(LayoutInflater.from(context));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(binding.getRoot());
        // Back presses and outside taps do not close the dialog. Only the close, download and
        // store buttons do, since each of them ends in dismiss.
        setCancelable(false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);

        this.versionName = versionName;
        this.changelog = changelog;
        this.fileSize = fileSize;
        this.versionCode = versionCode;
        this.downloadUrl = downloadUrl;

        // For example, versionName "2.1" with versionCode 21 gives a subtitle ending in "2.1(21)".
        // fileSize is shown exactly as passed, with no formatting.
        binding.subtitleText.setText("最新版本 "+versionName+"("+versionCode+")");
        binding.messageText.setText(changelog);
        binding.sizeText.setText("大小: "+fileSize);

        addDisposable(AppUtils.bindClick(binding.closeButton, this::onCancelClick));
        addDisposable(AppUtils.bindClick(binding.positiveButton, this::onDownloadClick));
        addDisposable(AppUtils.bindClick(binding.negativeButton, this::onMarketClick));
    }

    /**
     * startDownload registers this receiver on the stored context, and queryDownloadStatus removes
     * it in its finally block. So it handles at most one matching completion per registration.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the id extra yields -1. Only the id that the last enqueue stored
            // in downloadId is acted on, so any other download's completion is ignored.
            long completedDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (completedDownloadId == downloadId) {
                queryDownloadStatus(context, completedDownloadId);
            }
        }
    };

    /**
     * Reads the single DownloadManager row for the id. A missing row, or a status other than
     * successful or failed, does nothing beyond cleanup. Exceptions are printed and swallowed. The
     * finally block closes the cursor and unregisters the receiver, tolerating a receiver that was
     * already removed.
     */
    private void queryDownloadStatus(Context context, long id) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);

        Cursor cursor = null;
        try {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            cursor = downloadManager.query(query);

            if (cursor != null && cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

                switch (status) {
                    case DownloadManager.STATUS_SUCCESSFUL:
                        installApk(id, Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getLastPathSegment());
                        break;
                    case DownloadManager.STATUS_FAILED:
                        // COLUMN_REASON holds DownloadManager's error code, which the toast shows
                        // unchanged.
                        int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                        ToastUtils.show("下载失败，错误码：" + reason);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            try {
                context.unregisterReceiver(downloadReceiver);
            } catch (Exception e) {
                // 接收器未注册，忽略异常
            }
        }
    }

    /**
     * Registers the receiver before enqueueing, so it is in place before any completion can be
     * broadcast. From API 33, registerReceiver takes an explicit export flag, while older versions
     * use the two-argument form. Any failure in registering or enqueueing ends in a toast pointing
     * to the store, and downloadId then keeps its previous value.
     */
    private void startDownload(String url) {
        try {
            // 注册广播接收器
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                context.registerReceiver(downloadReceiver,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                        Context.RECEIVER_EXPORTED);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(downloadReceiver,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                        Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(downloadReceiver,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // Allows both mobile and Wi-Fi, including while roaming. The file always goes to the
            // public Downloads folder under a fixed name.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setAllowedOverRoaming(true);
            request.setMimeType("application/vnd.android.package-archive");

            // 设置保存路径
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                    "evlafen_release_official.apk");

            // 显示下载通知，完成后通知仍保留
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setTitle("新版本下载中...");

            // enqueue returns the id the receiver compares against. Each new download overwrites
            // it.
            downloadId = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        } catch (Exception e) {
            ToastUtils.show("下载更新包失败，请前往应用商店更新");
        }
    }

    /**
     * Chooses the store app package to target from the detected OS skin. For one OS group the
     * choice also depends on whether the SDK is below Q. An empty string means no package is set
     * later, so Android picks any app that handles market links.
     */
    private String getMarketPackage() {
        if (DeviceOs.isHarmonyOs()) {
            // 华为应用市场
            return "com.huawei.appmarket";
        } else if (DeviceOs.isHyperOs() || DeviceOs.isMiui()) {
            // 小米应用市场
            return "com.xiaomi.market";
        } else if (DeviceOs.isColorOs() || DeviceOs.isRealmeUi() || DeviceOs.isOxygenOs()) {
            // Android 10 以下用 OPPO 应用市场，以上用 HeyTap 应用市场
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                    ? "com.oppo.market"
                    : "com.heytap.market";
        } else if (DeviceOs.isOriginOs()) {
            // VIVO 应用商店
            return "com.bbk.appstore";
        } else if (DeviceOs.isMagicOs()) {
            // 荣耀应用商店
            return "com.hihonor.appmarket";
        } else {
            // 其他：返回空，由系统选择应用市场
            return "";
        }
    }
    /**
     * downloadUri serves only as a null check: if DownloadManager has no file for the id, nothing
     * happens. The install intent instead points at a File in public Downloads. That file is
     * shared through a FileProvider whose authority is the package name plus ".fileprovider", with
     * read permission granted to the installer.
     */
    private void installApk(long downloadId, String fileName) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = downloadManager.getUriForDownloadedFile(downloadId);
        if (downloadUri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // 下载管理器遇到同名旧文件会另起文件名，故用本次下载实际写入的文件名
            File apkFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);

            // 通过 FileProvider 提供安装包
            Uri fileUri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileprovider", apkFile);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Android 8.0及以上检查未知应用安装权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26, opening the installer needs the install-unknown-apps grant. Without
                // it, the grant is requested and the installer starts only if nothing was denied.
                // The return stops a second launch below.
                boolean canInstall = context.getPackageManager().canRequestPackageInstalls();
                if (!canInstall) {
                    // 未授予安装权限，引导用户授权
                    ToastUtils.show("请授予安装未知应用权限");
                    XXPermissions.with(context).permission(PermissionLists.getRequestInstallPackagesPermission()).request(new OnPermissionCallback() {
                        @Override
                        public void onResult(@NonNull List<IPermission> grantedList, @NonNull List<IPermission> deniedList) {
                            if (!deniedList.isEmpty()) return;
                            try {
                                context.startActivity(intent);
                            } catch (Exception e) {
                                ToastUtils.show("无法启动安装程序");
                            }
                        }
                    });
                    return;
                }
            }
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                ToastUtils.show("无法启动安装程序");
            }

        }
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onDownloadClick(View view) {
        startUpdate();
    }

    private void onMarketClick(View view) {
        jumpToMarket();
    }

    private static void openMarket(Context context, String packageName, String marketPackage) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPackage)) {
                intent.setPackage(marketPackage);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("未找到应用商店，请手动更新");
        }
    }

    private void jumpToMarket() {
        openMarket(context,"net.evlafen.app",getMarketPackage());
        // The dialog closes whether or not a store opened.
        dismiss();
    }

    /**
     * These package-private methods run the same actions as the close, download and store buttons.
     */
    void close() {
        dismiss();
    }

    void setPositiveButton() {
        startUpdate();
    }

    void setNegativeButton() {
        jumpToMarket();
    }

    private void startUpdate() {
        requestPermissionAndDownload(downloadUrl);
        // dismiss runs right after the permission request is issued. The permission result and the
        // download therefore proceed with the dialog already closed, using the stored context.
        dismiss();
    }

    private void requestPermissionAndDownload(String url) {
        // From API 29 the download starts directly, with no storage permission request. Below
        // that, write-storage permission is requested through XXPermissions with
        // PermissionDeniedInterceptor and PermissionDeniedListener. The download then starts only
        // if the denied list is empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android 10 及以上无需存储写权限
            startDownload(url);
        }else{
            XXPermissions.with(context).permission(PermissionLists.getWriteExternalStoragePermission()).interceptor(new PermissionDeniedInterceptor()).description(new PermissionDeniedListener()).request(new OnPermissionCallback() {
                @Override
                public void onResult(@NonNull List<IPermission> grantedList, @NonNull List<IPermission> deniedList) {
                    if (!deniedList.isEmpty()) return;
                    startDownload(url);
                }
            });
        }
    }

}
