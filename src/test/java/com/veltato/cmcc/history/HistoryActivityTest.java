/*
 * Checks the scan history kept by MyHistoryManager and shown by HistoryActivity. Rows are added
 * straight through the manager, and only then is the screen built and the main looper drained, so
 * the list holds those rows. The tests cover newest-first order with type labels and icons, and
 * the confirm dialogs of both delete buttons. They also cover the cap of twenty stored rows, and
 * how a tapped row opens its own screen with the history header and a shorter menu.
 */
package com.veltato.cmcc.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltato.cmcc.R;
import com.veltato.cmcc.SuperActivity;
import com.veltato.cmcc.seven.CardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
  /**
   * Card content with two fields, compared whole against the full content a row carries.
   */
  private static final String CARD = "CARD:N:张,三;M:13800000000;;";

  @Before
  public void openDatabase() {
    // Each test stores rows before any screen exists, so the manager has to be open first.
    MyHistoryManager.open(RuntimeEnvironment.getApplication());
  }

  @After
  public void closeDatabase() {
    // open() first, since a destroyed screen has closed the manager already.
    MyHistoryManager.open(RuntimeEnvironment.getApplication());
    MyHistoryManager.close();
  }

  private static void add(String type, String content) {
    // The row's short text is the first six characters, so content shorter than six throws
    // StringIndexOutOfBoundsException. Every row gets the same time, so the time cannot be what
    // sets the list order.
    MyHistoryManager.addHistoryItem("2026-12-16 10:00", type, content.substring(0, 6), content);
  }

  private static HistoryActivity start() {
    HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
    // Drains the work posted during setup, so the list has its rows before a test reads its
    // children.
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  private static String text(View parent, int id) {
    return ((TextView) parent.findViewById(id)).getText().toString();
  }

  private static ListView list(HistoryActivity activity) {
    return (ListView) activity.findViewById(R.id.history_item_list);
  }

  private static int icon(View row) {
    return shadowOf(((ImageView) row.findViewById(R.id.history_item_image)).getDrawable())
        .getCreatedFromResId();
  }

  /**
   * getLatestAlertDialog returns the last dialog shown, so a click that showed no dialog would
   * return an earlier one.
   */
  private static AlertDialog click(HistoryActivity activity, int button) {
    activity.findViewById(button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  /**
   * Drains the looper after the press, so any list refresh the button triggers can be seen.
   */
  private static void press(AlertDialog dialog, int which) {
    dialog.getButton(which).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void listsScansNewestFirstWithTypeAndIcon() {
    add("card", CARD);
    add("wad", "WAD:URL:example.com;;");
    add("sms", "SMS:10086:hello;;");
    HistoryActivity activity = start();

    assertEquals("共有3条记录", text(activity.getWindow().getDecorView(), R.id.history_item_count_count));
    ListView list = list(activity);
    assertEquals(3, list.getChildCount());
    // The last row added comes first. The sms row gets the arrow icon, while wad and card rows get
    // their own icons.
    assertEquals("短信", text(list.getChildAt(0), R.id.history_item_type));
    assertEquals(R.drawable.arrow, icon(list.getChildAt(0)));
    assertEquals("上网广告", text(list.getChildAt(1), R.id.history_item_type));
    assertEquals(R.drawable.icon_wap, icon(list.getChildAt(1)));
    assertEquals("名片", text(list.getChildAt(2), R.id.history_item_type));
    assertEquals(R.drawable.icon_card, icon(list.getChildAt(2)));
    assertEquals("2026-12-16 10:00", text(list.getChildAt(2), R.id.history_item_time));
    // Each row holds the full content but keeps it hidden.
    assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.history_item_content_all).getVisibility());
    // A focusable checkbox inside a list row would take the tap, so it must stay unfocusable for
    // the row's item click to fire.
    assertFalse(list.getChildAt(2).findViewById(R.id.history_item_check).isFocusable());
  }

  @Test
  public void deleteAllAsksFirstAndEmptiesTheList() {
    add("card", CARD);
    HistoryActivity activity = start();

    // The negative button cancels, so the one row stays.
    press(click(activity, R.id.history_delete_all), DialogInterface.BUTTON_NEGATIVE);
    assertEquals(1, list(activity).getAdapter().getCount());

    AlertDialog dialog = click(activity, R.id.history_delete_all);
    assertEquals("确定删除全部历史记录吗？", shadowOf(dialog).getMessage().toString());
    press(dialog, DialogInterface.BUTTON_POSITIVE);
    assertEquals(0, list(activity).getAdapter().getCount());
    assertEquals("共有0条记录", text(activity.getWindow().getDecorView(), R.id.history_item_count_count));

    // With no rows left, the same button shows a message that there is nothing to delete, instead
    // of asking to confirm.
    dialog = click(activity, R.id.history_delete_all);
    assertEquals("没有可删除的记录。", shadowOf(dialog).getMessage().toString());
  }

  @Test
  public void deleteSelectedRemovesOnlyCheckedRows() {
    add("card", CARD);
    add("text", "TEXT:first");
    add("text", "TEXT:second");
    HistoryActivity activity = start();

    // There are rows but none is checked, so delete-selected gives the same nothing-to-delete
    // message.
    AlertDialog dialog = click(activity, R.id.history_delete_selected);
    assertEquals("没有可删除的记录。", shadowOf(dialog).getMessage().toString());

    // With newest first, child 1 is the middle row, the first text scan.
    list(activity).getChildAt(1).findViewById(R.id.history_item_check).performClick();
    press(click(activity, R.id.history_delete_selected), DialogInterface.BUTTON_POSITIVE);

    ListView list = list(activity);
    assertEquals(2, list.getChildCount());
    // The remaining rows keep newest-first order.
    assertEquals("TEXT:second", text(list.getChildAt(0), R.id.history_item_content_all));
    assertEquals(CARD, text(list.getChildAt(1), R.id.history_item_content_all));
    // The row now in first place must not be left checked.
    assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.history_item_check)).isChecked());
  }

  @Test
  public void keepsTheNewestTwentyScans() {
    // Twenty-two adds against a cap of twenty drop the two oldest scans, 1 and 2. That makes scan
    // 3 the last row of the newest-first cursor.
    for (int i = 1; i <= 22; i++) {
      add("text", "TEXT:scan" + i + "    ");
    }
    assertEquals(20, MyHistoryManager.Count());
    Cursor c = MyHistoryManager.getAllItems();
    c.moveToLast();
    assertEquals("TEXT:scan3    ", c.getString(c.getColumnIndex(MyHistoryManager.KEY_CONTENT_ALL)));
    // The test owns this cursor, so it closes it.
    c.close();
  }

  @Test
  public void tappingARowOpensItsScreenWithTheHistoryHeader() {
    add("card", CARD);
    add("text", "TEXT:note");
    HistoryActivity activity = start();
    ListView list = list(activity);
    // Child 1 is the card row, since it was added first. Its adapter id is passed just as a real
    // tap would pass it.
    list.performItemClick(list.getChildAt(1), 1, list.getAdapter().getItemId(1));

    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(CardActivity.class.getName(), started.getComponent().getClassName());
    assertEquals(CARD, started.getStringExtra("SCAN_RESULT"));
    // Counting from the top of the list, the tapped row is number 2 of 2.
    assertEquals("这是第2/2条记录", started.getStringExtra("hh_number"));
    assertEquals(R.drawable.icon_card, started.getSerializableExtra("hh_image_icon_resid"));
    // Screens opened from history get SHOW_HISTORY false. The default of true makes a missing
    // extra fail the check.
    assertFalse(started.getBooleanExtra(SuperActivity.SHOW_HISTORY, true));

    // The started Intent builds a real CardActivity. The header shows only because the Intent also
    // carries show_header as true, which DefaultActivity checks.
    CardActivity card = Robolectric.buildActivity(CardActivity.class, started).setup().get();
    View header = card.findViewById(R.id.history_header_linearlayout);
    assertEquals(View.VISIBLE, header.getVisibility());
    assertEquals("这是第2/2条记录", text(header, R.id.history_header_number));
    assertEquals("2026-12-16 10:00", text(header, R.id.history_header_time));
    assertEquals(R.drawable.icon_card, shadowOf(((ImageView) header.findViewById(
        R.id.history_header_image)).getDrawable()).getCreatedFromResId());
    // The comma in the card's N value is shown as a space.
    assertEquals("张 三", text(card.getWindow().getDecorView(), R.id.card_right_name));
    RoboMenu menu = new RoboMenu(card);
    card.onCreateOptionsMenu(menu);
    // A card opened from history drops the id-1 menu item, just as the history screen does.
    assertEquals(3, menu.size());
    assertNull(menu.findItem(1));
  }
}
