/*
 * Shows the scan history as a checkable list, deletes all rows or only the checked rows after a
 * confirm dialog, and opens a tapped row through ActivitySelector. The shared static database in
 * MyHistoryManager is opened on create and closed on destroy. Each refresh closes the current
 * cursor, reopens the database and builds a new MyAdapter; updateTitle then recounts the rows.
 * Both delete paths run refresh and then updateTitle, in that order.
 */
package com.veltato.cmcc.history;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltato.cmcc.ActivitySelector;
import com.veltato.cmcc.DefaultActivity;
import com.veltato.cmcc.R;
import com.veltato.cmcc.SuperActivity;

public class HistoryActivity extends SuperActivity {
  /**
   * Ids passed to showDialog and switched on in onCreateDialog, one for each confirmation dialog.
   */
  private static final int DIALOG_DELETE_ALL = 0;
  private static final int DIALOG_DELETE_SELECTED = 1;
  private static final int DIALOG_DELETE_NOTHING = 2;
  
  private static final int POSITION_DEFAULT = -1;
  
  // 组件
  private ListView mLV_history;
  private Button mBT_deleteAll;
  private Button mBT_deleteSelected;
  private TextView mTV_historyCount;
  
  private AlertDialog dialogDeleteAll;
  private AlertDialog dialogDeleteSelected;
  private AlertDialog dialogDeleteNothing;
  
  // 已选择项position
  private int position = POSITION_DEFAULT;
  
  /**
   * Current list adapter; refresh replaces it, and its cursor is the one closed in refresh and
   * onDestroy.
   */
  private MyAdapter adapter;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    setContentView(R.layout.history_activity);
    showHistory = false;
    
    mLV_history = (ListView)findViewById(R.id.history_item_list);
    mBT_deleteAll = (Button)findViewById(R.id.history_delete_all);
    mBT_deleteSelected = (Button)findViewById(R.id.history_delete_selected);
    mTV_historyCount = (TextView)findViewById(R.id.history_item_count_count);
    
    mBT_deleteAll.setOnClickListener(deleteAllListener);
    mBT_deleteSelected.setOnClickListener(deleteSelectedListener);
    mLV_history.setOnItemClickListener(itemListener);
    
