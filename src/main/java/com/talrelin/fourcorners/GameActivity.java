/*
 * Runs the card-game screen. onCreate builds the deck from the parallel CardData arrays, preGame
 * deals two face-up cards, and playGame wires four stock buttons that each draw a third card. Each
 * draw disables every stock button and starts a two-stage flip animation; its end callback calls
 * judge to decide out or safe. A safe result moves on after 500 ms, and an out result waits for a
 * touch; both go through toNextPlayer, which drops a card and re-enables the stocks that still
 * have cards. field_card, the counters and the flags are shared by these callbacks, which all run
 * on the main thread.
 */
package com.talrelin.fourcorners;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Random;

public class GameActivity extends Activity implements Animation.AnimationListener{
    //ゲーム各セクション内の残枚数
    private int stockUL_rest;
    /**
     * Each counter starts at 13 in preGame and drops by one per draw from its stock; at zero that
     * button shows the background image and is no longer re-enabled.
     */
    private int stockUR_rest;
    private int stockLL_rest;
    private int stockLR_rest;
    //場に出ているカード
    private ArrayList<Card> field_card;
    //選択されたカード
    private int cardNum;
    /**
     * The whole deck, indexed the same way as the CardData arrays; cardChoice treats valid indices
     * as 0..53.
     */
    private ArrayList<Card> cards;
    private ImageView imageView_card1;
    private ImageView imageView_card2;
    private ImageView imageView_card3;
    private ImageView imageView_safe;
    private ImageView imageView_out;
    private ImageButton imageButton_stockul;
    private ImageButton imageButton_stockur;
    private ImageButton imageButton_stockll;
    private ImageButton imageButton_stocklr;
    /**
     * Flip stage: 0 idle, 1 while the back image shrinks, 2 while the drawn face grows;
     * onAnimationEnd branches on it.
     */
    private int animation_flg;
    /**
     * Result of the last judge; onTouchEvent advances the turn only while this is true.
     */
    private boolean out;
    /**
     * Set by judge when the drawn card has mark ID 4; toNextPlayer reads it to decide which card
     * to remove.
     */
    private boolean joker_flg;
    //NGナンバー
    private int ng1;
    /**
     * ng1 and ng2 come from intent extras and default to 0. judge compares them with num % 13 + 1.
     */
    private int ng2;

    /**
     * Created during activity construction, so it posts to the main thread's looper, the same
     * thread that runs the views and listeners.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_game);

        //画面がロックされないようにする
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        ng1 = getIntent().getIntExtra("ng1", 0);
        ng2 = getIntent().getIntExtra("ng2", 0);

        cards = new ArrayList<>();
        // Each Card is built from the same index of the four CardData arrays, so those arrays must
        // have matching lengths.
        for(int i=0;i<CardData.numArray.length;i++){
            cards.add(new Card(CardData.numArray[i],CardData.usedArray[i],CardData.markIDArray[i],CardData.imgIDArray[i]));
        }

        imageView_card1 = findViewById(R.id.card1);
        imageView_card2 = findViewById(R.id.card2);
        imageView_card3 = findViewById(R.id.card3);
        imageButton_stockul = findViewById(R.id.stock_ul);
        imageButton_stockur = findViewById(R.id.stock_ur);
        imageButton_stockll = findViewById(R.id.stock_ll);
        imageButton_stocklr = findViewById(R.id.stock_lr);
        imageView_safe = findViewById(R.id.img_safe);
        imageView_out = findViewById(R.id.img_out);

        field_card = new ArrayList<>();

        animation_flg = 0;

        preGame();
        playGame();
    }

    /**
     * Resets all four stock counters and deals the first two field cards, marking each one used so
     * that no later draw picks it again. It must run before playGame, because the draw handlers
     * assume field_card already holds two cards.
     */
    protected void preGame(){
        stockUL_rest = 13;
        stockUR_rest = 13;
        stockLL_rest = 13;
        stockLR_rest = 13;

        Random rnd = new Random();
        int ran;

        // nextInt(52) yields 0..51 as the probe start; cardChoice then moves in steps of 7 past
        // cards already used.
        ran = rnd.nextInt(52);
        cardNum = cardChoice(ran);
        field_card.add(cards.get(cardNum));
        imageView_card1.setImageResource(field_card.get(0).getImgID());
        field_card.get(0).setUsed(true);

        ran = rnd.nextInt(51);
        cardNum = cardChoice(ran);
        field_card.add(cards.get(cardNum));
        imageView_card2.setImageResource(field_card.get(1).getImgID());
        field_card.get(1).setUsed(true);
    }

