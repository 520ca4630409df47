/*
 * Lets the player pick exactly two numbers from 1 to 13 before starting a game, then opens
 * GameActivity with the picks as the int extras "ng1" and "ng2". Thirteen number buttons share the
 * ngNum list. Each one's listener applies the same rule based on the list's current size, adding
 * or removing its own value and painting itself red (picked) or black (not picked). The start
 * button turns red only while two numbers are picked, and it launches the game only in that state.
 * Back key presses are kept from the superclass key handler.
 */
package com.talrelin.fourcorners;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * All selection state lives in the ngNum field and in the buttons' text colours. onCreate wires
 * every listener, so no click can arrive before the list exists.
 */
public class NumSelectActivity extends Activity {

	/**
	 * Picked numbers in the order they were chosen. The listeners keep it at zero, one or two
	 * entries with no duplicates, because a number is checked with contains before it is added.
	 * Index 0 becomes "ng1" and index 1 becomes "ng2".
	 */
	ArrayList<Integer> ngNum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView: the framework throws if a window feature is requested
		// after content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_num_select);
		
		// admob
		AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad loads asynchronously, so the number buttons below are usable whether or not the
        // ad arrives.
        adView.loadAd(adRequest);
		
        // Created before any listener is registered, because every listener reads this field on
        // each click.
        ngNum = new ArrayList<Integer>();
        // Looked up before the number buttons because each of their listeners recolours it when
        // the pick count reaches or leaves two. It is final so the anonymous listeners can capture
        // it.
        final Button btn_go = findViewById(R.id.button_go);
		
