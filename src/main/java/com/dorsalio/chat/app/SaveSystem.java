/*
 * Stores strings and the chat list in the private preferences file "myRef", writing the list as a
 * JSON string through Gson. Writes use apply, so disk writes happen in the background while reads
 * see the new value at once.
 */
package com.dorsalio.chat.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SaveSystem {

    SharedPreferences SharedRef;
    Gson gson;
    public SaveSystem(Context context){

        SharedRef = context.getSharedPreferences("myRef",Context.MODE_PRIVATE);
        gson = new Gson();

    }

    public void SaveStringData(String key,String data) {
        SharedPreferences.Editor editor = SharedRef.edit();
        editor.putString(key,data);
        editor.apply();
    }

    public String LoadStringData(String key) {
        // A key never saved returns an empty string.
        return SharedRef.getString(key, "");
    }

    public void saveArrayList(ArrayList<Item_Chat> list, String key){
        SharedPreferences.Editor editor = SharedRef.edit();
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.apply();
    }

    public ArrayList<Item_Chat> getArrayList(String key){
        // The null default means a key never saved yields null from fromJson, which Chat checks
        // for. The TypeToken keeps Item_Chat as the element type, so Gson builds Item_Chat
        // objects.
        String json = SharedRef.getString(key, null);
        Type type = new TypeToken<ArrayList<Item_Chat>>() {
        }.getType();
        return gson.fromJson(json, type);
    }
}
