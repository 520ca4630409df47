package com.talrelin.fourcorners;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * Game-over screen that GameActivity opens once all four stocks are empty.
 */
public class FinishActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_finish);
    }
}
