/*
 * Shows the fixed sample layout and does nothing else.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.os.Bundle;

public class Sample_view extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sample);

    }

}
