/*
 * Robolectric tests for the number-select screen, where clicks toggle up to two NG numbers in
 * ngNum. Red text marks a pick, and the go button turns red once two numbers are held. Go starts
 * GameActivity with both numbers only when two are picked.
 */
package com.talrelin.fourcorners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.Button;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NumSelectActivityTest {

    private NumSelectActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(NumSelectActivity.class).setup().get();
    }

    private Button button(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void numberTogglesItsPickAndItsRedText() {
        // A pick appends to ngNum and turns its text red; clicking again removes it and turns the
        // text black.
        button(R.id.button_7).performClick();
        assertEquals(List.of(7), activity.ngNum);
        assertEquals(Color.RED, button(R.id.button_7).getCurrentTextColor());

        button(R.id.button_7).performClick();
        assertTrue(activity.ngNum.isEmpty());
        assertEquals(Color.BLACK, button(R.id.button_7).getCurrentTextColor());
    }

    @Test
    public void picksStopAtTwo() {
        // Saves button 12's color before the third pick, to check that a refused pick leaves it
        // unchanged.
        int before = button(R.id.button_12).getCurrentTextColor();
        button(R.id.button_3).performClick();
        button(R.id.button_11).performClick();
        assertEquals(Color.RED, button(R.id.button_go).getCurrentTextColor());

        // A third pick is refused with the limit toast, and the list and colors stay as they were.
        button(R.id.button_12).performClick();
        assertEquals(activity.getString(R.string.ngNum_limit), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(3, 11), activity.ngNum);
        assertEquals(before, button(R.id.button_12).getCurrentTextColor());
        assertEquals(Color.RED, button(R.id.button_go).getCurrentTextColor());

        // Unpicking 3 leaves [11], which shows that ngNum keeps click order; the go button turns
        // back to black below two picks.
        button(R.id.button_3).performClick();
        assertEquals(List.of(11), activity.ngNum);
        assertEquals(Color.BLACK, button(R.id.button_go).getCurrentTextColor());
    }

    @Test
    public void startNeedsTwoPicksAndPassesThemInOrder() {
        button(R.id.button_5).performClick();
        // With one pick, go shows the selectMore toast and starts nothing.
        button(R.id.button_go).performClick();
        assertEquals(activity.getString(R.string.selectMore), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        button(R.id.button_9).performClick();
        button(R.id.button_go).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        // ng1 and ng2 follow click order; 0 is only the default getIntExtra returns when an extra
        // is absent.
        assertEquals(5, started.getIntExtra("ng1", 0));
        assertEquals(9, started.getIntExtra("ng2", 0));
    }

    @Test
    public void backIsSwallowed() {
        // The back key's down event is not reported as handled, and back does not finish the
        // screen.
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
    }
}
