/*
 * Shows one-button alert dialogs over an activity and can finish that activity when the user
 * confirms. showAlert inflates a custom layout on a transparent window. showAlertForResult uses
 * the standard dialog title and message, and also sets the activity result before finishing. Both
 * skip showing the dialog if the activity is already finishing.
 */
package com.belvelor.videocall.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.face.meet.videocall.R;

public class CommonAlert {

    public static void showAlert(final Activity activity, String title, String message, final boolean isFinish) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.alert_layout, null, false);
        builder.setView(view);
        TextView txtMessage = view.findViewById(R.id.txtMessage);
        Button btnOk = view.findViewById(R.id.btnOk);
        txtMessage.setText(message);
        // Each alert's OK dismisses that alert, however many are open.
        final AlertDialog alertDialog = builder.create();
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (isFinish) {
                    activity.finish();
                }
            }
        });
        // Makes the dialog window's own background transparent, so the inflated layout draws the
        // visible box.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        if (!activity.isFinishing()) {
            alertDialog.show();
        }
    }

    public static void showAlertForResult(final Activity activity, String title, String message, final int result, final boolean isFinish) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The result code reaches the caller only when isFinish is true; with false the
                // dialog just closes and no result is set.
                if (isFinish) {
                    activity.setResult(result);
                    activity.finish();
                }
            }
        });
        if (!activity.isFinishing()) {
            builder.create().show();
        }
    }
}