		// 各数字ボタン：最大2つまで選択でき、選択済みのボタンを押すと選択をはずす。
		final Button btn_1 = findViewById(R.id.button_1);
		btn_1.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Empty list: this becomes the first pick. The start button is not touched because
				// one pick is not enough to start.
				if(ngNum.size() == 0) {
					ngNum.add(1);
					btn_1.setTextColor(Color.parseColor("#FF0000"));
				} else if(ngNum.size() == 1) {
					// One pick so far, and it is this number, so pressing again undoes it and
					// leaves the list empty.
					if(ngNum.contains(1)) {
						// Integer.valueOf forces remove(Object). A plain remove(1) would be read
						// as an index: with ngNum = [1] it would throw IndexOutOfBoundsException
						// instead of removing the value 1.
						ngNum.remove(Integer.valueOf(1));
						btn_1.setTextColor(Color.parseColor("#000000"));
					} else {
						// One other number was already picked, so this completes the pair. The
						// start button turns red to show the game can begin.
						ngNum.add(1);
						btn_1.setTextColor(Color.parseColor("#FF0000"));
						btn_go.setTextColor(Color.parseColor("#FF0000"));
					}
				} else {
					// Two picks already. If this number is one of them it is dropped, and the
					// start button goes back to black because only one pick remains.
					if(ngNum.contains(1)) {
						ngNum.remove(Integer.valueOf(1));
						btn_1.setTextColor(Color.parseColor("#000000"));
						btn_go.setTextColor(Color.parseColor("#000000"));
					} else {
						// Two other numbers are picked, so this press is refused with a message
						// and the list and colours stay as they were.
						Toast.makeText(NumSelectActivity.this, getString(R.string.ngNum_limit), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
		// Same three-case rule as button 1, with the value 2. Any change to the selection rule has
		// to be repeated in all thirteen listeners to keep them consistent.
		final Button btn_2 = findViewById(R.id.button_2);
		btn_2.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(ngNum.size() == 0) {
					ngNum.add(2);
					btn_2.setTextColor(Color.parseColor("#FF0000"));
				} else if(ngNum.size() == 1) {
					if(ngNum.contains(2)) {
						ngNum.remove(Integer.valueOf(2));
						btn_2.setTextColor(Color.parseColor("#000000"));
					} else {
						ngNum.add(2);
						btn_2.setTextColor(Color.parseColor("#FF0000"));
						btn_go.setTextColor(Color.parseColor("#FF0000"));
					}
				} else {
					if(ngNum.contains(2)) {
						ngNum.remove(Integer.valueOf(2));
						btn_2.setTextColor(Color.parseColor("#000000"));
						btn_go.setTextColor(Color.parseColor("#000000"));
					} else {
						Toast.makeText(NumSelectActivity.this, getString(R.string.ngNum_limit), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		// Value 3, following the identical size-based rule. The red and black colours of this
		// button mirror whether 3 is in ngNum.
		final Button btn_3 = findViewById(R.id.button_3);
		btn_3.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(ngNum.size() == 0) {
					ngNum.add(3);
					btn_3.setTextColor(Color.parseColor("#FF0000"));
				} else if(ngNum.size() == 1) {
					if(ngNum.contains(3)) {
						ngNum.remove(Integer.valueOf(3));
						btn_3.setTextColor(Color.parseColor("#000000"));
					} else {
						ngNum.add(3);
						btn_3.setTextColor(Color.parseColor("#FF0000"));
						btn_go.setTextColor(Color.parseColor("#FF0000"));
					}
				} else {
					if(ngNum.contains(3)) {
						ngNum.remove(Integer.valueOf(3));
						btn_3.setTextColor(Color.parseColor("#000000"));
						btn_go.setTextColor(Color.parseColor("#000000"));
					} else {
						Toast.makeText(NumSelectActivity.this, getString(R.string.ngNum_limit), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		final Button btn_4 = findViewById(R.id.button_4);
		btn_4.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(ngNum.size() == 0) {
					ngNum.add(4);
					btn_4.setTextColor(Color.parseColor("#FF0000"));
				} else if(ngNum.size() == 1) {
					if(ngNum.contains(4)) {
						ngNum.remove(Integer.valueOf(4));
						btn_4.setTextColor(Color.parseColor("#000000"));
					} else {
						ngNum.add(4);
						btn_4.setTextColor(Color.parseColor("#FF0000"));
						btn_go.setTextColor(Color.parseColor("#FF0000"));
					}
				} else {
					if(ngNum.contains(4)) {
						ngNum.remove(Integer.valueOf(4));
						btn_4.setTextColor(Color.parseColor("#000000"));
						btn_go.setTextColor(Color.parseColor("#000000"));
					} else {
						Toast.makeText(NumSelectActivity.this, getString(R.string.ngNum_limit), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		// Value 5. Like every number button, it only ever turns the start button red on the add
		// that brings the list to two.
		final Button btn_5 = findViewById(R.id.button_5);
		btn_5.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(ngNum.size() == 0) {
					ngNum.add(5);
					btn_5.setTextColor(Color.parseColor("#FF0000"));
				} else if(ngNum.size() == 1) {
					if(ngNum.contains(5)) {
						ngNum.remove(Integer.valueOf(5));
						btn_5.setTextColor(Color.parseColor("#000000"));
					} else {
						ngNum.add(5);
						btn_5.setTextColor(Color.parseColor("#FF0000"));
						btn_go.setTextColor(Color.parseColor("#FF0000"));
					}
				} else {
					if(ngNum.contains(5)) {
						ngNum.remove(Integer.valueOf(5));
						btn_5.setTextColor(Color.parseColor("#000000"));
						btn_go.setTextColor(Color.parseColor("#000000"));
					} else {
						Toast.makeText(NumSelectActivity.this, getString(R.string.ngNum_limit), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
		final Button btn_6 = findViewById(R.id.button_6);
		btn_6.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(ngNum.size() == 0) {
					ngNum.add(6);
					btn_6.setTextColor(Color.parseColor("#FF0000"));
				} else if(ngNum.size() == 1) {
					if(ngNum.contains(6)) {
						ngNum.remove(Integer.valueOf(6));
						btn_6.setTextColor(Color.parseColor("#000000"));
					} else {
						ngNum.add(6);
						btn_6.setTextColor(Color.parseColor("#FF0000"));
						btn_go.setTextColor(Color.parseColor("#FF0000"));
					}
				} else {
					if(ngNum.contains(6)) {
						ngNum.remove(Integer.valueOf(6));
						btn_6.setTextColor(Color.parseColor("#000000"));
						btn_go.setTextColor(Color.parseColor("#000000"));
					} else {
						Toast.makeText(NumSelectActivity.this, getString(R.string.ngNum_limit), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		// Value 7. Deselecting from a full pair is the only path here that turns the start button
		// black again.
		final Button btn_7 = findViewById(R.id.button_7);
		btn_7.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(ngNum.size() == 0) {
					ngNum.add(7);
					btn_7.setTextColor(Color.parseColor("#FF0000"));
				} else if(ngNum.size() == 1) {
					if(ngNum.contains(7)) {
						ngNum.remove(Integer.valueOf(7));
						btn_7.setTextColor(Color.parseColor("#000000"));
					} else {
						ngNum.add(7);
						btn_7.setTextColor(Color.parseColor("#FF0000"));
						btn_go.setTextColor(Color.parseColor("#FF0000"));
					}
				} else {
					if(ngNum.contains(7)) {
						ngNum.remove(Integer.valueOf(7));
						btn_7.setTextColor(Color.parseColor("#000000"));
						btn_go.setTextColor(Color.parseColor("#000000"));
					} else {
						Toast.makeText(NumSelectActivity.this, getString(R.string.ngNum_limit), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		final Button btn_8 = findViewById(R.id.button_8);
		btn_8.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(ngNum.size() == 0) {
					ngNum.add(8);
					btn_8.setTextColor(Color.parseColor("#FF0000"));
				} else if(ngNum.size() == 1) {
					if(ngNum.contains(8)) {
						ngNum.remove(Integer.valueOf(8));
						btn_8.setTextColor(Color.parseColor("#000000"));
					} else {
						ngNum.add(8);
						btn_8.setTextColor(Color.parseColor("#FF0000"));
						btn_go.setTextColor(Color.parseColor("#FF0000"));
					}
				} else {
					if(ngNum.contains(8)) {
						ngNum.remove(Integer.valueOf(8));
						btn_8.setTextColor(Color.parseColor("#000000"));
						btn_go.setTextColor(Color.parseColor("#000000"));
					} else {
						Toast.makeText(NumSelectActivity.this, getString(R.string.ngNum_limit), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
		// Value 9, using the same contains check before add, so 9 can never appear twice in ngNum.
		final Button btn_9 = findViewById(R.id.button_9);
		btn_9.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(ngNum.size() == 0) {
					ngNum.add(9);
					btn_9.setTextColor(Color.parseColor("#FF0000"));
				} else if(ngNum.size() == 1) {
					if(ngNum.contains(9)) {
						ngNum.remove(Integer.valueOf(9));
						btn_9.setTextColor(Color.parseColor("#000000"));
					} else {
						ngNum.add(9);
						btn_9.setTextColor(Color.parseColor("#FF0000"));
						btn_go.setTextColor(Color.parseColor("#FF0000"));
					}
				} else {
					if(ngNum.contains(9)) {
						ngNum.remove(Integer.valueOf(9));
						btn_9.setTextColor(Color.parseColor("#000000"));
						btn_go.setTextColor(Color.parseColor("#000000"));
					} else {
						Toast.makeText(NumSelectActivity.this, getString(R.string.ngNum_limit), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
		final Button btn_10 = findViewById(R.id.button_10);
		btn_10.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(ngNum.size() == 0) {
					ngNum.add(10);
					btn_10.setTextColor(Color.parseColor("#FF0000"));
				} else if(ngNum.size() == 1) {
					if(ngNum.contains(10)) {
						ngNum.remove(Integer.valueOf(10));
						btn_10.setTextColor(Color.parseColor("#000000"));
					} else {
						ngNum.add(10);
						btn_10.setTextColor(Color.parseColor("#FF0000"));
						btn_go.setTextColor(Color.parseColor("#FF0000"));
					}
				} else {
					if(ngNum.contains(10)) {
						ngNum.remove(Integer.valueOf(10));
						btn_10.setTextColor(Color.parseColor("#000000"));
						btn_go.setTextColor(Color.parseColor("#000000"));
					} else {
						Toast.makeText(NumSelectActivity.this, getString(R.string.ngNum_limit), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
		// Value 11. The limit message is shown only when two other numbers are already held.
		final Button btn_11 = findViewById(R.id.button_11);
		btn_11.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(ngNum.size() == 0) {
					ngNum.add(11);
					btn_11.setTextColor(Color.parseColor("#FF0000"));
				} else if(ngNum.size() == 1) {
					if(ngNum.contains(11)) {
						ngNum.remove(Integer.valueOf(11));
						btn_11.setTextColor(Color.parseColor("#000000"));
					} else {
						ngNum.add(11);
						btn_11.setTextColor(Color.parseColor("#FF0000"));
						btn_go.setTextColor(Color.parseColor("#FF0000"));
					}
				} else {
					if(ngNum.contains(11)) {
						ngNum.remove(Integer.valueOf(11));
						btn_11.setTextColor(Color.parseColor("#000000"));
						btn_go.setTextColor(Color.parseColor("#000000"));
					} else {
						Toast.makeText(NumSelectActivity.this, getString(R.string.ngNum_limit), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
		final Button btn_12 = findViewById(R.id.button_12);
		btn_12.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(ngNum.size() == 0) {
					ngNum.add(12);
					btn_12.setTextColor(Color.parseColor("#FF0000"));
				} else if(ngNum.size() == 1) {
					if(ngNum.contains(12)) {
						ngNum.remove(Integer.valueOf(12));
						btn_12.setTextColor(Color.parseColor("#000000"));
					} else {
						ngNum.add(12);
						btn_12.setTextColor(Color.parseColor("#FF0000"));
						btn_go.setTextColor(Color.parseColor("#FF0000"));
					}
				} else {
					if(ngNum.contains(12)) {
						ngNum.remove(Integer.valueOf(12));
						btn_12.setTextColor(Color.parseColor("#000000"));
						btn_go.setTextColor(Color.parseColor("#000000"));
					} else {
						Toast.makeText(NumSelectActivity.this, getString(R.string.ngNum_limit), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
		// Last number button, so the values passed to the game are always in 1 to 13.
		final Button btn_13 = findViewById(R.id.button_13);
		btn_13.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(ngNum.size() == 0) {
					ngNum.add(13);
					btn_13.setTextColor(Color.parseColor("#FF0000"));
				} else if(ngNum.size() == 1) {
					if(ngNum.contains(13)) {
						ngNum.remove(Integer.valueOf(13));
						btn_13.setTextColor(Color.parseColor("#000000"));
					} else {
						ngNum.add(13);
						btn_13.setTextColor(Color.parseColor("#FF0000"));
						btn_go.setTextColor(Color.parseColor("#FF0000"));
					}
				} else {
					if(ngNum.contains(13)) {
						ngNum.remove(Integer.valueOf(13));
						btn_13.setTextColor(Color.parseColor("#000000"));
						btn_go.setTextColor(Color.parseColor("#000000"));
					} else {
						Toast.makeText(NumSelectActivity.this, getString(R.string.ngNum_limit), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
		// 選択してゲームスタートボタンを押したときに次のアクティビティへ
		btn_go.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Only a full pair starts the game. Example: tapping 7 then 3 gives ngNum = [7,
				// 3], so ng1 = 7 and ng2 = 3. The values are in selection order, not sorted.
				if(ngNum.size() == 2) {
					Intent intent = new Intent(NumSelectActivity.this, GameActivity.class);
					// Auto-unboxing from Integer to int, so the extras are stored as int and must
					// be read as int on the receiving side.
					int ng1 = ngNum.get(0);
					int ng2 = ngNum.get(1);
					intent.putExtra("ng1", ng1);
					intent.putExtra("ng2", ng2);
					// This activity is not finished here. If it is still alive when the user comes
					// back, the previous pair and its red colours are still in place.
					startActivity(intent);
				} else {
					// Reached with zero or one pick. The list is left unchanged, so the player can
					// keep selecting.
					Toast.makeText(NumSelectActivity.this, getString(R.string.selectMore), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The back key returns false here without reaching super.onKeyDown, so the Activity's
	    // default back handling is not started from this key press.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        return false;
	    }
	    // Every other key goes through the normal Activity handling.
	    return super.onKeyDown(keyCode, event);
	} 
}
