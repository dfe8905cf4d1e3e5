/*
 * Keys naming stored user settings: ad removal, audio and speaker muting, and the user's gender.
 */
package com.belvelor.videocall.constants;

public final class Preference {
    public static final String REMOVE_ADS = "remove_ads";
    public static final String MUTE_AUDIO = "mute_audio";
    public static final String MUTE_SPEAKER = "mute_speaker";
    public static final String GENDER = "gender";
}
