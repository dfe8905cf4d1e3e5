/*
 * Reconnects signaling when a broadcast arrives. If a network is available and the shared socket
 * is not connected, it calls SocketManager.connect(), which reuses any existing client rather than
 * building a new one.
 */
package com.belvelor.videocall.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belvelor.videocall.Utils;
import com.belvelor.videocall.connection.SocketManager;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println(">>>> received in broadcast ::::" + SocketManager.isConnected());
        if (Utils.isNetworkAvailable(context) && !SocketManager.isConnected()) {
            SocketManager.connect();
        }
    }
}
