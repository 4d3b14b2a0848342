/*
 * Robolectric tests of the chart, result and notification lists opened from the dashboard's
 * options menu, and of the weekly chart screen opened directly with a market id and name. The
 * seeded results vary in their digits, so most checks match only their format with regular
 * expressions.
 */
package pelsalia.onlinematka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;

import java.time.LocalDate;

import pelsalia.onlinematka.Activity.NameDetailActivity;

public class ChartsTest extends AppTest {

    @Test
    public void chartsListTheMarketsAndARowOpensItsChart() throws Exception {
        Activity charts = menu("Charts");
        // Row 1 is the second market. The row's name layout carries the click, and it starts the
        // chart with the market's id and name as string extras.
        View row = row(charts, 1);
        assertEquals("MILAN DAY", text(row, R.id.tvName));
        row.findViewById(R.id.layout_name).performClick();
        Intent intent = started(charts);
        assertEquals(NameDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("id"));
        assertEquals("MILAN DAY", intent.getStringExtra("name"));
    }

    @Test
    public void weeklyChartShowsWeekendColumnsByTheServersFlags() throws Exception {
        NameDetailActivity both = chart("2", "MILAN DAY");
        assertEquals("MILAN DAY", both.getSupportActionBar().getTitle());
        // The second week lies wholly within the two weeks of results.
        View week = row(both, 1);
        assertEquals(View.VISIBLE, NameDetailActivity.layoutSat.getVisibility());
        assertEquals(View.VISIBLE, NameDetailActivity.layoutSun.getVisibility());
        // The date cell spans the week as two dd/MM/yyyy dates with To between them, each on its
        // own line. Each day cell stacks three single digits.
        assertTrue(text(week, R.id.date).matches("\\d\\d/\\d\\d/\\d{4}\nTo\n\\d\\d/\\d\\d/\\d{4}"));
        assertTrue(text(week, R.id.tv_mon_final).matches("\\d\n\\d\n\\d"));
        assertTrue(text(week, R.id.tv_sun_double).matches("\\d\n\\d\n\\d"));
        assertEquals(View.VISIBLE, week.findViewById(R.id.l_saturday).getVisibility());
        // With both weekend columns shown the row's weight sum is 8, and with both hidden it is
        // 6.18, so the row's layout weights follow the same server flags as the header.
        assertEquals(8f, ((LinearLayout) week.findViewById(R.id.layout_main)).getWeightSum(), 0f);

        // MAIN BAZAR has both weekend flags off, so its header and each row hide the Saturday and
        // Sunday columns.
        NameDetailActivity none = chart("3", "MAIN BAZAR");
        week = row(none, 1);
        assertEquals(View.GONE, NameDetailActivity.layoutSat.getVisibility());
        assertEquals(View.GONE, NameDetailActivity.layoutSun.getVisibility());
        assertEquals(View.GONE, week.findViewById(R.id.l_saturday).getVisibility());
        assertEquals(View.GONE, week.findViewById(R.id.l_sunday).getVisibility());
        assertEquals(6.18f, ((LinearLayout) week.findViewById(R.id.layout_main)).getWeightSum(), 0f);
    }

    @Test
    public void resultsListEachMarketsResult() throws Exception {
        Activity results = menu("Results");
        View row = row(results, 2);
        // One row per market, so the three seeded markets give three rows. MAIN BAZAR comes last
        // and is dated today.
        assertEquals(3, ((ListView) results.findViewById(R.id.listView)).getAdapter().getCount());
        assertEquals("MAIN BAZAR", text(row, R.id.tvName1));
        assertEquals(LocalDate.now().toString(), text(row, R.id.tvName2));
        assertTrue(text(row, R.id.tvName3).matches("\\d{3}-\\d{2}-\\d{3}"));
    }

    @Test
    public void notificationsListANoticeForEachDeclaredResult() throws Exception {
        Activity notices = menu("Notifications");
        View row = row(notices, 0);
        // Fourteen days of three markets, less KALYAN's two Sundays and MAIN BAZAR's four weekend days.
        assertEquals(36, ((ListView) notices.findViewById(R.id.listView)).getAdapter().getCount());
        // 14 × 3 = 42 results, minus 2 and minus 4, gives 36. The newest notice comes first with
        // the highest serial, so row 0 shows 36 and today's MAIN BAZAR result.
        assertEquals("36", text(row, R.id.tvS));
        assertEquals(LocalDate.now().toString(), text(row, R.id.tvTicket));
        assertTrue(text(row, R.id.tvName).matches("MAIN BAZAR result \\d{3}-\\d{2}-\\d{3}"));
    }

    static NameDetailActivity chart(String id, String name) {
        // Opens the chart the way the charts list does, passing the market's id and name as string
        // extras.
        return open(NameDetailActivity.class, new Intent().putExtra("id", id).putExtra("name", name));
    }
}
