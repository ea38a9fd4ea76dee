/*
 * Seeds seventeen started visits for store 1 beside the seed's three. The test builds the rows the
 * history should show: today, then each started visit's day in visitsOf order, with a month header
 * wherever the month changes. It checks the first page, loading more, and opening the oldest
 * visit.
 */
package com.milato.salesman.visit;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.milato.salesman.R;
import com.milato.salesman.activity.store.StoreDetailActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import stubserver.SalesStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class VisitRecordsTest extends VisitTestBase {

    @Test
    public void recordsByMonthPagedAndOpened() throws Exception {
        // store 1: the seed's three started visits and seventeen more, over five months
        for (int i = 0; i < 17; i++) {
            SalesStore.Visit v = new SalesStore.Visit();
            v.id = 9000 + i;
            v.storeId = 1;
            v.type = 1;
            // For i from 0 to 16 this gives days 40 to 136 back, six apart, which spans about five
            // months.
            v.time = LocalDateTime.now().minusDays(40 + 6 * i).withHour(10);
            v.remark = "第" + i + "次";
            v.accompanyId = 2003;
            v.address = "观前街" + i + "号";
            store().visits.add(v);
        }
        List<String> expected = new ArrayList<>();
        String month = "";
        SalesStore.Visit oldest = null;
        List<String> days = new ArrayList<>();
        days.add(LocalDate.now().toString());
        for (SalesStore.Visit v : store().visitsOf(1)) {
            // Only started visits, type 1, are listed; the last one in visitsOf order counts as
            // the oldest.
            if (v.type == 1) {
                days.add(v.time.toLocalDate().toString());
                oldest = v;
            }
        }
        for (String day : days) {
            // Characters 5 to 7 of a yyyy-MM-dd date are the month, so a day in a new month first
            // adds a header such as 03月.
            if (!day.substring(5, 7).equals(month)) {
                month = day.substring(5, 7);
                expected.add(month + "月");
            }
            expected.add(day);
        }
        // Gives the oldest visit one image, counted at 334.
        oldest.images.add(server.getUrl() + "/files/none.png");

        StoreDetailActivity detail = openStore(1);
        click(detail, R.id.rl_sign_in);
        Activity records = next(detail);
        assertEquals("签到记录", records.getTitle().toString());
        assertEquals(0, ((TabLayout) records.findViewById(R.id.tab_title)).getSelectedTabPosition());
        Fragment startTab = ((AppCompatActivity) records).getSupportFragmentManager().getFragments().get(0);
        assertEquals(0, startTab.getArguments().getInt("type"));
        RecyclerView list = startTab.getView().findViewById(R.id.rcv_store_sign_list);
        waitFor(() -> list.getAdapter().getItemCount() > 10);

        // today's placeholder and the first page of 15, each month under its own header
        List<String> shown = rows(list);
        assertEquals(expected.subList(0, shown.size()), shown);
        // 16 days is today's placeholder plus a first page of 15 visits.
        assertEquals(16, shown.stream().filter(s -> !s.endsWith("月")).count());

        // load more brings the other five, none skipped; the oldest row opens its visit
        swipeToEnd(list);
        // The adapter holds one item more than the expected rows, the trailing item that rows
        // skips.
        waitFor(() -> list.getAdapter().getItemCount() - 1 == expected.size());
        // The second swipe brings the last row into the layout so its view holder exists.
        swipeToEnd(list);
        list.findViewHolderForAdapterPosition(expected.size() - 1).itemView.performClick();
        Activity visit = next(records);
        assertEquals("拜访信息", visit.getTitle().toString());
        // 陈晨 is the name shown for accompany id 2003.
        for (String shown2 : new String[]{oldest.remark, "陈晨", oldest.address}) {
            assertTrue(screen(visit).contains(shown2));
        }
        assertEquals(1, ((RecyclerView) visit.findViewById(R.id.rv_store_image)).getAdapter().getItemCount());
        // Opening a visit leaves the history rows unchanged.
        assertEquals(expected, rows(list));
    }
}
