/*
 * Drives the to-do screens through their views and checks both the list rows and the calendar
 * events they write into CalendarProvider. Each test logs in, opens the list with openList(), then
 * adds items with addTodo(), which types the text, turns the date wheels with pick() and chooses a
 * repeat label with repeat() before saving through the header. The events are read back from the
 * provider with events(), onlyEvent() or event() and compared field by field.
 */
package com.dorlavo.zxyhzd.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.provider.CalendarContract.Events;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlavo.zxyhzd.App;
import com.dorlavo.zxyhzd.AppTest;
import com.dorlavo.zxyhzd.MainActivity;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.home.controller.AddDaiBanFragment;
import com.dorlavo.zxyhzd.home.controller.DaiBanFragment;
import com.melnobex.pickdatetime.DateTimePickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** H2 to-do list with calendar reminders, H3 add or edit a to-do. */
@RunWith(RobolectricTestRunner.class)
public class DaiBanTest extends AppTest {
    /**
     * The order must match the rows of the repeat popup, since repeat() clicks the row at a
     * label's index here; a label missing from the list gives -1 and no row.
     */
    static final List<String> REPEATS = Arrays.asList("仅一次", "每天", "周一至周五", "每周", "每月", "每年");

    @Before
    public void calendar() {
        // Runs before each test, so the calendar writes of the screens under test reach
        // CalendarProvider.
        CalendarProvider.install();
    }

    @Test
    public void addThenEditIsListedWithItsReminder() {
        MainActivity a = App.home("13913000001");
        DaiBanFragment list = openList(a);
        // Two hours ahead keeps the picked time from being refused as past.
        Calendar when = later(2);
        addTodo(a, list, "量血压", "每天", when);
        View r = row(rv(list), 0);
        assertEquals("每天 | 量血压", text(r, R.id.daiban_content_tv));
        assertEquals(new SimpleDateFormat("HH:mm").format(when.getTime()), text(r, R.id.set_time_tv));
        assertEquals("待办", text(r, R.id.tv_upcoming));
        ContentValues ev = onlyEvent();
        assertEquals("量血压", ev.getAsString(Events.DESCRIPTION));
        assertEquals("FREQ=DAILY;INTERVAL=1", ev.getAsString(Events.RRULE));
        // Exact to the millisecond only because later() zeroes seconds and milliseconds, matching
        // a picker that sets no finer than minutes.
        assertEquals(when.getTimeInMillis(), (long) ev.getAsLong(Events.DTSTART));

        // Clicking a row opens the edit screen filled with that item's text and repeat label.
        App.click(r);
        AddDaiBanFragment edit = (AddDaiBanFragment) App.top(a);
        assertEquals("量血压", text(edit.requireView(), R.id.daiban_shuoming_et));
        assertEquals("每天", text(edit.requireView(), R.id.chongfu_tv));
        App.type(v(edit, R.id.daiban_shuoming_et), "量血压和心率");
        repeat(edit, "每周");
        tap(v(edit, R.id.header_view).findViewById(R.id.title_bar_home_iv));
        // Waits both for the list to be back on top and for its first row to show the edited text,
        // since saving returns before the row is redrawn.
        App.waitFor(() -> App.top(a) == list && "每周 | 量血压和心率".equals(text(row(rv(list), 0), R.id.daiban_content_tv)));
        assertEquals(1, rv(list).getAdapter().getItemCount());
        ContentValues ev2 = onlyEvent();
        // onlyEvent() has already shown one event remains; the equal UID shows the edit changed
        // that event rather than adding another.
        assertEquals(ev.getAsString(Events.UID_2445), ev2.getAsString(Events.UID_2445));
        assertEquals("量血压和心率", ev2.getAsString(Events.DESCRIPTION));
        String[] days = {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};
        // Calendar.DAY_OF_WEEK counts from SUNDAY = 1, hence the minus one, e.g. a Wednesday (4)
        // picks "WE".
        assertEquals("FREQ=WEEKLY;INTERVAL=1;COUNT=3;WKST=SU;BYDAY=" + days[when.get(Calendar.DAY_OF_WEEK) - 1],
                ev2.getAsString(Events.RRULE));
    }

