/*
 * Shows the open-source screen with a toolbar whose up arrow closes it.
 */
package com.ralmerel.ultrapixellite;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.StepRunnable;

import base.BaseActivity;

public class OpenSourceActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_source);

        Toolbar toolbar= findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(v -> finish());

        // Posted to the main looper, the StepRunnable runs on the UI thread after onCreate has
        // returned and the layout is set.
        new Handler(Looper.getMainLooper()).post(new StepRunnable(this, 28));
    }
}
