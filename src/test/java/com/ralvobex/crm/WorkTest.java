package com.ralvobex.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ralvobex.crm.bean.work.VisitFilterCondition;
import com.ralvobex.crm.bean.work.VisitJournalAuditEntity;
import com.ralvobex.crm.ui.activity.MainActivity;
import com.ralvobex.crm.ui.activity.work.VisitAuditDetailActivity;
import com.ralvobex.crm.ui.adapter.work.WorkItemAdapter;
import com.ralvobex.crm.ui.fragment.work.WorkFragment;
import com.ralvobex.crm.ui.fragment.work.WorkItemFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The Work tab's five lists, their filter and the mobai backlog. Seed: two visits of 李四, audited by 王经理. */
public class WorkTest extends ServerTestBase {

    @Test
    public void listsShowTheirKindAndARowOpensItsDetail() {
        MainActivity main = login("admin", "admin123");
        WorkItemFragment visits = list(main, 2);
        waitFor(() -> logIds(visits).size() == 2);
        assertEquals(List.of(102, 101), logIds(visits));
        assertTrue(shows(visits.getView(), "李四"));
        assertTrue(shows(visits.getView(), "已通过"));

        WorkItemFragment journals = list(main, 1);
        waitFor(() -> shows(journals.getView(), "暂无数据"));

        RecyclerView rows = list(main, 2).getView().findViewById(R.id.rcv_items);
        click(rows.getChildAt(0));
        VisitAuditDetailActivity detail = next(main, VisitAuditDetailActivity.class);
        waitFor(() -> shows(detail.findViewById(R.id.tv_visit_content), "电话回访华东电力集团周工，确认框架合同续签"));
    }

    @Test
    public void moreRowsLoadPageByPage() {
        JsonObject seed = server.store.find("actionRecords", "logId", "102");
        for (int i = 0; i < 10; i++) {
            JsonObject row = seed.deepCopy();
            row.addProperty("logId", "9" + i);
            server.store.table("actionRecords").add(row);
        }
        MainActivity main = login("admin", "admin123");
        WorkItemFragment visits = list(main, 2);
        waitFor(() -> logIds(visits).size() == 10);

        RecyclerView rows = visits.getView().findViewById(R.id.rcv_items);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        rows.scrollBy(0, 100000);
        waitFor(() -> logIds(visits).size() == 12);
        assertEquals(101, (int) logIds(visits).get(11));
    }

    @Test
    public void aMobaiBacklogSwitchesToTheLastList() {
        server.store.find("actionRecords", "logId", "101").getAsJsonObject("adminRecord").addProperty("mobaiStatus", 1);
        MainActivity main = login("lisi", "lisi123");
        ViewPager pager = workFragment(main).getView().findViewById(R.id.vp);
        waitFor(() -> pager.getCurrentItem() == 4);
        WorkItemFragment mobai = list(main, 4);
        waitFor(() -> logIds(mobai).equals(List.of(101)));
    }

    @Test
    public void theFilterDrawerNarrowsTheShownListAndResetClearsIt() {
        MainActivity main = login("admin", "admin123");
        WorkItemFragment visits = list(main, 2);
        waitFor(() -> logIds(visits).size() == 2);

        click(workFragment(main).getView().findViewById(R.id.ib_filter));
        View drawer = main.findViewById(R.id.ll_datas);
        waitFor(() -> shows(drawer, "李四") && shows(drawer, "已拒绝"));
        click(itemWithText(drawer, "已通过"));
        waitFor(() -> logIds(visits).equals(List.of(102)));

        click(itemWithText(drawer, "重置"));
        waitFor(() -> logIds(visits).size() == 2);
    }

    @Test
    public void filterConditionsNarrowByDirectionStatusOwnerAndDay() {
        MainActivity main = login("lisi", "lisi123");
        WorkItemFragment visits = list(main, 2);
        waitFor(() -> logIds(visits).size() == 2);

        filter(1, -1, -1, null);  // received by 李四: none, he made both
        waitFor(() -> shows(visits.getView(), "暂无数据"));
        filter(0, 3, -1, null);   // made by him and in approval
        waitFor(() -> logIds(visits).equals(List.of(101)));
        filter(-1, -1, 1, null);  // made by 王经理
        waitFor(() -> shows(visits.getView(), "暂无数据"));
        filter(-1, -1, 2, "2024-05-08");
        waitFor(() -> logIds(visits).equals(List.of(102)));
    }

    private static void filter(int visitType, int auditType, int operationId, String day) {
        VisitFilterCondition condition = new VisitFilterCondition();
        condition.setVisitType(visitType);
        condition.setAuditType(auditType);
        condition.setOperationId(operationId);
        condition.setJournalTime(day);
        EventBus.getDefault().post(condition);
    }

    static WorkFragment workFragment(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WorkFragment) {
                return (WorkFragment) fragment;
            }
        }
        throw new AssertionError("no work tab");
    }

    /** Shows the list at this index of the Work tab (its first load waits for a pull of 550 ms). */
    static WorkItemFragment list(MainActivity main, int index) {
        WorkFragment work = workFragment(main);
        ((ViewPager) work.getView().findViewById(R.id.vp)).setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        for (Fragment fragment : work.getChildFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("index") == index) {
                return (WorkItemFragment) fragment;
            }
        }
        throw new AssertionError("no list " + index);
    }

    static List<Integer> logIds(WorkItemFragment list) {
        RecyclerView rows = list.getView().findViewById(R.id.rcv_items);
        List<Integer> ids = new ArrayList<>();
        for (VisitJournalAuditEntity row : ((WorkItemAdapter) rows.getAdapter()).getData()) {
            ids.add(row.getLogId());
        }
        return ids;
    }

    /** The clickable view that holds a TextView with this text. */
    static View itemWithText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View view = root;
            while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = itemWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
