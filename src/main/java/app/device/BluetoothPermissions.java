/*
 * Static Bluetooth helpers. One requests BLUETOOTH_CONNECT only when the SDK is above R, one
 * fetches the adapter from BluetoothManager, and one checks, and caches, whether the app's
 * manifest requests ACCESS_FINE_LOCATION on Huawei-branded devices. It also defines UUID constants
 * for device identification.
 */
package app.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import app.util.AppUtils;
import app.util2.LoggerHolder;
import app.util2.PackageUtils;

import com.bumptech.glide.AppHelpers;

import java.util.Locale;
import java.util.UUID;

import me.jzn.frwext.rx.PermissionRequester;

import org.slf4j.Logger;

public abstract class BluetoothPermissions {

    public static AppHelpers requestConnectPermission(PermissionRequester rxPermission) {
        // v30及以下直接返回true
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) return AppHelpers.ofValue(Boolean.TRUE);
        return rxPermission.requestPermission("android.permission.BLUETOOTH_CONNECT");
    }

    // 串口服务(SPP)的UUID
    static {
        UUID.fromString("0000XXXX-0000-1000-8000-00805F9B34FB".replace("XXXX", "1101"));
    }

    /**
     * Locale.ROOT keeps the upper-casing independent of the device locale.
     */
    public static final String baseUuidSuffix = "d970-354d-b7ee-a2a994201a4e".toUpperCase(Locale.ROOT);
    /**
     * Uses the same suffix as baseUuidSuffix, parsed into a UUID.
     */
    public static final UUID deviceUuid = UUID.fromString("00000000-d970-354d-b7ee-a2a994201a4e".toUpperCase(Locale.ROOT));

    public static BluetoothAdapter getBluetoothAdapter() {
        Logger log = LoggerHolder.logger;
        return ContextCompat.getSystemService(AppUtils.appContext, BluetoothManager.class).getAdapter();
    }

    /** 华为设备上检查应用是否声明了精确定位权限, 结果会被缓存 */
    public static Boolean huaweiLocationGranted;

    /**
     * The first call computes the answer and stores it in huaweiLocationGranted; later calls
     * return the stored value without checking again.
     */
    public static boolean isHuaweiLocationGranted() {
        if (huaweiLocationGranted == null) {
            // The brand is compared case-insensitively; any other brand is cached as false without
            // querying the package manager.
            if ("HUAWEI".equalsIgnoreCase(Build.BRAND)) {
                String packageName = AppUtils.appContext.getPackageName();
                Logger log = PackageUtils.logger;
                PackageManager packageManager = AppUtils.appContext.getPackageManager();
                String[] permissions = null;
                try {
                    // GET_PERMISSIONS is needed to fill requestedPermissions; a failed lookup
                    // leaves the list null, which counts as not declared.
                    permissions = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
                } catch (PackageManager.NameNotFoundException e) {
                    // 找不到包信息时按未声明处理
                }
                // This checks only whether the manifest requests the permission, not whether it
                // was granted at runtime.
                if (permissions != null && AppHelpers.indexOf("android.permission.ACCESS_FINE_LOCATION", permissions) > -1) {
                    huaweiLocationGranted = Boolean.TRUE;
                    return true;
                }
            }
            // Reached for non-Huawei devices and for missing declarations alike, so both cache
            // false.
            huaweiLocationGranted = Boolean.FALSE;
        }
        return huaweiLocationGranted;
    }

}
