/*
 * Drives Chat through Robolectric with a paused main looper, so timed replies and ad callbacks run
 * only when a test idles the looper for a set time. A SaveSystem on the application context reads
 * and writes the same stored values as the activity. This lets a test seed the history before
 * opening Chat and check afterwards what Chat saved.
 */
package com.dorsalio.chat.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    SaveSystem saveSystem;

    @Before
    public void setUp() {
        // reply_index is static, so a value left by an earlier test would change which canned
        // reply comes first; each test therefore starts from index 0.
        Virables.reply_index = 0;
        saveSystem = new SaveSystem(RuntimeEnvironment.getApplication());
    }

    /**
     * Writes the rows where Chat reads its history, so call it before open for the rows to appear.
     */
    void store(Item_Chat... rows) {
        saveSystem.saveArrayList(new ArrayList<>(Arrays.asList(rows)), "user_messages");
    }

    static Chat open() {
        return Robolectric.buildActivity(Chat.class).setup().get();
    }

    @Test
    public void sendShowsTheRowAtOnceAndTheCannedRepliesInTurn() {
        Chat chat = open();
        String[] replies = {"Hi", "Goodbye", "Hi"};
        for (int i = 0; i < replies.length; i++) {
            chat.edit_message.setText("msg" + i);
            chat.btn_send.performClick();
            // After i earlier rounds there are i user rows and i replies, plus the row just sent:
            // for i = 1, that is 3 rows.
            assertEquals(2 * i + 1, chat.adapterview.getItemCount());
            assertEquals("user", chat.user_messages.get(2 * i).by);
            assertEquals("typing...", chat.txt_state.getText().toString());
            assertFalse(chat.btn_send.isEnabled());
            assertEquals("msg" + i, saveSystem.LoadStringData("last_message"));
            assertEquals("", chat.edit_message.getText().toString());

            // 4.9 s after sending the reply is not yet in; after 5.2 s more, 10.1 s in all, it is,
            // so the reply falls due between those times.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
            assertEquals(2 * i + 1, chat.adapterview.getItemCount());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5200));
            Item_Chat reply = chat.user_messages.get(2 * i + 1);
            assertEquals(replies[i], reply.txt_msg);
            assertEquals("system", reply.by);
            assertEquals("online", chat.txt_state.getText().toString());
            assertTrue(chat.btn_send.isEnabled());
            assertEquals(replies[i], saveSystem.LoadStringData("last_message"));
            // Both the user row and the reply are stored: for i = 0, that is 2 rows.
            assertEquals(2 * i + 2, saveSystem.getArrayList("user_messages").size());
        }
    }

    @Test
    public void aReplyStillDueWhenTheScreenIsRecreatedIsDropped() {
        // Index 1 makes Goodbye the next reply. After 11 s the new screen holds one reply, and it
        // is Goodbye, so the reply pending on the destroyed screen neither showed nor advanced the
        // index.
        Virables.reply_index = 1;
        ActivityController<Chat> controller = Robolectric.buildActivity(Chat.class).setup();
        controller.get().btn_send.performClick();
        Chat chat = controller.recreate().get();
        chat.btn_send.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(2, chat.adapterview.getItemCount());
        assertEquals("Goodbye", chat.user_messages.get(1).txt_msg);
    }

    @Test
    public void historyComesBackInOrderAndIsEmptyWhenNoneStored() {
        // With nothing stored, getArrayList gives null and Chat opens with no rows.
        assertEquals(0, open().adapterview.getItemCount());
        store(new Item_Chat("one", "user", "1"), new Item_Chat("two", "system", "2"));
        Chat chat = open();
        assertEquals(2, chat.adapterview.getItemCount());
        assertEquals("one", chat.user_messages.get(0).txt_msg);
        assertEquals("two", chat.user_messages.get(1).txt_msg);
    }

    @Test
    public void clearChatEmptiesRowsStoredListAndLastMessage() {
        store(new Item_Chat("one", "user", "1"));
        saveSystem.SaveStringData("last_message", "one");
        Chat chat = open();
        assertTrue(shadowOf(chat).clickMenuItem(R.id.clear_chat));
        assertEquals(0, chat.adapterview.getItemCount());
        assertTrue(saveSystem.getArrayList("user_messages").isEmpty());
        assertEquals("", saveSystem.LoadStringData("last_message"));
    }

    @Test
    public void backFinishesChat() {
        Chat chat = open();
        chat.btn_back.performClick();
        assertTrue(chat.isFinishing());
    }

    @Test
    public void adsLoadWithTheConfiguredUnitsAndShowOnceLoaded() {
        Virables.banner = "banner-unit";
        Virables.Interstitial = "interstitial-unit";
        // Only create runs, with the looper paused, so the ad load callbacks are still queued and
        // the banner is still hidden.
        Chat chat = Robolectric.buildActivity(Chat.class).create().get();
        AdView banner = (AdView) chat.linear_layout_ads.getChildAt(0);
        assertEquals("banner-unit", banner.getAdUnitId());
        assertEquals(View.GONE, banner.getVisibility());
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());

        // Idling runs the queued load callbacks: the banner becomes visible, and the interstitial,
        // now loaded, is shown and logs its unit.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("interstitial shown: interstitial-unit", ShadowLog.getLogsForTag("Ads").get(0).msg);
    }

    @Test
    public void rowsShowTextTimeSideAndFont() {
        long now = System.currentTimeMillis();
        // 7200000 ms is 2 hours, which the adapter shows as 2 hr. ago; the current time shows as
        // Just Now.
        store(new Item_Chat("hello", "user", String.valueOf(now - 7200000)), new Item_Chat("Hi", "system", String.valueOf(now)));
        Chat chat = open();
        // A RecyclerView binds rows only once it is measured and laid out; without this the view
        // holders below would be null.
        chat.rv_chat.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        chat.rv_chat.layout(0, 0, 480, 800);
        Adapter_Chat.AdapterHolder user = (Adapter_Chat.AdapterHolder) chat.rv_chat.findViewHolderForAdapterPosition(0);
        Adapter_Chat.AdapterHolder system = (Adapter_Chat.AdapterHolder) chat.rv_chat.findViewHolderForAdapterPosition(1);

        assertEquals("hello", user.txt_message.getText().toString());
        assertEquals("2 hr. ago", user.txt_date.getText().toString());
        // User rows show the spacer and use bg_chat2; system rows hide it and use bg_chat3.
        assertEquals(View.VISIBLE, user.space.getVisibility());
        assertEquals(R.drawable.bg_chat2, shadowOf(user.linearLayout.getBackground()).getCreatedFromResId());

        assertEquals("Hi", system.txt_message.getText().toString());
        assertEquals("Just Now", system.txt_date.getText().toString());
        assertEquals(View.GONE, system.space.getVisibility());
        assertEquals(R.drawable.bg_chat3, shadowOf(system.linearLayout.getBackground()).getCreatedFromResId());

        // The adapter holds one typeface and applies it to both the message text and the date
        // text.
        assertNotNull(chat.adapterview.typeface);
        assertEquals(chat.adapterview.typeface, user.txt_message.getTypeface());
        assertEquals(chat.adapterview.typeface, system.txt_date.getTypeface());
    }
}
