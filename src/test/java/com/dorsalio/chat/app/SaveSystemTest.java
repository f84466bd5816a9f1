/*
 * Shows that SaveSystem's string and list values outlive the instance that wrote them, and what a
 * missing key gives.
 */
package com.dorsalio.chat.app;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SaveSystemTest {

    @Test
    public void valuesRoundTripAndMissingOnesAreEmptyOrNull() {
        SaveSystem saveSystem = new SaveSystem(RuntimeEnvironment.getApplication());
        // A missing string comes back empty but a missing list comes back null, so callers of
        // getArrayList must check for null.
        assertEquals("", saveSystem.LoadStringData("last_message"));
        assertNull(saveSystem.getArrayList("user_messages"));

        saveSystem.SaveStringData("last_message", "Hi");
        ArrayList<Item_Chat> list = new ArrayList<>();
        list.add(new Item_Chat("Hi", "system", "42"));
        saveSystem.saveArrayList(list, "user_messages");

        // A fresh instance proves the values are read from storage, not from fields of the
        // instance that saved them.
        SaveSystem reopened = new SaveSystem(RuntimeEnvironment.getApplication());
        assertEquals("Hi", reopened.LoadStringData("last_message"));
        Item_Chat row = reopened.getArrayList("user_messages").get(0);
        assertEquals("Hi", row.txt_msg);
        assertEquals("system", row.by);
        assertEquals("42", row.txt_time);
    }
}