    /**
     * Installs the four stock click handlers. They differ only in their counter and in the offset,
     * 0, 10, 20 or 30, added to the random start before cardChoice. With two cards on the field,
     * the drawn card lands at index 2. Disabling all four buttons until toNextPlayer keeps a
     * second click from adding a fourth card during the flip.
     */
    protected void playGame() {

        imageButton_stockul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stockUL_rest != 0) {
                    Random rnd = new Random();
                    int ran = rnd.nextInt(54);
                    cardNum = cardChoice(ran);
                    field_card.add(cards.get(cardNum));
                    field_card.get(2).setUsed(true);

                    stockUL_rest = stockUL_rest - 1;
                    if (stockUL_rest == 0) {
                        imageButton_stockul.setImageResource(R.drawable.background);
                    }

                    imageButton_stockul.setEnabled(false);
                    imageButton_stockur.setEnabled(false);
                    imageButton_stockll.setEnabled(false);
                    imageButton_stocklr.setEnabled(false);
                    cardAnimation();
                }
            }
        });

        imageButton_stockur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stockUR_rest != 0) {
                    Random rnd = new Random();
                    int ran = rnd.nextInt(54);
                    // A start of up to 53 + 10 = 63 goes past 53; cardChoice subtracts 54 once,
                    // for example 60 becomes 6.
                    cardNum = cardChoice(ran + 10);
                    field_card.add(cards.get(cardNum));
                    field_card.get(2).setUsed(true);

                    stockUR_rest = stockUR_rest - 1;
                    if (stockUR_rest == 0) {
                        imageButton_stockur.setImageResource(R.drawable.background);
                    }

                    imageButton_stockul.setEnabled(false);
                    imageButton_stockur.setEnabled(false);
                    imageButton_stockll.setEnabled(false);
                    imageButton_stocklr.setEnabled(false);
                    cardAnimation();
                }
            }
        });

        imageButton_stockll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stockLL_rest != 0) {
                    Random rnd = new Random();
                    int ran = rnd.nextInt(54);
                    cardNum = cardChoice(ran + 20);
                    field_card.add(cards.get(cardNum));
                    field_card.get(2).setUsed(true);

                    stockLL_rest = stockLL_rest - 1;
                    if (stockLL_rest == 0) {
                        imageButton_stockll.setImageResource(R.drawable.background);
                    }

                    imageButton_stockul.setEnabled(false);
                    imageButton_stockur.setEnabled(false);
                    imageButton_stockll.setEnabled(false);
                    imageButton_stocklr.setEnabled(false);
                    cardAnimation();
                }
            }
        });

        imageButton_stocklr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stockLR_rest != 0) {
                    Random rnd = new Random();
                    int ran = rnd.nextInt(54);
                    cardNum = cardChoice(ran + 30);
                    field_card.add(cards.get(cardNum));
                    field_card.get(2).setUsed(true);

                    stockLR_rest = stockLR_rest - 1;
                    if (stockLR_rest == 0) {
                        imageButton_stocklr.setImageResource(R.drawable.background);
                    }

                    imageButton_stockul.setEnabled(false);
                    imageButton_stockur.setEnabled(false);
                    imageButton_stockll.setEnabled(false);
                    imageButton_stocklr.setEnabled(false);
                    cardAnimation();
                }
            }
        });

    }

    /**
     * Maps a start index to an unused card. One subtraction of 54 wraps it into 0..53, since
     * callers pass at most 83. Then it steps by 7, wrapping the same way, until it finds a card
     * whose used flag is false. Example: i = 50 with card 50 used gives 57, which wraps to 3, and
     * 3 is returned if unused.
     */
    protected int cardChoice(int i){
        if(i > 53){
            i = i - 54;
        }
        while(cards.get(i).getUsed()){
            i = i + 7;
            if(i > 53){
                i = i - 54;
            }
        }
        return i;
    }


    /**
     * Stage one of the flip: the back image z01 shrinks horizontally to zero width over 700 ms,
     * and onAnimationEnd then swaps in the drawn card's face.
     */
    protected void cardAnimation(){
        imageView_card3.setImageResource(R.drawable.z01);

        ScaleAnimation scale_small = new ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f);
        scale_small.setDuration(700);
        scale_small.setAnimationListener(this);
        imageView_card3.startAnimation(scale_small);
        animation_flg = 1;
    }
    @Override
    public void onAnimationStart(Animation animation) {}
    @Override
    public void onAnimationRepeat(Animation animation) {}
    @Override
    public void onAnimationEnd(Animation animation) {
        // Stage 1 ends by showing field_card index 2 and growing it back to full width. Stage 2
        // ends by judging, so judge only runs once the face is fully visible.
        if (animation_flg == 1) {
            imageView_card3.setImageResource(field_card.get(2).getImgID());
            ScaleAnimation scale_large = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f);
            scale_large.setDuration(700);
            scale_large.setAnimationListener(this);
            imageView_card3.startAnimation(scale_large);
            animation_flg = 2;
        } else if (animation_flg == 2) {
            out = judge();
            if(out){
                imageView_out.setImageResource(R.drawable.img_out);
            } else{
                imageView_safe.setImageResource(R.drawable.img_safe);
                // A safe result advances on its own after 500 ms; an out result instead waits for
                // onTouchEvent.
                handler.postDelayed(run, 500);
            }
        }
    }

    private final Runnable run = new Runnable() {
        @Override
        public void run() {
            toNextPlayer();
        }
    };


    @Override
    public boolean onTouchEvent(MotionEvent event){
        // Clearing out after advancing means only the first touch after an out result moves the
        // game on.
        if(out){
            toNextPlayer();
            out = false;
        }
        return false;
    }

    /**
     * With all four counters at zero it starts FinishActivity, and the rest of the method still
     * runs. A joker result removes the drawn third card and keeps the first two. Otherwise the
     * oldest card is removed, so the former index 1 and 2 cards become the new pair. Only stocks
     * with cards left are re-enabled.
     */
    public void toNextPlayer(){
        if( (stockUL_rest == 0) && (stockUR_rest == 0) && (stockLL_rest == 0) && (stockLR_rest == 0) ){
            Intent intent = new Intent(this , FinishActivity.class);
            startActivity(intent);
        }
        if(joker_flg){
            field_card.remove(2);
            imageView_card3.setImageResource(R.drawable.background);
        } else {
            field_card.remove(0);
            imageView_card1.setImageResource(field_card.get(0).getImgID());
            imageView_card2.setImageResource(field_card.get(1).getImgID());
            imageView_card3.setImageResource(R.drawable.background);
        }
        imageView_safe.setImageResource(R.drawable.background);
        imageView_out.setImageResource(R.drawable.background);
        if(stockUL_rest > 0){
            imageButton_stockul.setEnabled(true);
        }
        if(stockUR_rest > 0){
            imageButton_stockur.setEnabled(true);
        }
        if(stockLL_rest > 0){
            imageButton_stockll.setEnabled(true);
        }
        if(stockLR_rest > 0){
            imageButton_stocklr.setEnabled(true);
        }
    }

    /**
     * Returns true (out) as soon as any rule matches the three field cards. The rules are: the
     * third card has mark ID 4; its num % 13 + 1 equals an NG number; all three share a mark; all
     * three share num % 13; or their num % 13 values form a run of three stepping down or up by
     * one. Four explicit cases cover runs that wrap between 12 and 0, such as 11, 12, 0 or 12, 0,
     * 1. Example: nums 3, 4, 5 give differences of 1 and 1, so the result is out.
     */
    public boolean judge(){
        boolean judge_flg;
        joker_flg = false;

        if(field_card.get(2).getMarkID() == 4){
            //3つ目のカードがジョーカーだった場合
            joker_flg = true;
            judge_flg = true;
        } else if(((field_card.get(2).getNum() % 13) + 1 == ng1) || ((field_card.get(2).getNum() % 13) + 1 == ng2)){
            //3つ目のカードがNGナンバーだった場合
            judge_flg = true;
        } else if( (field_card.get(0).getMarkID() == field_card.get(1).getMarkID()) && (field_card.get(1).getMarkID() == field_card.get(2).getMarkID()) ){
            //３つ全部が同じマークの場合
            judge_flg = true;
        } else if( (field_card.get(0).getNum() % 13 == field_card.get(1).getNum() % 13) && (field_card.get(1).getNum() % 13 == field_card.get(2).getNum() % 13) ){
            //３つ全部が同じナンバーの場合
            judge_flg = true;
        } else if( (field_card.get(0).getNum() % 13 - field_card.get(1).getNum() % 13 == 1) && (field_card.get(1).getNum() % 13 - field_card.get(2).getNum() % 13 == 1) ){
            //１つ目と２つ目のナンバーより２つ目と３つ目のナンバーがひとつ少ない場合
            judge_flg = true;
        } else if( (field_card.get(1).getNum() % 13 - field_card.get(0).getNum() % 13 == 1) && (field_card.get(2).getNum() % 13 - field_card.get(1).getNum() % 13 == 1) ){
            //１つ目と２つ目のナンバーより２つ目と３つ目のナンバーがひとつ多い場合
            judge_flg = true;
        } else if( (field_card.get(0).getNum() % 13 == 11) && (field_card.get(1).getNum() % 13 == 12) && (field_card.get(2).getNum() % 13 == 0) ){
            //上記以外の例外
            judge_flg = true;
        } else if( (field_card.get(0).getNum() % 13 == 12) && (field_card.get(1).getNum() % 13 == 0) && (field_card.get(2).getNum() % 13 == 1) ){
            //上記以外の例外
            judge_flg = true;
        } else if( (field_card.get(0).getNum() % 13 == 0) && (field_card.get(1).getNum() % 13 == 12) && (field_card.get(2).getNum() % 13 == 11) ){
            //上記以外の例外
            judge_flg = true;
        } else if( (field_card.get(0).getNum() % 13 == 1) && (field_card.get(1).getNum() % 13 == 0) && (field_card.get(2).getNum() % 13 == 12) ){
            //上記以外の例外
            judge_flg = true;
        } else {
            judge_flg = false;
        }
        return judge_flg;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning false here without calling super skips the Activity's own back-key handling on
        // key down.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
