/*
 * Shows a list of color integers in an Android list, newest first. Each row is recycled or
 * inflated from a layout, and its history view is set to the color at the mirrored index; count
 * and lookups read the supplied list rather than the base adapter's storage.
 */
package yuku.ambilwarna;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalrelia.colorreplacer.lib.ColorHistoryView;
import com.dalrelia.colorreplacer.lib.R;

import java.util.ArrayList;
import java.util.List;

public class ColorHistoryArrayAdapter extends ArrayAdapter<Integer> {
 Context context;
 private List<Integer> colorList = new ArrayList<Integer>();

 public ColorHistoryArrayAdapter (Context context, int textViewResourceId, List<Integer> objects) {
  super(context, textViewResourceId);
  this.context = context;
  // The caller's list is kept by reference, not copied.
  colorList = objects;
 }

 public int getCount() {
  return colorList.size();
 }

 public Integer getItem(int index) {
  return colorList.get(index);
 }
 
 @Override
 public View getView(int position, View convertView, ViewGroup parent) {
  View row = convertView;
  int color = 0;
  // Show the list in reverse order, most recent color first
  if (getCount() > 0)
  {
   // Mirrors the position: with three colors, row 0 shows index 2 and row 2 shows index 0.
   color = getItem(getCount() - position - 1);
  }
  if (row == null) {
   LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);      
   // False leaves attaching the row to the list itself.
   row = inflater.inflate(R.layout.ambilwarna_color_history_list_item, parent, false);      
  }
  ColorHistoryView historyView = (ColorHistoryView) row.findViewById(R.id.ambilwarna_color_history_view);
  historyView.setColor(color);
  return row;
 }
}
