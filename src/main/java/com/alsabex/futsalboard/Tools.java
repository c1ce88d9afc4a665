/*
 * Static permission helpers for MainActivity. Each returns true when the needed permissions are
 * already held. Otherwise it asks the user and returns false, so the outcome arrives later in the
 * activity's permission callback under the given request code.
 */
package com.alsabex.futsalboard;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class Tools
{
    public static boolean checkPermissionReadWriteExternal(MainActivity mainActivity)
    {

        // On Android 13 (API 33) and later, storage is not checked or requested at all, and true
        // is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            //new permission
            return true;
        }
        // permission_read holds the write check and permission_write holds the read check. Both
        // must pass, so the outcome is the same.
        boolean permission_read = (ContextCompat.checkSelfPermission(mainActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        boolean permission_write = (ContextCompat.checkSelfPermission(mainActivity,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

        if (!permission_read || !permission_write) {
            // Request code 111 lets the activity's result callback tell this request apart from
            // the network one (222).
            ActivityCompat.requestPermissions(mainActivity, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            }, 111);

            return false;

        }

        return true;
    }

    public static boolean checkPermissionInternet(MainActivity mainActivity)
    {

        boolean permissionAccessNetworkState = (ContextCompat.checkSelfPermission(mainActivity,
                Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED);

        // Only ACCESS_NETWORK_STATE is checked, but the request also asks for INTERNET.
        if (!permissionAccessNetworkState) {
            ActivityCompat.requestPermissions(mainActivity, new String[]{
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.INTERNET
            }, 222);

            return false;

        }

        return true;
    }
}
