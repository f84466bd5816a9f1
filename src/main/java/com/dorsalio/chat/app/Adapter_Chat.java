/*
 * Binds a list of Item_Chat messages to the rows of a RecyclerView. onCreateViewHolder inflates a
 * row and caches its views in AdapterHolder. onBindViewHolder then fills in the text, picks a
 * background and spacer by sender, and sets a relative timestamp. The adapter holds the caller's
 * list by reference, so the owner adds items and then calls the notify methods itself.
 */
package com.dorsalio.chat.app;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.github.curioustechizen.ago.RelativeTimeTextView;

import java.util.ArrayList;

public class Adapter_Chat extends RecyclerView.Adapter<Adapter_Chat.AdapterHolder> {

    Context context;
    ArrayList<Item_Chat> chat;

    public Adapter_Chat(Context context, ArrayList<Item_Chat> chat) {
        this.context = context;
        this.chat = chat;
    }

    /**
     * Loaded in onCreateViewHolder and read in onBindViewHolder. A holder is always created before
     * it is bound, so the typeface is set by the time binding uses it.
     */
    Typeface typeface;
    @Override
    public AdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat, parent, false);
        AdapterHolder Holder = new AdapterHolder(itemview);
        typeface = Typeface.createFromAsset(context.getAssets(), "Fonts/font-en.ttf");
        return Holder;
    }

    @Override
    public void onBindViewHolder(AdapterHolder holder, int position) {
        Item_Chat object = chat.get(position);
        holder.txt_message.setText(object.txt_msg);

        // Only "user" and "system" set the spacer and background. A row with any other sender
        // keeps whatever a recycled view last showed.
        if (object.by.equals("user")){
            holder.space.setVisibility(View.VISIBLE);
            holder.linearLayout.setBackgroundResource(R.drawable.bg_chat2);
        }else if (object.by.equals("system")){
            holder.space.setVisibility(View.GONE);
            holder.linearLayout.setBackgroundResource(R.drawable.bg_chat3);
        }

        // txt_time must be a decimal string of epoch milliseconds, as Chat writes from
        // Date.getTime(). Any non-numeric value throws NumberFormatException here.
        holder.txt_date.setReferenceTime(Long.parseLong(object.txt_time));

        holder.txt_message.setTypeface(typeface);
        holder.txt_date.setTypeface(typeface);
    }

    @Override
    public int getItemCount() {
        return chat.size();
    }

    /**
     * Looks each row view up once, so binding a recycled row never calls findViewById again.
     */
    static class AdapterHolder extends RecyclerView.ViewHolder {

        LinearLayout linearLayout;
        Space space;
        TextView txt_message;
        RelativeTimeTextView txt_date;

        public AdapterHolder(View itemView) {
            super(itemView);
            linearLayout=itemView.findViewById(R.id.linear_layout);
            space=itemView.findViewById(R.id.space);
            txt_message = itemView.findViewById(R.id.txt_message);
            txt_date = itemView.findViewById(R.id.txt_date);

        }
    }
}
