/*
 * Puzzle board: an SVG picture for the current question is drawn under a 6x6 grid of cells, and
 * seven random cells per board show the open-cell style while the others show the grid style.
 * Question keys come from DataManager for the level in the "gameLevel" extra, and the GridView
 * below shows that question's text through GridAdapter. The reshuffle button steps to the next
 * key, reloading picture, text and open cells. createBoard must run before loadBoardContent
 * because loadSVG uses the _width and _height it computes.
 */
package com.valvira.tebakgambartersembunyi;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.caverock.androidsvg.PreserveAspectRatio;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGImageView;
import com.valvira.tebakgambartersembunyi.ads.ActionAds;
import com.valvira.tebakgambartersembunyi.ads.AdsManager;
import com.valvira.tebakgambartersembunyi.data.DataManager;

import java.util.ArrayList;
import java.util.Collections;

public class GameScreenActivity extends FullScreenActivity implements View.OnClickListener{
   private GridAdapter adapter;
   private final static int ROWS = 6;
   private final static int COLS = 6;
   /**
    * Cells per board that get the open-cell style; must not exceed ROWS*COLS, since that many
    * entries are read from the shuffled list.
    */
   private final static int MAX_OPEN_CELL = 7;
   private int screenWidth, _width;
   private int _height;
   private int _gameLevel;
   private DataManager _data;
   private ArrayList<TextView> _cellList;
   private ArrayList<Integer> _randomList, _questionKeyData;
   private SVGImageView svgView;
   private AdsManager adm;
   /**
    * Index into _questionKeyData of the question on screen.
    */
   private int _pos = 0;
   
  @Override
  protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_main);
	
	Button bShuffle = findViewById(R.id.reshuffleBtn);
	bShuffle.setOnClickListener(this);
	
	adm = new AdsManager(this);
	adm.prepareInterstitialAd();
	
	_gameLevel = getIntent().getIntExtra("gameLevel", 1);
	_data = new DataManager(this, _gameLevel);
	_questionKeyData = _data.getRandomQuestionKey(_gameLevel);
	
	svgView = findViewById(R.id.svgView);
    GridView gv = findViewById(R.id.gridText);
    
    // Assumes at least one question key exists for the level; an empty list makes get(0) throw.
    int key = _questionKeyData.get(_pos);
    adapter = new GridAdapter(this, _data.getQuestion(key));
    gv.setAdapter(adapter);
    screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    createBoard();
    loadBoardContent(key);
  }
	
  private void loadBoardContent(int imageKey){
	// The picture path follows level and key: level 2, key 7 reads the asset data/2/7.svg.
	loadSVG("data/" + _gameLevel + "/" + imageKey + ".svg", _width, _height);
	adapter.setString(_data.getQuestion(imageKey));
	adapter.notifyDataSetChanged();
  }
  
  private void reloadBoard(){
	String openCells = getRandomOpenCell();
	int cellSize = _cellList.size();
	TextView tv;
	for(int i = 0; i < cellSize; i++){
	  tv = _cellList.get(i);
      tv.setBackgroundResource(R.drawable.grid_style);
	  // Each cell is reset to the grid style first, so cells opened on the previous board close
	  // again.
	  if(openCells.contains("|" + i + "|")){
	    tv.setBackgroundResource(R.drawable.empty_cell);
	  } 
	}
  }
  
  private void createBoard(){
    _cellList = new ArrayList<TextView>();
	int w, h;
    TableLayout table = findViewById(R.id.gsTable);
    table.setBackgroundColor(Color.TRANSPARENT);
	// Example: a 1080-pixel-wide screen gives w = (1080-200)/6 = 146 by integer division, so the
	// picture area and grid are 876 pixels wide.
	w = (screenWidth - 200) / COLS;
	h = w;
		
	_width	= w * ROWS;
	_height	= h * ROWS;
	RelativeLayout rl = findViewById(R.id.gridImage);
	RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(_width,_height);
	rp.addRule(RelativeLayout.CENTER_HORIZONTAL);
	rp.setMargins(0, 50, 0, 50);
	rl.setBackgroundResource(R.drawable.empty_cell);
	rl.setLayoutParams(rp);
	
	GridView gv = findViewById(R.id.gridText);
	LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(w * COLS, LinearLayout.LayoutParams.WRAP_CONTENT);
	llp.setMargins(0,0,0,0);
	gv.setLayoutParams(llp);
	
	int cellNumber = 0;
	TextView tv;
	TableRow.LayoutParams trParams  = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
	trParams.setMargins(0,0,0,0);
		
	String randomOpenCell = getRandomOpenCell();
	for(int row = 0; row < ROWS; row++){
	  TableRow tr = new TableRow(this);
	  tr.setLayoutParams(trParams);
	  
	  table.addView(tr);
	  for(int column = 0; column < COLS; column++){
	    tv = new TextView(this);
	    tv.setGravity(Gravity.CENTER);
	    tr.addView(tv);
	    tv.setBackgroundResource(R.drawable.grid_style);
	    // Cell numbers run 0..35 row by row, matching the indices reloadBoard uses in _cellList.
	    if(randomOpenCell.contains("|" + cellNumber + "|")){
	      tv.setBackgroundResource(R.drawable.empty_cell);
	    } 
	    tv.setWidth(w);
	    tv.setHeight(h);
	    tv.setText("");
	      
	    _cellList.add(tv);
	    cellNumber++;
	  }
	}
  }
	
  private String getRandomOpenCell(){
	if(_randomList == null){
	  _randomList = new ArrayList<Integer>();
      for(int i = 0; i < (ROWS * COLS); i++){
	    _randomList.add(i);
	  }
	}
		
	// The same list of 0..35 is reused and reshuffled on each call, so the first seven are a fresh
	// set of distinct cells.
	Collections.shuffle(_randomList);
	// The leading and trailing bars let contains test whole numbers: "|3|17|" matches "|3|" but
	// not "|1|".
	String result = "|";
	for(int i = 0; i < MAX_OPEN_CELL; i++){
	  result += String.valueOf(_randomList.get(i)) + "|";
	}
	return result;
  }
  
  private void loadSVG(String path, int width, int height){
	try {
	  SVG svg = SVG.getFromAsset(getAssets(), path);
	  svg.setDocumentPreserveAspectRatio(PreserveAspectRatio.FULLSCREEN);
	  svg.setDocumentWidth(width);
	  svg.setDocumentHeight(height);
	  svgView.setSVG(svg);
	} catch (Exception e) {
	  e.printStackTrace();
	}
  }
  
  @Override
  public void onClick(View v) {
	switch(v.getId()){
	case R.id.reshuffleBtn:
	  // Keys cycle and wrap: with three keys, _pos goes 0, 1, 2, 0.
	  if(_pos >= _questionKeyData.size() - 1){
		_pos = 0;
	  }
      else{
	    _pos++;
	  }
      int key = _questionKeyData.get(_pos);
      loadBoardContent(key);
      reloadBoard();
	  break;
	}
  }
  
  @Override
  public void onBackPressed(){
	// Finishing waits until the interstitial closes; when none is loaded, back behaves normally.
	if(adm.getInterstitialAd().isLoaded()){
	  adm.displayInterstitialAd(new ActionAds(){
		@Override
		public void onAdClosed(){
		  GameScreenActivity.super.finish();
		}
	  });
	}
	else{
	  super.onBackPressed();
	}
	
  }
  
}
