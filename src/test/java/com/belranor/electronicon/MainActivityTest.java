/*
 * Checks that the manifest's launcher is MainActivity, that each of its four buttons starts the
 * matching screen, and that the demo spinner screen inflates and shows its layout.
 */
package com.belranor.electronicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachButtonOpensItsScreen() {
        // The launcher is the activity that the manifest marks MAIN / LAUNCHER.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.belranor.electronicon");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // The activity is built from the launch intent, as the launcher would start it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        int[] buttons = {R.id.btn_add_visit, R.id.btn_add_visit_report, R.id.btn_add_to_do_list, R.id.btn_demo_spinner};
        Class<?>[] screens = {AddVisitActivity.class, AddVisitReport.class, AddToDoList.class, DemopinnerActivity.class};
        // Buttons and screens pair by index. getNextStartedActivity pops each started intent, so
        // every iteration sees only its own click.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void demoSpinnerScreenShowsItsLayout() {
        DemopinnerActivity demo = Robolectric.buildActivity(DemopinnerActivity.class).setup().get();
        // android.R.id.content is the container setContentView fills, so one visible child means
        // the layout was set and is showing.
        ViewGroup content = demo.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0).isShown());
    }
}
