package com.dorsalio.chat.app;

/**
 * Shared mutable state: ad unit ids set by Splash, and reply_index, the index of the next canned
 * reply in Chat.
 */
public class Virables {
    public static String banner = "banner";
    public static String Interstitial = "Interstitial";
    public static int reply_index = 0;
}
