/*
 * Feeds the category list: each row takes a "title|subtitle" entry from DataManager's category
 * map, which is keyed from 1, so list position pos reads key pos+1. A row shows the title, the
 * achievement count against the subtitle, and a check or lock icon and background chosen by
 * isUnlockCategory against the cached unlock string. The owning activity calls reload with a fresh
 * unlock string to repaint rows without rebuilding the adapter.
 */
package com.valvira.tebakgambartersembunyi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvira.tebakgambartersembunyi.data.DataManager;

import java.util.HashMap;

public class CategoryButtonListAdapter extends BaseAdapter{
    private Context context;
    private HashMap<Integer, String> categoryNames;
    private DataManager data;
    /**
     * Unlock state is read once at construction and stays as it was until reload replaces it.
     */
    private String unlockCategoryData;

  public CategoryButtonListAdapter(Activity activity, DataManager data) {
	context = activity.getBaseContext();
	this.data = data;
	categoryNames = data.getCategory();
	unlockCategoryData = data.getUnlockLevel();
  }
  
  /*
   * Untuk keperluan reload Adapter, unlock status
   * di refresh dengan memanggil method ini 
   * */
  
  public void reload(String unlockCategoryData){
	 // Replacing the string and notifying makes the ListView call getView again, which
	 // re-evaluates isUnlockCategory for each visible row.
	 this.unlockCategoryData = unlockCategoryData;
	 notifyDataSetChanged();
  }

  @Override
  public int getCount() {
	// Assumes the map keys run 1..size with no gaps, since rows look entries up by pos+1.
	return categoryNames.size();
  }

  @Override
  public Object getItem(int pos) {
	String entry = categoryNames.get(pos+1);
	// Each entry must contain '|'; with none, indexOf returns -1 and substring(0, -1) throws.
	int separatorIndex = entry.indexOf("|");
	String title = entry.substring(0, separatorIndex);
	// Category ids are 1-based like the map keys, so row 0 yields a Category with id 1.
	return new Category(pos+1, title);
  }

  @Override
  public long getItemId(int arg0) {
	return 0;
  }

  @Override
  public View getView(int pos, View v, ViewGroup vGroup) {
	String entry = categoryNames.get(pos + 1);
	int separatorIndex = entry.indexOf("|");
	
	String title = entry.substring(0, separatorIndex);
	// Example: entry "Buah|20" with achievement 5 shows title "Buah" and subtitle "5 / 20".
	String subTitle = entry.substring(separatorIndex + 1, entry.length());
	int achievement = data.getAchievement(pos+1);
	
	LayoutInflater inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	// A null convertView means a fresh row: it is inflated, its child views are cached in a
	// ViewHolder tag, then it is styled. Recycled rows skip the inflate and lookups and only
	// rebind text, icon and background.
	if (v == null) {
	  final ViewHolder holder = new ViewHolder();
	  v = inflater.inflate(R.layout.button_list, vGroup, false);
	  holder.linearLayout = v.findViewById(R.id.list);
	  holder.imageView = v.findViewById(R.id.icon);
	  
	  if(data.isUnlockCategory(pos+1, unlockCategoryData)){
	    holder.linearLayout.setBackgroundResource(R.drawable.unlock_list_style);
	    holder.imageView.setImageResource(R.mipmap.check);
	  }
	  else{
		holder.imageView.setImageResource(R.mipmap.lock);
		holder.linearLayout.setBackgroundResource(R.drawable.lock_list_style);
	  }
	  	  
	  holder.title = v.findViewById(R.id.title);
	  holder.subTitle = v.findViewById(R.id.subTitle);
	  
	  holder.title.setTypeface(null, Typeface.BOLD);
	  holder.title.setTextColor(Color.WHITE);
	  holder.title.setText(title);
	  holder.title.setTextSize(18);
	  
	  holder.subTitle.setText(achievement + " / " + subTitle);
	  holder.subTitle.setTextSize(14);
	  holder.subTitle.setTypeface(null, Typeface.BOLD);
	  holder.subTitle.setTextColor(Color.WHITE);
	  
	  v.setTag(holder);
	} else {
	  final ViewHolder holder = (ViewHolder) v.getTag();
	  holder.title.setTag(pos);
	  holder.subTitle.setTag(pos);
	  
	  holder.title.setText(title);
	  holder.subTitle.setText(achievement + " / " + subTitle);
	  
	  // Unlock styling is reapplied on every bind, because a recycled row may have belonged to a
	  // category with the other lock state.
	  if(data.isUnlockCategory(pos+1, unlockCategoryData)){
		holder.linearLayout.setBackgroundResource(R.drawable.unlock_list_style);
		holder.imageView.setImageResource(R.mipmap.check);
	  }
	  else{
		holder.imageView.setImageResource(R.mipmap.lock);
		holder.linearLayout.setBackgroundResource(R.drawable.lock_list_style);
	  }
	}
	return v;
  }
  
  private static class ViewHolder {
	TextView title, subTitle;
	ImageView imageView;
	LinearLayout linearLayout;
  }
}
