/*
 * Builds the JSON messages for call signaling and sends each one on the shared socket under the
 * single "message" event, with the "en" field naming the kind of message. The three call emitters
 * serialize a Call with Gson and address it with the partnerId currently held in Constants. The
 * gender and ready emitters send only device details or a bare marker. SocketManager.socket must
 * already have been set by SocketManager.connect(), because every emitter uses it directly.
 */
package com.belvelor.videocall.connection;

import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.belvelor.videocall.callmanager.AppController;
import com.belvelor.videocall.callmanager.model.Call;
import com.belvelor.videocall.constants.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class EventManager {

    private static final String TAG = "EventManager";

    public static void emitOffer(Call call) {
        System.out.println(">>>> offer call emitted 222::::");
        String callData = new Gson().toJson(call);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("en", "offerCall");
            jsonObject.put("partnerId", Constants.getInstance().partnerId);
            // callData is JSON text nested as a string inside the outer JSON object, so it arrives
            // escaped and the receiver has to parse it a second time.
            jsonObject.put("callData", callData);
            SocketManager.socket.emit(SocketManager.EVENT_MESSAGE, jsonObject.toString());
            Log.d(TAG, "_DEBUG message sent after creating offer : " + callData);
        } catch (JSONException e) {
            // A JSONException from put is only printed, so in that case the message is not emitted
            // and the caller is not told.
            e.printStackTrace();
        }
    }

    public static void emitIceCandidates(Call call) {
        String callData = new Gson().toJson(call);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("en", "iceCandidates");
            jsonObject.put("partnerId", Constants.getInstance().partnerId);
            jsonObject.put("callData", callData);
            SocketManager.socket.emit(SocketManager.EVENT_MESSAGE, jsonObject.toString());
            Log.d(TAG, "_DEBUG message sent after accepting offer : " + callData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void emitEndCall(Call call) {
        String callData = new Gson().toJson(call);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("en", "endCall");
            jsonObject.put("partnerId", Constants.getInstance().partnerId);
            jsonObject.put("callData", callData);
            SocketManager.socket.emit(SocketManager.EVENT_MESSAGE, jsonObject.toString());
            Log.d(TAG, "_DEBUG message sent after accepting offer : " + callData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void emitGenderCall() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("en", "gender");
            jsonObject.put("model", Build.MODEL);
            // Encodes gender as a number: any value equal to "MALE" ignoring case, such as "male",
            // becomes 1, and every other value becomes 0.
            jsonObject.put("gender", AppController.getUserGender().equalsIgnoreCase("MALE") ? 1 : 0);
            SocketManager.socket.emit(SocketManager.EVENT_MESSAGE, jsonObject.toString());
            Log.d(TAG, "_DEBUG message sent for gender : " + jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void emitReadyToConnect() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Carries only the event name, with no partner id or call data attached.
            jsonObject.put("en", "readytoconnect");
            SocketManager.socket.emit(SocketManager.EVENT_MESSAGE, jsonObject.toString());
            Log.d(TAG, "_DEBUG message sent for readyToConnect : " + jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
