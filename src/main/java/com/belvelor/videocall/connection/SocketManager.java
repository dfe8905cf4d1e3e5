/*
 * Owns the one shared Socket.IO client used for signaling. connect() creates it on first use and
 * reuses it afterwards, and the receiver and the emitters reach it through the public static
 * field. Both methods are synchronized on the class, so concurrent callers cannot create two
 * clients.
 */
package com.belvelor.videocall.connection;

import android.util.Log;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;

public class SocketManager {
    public static final String EVENT_MESSAGE = "message";
    private static final String TAG = "SocketManager";
    private static final int MAX_RETRY = 3;
    // The server address; the system property videocall.socket.url points it elsewhere.
    private static final String SOCKET_URL = System.getProperty("videocall.socket.url", "http://203.0.113.10:4100");
    public static Socket socket;
    private static int retryCount = 0;
    private static boolean isConnecting = false;

    public synchronized static Socket connect() {
        if (socket == null) {
            IO.Options opts = new IO.Options();
            opts.forceNew = true;
            opts.reconnection = true;
            // After a dropped connection the client retries up to 3 times, 5000 ms apart, before
            // it gives up.
            opts.reconnectionAttempts = MAX_RETRY;
            opts.reconnectionDelay = 5000;
            try {
                socket = IO.socket(SOCKET_URL, opts);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            socket.on(Socket.EVENT_CONNECT, args -> {
                Log.d(TAG, "Connected to socket : " + SOCKET_URL);
            }).on(Socket.EVENT_DISCONNECT, args -> {
                Log.d(TAG, "Disconnected from socket : " + SOCKET_URL);
            }).on(Socket.EVENT_CONNECT_ERROR, args -> {
                Log.d(TAG, "socket connection error :: " + args[0].toString());
            });

        } else if (socket.connected() || isConnecting) {
            // A socket that is already connected is returned as it is; otherwise the existing
            // client is told to connect again below.
            return socket;
        }
        retryCount = 0;
        socket.connect();
        return socket;
    }

    synchronized public static boolean isConnected() {
        return socket != null && socket.connected();
    }
}
