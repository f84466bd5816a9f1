/*
 * One chat message: its text, a sender tag, and its send time as an epoch-millisecond string.
 */
package com.dorsalio.chat.app;

public class Item_Chat {

    public String txt_msg,by,txt_time;

    public Item_Chat(String txt_msg, String by, String txt_time) {
        this.txt_msg = txt_msg;
        this.by = by;
        this.txt_time = txt_time;
    }
}
