/*
 * Shows one chat entry and starts Chat when it is tapped. The entry's last-message text is reread
 * from SaveSystem under "last_message" each time the screen resumes. onCreate must run mapping
 * before anything else touches the views or saveSystem, because the click listener and onResume
 * both use fields that mapping fills.
 */
package com.dorsalio.chat.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Home screen, opened by Splash. One chat entry shows the contact and the last message that Chat
 * stored; tapping it opens Chat.
 */
public class Home extends AppCompatActivity {

    LinearLayout linear_layout_chat;

    public TextView txt_name,txt_last_message;

    SaveSystem saveSystem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        mapping();

        linear_layout_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Home.this, Chat.class));
            }
        });
    }

    void mapping(){
        linear_layout_chat=findViewById(R.id.linear_layout_chat);
        txt_name=findViewById(R.id.txt_name);
        txt_last_message=findViewById(R.id.txt_last_message);

        // Created in onCreate, which always runs before onResume, so onResume never finds it null.
        saveSystem=new SaveSystem(Home.this);
    }

    // Read on each return from Chat, so the entry shows the latest message, or nothing after a clear.
    @Override
    protected void onResume() {
        super.onResume();
        txt_last_message.setText(saveSystem.LoadStringData("last_message"));
    }
}
