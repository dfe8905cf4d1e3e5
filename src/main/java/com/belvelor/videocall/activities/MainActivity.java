/*
 * Home screen that shows the start button only when a gender is stored; tapping the button hands
 * off to CallActivity in its ready state. On creation it asks for permissions without acting on
 * the answer, and it sends the gender event over the shared socket, waiting for a connection if
 * needed. It also loads native ads into both the screen and the exit dialog. A
 * NetworkChangeReceiver is registered in onCreate and unregistered in onDestroy, and back presses
 * open the exit dialog instead of leaving.
 */
package com.belvelor.videocall.activities;

import android.animation.LayoutTransition;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.face.meet.videocall.R;
import com.live.talk.videocall.databinding.ActivityMainBinding;
import com.belvelor.videocall.callmanager.AppController;
import com.belvelor.videocall.connection.EventManager;
import com.belvelor.videocall.connection.SocketManager;
import com.belvelor.videocall.receivers.NetworkChangeReceiver;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MainActivity";
    private ActivityMainBinding binding;
    private NetworkChangeReceiver networkChangeReceiver;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().getDecorView();
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        binding.continueAnimView.setAnimation(R.raw.countinue_anim);
        binding.btnStartNow.setOnClickListener(this);
        // Must run before any back press, because showExitDialog calls show() on the dialog built
        // here.
        createExitDialog();
        // The callback is empty: the permission request is fired, but its outcome does not change
        // this screen.
        getAppPermissions(arePermissionsGranted -> {
        });

        if (!AppController.getUserGender().isEmpty()) {
            // With a stored gender, the transition is removed first so the button appears without
            // animation, then re-added so later changes inside conMain animate.
            removeLayoutTransition();
            binding.btnStartNow.setVisibility(View.VISIBLE);

            addLayoutTransition();
        } else {
            addLayoutTransition();
            binding.btnStartNow.setVisibility(View.GONE);
        }
        networkChangeReceiver = new NetworkChangeReceiver();
        callGender();
        loadAds.loadAdvanceNativeAd(this, binding.adContainer, R.layout.native_ad_layout);
        registerNetworkBroadcast();
    }

    private void registerNetworkBroadcast() {
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void callGender() {
        System.out.println(">>>>> is socket connected:::::" + SocketManager.isConnected());
        // EVENT_CONNECT fires only on a new connection, so an already connected socket gets the
        // event sent directly.
        if (SocketManager.isConnected())
            EventManager.emitGenderCall();
        else
            // Emit once the socket connects, then stop listening
            socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... objects) {
                    EventManager.emitGenderCall();
                    socket.off(Socket.EVENT_CONNECT, this);
                }
            });
    }

    private void removeLayoutTransition() {
        binding.conMain.setLayoutTransition(null);
    }

    private void addLayoutTransition() {
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.enableTransitionType(LayoutTransition.CHANGE_APPEARING);
        layoutTransition.enableTransitionType(LayoutTransition.DISAPPEARING);
        layoutTransition.enableTransitionType(LayoutTransition.APPEARING);
        layoutTransition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        binding.conMain.setLayoutTransition(layoutTransition);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnStartNow) {
            Log.d(TAG, "onClick: case");
            // The listener is removed so a second tap cannot launch the call twice; onResume puts
            // it back when the user returns here.
            binding.btnStartNow.setOnClickListener(null);
            CallActivity.launchWithReadyState(MainActivity.this);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        binding.btnStartNow.setOnClickListener(this::onClick);

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    private Dialog exitDialog;

    private void showExitDialog() {
        // Returns early if the dialog is already up, and skips showing it while the activity is
        // finishing.
        if (exitDialog != null && exitDialog.isShowing()) {
            return;
        }
        if (!isFinishing()) {
            exitDialog.show();
        }
    }

    private void createExitDialog() {
        exitDialog = new Dialog(this);
        // requestFeature has to be called before setContentView, otherwise Android throws.
        exitDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        exitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        exitDialog.setContentView(R.layout.exit_dialog);
        Button btnCancel = exitDialog.findViewById(R.id.btnCancel);
        Button btnExit = exitDialog.findViewById(R.id.btnExit);
        FrameLayout adContainer = exitDialog.findViewById(R.id.adContainer);
        // The ad is loaded while the dialog is still hidden, so it may already be filled when the
        // user presses back.
        loadAds.loadAdvanceNativeAd(this, adContainer, R.layout.native_ad_layout);


        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    exitDialog.dismiss();

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });
        btnExit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    exitDialog.dismiss();
                    System.exit(0);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerNetworkBroadcast in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(networkChangeReceiver);
    }

}
