/*
 * Checks Home across one full cycle: the name comes from the contact_name string, the entry starts
 * blank, a tap starts Chat, and a value saved while Home is stopped shows up after it resumes.
 */
package com.dorsalio.chat.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeShowsTheLastMessageOpensChatAndRefreshesOnReturn() {
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        Home home = controller.get();
        assertEquals(home.getString(R.string.contact_name), home.txt_name.getText().toString());
        assertEquals("", home.txt_last_message.getText().toString());

        home.linear_layout_chat.performClick();
        assertEquals(Chat.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        new SaveSystem(home).SaveStringData("last_message", "Goodbye");
        // Stopping and resuming calls onResume again, which rereads last_message.
        controller.pause().stop().restart().start().resume();
        assertEquals("Goodbye", home.txt_last_message.getText().toString());
    }
}
