/*
 * Home screen that binds four buttons, each to an explicit Intent for one screen, and does nothing
 * else on create.
 */
package com.belranor.electronicon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // findViewById returns null if activity_main lacks the id, and open would then throw on
        // setOnClickListener.
        open(R.id.btn_add_visit, AddVisitActivity.class);
        open(R.id.btn_add_visit_report, AddVisitReport.class);
        open(R.id.btn_add_to_do_list, AddToDoList.class);
        open(R.id.btn_demo_spinner, DemopinnerActivity.class);
    }

    /**
     * The target class is captured by the anonymous listener, hence final. Each click starts a new
     * instance of that screen and leaves this one running.
     */
    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
