package com.belvelor.videocall.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.belvelor.videocall.Utils;
import com.belvelor.videocall.ads.LoadAds;
import com.belvelor.videocall.callmanager.AppController;
import com.belvelor.videocall.connection.SocketManager;
import com.google.gson.Gson;

import io.socket.client.Socket;

/**
 * Shared by every screen: the signalling socket, the ads, the stored language and the runtime
 * permissions a call needs.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Storage first, as GrantPermissionsActivity checks permissions[0] before Android 12.
     */
    protected final String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    /**
     * Media first, used from Android 12 (API 31) on.
     */
    protected final String[] permissions_31 = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    protected Socket socket;
    protected Gson gson = new Gson();
    protected LoadAds loadAds;
    private PermissionsCallback permissionsCallback;
    private boolean permissionsAsked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!AppController.getAppLanguage().isEmpty())
            Utils.setAppLanguage(this, AppController.getAppLanguage());
        super.onCreate(savedInstanceState);
        socket = SocketManager.connect();
        loadAds = new LoadAds(this);
    }

    private String[] getRequiredPermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? permissions_31 : permissions;
    }

    public boolean arePermissionsGranted() {
        for (String permission : getRequiredPermissions()) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    /**
     * Answers at once when everything is granted, else asks with request code 1 and answers from
     * onRequestPermissionsResult.
     */
    public void getAppPermissions(PermissionsCallback callback) {
        if (arePermissionsGranted()) {
            callback.onResult(true);
            return;
        }
        permissionsCallback = callback;
        permissionsAsked = true;
        ActivityCompat.requestPermissions(this, getRequiredPermissions(), 1);
    }

    /**
     * True once the system no longer shows its dialog for a missing permission, so that only the
     * app's settings page can grant it.
     */
    public boolean shouldDisplayPermissionsPopup() {
        if (!permissionsAsked)
            return false;
        for (String permission : getRequiredPermissions()) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
                return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && permissionsCallback != null) {
            PermissionsCallback callback = permissionsCallback;
            permissionsCallback = null;
            callback.onResult(arePermissionsGranted());
        }
    }

    public interface PermissionsCallback {
        void onResult(boolean arePermissionsGranted);
    }
}
