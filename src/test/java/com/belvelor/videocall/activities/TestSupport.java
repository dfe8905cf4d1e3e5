package com.belvelor.videocall.activities;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.belvelor.videocall.connection.SocketManager;

import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.function.Supplier;

import signalling.SignallingServer;

/** Shared by the tests: the signalling server replacement, permissions and waiting. */
final class TestSupport {
    private static SignallingServer server;

    /** One server for the whole run, at the address the app is pointed at. */
    static synchronized SignallingServer server() {
        if (server == null) {
            URI uri = URI.create(System.getProperty("videocall.socket.url"));
            server = new SignallingServer(uri.getHost(), uri.getPort());
            server.start();
        }
        return server;
    }

    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper until the supplier gives something other than null or false. */
    static <T> T await(Supplier<T> supplier) {
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = supplier.get();
            if (value != null && !Boolean.FALSE.equals(value))
                return value;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
        return null;
    }

    /** A fresh socket for the next test; the old one keeps no listeners of finished screens. */
    static void closeSocket() {
        if (SocketManager.socket != null) {
            SocketManager.socket.off();
            SocketManager.socket.disconnect();
            SocketManager.socket = null;
        }
    }
}
