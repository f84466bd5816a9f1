/*
 * Runs a one-sided chat screen. A sent message is added to a shared list, and after a random delay
 * a canned reply from fake_messages is added too; both show through Adapter_Chat and are saved
 * through SaveSystem. In onCreate, mapping must run before setFonts and the restore because they
 * use the views and saveSystem it assigns. setData then builds the adapter over the restored list.
 * Virables.reply_index keeps the next reply's position across screens, and the screen also loads
 * an interstitial and a banner ad using ids from Virables.
 */
package com.dorsalio.chat.app;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class Chat extends AppCompatActivity {

    LinearLayout linear_layout_ads;

    /**
     * Replies are used in order, at the position held in Virables.reply_index.
     */
    public static String[] fake_messages = {"Hi","Goodbye"};

    public EditText edit_message;

    public RecyclerView rv_chat;
    public TextView txt_name,txt_state;
    public ImageView btn_send,btn_back;

    Toolbar toolbar_chat;
    Typeface typeface;

    public Adapter_Chat adapterview;

    ArrayList<Item_Chat> user_messages = new ArrayList<>();

    SaveSystem saveSystem;

    public Random random = new Random();
    /**
     * Delays in milliseconds. One is picked uniformly for each send, so a reply lands 5 to 10
     * whole seconds later; nextInt(6) returning 2, for example, gives 7000.
     */
    public int[] reply_delays = {5000, 6000, 7000, 8000,9000,10000};
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        mapping();

        setFonts();

        // getArrayList returns null before anything has been saved, so on first run the empty list
        // from the field initializer is kept.
        if (saveSystem.getArrayList("user_messages") != null){
            user_messages = saveSystem.getArrayList("user_messages");
        }

        setData();


        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(Virables.Interstitial);

        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });

        // The banner starts hidden and only becomes visible in onAdLoaded, so no blank strip shows
        // if no ad arrives.
        final AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(Virables.banner);
        mAdView.setVisibility(View.GONE);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        if (mAdView.getAdSize() != null || mAdView.getAdUnitId() != null){
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdView.setVisibility(View.VISIBLE);
                }
            });
        }

        linear_layout_ads.addView(mAdView);
    }

    void mapping(){
        linear_layout_ads=findViewById(R.id.linear_layout_ads);
        btn_back=findViewById(R.id.btn_back);
        txt_name=findViewById(R.id.txt_name);
        txt_state=findViewById(R.id.txt_state);
        rv_chat=findViewById(R.id.rv_chat);
        edit_message=findViewById(R.id.edit_message);
        btn_send=findViewById(R.id.btn_send);
        toolbar_chat=findViewById(R.id.toolbar_chat);

        saveSystem=new SaveSystem(Chat.this);
        setSupportActionBar(toolbar_chat);
    }

    void setFonts(){
        typeface = Typeface.createFromAsset(getAssets(), "Fonts/font-en.ttf");
        txt_name.setTypeface(typeface);
        txt_state.setTypeface(typeface);
        edit_message.setTypeface(typeface);
    }

    void setData(){
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rv_chat.setLayoutManager(new LinearLayoutManager(Chat.this, LinearLayoutManager.VERTICAL,false));
        adapterview = new Adapter_Chat(Chat.this,user_messages);
        rv_chat.setAdapter(adapterview);
        // Opens the list at the newest message.
        rv_chat.scrollToPosition(user_messages.size() - 1);

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Send stays disabled until the reply arrives, so only one reply timer runs at a
                // time and Virables.reply_index advances once per message.
                btn_send.setEnabled(false);
                txt_state.setText("typing...");
                // The timestamp is stored as a string of epoch milliseconds, which Adapter_Chat
                // parses back for its relative time.
                user_messages.add(new Item_Chat(edit_message.getText().toString(),"user",String.valueOf(new Date().getTime())));
                adapterview.notifyItemInserted(user_messages.size() - 1);
                rv_chat.scrollToPosition(user_messages.size() - 1);
                // Wraps the shared reply index before the timer starts, so
                // fake_messages[Virables.reply_index] in onFinish stays in range. With two replies,
                // reply_index goes 0, 1, then resets to 0 on the third send.
                if (Virables.reply_index >= fake_messages.length){
                    Virables.reply_index = 0;
                }
                // The text is read here before the field is cleared two lines below, so this order
                // must stay.
                saveSystem.SaveStringData("last_message",edit_message.getText().toString());

                edit_message.setText("");

                // Simulated reply after a random delay
                timer = new CountDownTimer(reply_delays[random.nextInt(reply_delays.length)], 1000) {

                    public void onFinish() {
                        btn_send.setEnabled(true);

                        txt_state.setText("online");
                        user_messages.add(new Item_Chat(fake_messages[Virables.reply_index],"system",String.valueOf(new Date().getTime())));
                        adapterview.notifyItemInserted(user_messages.size() - 1);
                        rv_chat.scrollToPosition(user_messages.size() - 1);

                        // The list is saved only when a reply lands or the chat is cleared. A user
                        // message whose reply timer is cancelled in onDestroy is therefore saved
                        // only by a later reply.
                        saveSystem.saveArrayList(user_messages,"user_messages");
                        saveSystem.SaveStringData("last_message",fake_messages[Virables.reply_index]);
                        // The index advances after use, and the wrap back to zero happens at the
                        // next send.
                        Virables.reply_index = Virables.reply_index + 1;
                    }

                    public void onTick(long millisUntilFinished) {

                    }
                }.start();
            }
        });
    }

    //*************************************menu**********************************

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_one, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.clear_chat:

                // Empties the list, saves the empty list and blanks last_message.
                // notifyDataSetChanged covers all rows removed at once. A pending reply timer is
                // not cancelled, so its reply can still appear afterwards.
                user_messages.clear();
                saveSystem.saveArrayList(user_messages,"user_messages");
                saveSystem.SaveStringData("last_message","");

                adapterview.notifyDataSetChanged();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    InterstitialAd mInterstitialAd;


    @Override
    public void onBackPressed() {
        // The activity finishes first, then the interstitial is shown if one has loaded.
        super.onBackPressed();

        if (mInterstitialAd != null){
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }

    }

    // A reply still due is dropped with the screen, so it can't touch a destroyed screen or
    // advance Virables.reply_index beside the new screen's timer.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null){
            timer.cancel();
        }
    }
}