    // The database must be open before refresh, because newAdapter first calls
    // MyHistoryManager.close, which dereferences the helper that open creates.
    MyHistoryManager.open(this);
    refresh();
    updateTitle();
  }
  
  protected void onDestroy() {
    super.onDestroy();
    // Closes the list's cursor and the shared static database opened in onCreate.
    adapter.getCursor().close();
    MyHistoryManager.close();
  }
  
  // 用于在条目被删除后刷新列表
  private void refresh() {
    // The old list's cursor is closed before newAdapter() reopens the database.
    if (adapter != null) adapter.getCursor().close();
    adapter = newAdapter();
    mLV_history.setAdapter(adapter);
  }
  
  // 用于在条目被删除后更新表头
  private void updateTitle() {
    // Puts the live row count between two string resources; for example, a count of 5 lands
    // between the 'there are' and 'entries' texts.
    mTV_historyCount.setText(getString(R.string.history_title_there_are) + MyHistoryManager.Count() +
        getString(R.string.history_title_entries));
  }
  
  // 侦听器
  private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
      // Hands the tapped row to ActivitySelector: the full content as the scan result, an
      // 'n/count' header, the time text and the icon id.
      public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
      HistoryActivity.this.position = index;
      
      // The full content is read from the hidden view bound to KEY_CONTENT_ALL, not from the
      // cursor.
      String barcode = ((TextView)(view.findViewById(R.id.history_item_content_all))).getText().toString();
      Intent dataIntent = new Intent();
      dataIntent.putExtra(SHOW_HISTORY, false);
      dataIntent.putExtra(DefaultActivity.SCAN_RESULT, barcode);
      dataIntent.putExtra("show_header", true);
      // The index is zero-based, so tapping the top row of 7 gives '1/7'; the top row is the
      // newest because getAllItems sorts by id descending.
      dataIntent.putExtra(
          "hh_number",
          getString(R.string.history_header_this_is) +
          (index + 1) + "/" +
          HistoryActivity.this.adapter.getCount() +
          getString(R.string.history_header_entries));
     dataIntent.putExtra(
          "hh_time_string",
         ((TextView)(view.findViewById(R.id.history_item_time))).getText());
      // MyAdapter stores an Integer drawable id in this tag only for card and wad rows and null
      // for every other type, so this extra can be null.
      dataIntent.putExtra(
          "hh_image_icon_resid",
          (Integer)((ImageView)view.findViewById(R.id.history_item_image)).getTag());
      ActivitySelector.select(HistoryActivity.this, dataIntent);
    }
  };
  
  private View.OnClickListener deleteAllListener = new View.OnClickListener() {
    public void onClick(View v) {
      HistoryActivity.this.position = POSITION_DEFAULT;
      // An empty list shows the nothing-to-delete notice instead of a confirmation.
      if (!adapter.isEmpty()) {
        showDialog(DIALOG_DELETE_ALL);
      } else {
        showDialog(DIALOG_DELETE_NOTHING);
      }
    }
  };
  
  private View.OnClickListener deleteSelectedListener = new View.OnClickListener() {
    public void onClick(View v) {
      HistoryActivity.this.position = POSITION_DEFAULT;
      // At least one ticked checkbox in the adapter's state list is needed to reach the delete
      // confirmation.
      if (adapter.hasCheckedItem()) {
         showDialog(DIALOG_DELETE_SELECTED);
      } else {
        showDialog(DIALOG_DELETE_NOTHING);
      }
    }
  };
  
  /**
   * Activity calls this once per id and reuses the returned dialog on later showDialog calls; an
   * unknown id yields null.
   */
  protected Dialog onCreateDialog(int id) {
    super.onCreateDialog(id);
    AlertDialog dialog = null;
    
    switch(id) {
    case DIALOG_DELETE_ALL:
      dialog = (new AlertDialog.Builder(this))
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setTitle(R.string.history_dialog_title_delete)
        .setMessage(R.string.history_dialog_message_delete_all)
        .setPositiveButton(R.string.history_dialog_btn_ok,
            new DialogInterface.OnClickListener() {    
          public void onClick(DialogInterface dialog, int which) {
           MyHistoryManager.deleteAll();
           HistoryActivity.this.refresh();
          HistoryActivity.this.updateTitle();
          }
        })
       .setNegativeButton(R.string.history_dialog_btn_cancel, null)
    .create();
      break;
      
    case DIALOG_DELETE_SELECTED:
      dialog = (new AlertDialog.Builder(this))
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setTitle(R.string.history_dialog_title_delete)
        .setMessage(R.string.history_dialog_message_delete_selected)
        .setPositiveButton(R.string.history_dialog_btn_ok,
            new DialogInterface.OnClickListener() {    
          public void onClick(DialogInterface dialog, int which) {
            // Deletes by each checked row's _id, which getItemId reads from the cursor; positions
            // and ids stay aligned because the list is not rebuilt until the loop ends.
            for (int i = 0; i < mLV_history.getAdapter().getCount(); ++i) {
              Log.v("HistoryActivity", "processing:" + i);
              if (adapter.getCheckboxState(i)) {
                MyHistoryManager.delete(adapter.getItemId(i));
                Log.v("HistoryActivity", i + " deleted");
              }
            }
            // The new adapter starts with every checkbox cleared, because its state list is
            // rebuilt from the new cursor.
            HistoryActivity.this.refresh();
            HistoryActivity.this.updateTitle();
          }
        })
       .setNegativeButton(R.string.history_dialog_btn_cancel, null)
    .create();
      break;
      
    case DIALOG_DELETE_NOTHING:
      dialog = (new AlertDialog.Builder(this))
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setTitle(R.string.history_dialog_title_delete)
       .setMessage(R.string.history_dialog_message_nothing_to_delete)
      .setNeutralButton(R.string.history_dialog_btn_ok, null)
    .create();
      break;  
    }    
    return dialog;
  }
  
  // 用于在adapter内容改变时重新处理cursor并新建adapter
  private MyAdapter newAdapter() {
    // 先关闭再重新打开数据库
    MyHistoryManager.close();
    MyHistoryManager.open(this);
    // The from and to arrays pair up by index, so each column fills the view at the same place;
    // KEY_ID has to stay because SimpleCursorAdapter needs an _id column for getItemId.
    return new MyAdapter(this,
        R.layout.history_item,
        MyHistoryManager.getAllItems(), 
        new String[] {
          MyHistoryManager.KEY_TYPE, 
          MyHistoryManager.KEY_TIME,
          MyHistoryManager.KEY_CONTENT, 
          MyHistoryManager.KEY_CONTENT_ALL,
          MyHistoryManager.KEY_ID }, 
        new int[] {
          R.id.history_item_type, 
          R.id.history_item_time,
          R.id.history_item_content, 
          R.id.history_item_content_all,
          R.id.history_item_id });   
  }
}
