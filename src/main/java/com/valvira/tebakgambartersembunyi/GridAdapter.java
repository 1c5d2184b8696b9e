/*
 * Shows a phrase as a grid of letter cells and reveals its letters a few at a time.
 * resetShownCharacter splits the text on spaces into one shuffled list of character positions per
 * word. showRandomNextChar takes one position from each word's list and appends it to the
 * "|"-delimited string shownCharIds. getView then flashes each listed cell blue for 500 ms before
 * showing its letter. setString and the constructor rebuild the lists before picking the first
 * letters, and showAllCharacter overrides everything by revealing every letter.
 */
package com.valvira.tebakgambartersembunyi;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.StringTokenizer;

public class GridAdapter extends BaseAdapter {
	private final Context mContext;
	private String text;
	private ArrayList<Integer> charIdList;
	/**
	 * One list per word, holding that word's positions in text. showRandomNextChar consumes them
	 * from the front.
	 */
	private ArrayList<ArrayList<Integer>> shuffledIndexLists;
	/**
	 * Revealed positions, each wrapped in "|", for example "|0|4|".
	 */
	private String shownCharIds;
	private Handler _handler;
	private boolean _isShowAllChar;

	public GridAdapter(Context context, String text) {
		this.mContext = context;
		this.text = text;
		charIdList = new ArrayList<Integer>(); 
		shuffledIndexLists = new ArrayList<ArrayList<Integer>>();
		_handler = new Handler();
		
		resetShownCharacter();
		showRandomChar();
	}
	
	public void setString(String text) {
		this.text = text;
		resetShownCharacter();
		showRandomChar();
	}
	
	public void resetShownCharacter() {
		_isShowAllChar = false;
		
		shuffledIndexLists.clear();
		StringTokenizer st = new StringTokenizer(this.text, " ");
		
		int min = 0;
		while (st.hasMoreElements()) {
			String word = st.nextToken();
			// PERHATIKAN logika ini, kesalahan di index mempengaruhi sampai ke view!
			int max = min + word.length() - 1;
			ArrayList<Integer> list = new ArrayList<Integer>();
			
			for (int i = min; i <= max; i++) {
				list.add(i);
			}
			Collections.shuffle(list);
			shuffledIndexLists.add(list);
			
			// +2 memperhitungkan spasi.
			min = max + 2;
		}
	}
	
	private void showRandomChar() {
		shownCharIds = "|";
		showRandomNextChar();
	}
	
	public void showRandomNextChar() {
		int n = shuffledIndexLists.size();
		
		for (int i = 0; i < n; i++) {
			ArrayList<Integer> indexList = shuffledIndexLists.get(i);
		
			// A word is only drawn from while it has more than two hidden positions, so at least
			// two letters per word stay hidden and words of two letters or fewer reveal none.
			if (indexList.size() > 2) {
				shownCharIds = shownCharIds + String.valueOf(indexList.get(0)) + "|";
				indexList.remove(0);
			}
		}
		
		notifyDataSetChanged();
	}
	
	public void showAllCharacter() {
		_isShowAllChar = true;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// One cell per character, spaces included.
		return text.length();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		final TextView tv = new TextView(mContext);
		
		tv.setGravity(Gravity.CENTER);
		
		// The letter is upper-cased for display, and spaces become blank cells.
		final String sc = String.valueOf(text.charAt(pos)).toUpperCase();
		
		if (!sc.equalsIgnoreCase(" ")) {
			tv.setBackgroundResource(R.drawable.grid_style);
			
			if (_isShowAllChar) {
				tv.setText(sc);
			} else {
				// The surrounding delimiters keep position 1 from matching inside "|12|".
				if (shownCharIds.contains("|"+pos+"|")) {
					tv.setBackgroundResource(R.drawable.blue_grid_style);
					
					// A new TextView is built on every call, so each notifyDataSetChanged replays
					// the blue flash on every revealed cell.
					_handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							tv.setBackgroundResource(R.drawable.grid_style);
							tv.setText(sc);
						}
					}, 500);
				}
			}
		} else {
			tv.setText("");
		}
		
		return tv;
	}	
}
