/*
 * Checks that each list adapter turns parallel string lists into RecyclerView rows. Two items are
 * fed in, and the list is laid out in a tall, fixed-size RecyclerView so both rows get created.
 * Then view i of row r must show element r of column i.
 */
package com.belranor.electronicon;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belranor.electronicon.adapters.EnquiryAdapter;
import com.belranor.electronicon.adapters.ExpensesAdapter;
import com.belranor.electronicon.adapters.ToDoListAdapyer;
import com.belranor.electronicon.adapters.VisitReportAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    /**
     * One activity per test instance supplies the context for the adapters and the RecyclerView.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void eachAdapterBindsOneRowPerItem() {
        ArrayList<String> names = list("Acme", "Volt"), people = list("Ravi", "Mia"), owners = list("Sam", "Lee"),
                mobiles = list("900", "901"), dates = list("01-02-2027", "02-02-2027");
        // The first three adapters share these five views, listed in the same order as the
        // constructor's lists, so columns line up by index.
        int[] fiveViews = {R.id.txtcname, R.id.txtcperson, R.id.txtresponsible, R.id.txtmobile, R.id.txtdate};
        check(new EnquiryAdapter(activity, names, people, owners, mobiles, dates), fiveViews, names, people, owners, mobiles, dates);
        check(new ToDoListAdapyer(activity, names, people, owners, mobiles, dates), fiveViews, names, people, owners, mobiles, dates);
        check(new VisitReportAdapter(activity, names, people, owners, mobiles, dates), fiveViews, names, people, owners, mobiles, dates);
        // ExpensesAdapter takes four lists in its own order, dates first, which txtsdate must
        // show.
        check(new ExpensesAdapter(activity, dates, names, people, owners),
                new int[]{R.id.txtsdate, R.id.txtedate, R.id.txtstrip, R.id.txtetrip}, dates, names, people, owners);
    }

    // Lays the adapter out in a RecyclerView: each row's view i shows the item at that row in column i.
    @SafeVarargs
    private final void check(RecyclerView.Adapter<?> adapter, int[] viewIds, ArrayList<String>... columns) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // Exact 1000x4000 bounds give the LinearLayoutManager room to bind both rows. Without
        // measure and layout it creates no children, and getChildCount would be 0.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1000, 4000);
        // Two children proves one row per item, since every list has two entries.
        assertEquals(2, recyclerView.getChildCount());
        for (int row = 0; row < 2; row++) {
            for (int column = 0; column < viewIds.length; column++) {
                TextView text = recyclerView.getChildAt(row).findViewById(viewIds[column]);
                assertEquals(columns[column].get(row), text.getText().toString());
            }
        }
    }

    /**
     * Copies into an ArrayList because the adapters take ArrayList and Arrays.asList returns a
     * fixed-size List.
     */
    private static ArrayList<String> list(String... values) {
        return new ArrayList<>(Arrays.asList(values));
    }
}
