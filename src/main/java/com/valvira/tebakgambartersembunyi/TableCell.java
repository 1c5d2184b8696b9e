/*
 * A bold, centred grid cell that remembers its row and column. It switches between a closed state
 * with the grid background and an open state with the empty-cell background. isClosed is always
 * the negation of isOpened.
 */
package com.valvira.tebakgambartersembunyi;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;

public class TableCell extends AppCompatTextView {
	private boolean isOpen = false;
	private int row;
	private int col;
	
	public TableCell(Context context) {
		super(context);
		
		setBackgroundResource(R.drawable.grid_style);
		setGravity(Gravity.CENTER);
		setTextSize(12);
		setPadding(0, 5, 0, 5);
		setTypeface(getTypeface(), Typeface.BOLD);
	}
	
	public void setPosition(int r, int c) {
		row = r; col = c;
	}
	
	public int getRow() {
		return row;
	}
	
	public int getCol() {
		return col;
	}
	
	public void open() {
		setBackgroundResource(R.drawable.empty_cell);
		isOpen = true;
	}
	
	public void close() {
		setBackgroundResource(R.drawable.grid_style);
		isOpen = false;
	}
	
	public boolean isOpened() {
		return isOpen;
	}
	
	public boolean isClosed() {
		return isOpen == false;
	}
}
