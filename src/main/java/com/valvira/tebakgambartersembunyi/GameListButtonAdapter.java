/*
 * Adapter for a fixed list of three other games, built from parallel arrays of names,
 * descriptions, package names and icon resources that share one index per row. Rows are inflated
 * once and reused through a ViewHolder, and every bind rewrites text, icon and background.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

public class GameListButtonAdapter extends BaseAdapter {
  /**
   * Public so callers can map a tapped position to the package of that game; entries line up by
   * index with gameNames.
   */
  public String[] packageName;
  private Context context;
  private String[] gameNames, gameDes;
  private int[] imagesId;

  public GameListButtonAdapter(Activity activity) {
	context = activity.getBaseContext();
	// All four arrays must keep the same length and order, since getCount uses gameNames alone and
	// getView indexes the others with the same position.
	gameNames = new String[] {"TTS", "Cari Kata Indonesia", "Tebak Gambar"};
	gameDes = new String[] {"Teka teki silang terbaru!", "Menemukan kata misteri!", "Tebak gambar terpopuler"};
	packageName = new String[]{"com.valvira.tts.tekateki", "com.valvira.carikatabahasaindonesia", "com.valvira.tebakgambarapasaja"};
	imagesId = new int[]{R.mipmap.acak_kata, R.mipmap.carikata, R.mipmap.jagohitung_round};
  }
  
  @Override
  public int getCount() {
	return gameNames.length;
  }

  @Override
  public Object getItem(int position) {
	// Returns the display name only; the matching package name is read from packageName at the
	// same index.
	return gameNames[position];
  }

  @Override
  public long getItemId(int position) {
	return 0;
  }

  @Override
  public View getView(int pos, View v, ViewGroup vGroup) {
	String title = gameNames[pos];
	String des = gameDes[pos];
	int iconId = imagesId[pos];
	
	LayoutInflater inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	if (v == null) {
	  final ViewHolder holder = new ViewHolder();
	  v = inflater.inflate(R.layout.game_list_button_list, vGroup, false);
	  holder.relativeLayout = v.findViewById(R.id.list);
	  holder.icon = v.findViewById(R.id.icon);
	  holder.relativeLayout.setBackgroundResource(R.drawable.category_menu_style);
	  holder.icon.setImageResource(iconId);
	  holder.title = v.findViewById(R.id.title);
	  holder.subTitle = v.findViewById(R.id.subTitle);
	  
	  holder.title.setTypeface(null, Typeface.BOLD);
	  holder.title.setTextColor(Color.DKGRAY);
	  holder.title.setTextSize(18);
	  holder.title.setText(title);
	  
	  holder.subTitle.setText(des);
	  holder.subTitle.setTextColor(Color.GRAY);
	  
	  v.setTag(holder);
	} else {
	  // Recycled rows get icon and background set again because the row may have shown a different
	  // game before.
	  final ViewHolder holder = (ViewHolder) v.getTag();
	  holder.title.setTag(pos);
	  holder.subTitle.setTag(pos);
	  
	  holder.title.setText(title);
	  holder.subTitle.setText(des);
	  holder.relativeLayout.setBackgroundResource(R.drawable.category_menu_style);
	  holder.icon.setImageResource(iconId);
	}
	return v;
  }
  
  private static class ViewHolder {
	TextView title, subTitle;
	ImageView icon;
	RelativeLayout relativeLayout;
  }
}
