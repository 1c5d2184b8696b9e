/*
 * Runs one level of a guess-the-hidden-picture game: a 6x6 grid of cells covers an image loaded
 * from assets, a few random cells start open, and the player types the word for the picture.
 * onCreate wires the screen in a fixed order, with initMainVar loading the level's shuffled
 * question keys before createBoard lays out the grid and loads the first puzzle. Every button goes
 * through onClick, which sends it to handlers that check answers, change puzzles, or spend and buy
 * clue keys. Score, achievement and key counts are kept in DataManager and mirrored in fields and
 * labels. AdsManager supplies banners, an interstitial shown on exit and a rewarded video that
 * pays out keys through onRewardedVideoAd.
 */
package com.valvira.tebakgambartersembunyi;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.valvira.tebakgambartersembunyi.ads.ActionAds;
import com.valvira.tebakgambartersembunyi.ads.AdsManager;
import com.valvira.tebakgambartersembunyi.ads.AdsManagerListener;
import com.valvira.tebakgambartersembunyi.data.DataManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class GameScreenActivity2 extends FullScreenActivity implements View.OnClickListener,AdsManagerListener {
    //game configuration
    private static final int POINT_BONUS 		= 25;
    private static final int POINT_PENALTY 		= 5;
    /**
     * Bonuses paid once when the last sub-level of the level is solved.
     */
    private static final int COMPLETE_POINT_BONUS 	= 200;
    private static final int COMPLETE_KEY_BONUS 	= 5;
    /**
     * Points per clue key when points are exchanged; at most 10 keys are bought at a time, so one
     * exchange costs at most 300 points.
     */
    private static final int KEY_PRICE 		        = 30; //point
    /**
     * The board is ROWS x COLS = 36 cells, numbered 0..35 in row-major order when first built.
     */
    private static final int ROWS = 6;
    private static final int COLS = 6;
    /**
     * How many cells getRandomOpenCell picks to start open for each puzzle.
     */
    private static final int MAX_OPEN_CELL = 7;

    private int _gameLevel;

    private int _height;
    private int _width;
    private int _screenWidth;
    private int _score;
    private int _achievement;
    private int _key;
    private String _correctAnswer;
    private DataManager _data;
    private Category _category;
    /**
     * Pool of cell numbers 0..35, built on first use and reshuffled in place for each puzzle.
     */
    private ArrayList<Integer> _randomList;
    /**
     * Set by loadNewPuzzle once only one question key remains; onShuffle then refuses to change
     * puzzles.
     */
    private boolean _lastPuzzle;

    private LinearLayout _getKeyDialog;
    private LinearLayout _useKeyDialog;
    private LinearLayout _congrateMessage;
    private LinearLayout _screenMessage;
    private RelativeLayout _footer;
    private ShareManager _sm;

    /**
     * Question keys for this level in the order DataManager returns them; _pos indexes the current
     * one, and solved keys are removed from the list.
     */
    private ArrayList<Integer> _questionKeyData;
    private int _pos = 0;

    // Bottom footer Nav Button
    private Button _bWrite;
    private Button _bCheckAnswer;
    private Button bOpenBox2;
    private Button bOpenBox3;

    private ArrayList<TableCell> _cellList;
    private Button _bClue;
    private TextView _tvAchievement;
    private TextView _tvTitleMessage;
    private TextView _tvTextMessage;
    private TextView _tvScore;
    private EditText _answerText;
    private ImageView _imageView;
    private TextView _tvCoinBonus;
    private TextView _tvKeyBonus;
    private Button _bWatchVideo;
    private Button _bExchangePoint;
    private Handler _handler;
    private GridAdapter adapter;

    private AdsManager adm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initMainVar must run first, since the header, board and footer read _data, _category,
        // _correctAnswer and _screenWidth; attachKeyboardListeners comes after initFooter because
        // it uses _footer and _answerText.
        setContentView(R.layout.activity_main2);
        initMainVar();
        initHeader();
        initBody();
        initFooter();
        initCongrateMessage();
        initScreenMessage();
        initGetKeyDialog();
        initUseKeyDialog();
        attachKeyboardListeners();
    }

    private void initMainVar(){
        // The sound singleton has to exist before any handler calls SoundManager.getInstance().
        SoundManager.createInstance(this);
        _handler        = new Handler();

        _category       = (Category) getIntent().getSerializableExtra("category");
        // Level 1 is used when the intent carries no level.
        _gameLevel      = getIntent().getIntExtra("gameLevel",1);
        _data           = new DataManager(this,_gameLevel);

        _questionKeyData = _data.getRandomQuestionKey(_gameLevel);
        // _pos starts at 0, so the first puzzle is the first key of the list.
        _key            = _questionKeyData.get(_pos);
        _correctAnswer  = _data.getQuestion(_key);
        // Full physical screen width, not the activity's width; createBoard sizes the cells from
        // it.
        _screenWidth    = Resources.getSystem().getDisplayMetrics().widthPixels;

        adm = new AdsManager(this);
        adm.prepareInterstitialAd();
        adm.prepareRewardedVideoAd();
        adm.addAdsManagerListener(this);

        // The banner position picked here decides whether the keyboard listener later hides the
        // banner.
        displayRandomPositionAds();
        _sm = new ShareManager(this);
    }

    private void initHeader(){
        // The achievement count is read with the category's level and shown as solved/total.
        _achievement = _data.getAchievement(_category.getLevel());
        _tvAchievement = findViewById(R.id.achievement);
        _tvAchievement.setText(_achievement+"/"+_data.getTotalSubLevel());


        //Titile
        TextView tvTitle = findViewById(R.id.title);
        tvTitle.setText(_category.getName());

        _score = _data.getGameScore();
        _tvScore = findViewById(R.id.score);
        _tvScore.setText(_score+"");
    }

    private void initBody(){
        _imageView = findViewById(R.id.imageView);

        GridView gv = findViewById(R.id.gridText);
        adapter = new GridAdapter(this,_correctAnswer);
        gv.setAdapter(adapter);

        createBoard();
    }

    private void initFooter(){
        _footer         = findViewById(R.id.footer);
        _answerText     = findViewById(R.id.answerText);

        // Check Button
        _bCheckAnswer   = findViewById(R.id.cekBtn);
        _bCheckAnswer.setOnClickListener(this);

        // Write Button
        _bWrite         = findViewById(R.id.writeBtn);
        _bWrite.setOnClickListener(this);

        // Share Button
        Button bShare   = findViewById(R.id.shareGameBtn);
        bShare.setOnClickListener(this);

        // Next Button
        Button bShuffle  = findViewById(R.id.reshuffleBtn);
        bShuffle.setOnClickListener(this);

        // Clue Button
        _bClue = findViewById(R.id.showClueBtn);
        _bClue.setOnClickListener(this);
        // The clue button shows the number of keys held, or "+" when there are none, so that
        // pressing it leads to the get-key dialog.
        int clueKey = _data.getClueKey();
        if(clueKey == 0)
        {
            _bClue.setText("+");
        }else
        {
            _bClue.setText(clueKey+"");
        }
    }

    private void initScreenMessage(){
        _screenMessage = findViewById(R.id.screenMessage);
        _tvTitleMessage = findViewById(R.id.messageTitle);
        _tvTextMessage = findViewById(R.id.messageText);
    }

    private void initCongrateMessage(){
        _congrateMessage = findViewById(R.id.congrateDialog);

        Button bCongrate = findViewById(R.id.congrateOkButton);
        bCongrate.setOnClickListener(this);
        _tvCoinBonus = findViewById(R.id.coinBonus);
        _tvKeyBonus  = findViewById(R.id.keyBonus);
    }

    private void initGetKeyDialog() {
        _getKeyDialog = findViewById(R.id.getKeyMessage);

        _bExchangePoint = findViewById(R.id.exchangePointBtn);
        // This label is set again in showGetKeyDialog from the current score each time the dialog
        // opens.
        _bExchangePoint.setText("+10 (100 poin)");
        _bExchangePoint.setOnClickListener(this);

        _bWatchVideo = findViewById(R.id.watchVideoBtn);
        _bWatchVideo.setText("+5 (Tonton Video)");
        _bWatchVideo.setOnClickListener(this);

        Button bCancel = findViewById(R.id.cancelGetKeyBtn);
        bCancel.setText("Batal");
        bCancel.setOnClickListener(this);
    }

    public void initUseKeyDialog(){
        _useKeyDialog = findViewById(R.id.useKeyDialog);

        Button bOpenBox = findViewById(R.id.openBoxtBtn);
        bOpenBox.setOnClickListener(this);
        bOpenBox.setText("Buka 1 Kotak");

        bOpenBox2 = findViewById(R.id.openBoxtBtn2);
        bOpenBox2.setOnClickListener(this);
        bOpenBox2.setText("Buka 2 Kotak");

        bOpenBox3 = findViewById(R.id.openBoxtBtn3);
        bOpenBox3.setOnClickListener(this);
        bOpenBox3.setText("Buka 3 Kotak");

        Button bShowChar = findViewById(R.id.showCharBtn);
        bShowChar.setOnClickListener(this);
        bShowChar.setText("Tampilkan 1 hurup");

        Button bCancel = findViewById(R.id.cancelUseKeyBtn);
        bCancel.setOnClickListener(this);

    }

    /**
     * The dialog shows after delay milliseconds on the main thread's handler, not right away.
     */
    private void showUseKeyDialog(int delay){
        _handler.postDelayed(new Runnable(){
            public void run(){
                _useKeyDialog.setVisibility(View.VISIBLE);
            }
        },delay);
    }

    private void showGetKeyDialog(int delay){
        // The video option is hidden while no rewarded ad is loaded, and a load is started so it
        // may be offered next time.
        if(!adm.getRewardedVideoAd().isLoaded()){
            _bWatchVideo.setVisibility(View.GONE);
            adm.loadRewardedVideoAd();
        }

        else
            _bWatchVideo.setVisibility(View.VISIBLE);
        int gameScore = _data.getGameScore();
        // Keys that can be bought, capped at 10; e.g. 95 points gives 95/30 = 3 keys for 90
        // points, and 400 points gives 13, cut to 10 keys for 300 points.
        int getClue = gameScore/KEY_PRICE;
        if(getClue==0)
        {
            _bExchangePoint.setText("+0 (Poin Kurang)");
        }else
        {
            if(getClue>10)
            {
                getClue = 10;
            }
            int usedScore = getClue*KEY_PRICE;
            _bExchangePoint.setText("+"+getClue+" ("+usedScore+" Poin)");
        }

        _handler.postDelayed(new Runnable(){
            public void run(){
                _getKeyDialog.setVisibility(View.VISIBLE);
            }
        },delay);

    }

    private void showCongrateMessage(int delay){
        _handler.postDelayed(new Runnable(){
            public void run(){
                // The sound plays with the dialog, both after the delay.
                SoundManager.getInstance().playSound(SoundManager.CONGRAT);
                _congrateMessage.setVisibility(View.VISIBLE);
            }
        },delay);
    }

    /**
     * Shows the image and answer for imageKey and resets the grid so only a fresh random set of
     * MAX_OPEN_CELL cells is open.
     */
    private void  loadNewPuzzle(int imageKey){
        // Asset path is data/<level>/<key>.jpg; level 2 and key 14 give "data/2/14.jpg".
        loadImageFromAssets("data/"+_gameLevel+"/"+imageKey+".jpg");
        this._correctAnswer = _data.getQuestion(imageKey);
        adapter.setString(_correctAnswer);
        // open a few random cells
        String s = getRandomOpenCell();
        // Cells are matched by their index in _cellList; after openRandomCells has shuffled that
        // list an index no longer maps to a row-major position, but the chosen set is still a
        // random 7 of the 36.
        int cellCount = _cellList.size();
        for (int i=0;i<cellCount;i++)
        {
            TableCell tCell = _cellList.get(i);
            tCell.close();
            // The "|i|" pattern matches whole numbers only, so cell 1 does not match "|12|".
            if(s.contains("|"+i+"|")) tCell.open();
        }
        // The flag is set but never cleared here; it turns on when the list is down to its last
        // key.
        if(_questionKeyData.size()==1) _lastPuzzle = true;
    }

    /**
     * Builds the 36 cells once, sizes the image frame and the answer grid to the board, then loads
     * the current puzzle.
     */
    private void createBoard() {
        this._cellList = new ArrayList<TableCell>();

        TableLayout table = findViewById(R.id.gsTable);
        table.setBackgroundColor(0);

        // Keeps 200 px of the screen width free and splits the rest over the columns; a 1080 px
        // screen gives (1080-200)/6 = 146 px cells and a board of 876 px.
        int w = (_screenWidth -200)/COLS;

        int h = w;
        // ROWS and COLS are equal, so the board is square whichever is used for each side.
        this._width = w * ROWS;
        this._height = h * COLS;

        RelativeLayout rlx = findViewById(R.id.gridImage);
        rlx.setPadding(5,5,5,5);

        // The extra 10 px is the 5 px padding on each side of the frame set just above.
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(_width+10, _height+10);
        rp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rp.addRule(RelativeLayout.BELOW, R.id.header);
        rp.setMargins(0, 50, 0, 50);
        rlx.setBackgroundResource(R.drawable.image_bg);
        rlx.setLayoutParams(rp);

        TableRow.LayoutParams trParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
        trParams.setMargins(0, 0, 0, 0);

        int cellNumber = 0;
        // Cells opened while building are closed again by loadNewPuzzle(_key) at the end of this
        // method, which draws its own random set.
        String randomOpenCell = getRandomOpenCell();
        for (int r = 0; r < ROWS; r++)
        {
            TableRow tr = new TableRow(this);

            tr.setLayoutParams(trParams);
            table.addView(tr);

            for (int c = 0; c < COLS; c++)
            {
                TableCell tCell = new TableCell(this);
                tCell.setPosition(r, c);

                tr.addView(tCell);
                if(randomOpenCell.contains("|"+cellNumber+"|")) tCell.open();
                tCell.setWidth(w);
                tCell.setHeight(h);
                tCell.setText("");
                _cellList.add(tCell);

               cellNumber++;
            }
        }
        // set width to the gridView
        GridView gv = findViewById(R.id.gridText);
        // The answer grid gets the board width so its letters line up under the image.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(this._width,LinearLayout.LayoutParams.WRAP_CONTENT);
        llp.setMargins(0,0,0,0);
        gv.setLayoutParams(llp);

        loadNewPuzzle(_key);
    }

    /**
     * Returns MAX_OPEN_CELL distinct cell numbers taken from a fresh shuffle of 0..35, as a string
     * such as "|3|17|0|25|9|30|12|" with a separator before and after each number.
     */
    private String getRandomOpenCell(){
        if(_randomList==null)
        {
            _randomList = new ArrayList<Integer>();
            for (int i=0;i<(ROWS*COLS);i++){
                _randomList.add(i);
            }
        }

        // The shuffle alters the shared pool in place; only its first MAX_OPEN_CELL entries are
        // used.
        Collections.shuffle(_randomList);
        String result = "|";
        for (int i=0;i<MAX_OPEN_CELL;i++){
            result += String.valueOf(_randomList.get(i))+"|";
        }
        return result;
    }

    private void loadImageFromAssets(String path){
        InputStream stream = null;
        try {
            stream = getAssets().open(path);
            Drawable drawable = Drawable.createFromStream(stream, null);
            // The image is set as the view's background; if opening or decoding fails, the trace
            // is printed and the previous image stays.
            _imageView.setBackground(drawable);
        }
        catch(Exception e) {
            e.printStackTrace();
        }finally {
            try {
                // The stream is closed in every case; errors while closing are ignored.
                if(stream!=null)
                    stream.close();
            } catch(Exception e) {}
        }

    }

    /**
     * Reveals the whole picture by opening each cell that is still closed.
     */
    private void openBoard(){
        int size = this._cellList.size();
        for(int i=0;i<size;i++){
            TableCell tCell = _cellList.get(i);
            if(tCell.isClosed()) tCell.open();
        }
    }

    /**
     * Opens up to count closed cells picked at random: each is marked with the blue style at once
     * and opened 600 ms later. If fewer than count cells are closed, only those are opened.
     */
    private void openRandomCells(final int count){
        // Shuffling _cellList itself is what makes the pick random; it changes the list order for
        // later index-based loops.
        Collections.shuffle(_cellList);
        int size = this._cellList.size();
        int open = 0;
        for(int i=0;i<size;i++){
            final TableCell tCell = _cellList.get(i);
            if(tCell.isClosed()) {
                tCell.setBackgroundResource(R.drawable.blue_grid_style);
                _handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tCell.open();
                    }
                }, 600);
                open++;
                // The check sits inside the closed-cell branch, so already open cells do not count
                // towards count.
                if(open==count) break;
            }
        }
    }

    /**
     * With show true the message appears after delay ms and then hides itself 2000 ms later
     * through a second call with show false.
     */
    private void showScreenMessage(final boolean show, int delay){
        _handler.postDelayed(new Runnable(){
            public void run(){
                if(show){
                    _screenMessage.setVisibility(View.VISIBLE);
                    showScreenMessage(false,2000);
                }
                else
                    _screenMessage.setVisibility(View.INVISIBLE);
            }
        },delay);
    }

    /**
     * Only sets the texts; showScreenMessage must be called to display them.
     */
    private void setScreenMessage(String title, String text){
        _tvTextMessage.setText(text);
        _tvTitleMessage.setText(title);
    }

    /**
     * Watches every layout pass of the root view to tell whether the soft keyboard is open, and
     * swaps the answer footer and the control buttons to match.
     */
    private void attachKeyboardListeners() {
        // get rootView for activity
        final View contentView = findViewById(R.id.root_view);
        final RelativeLayout ctrlBtn = findViewById(R.id.ctrlBtnLayout);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                contentView.getWindowVisibleDisplayFrame(r);
                int screenHeight = contentView.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;

                // 0.15 ratio is perhaps enough to determine keypad height.
                if (keypadHeight > screenHeight * 0.15) {
                    // keyboard is opened
                    _footer.setVisibility(View.VISIBLE);
                    ctrlBtn.setVisibility(View.GONE);
                    // Only a bottom banner is hidden, since it would sit under the keyboard; a top
                    // banner stays.
                    if(adm.getBannerPosition()==AdsManager.BOTTOM_BANNER)
                        adm.hideAdView();
                    _answerText.requestFocus();
                } else {
                    // keyboard is closed
                    _handler.postDelayed(new Runnable(){
                        public void run(){
                            _footer.setVisibility(View.GONE);
                            ctrlBtn.setVisibility(View.VISIBLE);
                            if(adm.getBannerPosition()==AdsManager.BOTTOM_BANNER)
                                adm.reDisplayAdView();
                        }
                    },300);
                }
            }
        });
    }

    /**
     * Handles a matching answer. If the level is already complete it only reveals the picture and
     * locks input, with no points. Otherwise it pays POINT_BONUS, stores the progress and either
     * finishes the level or marks this key solved.
     */
    private void correctAnswer(){
        SoundManager.getInstance().playSound(SoundManager.WORD_FOUND);
        if(this._data.isCompleteLevel(this._gameLevel))
        {

            this.openBoard();
            adapter.showAllCharacter();
            // The message shows 0 points, since none are paid on a completed level.
            setScreenMessage("JAWABAN BENAR","0");
            showScreenMessage(true,100);
            this.setNavButtonEnabled(false);

        }else
        {
            // Field, label and DataManager are each updated, so the shown numbers match the stored
            // ones.
            this._achievement += 1;
            this._score += POINT_BONUS;
            setScreenMessage("BENAR", ""+POINT_BONUS);
            showScreenMessage(true,100);
            this._data.addAchievement(this._gameLevel);
            this._tvAchievement.setText(this._achievement+"/"+this._data.getTotalSubLevel());
            this._data.addGameScore(POINT_BONUS);
            this._tvScore.setText(this._score+"");

            // Solving the last sub-level pays COMPLETE_KEY_BONUS keys and COMPLETE_POINT_BONUS
            // points, marks the level done and shows the congratulations dialog after 1 s.
            if(_achievement==_data.getTotalSubLevel())
            {
                _data.addClueKey(COMPLETE_KEY_BONUS);
                _data.addGameScore(COMPLETE_POINT_BONUS);
                _data.completeLevel(_gameLevel);
                _tvCoinBonus.setText("+"+(COMPLETE_POINT_BONUS));
                _tvKeyBonus.setText("+"+(COMPLETE_KEY_BONUS));

                openBoard();
                adapter.showAllCharacter();
                _answerText.setText("");
                this.showCongrateMessage(1000);
            }else
            {
                this._data.saveUnlockSubLevel(_key);
                // The key is removed by value, not by index, and _pos steps back so onShuffle's
                // increment lands on the key that moved into its slot; e.g. [10,20,30] with _pos 1
                // becomes [10,30] with _pos 0, and the next shuffle shows 30.
                this._questionKeyData.remove(Integer.valueOf(_key));
                _pos--;
                openBoard();
                adapter.showAllCharacter();
                _answerText.setText("");
                // Input stays locked until onShuffle loads another puzzle and turns it back on.
                this.setNavButtonEnabled(false);
            }
        }
    }

    private void setNavButtonEnabled(boolean b){
        _bClue.setEnabled(b);
        _bCheckAnswer.setEnabled(b);
        _answerText.setEnabled(b);
        _bWrite.setEnabled(b);
    }
    
    /**
     * Takes POINT_PENALTY off the shown and the stored score; no lower limit is applied here, so 3
     * points become -2 on screen.
     */
    private void wrongAnswer(){
        SoundManager.getInstance().playSound(SoundManager.PCIEW);
        _score -= POINT_PENALTY;
        setScreenMessage("SALAH !", "-"+POINT_PENALTY);
        showScreenMessage(true,100);
        _tvScore.setText(_score+"");
        this._data.addGameScore(-POINT_PENALTY);
    }

    private void onCheckAnswer(){
        SoundManager.getInstance().playSound(SoundManager.CLINK);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(_answerText.getWindowToken(), 0);
        // Leading and trailing spaces are dropped; empty input does nothing beyond the sound and
        // hiding the keyboard.
        String userAnswer = _answerText.getText().toString().trim();
        if(userAnswer.length() > 0)
        {
            // The match ignores case, so "Kucing" and "kucing" both pass.
            if(userAnswer.equalsIgnoreCase(_correctAnswer))
            {
                correctAnswer();
            }else
            {
               wrongAnswer();
            }
        }
    }

    /**
     * Buys keys with points using the same cap as showGetKeyDialog; with fewer than KEY_PRICE
     * points getClue is 0, nothing is charged or added, and the dialog just closes.
     */
    private void onExchangePoint(){
        SoundManager.getInstance().playSound(SoundManager.CLINK);
        int score = _data.getGameScore();
        int getClue = score/KEY_PRICE;
        if(getClue>10)
        {
            getClue = 10;
        }
        int usedScore = getClue*KEY_PRICE;
        _data.subGameScore(usedScore);
        _data.addClueKey(getClue);
        int currClue = _data.getClueKey();
        _bClue.setText(currClue+"");
        // The shown score is set from the stored score read above minus what was spent.
        _score = score-usedScore;
        _tvScore.setText(_score+"");
        _getKeyDialog.setVisibility(View.GONE);
    }

    /**
     * Moves to the next question key, wrapping around, and reloads the board; on the last puzzle
     * it only shows a notice. Either way the answer box is cleared and input is turned back on.
     */
    private void onShuffle(){
        if(!_lastPuzzle){
            // _pos wraps to 0 once it is at the last index; with 4 keys, _pos 3 goes to 0. A _pos
            // of -1 left by correctAnswer goes to 0.
            if(_pos>_questionKeyData.size()-2) _pos = 0; else _pos ++;
            _key = _questionKeyData.get(_pos);
            SoundManager.getInstance().playSound(SoundManager.ZIP);
            loadNewPuzzle(_key);
        }else
        {
            this.setScreenMessage("INFO","Ini Puzzle terakhir!");
            showScreenMessage(true,100);
        }

        _answerText.setText("");
        this.setNavButtonEnabled(true);
    }

    /**
     * Spends count keys and opens that many random cells, then refreshes the key label and closes
     * the dialog. Keys are charged for count even if fewer cells were still closed.
     */
    private void onOpenCellOfGrid(int count){
        SoundManager.getInstance().playSound(SoundManager.CLINK);
        openRandomCells(count);
        _data.useClueKey(count);
        int currentClue = _data.getClueKey();
        if(currentClue==0)
        {
            _bClue.setText("+");
        }else
        {
            _bClue.setText(currentClue+"");
        }
        _useKeyDialog.setVisibility(View.GONE);
    }

    /**
     * Spends one key to have the answer grid show one more letter, then refreshes the key label
     * the same way as onOpenCellOfGrid.
     */
    private void onShowChar(){
        SoundManager.getInstance().playSound(SoundManager.CLINK);
        adapter.showRandomNextChar();
        _data.useClueKey(1);
        int currentClue = _data.getClueKey();
        if(currentClue==0)
        {
            _bClue.setText("+");
        }else
        {
            _bClue.setText(currentClue+"");
        }
        _useKeyDialog.setVisibility(View.GONE);
    }

    /**
     * With no keys the get-key dialog opens. Otherwise the use-key dialog shows only the open-box
     * options the player can pay for: 1 key hides the 2 and 3 box choices, 2 keys hides the 3 box
     * choice, and 3 or more shows all.
     */
    private void onKeyButtonClick(){
        SoundManager.getInstance().playSound(SoundManager.CLINK);
        int clue = this._data.getClueKey();
        if(clue==0){
            this.showGetKeyDialog(100);
        }else
        {
            if(clue==1)
            {
                bOpenBox2.setVisibility(View.GONE);
                bOpenBox3.setVisibility(View.GONE);
            }else if(clue==2)
            {
                bOpenBox2.setVisibility(View.VISIBLE);
                bOpenBox3.setVisibility(View.GONE);
            }else
            {
                bOpenBox2.setVisibility(View.VISIBLE);
                bOpenBox3.setVisibility(View.VISIBLE);
            }
            this.showUseKeyDialog(100);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.cekBtn:
                onCheckAnswer();
                break;

            case R.id.shareGameBtn:
                // Sharing starts with a permission request; the share itself happens in
                // onRequestPermissionsResult.
                requestWriteToExternalStorage();
                break;

            case R.id.reshuffleBtn:
                onShuffle();
                break;

            case R.id.showClueBtn:
                onKeyButtonClick();
                break;

            case R.id.writeBtn:
                _footer.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is forced open; the layout listener then keeps the footer shown
                // while it stays open.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                break;

            case R.id.congrateButton:
                _congrateMessage.setVisibility(View.INVISIBLE);
                break;

            case R.id.congrateOkButton:
                _congrateMessage.setVisibility(View.GONE);
                // Leaving through onBackPressed lets the interstitial show before the activity
                // closes.
                this.onBackPressed();
                break;
            case R.id.exchangePointBtn:
                this.onExchangePoint();
                break;
            case R.id.watchVideoBtn:
                // Keys are granted only in onRewardedVideoAd when the ad reports a reward.
                adm.displayRewardedVideoAd();
                break;
            case R.id.cancelGetKeyBtn:
                _getKeyDialog.setVisibility(View.GONE);
                break;
            case R.id.openBoxtBtn:
                this.onOpenCellOfGrid(1);
                break;
            case R.id.openBoxtBtn2:
                this.onOpenCellOfGrid(2);
                break;
            case R.id.openBoxtBtn3:
                this.onOpenCellOfGrid(3);
                break;
            case R.id.showCharBtn:
                this.onShowChar();
                break;
            case R.id.cancelUseKeyBtn:
                _useKeyDialog.setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }

    /**
     * Asks for READ_EXTERNAL_STORAGE with request code 1, which onRequestPermissionsResult looks
     * for.
     */
    private void requestWriteToExternalStorage(){
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                1);
    }

    @Override
    public void onBackPressed() {
        // When an interstitial is loaded the activity finishes only after the ad closes; otherwise
        // back behaves as usual.
        if(adm.getInterstitialAd().isLoaded()){
            adm.displayInterstitialAd(new ActionAds() {
                @Override
                public void onAdClosed() {
                    // super.finish() is called on the outer activity, since plain super here would
                    // mean the anonymous ActionAds class.
                    GameScreenActivity2.super.finish();
                }
            });
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onRewardedVideoAd(RewardItem rewardItem) {
        // The label is computed from the count before the reward plus the amount rather than read
        // back; e.g. 2 keys and a reward of 5 shows 7.
        int currClue = _data.getClueKey();
        int amount = rewardItem.getAmount();
        _data.addClueKey(amount);
        _bClue.setText((currClue+amount)+"");
    }

    /**
     * Adds a new banner view to the bottom container and has AdsManager load it as the bottom
     * banner.
     */
    private void displayBottomAds(){
        AdView adView = new AdView(this);
        LinearLayout lin = findViewById(R.id.bottomAds);
        lin.addView(adView);
        adm.displayAdView(adView, AdsManager.BOTTOM_BANNER);

    }
    private void displayTopAds(){
        AdView adView = new AdView(this);
        LinearLayout lin = findViewById(R.id.topAds);
        lin.addView(adView);
        adm.displayAdView(adView, AdsManager.TOP_BANNER);
    }

    private void displayRandomPositionAds(){
        // r is 1..10, so 5 of the 10 values are even and top and bottom are equally likely.
        int r = new Random().nextInt(10)+1;
        if(r%2==0)
            displayTopAds();
        else
            displayBottomAds();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Code 1 is the share request; granted permission shares the image, and refusal or an
            // empty result shares a link instead.
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    _sm.shareImage();
                } else {
                    _sm.shareLink();
                }
                return;
            }
        }
    }
}
