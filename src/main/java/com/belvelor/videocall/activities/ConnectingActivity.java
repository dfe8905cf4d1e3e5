/*
 * Shows the post-call summary: who ended the call and how long it lasted, followed by a countdown
 * before the Continue and Home buttons respond. A Timer ticks once per second off the UI thread
 * and posts its updates to it; when the counter reaches zero it wires the click listeners and
 * cancels itself. Continue reopens CallActivity in the searching state and Home returns to
 * MainActivity; both finish this screen.
 */
package com.belvelor.videocall.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.face.meet.videocall.R;
import com.live.talk.videocall.databinding.ActivityConnectingBinding;

import java.util.Timer;
import java.util.TimerTask;

public class ConnectingActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_IS_ENDED_BY_USER = "is_ended_by_user";
    public static final String EXTRA_CALL_DURATION = "call_duration";
    private Timer waitingTimer;
    private int waitingTime;
    /**
     * Countdown length, counted in timer ticks of one second each.
     */
    private final int WAITING_TIME = 5; // in seconds
    private ActivityConnectingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_connecting);
        setData();
        startNextCallTimer();
        loadAds.loadAdvanceNativeAd(this, binding.nativeContainer, R.layout.native_ad_layout);
    }

    /**
     * Extras must be present, as launch always supplies them; a null getExtras would throw here.
     */
    private void setData(){
        // The buttons stay inert until the countdown ends.
        binding.btnHome.setOnClickListener(null);
        binding.btnContinue.setOnClickListener(null);

        boolean isEndedByUser = getIntent().getExtras().getBoolean(EXTRA_IS_ENDED_BY_USER);
        String infoText = "";
        long callDuration = getIntent().getExtras().getLong(EXTRA_CALL_DURATION);
        // The flag is CallActivity's isUserCallEnded value: true means this user hung up, false
        // means the partner did, which also raises a toast.
        if (isEndedByUser)
            infoText = "You have disconnected the call.";
        else{
            infoText = "Partner disconnected the call.";
            Toast.makeText(ConnectingActivity.this, infoText, Toast.LENGTH_LONG).show();
        }


        // The duration is cut to whole seconds and then split: 3,725,000 ms gives 3725 s, which is
        // 1 hour, 2 minutes and 5 seconds, shown as 01:02:05. Under an hour only minutes and
        // seconds appear, so 125,000 ms shows as 02:05.
        long totalSeconds = (callDuration / 1000);
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        String text = "";

        if (hours > 0)
            text = "Call Duration : <font color=#ffffff>" +
                    String.format("%02d", hours) + ":" +
                    String.format("%02d", minutes) + ":" +
                    String.format("%02d", seconds) +
                    "</font>";
        else
            text = "Call Duration : <font color=#ffffff>" +
                    String.format("%02d", minutes) + ":" +
                    String.format("%02d", seconds) +
                    "</font>";

        binding.txtDisconnectInfo.setText(infoText);
        // The font tag makes Html.fromHtml render the duration value in white after the plain
        // label.
        binding.txtCallDuration.setText(Html.fromHtml(text));
    }

    private void startNextCallTimer() {
        // Cancels any earlier timer so that two countdowns never decrement the same counter.
        if (waitingTimer != null) {
            waitingTimer.cancel();
            waitingTimer = null;
        }
        waitingTimer = new Timer();
        waitingTime = WAITING_TIME;
        // The first tick runs immediately and then every 1000 ms; UI changes and the decrement
        // are posted to the main thread, so each shown value is read before it is decremented.
        waitingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // At zero the buttons become active and the timer stops itself; until then
                        // the button shows the remaining seconds.
                        if (waitingTime <= 0) {
                            binding.btnContinue.setOnClickListener(ConnectingActivity.this::onClick);
                            binding.btnHome.setOnClickListener(ConnectingActivity.this::onClick);
                            binding.btnContinue.setText(getResources().getString(R.string.continue_));
                            if (waitingTimer != null) {
                                waitingTimer.cancel();
                                waitingTimer = null;
                            }
                        } else {
                            String text = String.format("Continue in %02d", waitingTime);
                            binding.btnContinue.setText(text);
                        }
                        waitingTime --;
                    }
                });
            }
        }, 0, 1000);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnContinue:
                CallActivity.launchWithReadyState(ConnectingActivity.this);
                finish();
                break;

            case R.id.btnHome:
                MainActivity.launch(ConnectingActivity.this);
                finish();
                break;
        }
    }

    /**
     * The boolean is stored under EXTRA_IS_ENDED_BY_USER and read back in setData.
     */
    public static void launch(Context context, boolean isEndedByUser, long callDuration) {
        Intent intent = new Intent(context, ConnectingActivity.class);
        intent.putExtra(EXTRA_CALL_DURATION, callDuration);
        intent.putExtra(EXTRA_IS_ENDED_BY_USER, isEndedByUser);
        context.startActivity(intent);
    }

}
