/*
 * Robolectric tests that drive GameActivity through its views, checking the draw, the out or safe
 * verdict and the timed table shift. Each test starts the game with NG numbers 5 and 9 and reads
 * the private card list and table by reflection. It then clicks stocks, steps the main looper and
 * touches the screen. Mutating those shared lists lets a test fix which card a draw takes or which
 * three cards are judged. After each click, verdict() must run before the looper is stepped
 * further or the screen is touched.
 */
package com.talrelin.fourcorners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * The emptied-stocks test drains the stocks in this order and checks that each stays disabled
     * while the next is still enabled.
     */
    private static final int[] STOCKS = {R.id.stock_ul, R.id.stock_ur, R.id.stock_ll, R.id.stock_lr};
    /**
     * All 54 face drawables, boxed so that List.contains can check that a view shows some card
     * face.
     */
    private static final List<Integer> FACES = Arrays.stream(CardData.imgIDArray).boxed().toList();

    private GameActivity activity;
    /**
     * The activity's own lists, read once per test; mutating them changes what the activity draws
     * and judges.
     */
    private List<Card> cards;
    private List<Card> table;

    /** Starts the game as NumSelectActivity does, with NG numbers 5 and 9. */
    @Before
    public void setUp() throws Exception {
        // The extras ng1 and ng2 carry the two NG numbers the way the start screen passes them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("ng1", 5).putExtra("ng2", 9);
        // setup() takes the activity through create, start and resume, so the deal is on screen
        // before any test body runs.
        activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        cards = field("cards");
        table = field("field_card");
    }

    @SuppressWarnings("unchecked")
    private <T> T field(String name) throws Exception {
        // getDeclaredField plus setAccessible reads a private field; the value returned is the
        // activity's own list object.
        Field field = GameActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(activity);
    }

    /** The drawable a view shows, 0 for none. */
    private int shown(int id) {
        Drawable drawable = ((ImageView) activity.findViewById(id)).getDrawable();
        // Robolectric records the resource id a drawable was created from, so faces compare as
        // R.drawable ids.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    private void click(int stock) {
        activity.findViewById(stock).performClick();
    }

    /** Steps the main looper until the flip ends in a verdict: true for out. */
    private boolean verdict() {
        // Up to 300 steps of 10 ms, which is 3 s of simulated time; on each step out is checked
        // before safe.
        for (int ms = 0; ms < 3000; ms += 10) {
            if (shown(R.id.img_out) == R.drawable.img_out) {
                return true;
            }
            if (shown(R.id.img_safe) == R.drawable.img_safe) {
                return false;
            }
            // Advances the main looper clock so that delays posted during the flip can fire.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        throw new AssertionError("no verdict after the flip");
    }

    private void touchScreen() {
        View card = activity.findViewById(R.id.card2);
        int[] at = new int[2];
        card.getLocationInWindow(at);
        // Presses one pixel inside card2's top-left corner in window coordinates; only ACTION_DOWN
        // is sent, with down and event times of 0.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 1, at[1] + 1, 0));
    }

    /** Leaves only the card at index unused, so that the next draw takes it. */
    private void onlyLeft(int index) {
        // Marking every card used and then freeing one leaves the draw a single candidate,
        // whatever index it starts from.
        for (Card card : cards) {
            card.setUsed(true);
        }
        cards.get(index).setUsed(false);
    }

    private boolean judge(int first, int second, int third) {
        // Replaces the table with exactly three cards and calls judge() directly, with no click or
        // animation.
        table.clear();
        table.add(cards.get(first));
        table.add(cards.get(second));
        table.add(cards.get(third));
        return activity.judge();
    }

    /** card1 and card2 show the faces of these cards, and card3 is an empty slot. */
    private void assertTable(int first, int second) {
        assertEquals(cards.get(first).getImgID(), shown(R.id.card1));
        assertEquals(cards.get(second).getImgID(), shown(R.id.card2));
        assertEquals(R.drawable.background, shown(R.id.card3));
    }

    @Test
    public void dealShowsTwoDifferentFacesAndKeepsTheScreenOn() {
        assertTrue(FACES.contains(shown(R.id.card1)));
        assertTrue(FACES.contains(shown(R.id.card2)));
        assertNotEquals(shown(R.id.card1), shown(R.id.card2));
        // 0 means card3 has no drawable at all before the first draw, unlike the background it
        // shows after a shift.
        assertEquals(0, shown(R.id.card3));
        assertEquals(0, shown(R.id.img_safe));
        assertEquals(0, shown(R.id.img_out));
        for (int stock : STOCKS) {
            assertTrue(activity.findViewById(stock).isEnabled());
        }
        int flags = activity.getWindow().getAttributes().flags;
        // Checks the keep-screen-on bit of the window flags.
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void drawDisablesTheStocksAndFlipsAnUnusedCardFaceUp() {
        int first = shown(R.id.card1);
        int second = shown(R.id.card2);
        // A click on any one stock disables all four until the draw is resolved.
        click(R.id.stock_lr);
        for (int stock : STOCKS) {
            assertFalse(activity.findViewById(stock).isEnabled());
        }
        // Right after the click, card3 shows z01 before the face appears.
        assertEquals(R.drawable.z01, shown(R.id.card3));

        verdict();
        assertTrue(FACES.contains(shown(R.id.card3)));
        assertNotEquals(first, shown(R.id.card3));
        assertNotEquals(second, shown(R.id.card3));
    }

    @Test
    public void cardChoiceWrapsPast53AndStepsBy7PastUsedCards() {
        for (Card card : cards) {
            card.setUsed(false);
        }
        // With every card unused, the test expects 60 to wrap to 60 - 54 = 6.
        assertEquals(6, activity.cardChoice(60));
        cards.get(6).setUsed(true);
        cards.get(13).setUsed(true);
        // With 6 and 13 used, the expected result 20 is two steps of 7 past 6.
        assertEquals(20, activity.cardChoice(60));
        cards.get(50).setUsed(true);
        // With 50 used, 50 + 7 = 57 wraps to 3.
        assertEquals(3, activity.cardChoice(50));
    }

    @Test
    public void judgeCallsOutOnJokerNgSuitRankAndRuns() {
        // Index is suit * 13 + rank; NG numbers 5 and 9 are ranks 4 and 8.
        assertTrue("joker", judge(0, 14, 52));
        // Card 30 has rank 30 % 13 = 4, the first NG number; card 34 in the next line has rank 8.
        assertTrue("ng1", judge(0, 20, 30));
        assertTrue("ng2", judge(0, 20, 34));
        // Ranks 0, 6 and 10 match only in sharing suit 0.
        assertTrue("one suit", judge(0, 6, 10));
        assertTrue("one rank", judge(1, 14, 27));
        // Ranks 7, 6 and 5 across three suits; the next line runs 1, 2, 3.
        assertTrue("run down", judge(7, 19, 31));
        assertTrue("run up", judge(1, 15, 29));
        // Runs wrap between rank 12 and 0 in both directions, as the next three lines also check.
        assertTrue("11,12,0", judge(11, 25, 26));
        assertTrue("12,0,1", judge(12, 13, 27));
        assertTrue("0,12,11", judge(0, 25, 37));
        assertTrue("1,0,12", judge(1, 13, 38));
        // Suits 0, 1, 0 and ranks 0, 0, 5 match no rule.
        assertFalse("two of a suit, two of a rank, rank 5 is NG number 6", judge(0, 13, 5));
        // 11, 12, 1 skips rank 0, so it is not a run.
        assertFalse("11,12,1", judge(11, 25, 27));
    }

    @Test
    public void safeMovesOnAfter500msOutWaitsForATouchAndAJokerDropsAlone() {
        // The table holds cards 0 and 14, ranks 0 and 1 in suits 0 and 1.
        table.clear();
        table.add(cards.get(0));
        table.add(cards.get(14));

        // Card 29 is rank 3 of suit 2, which together with ranks 0 and 1 gives safe.
        onlyLeft(29);
        click(R.id.stock_ul);
        assertFalse(verdict());
        // verdict() returns as soon as the marker shows, so after 450 more ms card3 still shows
        // the drawn face, and the shift is expected within the next 50 ms.
        ShadowLooper.idleMainLooper(450, TimeUnit.MILLISECONDS);
        assertEquals(cards.get(29).getImgID(), shown(R.id.card3));
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        // The oldest card drops, and cards 14 and 29 move into card1 and card2.
        assertTable(14, 29);
        assertEquals(R.drawable.background, shown(R.id.img_safe));
        for (int stock : STOCKS) {
            assertTrue(activity.findViewById(stock).isEnabled());
        }

        // Card 30 is rank 4, an NG number, so this draw is out.
        onlyLeft(30);
        click(R.id.stock_ur);
        assertTrue(verdict());
        // A full second passes with no shift, because an out waits for a touch.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(cards.get(30).getImgID(), shown(R.id.card3));
        touchScreen();
        assertTable(29, 30);
        assertEquals(R.drawable.background, shown(R.id.img_out));
        assertTrue(activity.findViewById(R.id.stock_ur).isEnabled());

        // A joker with 29 and 30 is out; the touch then drops only the joker and keeps 29 and 30.
        onlyLeft(52);
        click(R.id.stock_ll);
        assertTrue(verdict());
        touchScreen();
        assertTable(29, 30);
        assertEquals(2, table.size());
        // A second touch with no pending verdict leaves the table unchanged.
        touchScreen();
        assertEquals(2, table.size());
    }

    @Test
    public void emptiedStocksStayDisabledAndThe52ndDrawOpensTheFinishScreen() {
        // Thirteen draws per stock, 52 in all, each resolved by a touch after out or by a 500 ms
        // wait after safe.
        for (int s = 0; s < STOCKS.length; s++) {
            for (int n = 0; n < 13; n++) {
                // No activity may start before the 52nd draw.
                assertNull(shadowOf(activity).getNextStartedActivity());
                click(STOCKS[s]);
                if (verdict()) {
                    touchScreen();
                } else {
                    ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
                }
            }
            // An emptied stock shows the background and stays disabled even after later verdicts
            // re-enable the others.
            assertEquals(R.drawable.background, shown(STOCKS[s]));
            assertFalse(activity.findViewById(STOCKS[s]).isEnabled());
            if (s + 1 < STOCKS.length) {
                assertTrue(activity.findViewById(STOCKS[s + 1]).isEnabled());
            }
        }

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinishActivity.class.getName(), next.getComponent().getClassName());
        FinishActivity finish = Robolectric.buildActivity(FinishActivity.class, next).setup().get();
        // The root of the finish layout is the first child of the content frame, and the test
        // expects it to be a TextView.
        TextView message = (TextView) ((ViewGroup) finish.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(finish.getString(R.string.finish_message), message.getText().toString());
    }

    @Test
    public void backIsSwallowed() {
        // The back key's down event is not reported as handled, and after the up event the
        // activity is still not finishing.
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
    }
}
