/*
 * Extends SimpleCursorAdapter with one checkbox state per cursor row and turns each row's stored
 * type code into a localized label and, for two types, an icon. The state list is sized once, all
 * false, from the cursor given to the constructor. Checkbox clicks write into that list, and
 * HistoryActivity reads it through getCheckboxState and hasCheckedItem.
 */
package com.veltato.cmcc.history;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.veltato.cmcc.R;

import java.util.ArrayList;

public class MyAdapter extends SimpleCursorAdapter {
  /**
   * Tag key under which each checkbox stores its row position for checkListener.
   */
  private static final int POSITION = 90517102;
  private ArrayList<Boolean> checkboxsState;
  private Cursor cursor;
  
  public MyAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
    super(context, layout, c, from, to);
    cursor = c;
    refreshCheckboxsState();
  }
  
  // 根据内容为ListView条目绑定内容
  public View getView(int position, View convertView, ViewGroup parent) {
    // Rows may be recycled views, so the checkbox, icon and image tag are reset on every bind
    // rather than kept from the previous row.
    View row = super.getView(position, convertView, parent);
    // 勾选框
    CheckBox cb = (CheckBox)row.findViewById(R.id.history_item_check);
    cb.setChecked(getCheckboxState(position));
    cb.setTag(POSITION, position);
    cb.setOnClickListener(checkListener);
    // 数据类型
    TextView tv = (TextView)row.findViewById(R.id.history_item_type);
    // 图标
    ImageView iv = (ImageView)row.findViewById(R.id.history_item_image);
    iv.setImageResource(R.drawable.arrow);
    iv.setTag(null);
    // Holds the raw type code just bound from the cursor, before it is replaced by a label.
    String type = tv.getText().toString();
    // 填充图标和条目类型
    if (type.equalsIgnoreCase("card")) {
      tv.setText(R.string.history_type_card);
      iv.setImageResource(R.drawable.icon_card);
      iv.setTag(R.drawable.icon_card);
    } else if (type.equalsIgnoreCase("text")) {
      tv.setText(R.string.history_type_text);
    } else if (type.equalsIgnoreCase("sms")) {
      tv.setText(R.string.history_type_sms);
    } else if (type.equalsIgnoreCase("mail")) {
      tv.setText(R.string.history_type_mail);
    } else if (type.equalsIgnoreCase("wad")) {
      tv.setText(R.string.history_type_wad);
      iv.setImageResource(R.drawable.icon_wap);
      iv.setTag(R.drawable.icon_wap);
    } else if (type.equalsIgnoreCase("sad")) {
      tv.setText(R.string.history_type_sad);
    } else if (type.equalsIgnoreCase("iad")) {
      tv.setText(R.string.history_type_iad);
    } else { // DEFAULT
      tv.setText(R.string.history_type_default);
    }
    return row;
  }
  
  private void setCheckboxState(int position, boolean checked) {
    checkboxsState.set(position, checked);
  }
  
  public boolean getCheckboxState(int position) {
    // An empty list means the cursor had no rows, so any position reads as unchecked; otherwise
    // the position must be below that row count.
    if (!checkboxsState.isEmpty()) {
      return checkboxsState.get(position);
    } else {
      return false;
    }
  }
  
  // 将所有勾选状态初始化为false
  private void refreshCheckboxsState() {
    // The size matches the cursor row count, so a 3-row cursor gives [false, false, false].
    checkboxsState = new ArrayList<Boolean>();
    for (int i = 0; i < cursor.getCount(); ++i) {
      checkboxsState.add(false);
    }
  }
 
  public boolean hasCheckedItem() {
    for (Boolean x : checkboxsState) {
      if (x)
        return true;
    }
    return false;
  }
  
  // 侦听器
  private View.OnClickListener checkListener = new View.OnClickListener() {
    public void onClick(View v) {
      // Copies the box's new checked state into the list at the position tagged in getView.
      setCheckboxState((Integer)((CheckBox)v).getTag(POSITION), ((CheckBox)v).isChecked());
    }
  };
}