    @Test
    public void markingDoneMovesTheReminderOnAndDeleteRemovesIt() {
        MainActivity a = App.home("13913000002");
        DaiBanFragment list = openList(a);
        Calendar when = later(2);
        addTodo(a, list, "复查", "每天", when);
        // Clicking the status label of the row marks the item done.
        App.click(row(rv(list), 0).findViewById(R.id.tv_upcoming));
        App.waitFor(() -> "已办".equals(text(row(rv(list), 0), R.id.tv_upcoming)));
        // For a daily item the event start moves on by one day, e.g. today at 14:00 becomes
        // tomorrow at 14:00.
        when.add(Calendar.DAY_OF_MONTH, 1);
        ContentValues ev = onlyEvent();
        assertEquals(when.getTimeInMillis(), (long) ev.getAsLong(Events.DTSTART));
        assertEquals("FREQ=DAILY;INTERVAL=1", ev.getAsString(Events.RRULE));

        App.click(row(rv(list), 0).findViewById(R.id.txt_delete));
        App.waitFor(() -> rv(list).getAdapter().getItemCount() == 0);
        // Delete removes the calendar event as well as the row.
        assertTrue(events().isEmpty());
    }

    @Test
    public void pickerClampsDayPastTimeIsRefusedAndEachRepeatHasItsRule() {
        MainActivity a = App.home("13913000003");
        DaiBanFragment list = openList(a);
        App.click(v(list, R.id.daiban_add_tv));
        AddDaiBanFragment add = (AddDaiBanFragment) App.top(a);
        DateTimePickerView w = (DateTimePickerView) v(add, R.id.wheelLayout);
        // January, then day index 30 (the 31st), then February: the day cannot stay at 31 and is
        // clamped to the last day of February, 28 or 29 by the year.
        turn(w, 0, 0);
        turn(w, 1, 30);
        turn(w, 0, 1);
        Calendar feb = Calendar.getInstance();
        feb.setTime(w.getSelectDate());
        assertEquals(Calendar.FEBRUARY, feb.get(Calendar.MONTH));
        assertEquals(feb.getActualMaximum(Calendar.DAY_OF_MONTH), feb.get(Calendar.DAY_OF_MONTH));
        // The day wheel's values are zero-based, so its maximum plus one is the month's length.
        assertEquals(feb.getActualMaximum(Calendar.DAY_OF_MONTH), ((NumberPicker) w.getChildAt(1)).getMaxValue() + 1);

        Calendar past = Calendar.getInstance();
        past.add(Calendar.HOUR_OF_DAY, -1);
        // One hour ago, so saving must be refused with a toast and the add screen must stay on
        // top.
        pick(w, past);
        App.type(v(add, R.id.daiban_shuoming_et), "过去");
        tap(v(add, R.id.header_view).findViewById(R.id.title_bar_home_iv));
        assertEquals("不能小于当前时间", ShadowToast.getTextOfLatestToast());
        assertEquals(add, App.top(a));
        // Leaves the refused form so the later additions start from the list.
        a.onBackPressed();
        App.idle();

        Calendar when = later(3);
        addTodo(a, list, "一次", "仅一次", when);
        addTodo(a, list, "工作日", "周一至周五", when);
        addTodo(a, list, "每月", "每月", when);
        addTodo(a, list, "每年", "每年", when);
        // Four, not five: the past time was never saved.
        assertEquals(4, rv(list).getAdapter().getItemCount());
        ContentValues once = event("一次");
        assertNull(once.getAsString(Events.RRULE));
        // A one-off event carries no rule and ends one hour (3600000 ms) after its start.
        assertEquals(when.getTimeInMillis() + 3600000L, (long) once.getAsLong(Events.DTEND));
        assertEquals("FREQ=WEEKLY;INTERVAL=1;COUNT=10;WKST=SU;BYDAY=MO,TU,WE,TH,FR", event("工作日").getAsString(Events.RRULE));
        // The "dd" pattern gives a two-digit day, e.g. the 5th becomes BYMONTHDAY=05.
        assertEquals("FREQ=MONTHLY;COUNT=3;BYMONTHDAY=" + new SimpleDateFormat("dd").format(when.getTime()),
                event("每月").getAsString(Events.RRULE));
        assertEquals("FREQ=YEARLY;INTERVAL=1;COUNT=5", event("每年").getAsString(Events.RRULE));
    }

    static DaiBanFragment openList(MainActivity a) {
        // Grants both calendar permissions before the screen opens, so its calendar access is not
        // refused.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        App.click(a.findViewById(R.id.todo_item_tv));
        DaiBanFragment list = (DaiBanFragment) App.top(a);
        // Waits for the list's requests to be answered before checking the empty view, so each
        // test starts from an empty list.
        App.waitFor(App::answered);
        assertEquals(View.VISIBLE, v(list, R.id.daiban_empty_layout).getVisibility());
        return list;
    }

