package com.dorsalio.chat.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Stores strings and the chat list in the "myRef" preferences file, with the list kept as Gson
 * JSON.
 */
public class SaveSystem {

    SharedPreferences ShredRef;
    Gson gson;
    public SaveSystem(Context context){

        // Mode 0 is Context.MODE_PRIVATE.
        ShredRef = context.getSharedPreferences("myRef",0);
        gson = new Gson();

    }

    public void SaveStringData(String key,String data) {
        SharedPreferences.Editor editor = ShredRef.edit();
        editor.putString(key,data);
        // apply writes to disk in the background, but reads through the same preferences see the
        // new value at once.
        editor.apply();
    }

    public String LoadStringData(String key) {
        // A missing key yields an empty string, not null.
        String Name = ShredRef.getString(key, "");
        return Name;
    }

    public void saveArrayList(ArrayList<Item_Chat> list, String key){
        SharedPreferences.Editor editor = ShredRef.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.apply();
    }

    public ArrayList<Item_Chat> getArrayList(String key){
        Gson gson = new Gson();
        // Null when the key was never saved. Gson then returns null, so callers must check for it.
        String json = ShredRef.getString(key, null);
        Type type = new TypeToken<ArrayList<Item_Chat>>() {
        }.getType();
        return gson.fromJson(json, type);
    }
}
