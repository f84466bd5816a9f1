/*
 * Gates startup. If the installed package name does not contain a decoded expected value, the
 * process is killed. Otherwise, with a connected network, Volley fetches a JSON config whose
 * "check" array supplies ad ids. These are stored in Virables for Chat and used to initialize the
 * ads SDK before Home is started. With no network, a cancelable dialog appears and the app stays
 * on the splash screen.
 */
package com.dorsalio.chat.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.MobileAds;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        String package_name=base64("Y29tLnNveWx1bmEuY2hhdC5hcHA=");

        // Uses contains rather than equals, so any package name that includes the decoded value
        // passes.
        if (getApplicationContext().getPackageName().contains(package_name)) {
            if (checknetwork()) {
                GetData();
            } else {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(Splash.this);
                builder1.setMessage("Check your internet connection.");
                builder1.setCancelable(true);
                AlertDialog dialog = builder1.create();
                dialog.show();
                Log.e("appdev", "Check your internet connection.");
            }
        }else{
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Decodes Base64 text and reads the bytes as UTF-8. The null path is reached only if UTF-8
     * were unsupported, and Java requires every platform to support it.
     */
    public static String base64(String txt){
        byte[] data = Base64.decode(txt, Base64.DEFAULT);

        String text = null;
        try {
            text = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return text;
    }

    public boolean checknetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so both null and
        // not-connected count as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void GetData() {
        // A config.url system property overrides the built-in address.
        String myurl = System.getProperty("config.url", "https://app-config.example/config.json");

        RequestQueue requestQueue = Volley.newRequestQueue(Splash.this);
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, myurl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // A missing "check" array or field throws JSONException, which is caught
                    // below, so nothing is stored and Home is not started. Each element overwrites
                    // Virables and starts Home; with two elements, the second one's ids are the
                    // ones left in Virables.
                    JSONArray jsonArray=response.getJSONArray("check");
                    for (int i=0;i<jsonArray.length();i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String app_id_admob = jsonObject.getString("app_id_admob");
                        String banner_admob = jsonObject.getString("banner_admob");
                        String Interstitial_admob = jsonObject.getString("Interstitial_admob");

                        Virables.banner = banner_admob;
                        Virables.Interstitial = Interstitial_admob;

                        MobileAds.initialize(Splash.this, app_id_admob);

                        Intent intent = new Intent(getApplicationContext(), Home.class);
                        startActivity(intent);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged, and the splash screen stays open.
                Log.e(" General MB", "error " + error);
            }
        });
        requestQueue.add(objectRequest);
    }
}