    static void addTodo(MainActivity a, DaiBanFragment list, String text, String repeat, Calendar when) {
        // The count before adding lets the wait below tell when the new row has arrived, whatever
        // the list held already.
        int n = rv(list).getAdapter().getItemCount();
        App.click(v(list, R.id.daiban_add_tv));
        AddDaiBanFragment add = (AddDaiBanFragment) App.top(a);
        App.type(v(add, R.id.daiban_shuoming_et), text);
        pick((DateTimePickerView) v(add, R.id.wheelLayout), when);
        repeat(add, repeat);
        tap(v(add, R.id.header_view).findViewById(R.id.title_bar_home_iv));
        // The list passed in must be the fragment that comes back on top after saving, or the wait
        // never ends.
        App.waitFor(() -> App.top(a) == list && rv(list).getAdapter().getItemCount() == n + 1);
    }

    /** A click after a person's pause: the header drops clicks within 200 ms of the last one. */
    static void tap(View view) {
        try {
            Thread.sleep(250);
        } catch (InterruptedException e) {
            // An interrupt fails the test rather than clicking without the pause.
            throw new AssertionError(e);
        }
        App.click(view);
    }

    static void repeat(AddDaiBanFragment add, String label) {
        App.click(v(add, R.id.chongfu_layout));
        // The repeat choices open in a popup window, taken here as the latest one shown.
        PopupWindow p = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        App.click(row(p.getContentView().findViewById(R.id.choose_listrv), REPEATS.indexOf(label)));
        // Confirms the chosen label reached the form before the caller saves.
        assertEquals(label, text(add.requireView(), R.id.chongfu_tv));
    }

    /** Turns the wheels (month, day, hour, minute) to the given time, as a finger would. */
    static void pick(DateTimePickerView w, Calendar c) {
        // The month wheel takes Calendar's zero-based month as its index; the year is left as the
        // wheel has it.
        turn(w, 0, c.get(Calendar.MONTH));
        // The day wheel is zero-based, so the 15th is index 14.
        turn(w, 1, c.get(Calendar.DAY_OF_MONTH) - 1);
        turn(w, 2, c.get(Calendar.HOUR_OF_DAY));
        turn(w, 3, c.get(Calendar.MINUTE));
    }

    static void turn(DateTimePickerView w, int wheel, int index) {
        NumberPicker p = (NumberPicker) w.getChildAt(wheel);
        int old = p.getValue();
        p.setValue(index);
        // NumberPicker.setValue does not notify its listener, so the change is sent to the
        // listener by hand with the old and new values, as a finger's turn would.
        shadowOf(p).getOnValueChangeListener().onValueChange(p, old, index);
        // Lets the work the listener posts to the main looper run before the next wheel is turned.
        App.idle();
    }

    static Calendar later(int hours) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.HOUR_OF_DAY, hours);
        // Zeroing seconds and milliseconds makes the time equal to what the minute wheels can set,
        // so DTSTART can be compared exactly.
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    static View v(Fragment f, int id) {
        return f.requireView().findViewById(id);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static RecyclerView rv(Fragment f) {
        return (RecyclerView) v(f, R.id.bingli_list_rv);
    }

    /** The row at pos, laying the list out first where nothing has yet. */
    static View row(RecyclerView rv, int pos) {
        if (rv.findViewHolderForAdapterPosition(pos) == null) {
            // Width exactly 1080, height at most 1920: enough for the list to bind its first rows;
            // a position past what fits still has no holder.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        }
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static List<ContentValues> events() {
        List<ContentValues> l = new ArrayList<>();
        // No projection and no selection, so every column of every event row comes back; before
        // any insert the provider makes an empty table and the list is empty.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Events.CONTENT_URI, null, null, null, null)) {
            while (c != null && c.moveToNext()) {
                ContentValues v = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(c, v);
                l.add(v);
            }
        }
        return l;
    }

    static ContentValues onlyEvent() {
        List<ContentValues> l = events();
        assertEquals(1, l.size());
        // Every event the screens write is expected to carry this fixed title, whatever the item's
        // text.
        assertEquals("待办事项", l.get(0).getAsString(Events.TITLE));
        return l.get(0);
    }

    static ContentValues event(String description) {
        // Returns the first event whose description equals the to-do text; tests keep texts
        // distinct so the match is unique.
        for (ContentValues v : events()) if (description.equals(v.getAsString(Events.DESCRIPTION))) return v;
        throw new AssertionError("no event " + description);
    }
}
