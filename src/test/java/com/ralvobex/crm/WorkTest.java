/*
 * Drives the Work tab's visit lists and approval details through Robolectric against the test
 * server, whose seeded action records are looked up by logId. Tests switch the tab's ViewPager to
 * a list index, read log ids from the adapter, post filter conditions on EventBus, and open
 * details either by tapping a row or by starting the activity with an entity extra. Actions go
 * through the latest comment dialog; results are checked both in the views and in the adminRecord
 * held in server.store. Several tests edit that adminRecord in place between loads, because each
 * detail reads the state when it loads. The package-level static helpers locate the Work fragment,
 * its lists and clickable texts.
 */
package com.ralvobex.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.haibin.calendarview.CalendarView;
import com.ralvobex.crm.bean.work.VisitFilterCondition;
import com.ralvobex.crm.bean.work.VisitJournalAuditEntity;
import com.ralvobex.crm.ui.activity.MainActivity;
import com.ralvobex.crm.ui.activity.crm.customer.CRMCustomerActivity;
import com.ralvobex.crm.ui.activity.work.AddressSelectActivity;
import com.ralvobex.crm.ui.activity.work.AddressSettingActivity;
import com.ralvobex.crm.ui.activity.work.VisitAuditDetailActivity;
import com.ralvobex.crm.ui.activity.work.VisitAuditorsActivity;
import com.ralvobex.crm.ui.activity.work.VisitEditActivity;
import com.ralvobex.crm.ui.activity.work.VisitReceiversActivity;
import com.ralvobex.crm.ui.adapter.work.WorkItemAdapter;
import com.ralvobex.crm.ui.fragment.work.WorkFragment;
import com.ralvobex.crm.ui.fragment.work.WorkItemFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The Work tab's five lists, their filter and the mobai backlog. Seed: two visits of 李四, audited by 王经理. */
public class WorkTest extends ServerTestBase {

    @Test
    public void listsShowTheirKindAndARowOpensItsDetail() {
        MainActivity main = login("admin", "admin123");
        // Index 2 is the visit list; newest comes first, so 102 precedes 101.
        WorkItemFragment visits = list(main, 2);
        waitFor(() -> logIds(visits).size() == 2);
        assertEquals(List.of(102, 101), logIds(visits));
        assertTrue(shows(visits.getView(), "李四"));
        assertTrue(shows(visits.getView(), "已通过"));

        // The list at index 1 has no rows for this user and shows the empty state.
        WorkItemFragment journals = list(main, 1);
        waitFor(() -> shows(journals.getView(), "暂无数据"));

        // Switching back to index 2 returns the visit list, whose top row is 102.
        RecyclerView rows = list(main, 2).getView().findViewById(R.id.rcv_items);
        click(rows.getChildAt(0));
        VisitAuditDetailActivity detail = next(main, VisitAuditDetailActivity.class);
        waitFor(() -> shows(detail.findViewById(R.id.tv_visit_content), "电话回访华东电力集团周工，确认框架合同续签"));
    }

    @Test
    public void moreRowsLoadPageByPage() {
        // Ten copies of row 102 get logIds "90" to "99", for 12 rows in all, so a second page is
        // needed.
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
        // A short idle lets the first page settle before the scroll asks for more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        rows.scrollBy(0, 100000);
        waitFor(() -> logIds(visits).size() == 12);
        // 101 is the oldest row, so it ends up last at index 11.
        assertEquals(101, (int) logIds(visits).get(11));
    }

    @Test
    public void aMobaiBacklogSwitchesToTheLastList() {
        // A mobaiStatus of 1 on 101 gives its maker 李四 a pending item, and his login is expected
        // to land on the last list, index 4.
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

        // The filter button opens the drawer, which offers owners and audit states taken from the
        // data.
        click(workFragment(main).getView().findViewById(R.id.ib_filter));
        View drawer = main.findViewById(R.id.ll_datas);
        waitFor(() -> shows(drawer, "李四") && shows(drawer, "已拒绝"));
        // Choosing 已通过 keeps only 102, the passed visit.
        click(itemWithText(drawer, "已通过"));
        waitFor(() -> logIds(visits).equals(List.of(102)));

        // Reset drops the condition and both visits return.
        click(itemWithText(drawer, "重置"));
        waitFor(() -> logIds(visits).size() == 2);
    }

    @Test
    public void filterConditionsNarrowByDirectionStatusOwnerAndDay() {
        MainActivity main = login("lisi", "lisi123");
        WorkItemFragment visits = list(main, 2);
        waitFor(() -> logIds(visits).size() == 2);

        // The arguments are direction, audit state, owner and day; -1 and null are passed for
        // fields a case does not narrow.
        filter(1, -1, -1, null);  // received by 李四: none, he made both
        waitFor(() -> shows(visits.getView(), "暂无数据"));
        filter(0, 3, -1, null);   // made by him and in approval
        waitFor(() -> logIds(visits).equals(List.of(101)));
        filter(-1, -1, 1, null);  // made by 王经理
        waitFor(() -> shows(visits.getView(), "暂无数据"));
        // Owner 2 on that day leaves only 102.
        filter(-1, -1, 2, "2024-05-08");
        waitFor(() -> logIds(visits).equals(List.of(102)));
    }

    @Test
    public void theRunningAuditorPasses() {
        VisitAuditDetailActivity detail = openFromList(login("admin", "admin123"), 2, 101);
        // 王经理 holds 101's running step, so pass and reject show with no other action.
        assertEquals("审批", buttons(detail));
        click(detail.findViewById(R.id.tv_pass));
        // A pass accepts a comment; the comment then appears in the comment list.
        comment("同意拜访");
        waitFor(() -> shows(detail.findViewById(R.id.tv_audit_status), "已通过"));
        assertTrue(shows(detail.findViewById(R.id.rcv_comment_items), "同意拜访"));
        assertEquals("", buttons(detail));
        // recordStatus 1 marks a passed approval.
        assertEquals(1, record("101").get("recordStatus").getAsInt());
    }

    @Test
    public void aPassOnAnApprovalRevokedMeanwhileIsRefused() {
        VisitAuditDetailActivity detail = openFromList(login("admin", "admin123"), 2, 101);
        // The state changes on the server after the detail has loaded, so the buttons on screen
        // are stale when the pass is sent.
        record("101").addProperty("recordStatus", 4);
        click(detail.findViewById(R.id.tv_pass));
        comment("");
        waitFor(() -> "该审批已结束".equals(lastToast()));
        // A refused pass writes no examine log.
        assertTrue(record("101").getAsJsonArray("examineLogs").isEmpty());
    }

    @Test
    public void theRunningAuditorRejectsWithAReason() {
        VisitAuditDetailActivity detail = openFromList(login("admin", "admin123"), 2, 101);
        click(detail.findViewById(R.id.tv_reject));
        // A reject needs a reason; submit stays disabled until text is typed.
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).isEnabled());
        comment("地址写错了");
        waitFor(() -> shows(detail.findViewById(R.id.tv_audit_status), "已拒绝"));
        assertTrue(shows(detail.findViewById(R.id.rcv_comment_items), "地址写错了"));
        assertEquals("", buttons(detail));
        // recordStatus 2 marks a rejected approval.
        assertEquals(2, record("101").get("recordStatus").getAsInt());
    }

    @Test
    public void theMakerRevokesWithAReason() {
        // Without a pending mobai, the maker sees revoke as his only action.
        record("101").remove("mobaiStatus");
        VisitAuditDetailActivity detail = openFromList(login("lisi", "lisi123"), 2, 101);
        assertEquals("撤回", buttons(detail));
        click(detail.findViewById(R.id.tv_withdraw));
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).isEnabled());
        comment("客户改期");
        waitFor(() -> shows(detail.findViewById(R.id.tv_audit_status), "已撤回"));
        assertTrue(shows(detail.findViewById(R.id.rcv_comment_items), "客户改期"));
        assertEquals("", buttons(detail));
        // recordStatus 4 marks a revoked approval.
        assertEquals(4, record("101").get("recordStatus").getAsInt());
    }

    @Test
    public void theMakerUpdatesTheMobaiCustomerFromTheBacklog() {
        // mobaiStatus 1 makes the update wait, which moves the row into the backlog list at index
        // 4.
        record("101").addProperty("mobaiStatus", 1);
        MainActivity main = login("lisi", "lisi123");
        ViewPager pager = workFragment(main).getView().findViewById(R.id.vp);
        waitFor(() -> pager.getCurrentItem() == 4);
        VisitAuditDetailActivity detail = openFromList(main, 4, 101);
        // While the mobai waits, the maker can both update it and revoke.
        assertEquals("更新撤回", buttons(detail));
        click(detail.findViewById(R.id.tv_update_mobai));
        comment("老板同意下周面谈");
        // Besides the typed text, the update adds its own 更新陌拜客户 entry to the comments.
        waitFor(() -> shows(detail.findViewById(R.id.rcv_comment_items), "更新陌拜客户"));
        assertTrue(shows(detail.findViewById(R.id.rcv_comment_items), "老板同意下周面谈"));
        assertEquals("", buttons(detail));
        // mobaiStatus 2 marks the mobai as updated; after that no action remains.
        assertEquals(2, record("101").get("mobaiStatus").getAsInt());
    }

    /** Pass/reject for the viewer whose step runs (type 1); update mobai for maker (0) or collaborator (10) while it waits; revoke for the maker until passed or the mobai is updated. */
    @Test
    public void detailButtonsFollowTheViewerAndTheState() {
        // The same adminRecord object is edited in place, and each detail(...) call reloads the
        // detail and reads the change.
        JsonObject record = record("101");
        login("admin", "admin123");
        assertEquals("审批", buttons(detail(101)));
        // 102 is already passed, so its auditor has nothing left to do.
        assertEquals("", buttons(detail(102)));
        record.addProperty("mobaiStatus", 1);
        // The userTypes map gives user 1 type 10, a collaborator, who may update a waiting mobai
        // but may not approve.
        server.store.find("actionRecords", "logId", "101").add("userTypes", JsonParser.parseString("{\"1\":10}"));
        assertEquals("更新", buttons(detail(101)));

        switchUser("lisi", "lisi123");
        assertEquals("更新撤回", buttons(detail(101)));
        // A passed approval loses revoke, while the waiting mobai keeps update.
        record.addProperty("recordStatus", 1);
        assertEquals("更新", buttons(detail(101)));
        // Once the mobai is updated, neither update nor revoke remains.
        record.addProperty("mobaiStatus", 2);
        assertEquals("", buttons(detail(101)));
        record.remove("mobaiStatus");
        // Status 3 with no mobai leaves only revoke.
        record.addProperty("recordStatus", 3);
        assertEquals("撤回", buttons(detail(101)));
        record.addProperty("recordStatus", 4);
        assertEquals("", buttons(detail(101)));
    }

    /** A new journal's editor, of the user logged in on main. */
    private VisitEditActivity journalEdit(MainActivity main) {
        // The make-visit button opens a new editor; the journal radio switches its kind, and the
        // relation field opens the approval picker.
        click(workFragment(main).getView().findViewById(R.id.ib_make_visit));
        VisitEditActivity edit = next(main, VisitEditActivity.class);
        click(edit.findViewById(R.id.rb_journal));
        click(edit.findViewById(R.id.tv_relation_name));
        return edit;
    }

    /**
     * A journal links one of the user's approvals; rejected (2) and revoked (4) ones can't be picked.
     * A user without approvals sees the empty state.
     */
    @Test
    public void pickAnApprovalInTheAuditorsList() {
        MainActivity main = login("admin", "admin123");
        // 王经理 has made no approvals, so the picker shows its empty state.
        VisitAuditorsActivity none = next(journalEdit(main), VisitAuditorsActivity.class);
        waitFor(() -> shows(none.findViewById(R.id.msv), "暂无数据"));

        // Rejecting 101 first makes its row one that cannot be picked.
        record("101").addProperty("recordStatus", 2);
        switchUser("lisi", "lisi123");
        VisitEditActivity edit = journalEdit(main);
        VisitAuditorsActivity pick = next(edit, VisitAuditorsActivity.class);
        RecyclerView rows = pick.findViewById(R.id.rcv_items);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // Tapping a rejected row selects nothing, so send stays unclickable.
        click(row(rows, 1));   // 101, rejected
        assertFalse(pick.findViewById(R.id.tv_send).isClickable());
        click(row(rows, 0));   // 102, passed
        click(pick.findViewById(R.id.tv_send));
        assertTrue(pick.isFinishing());
        // The chosen approval's contact is shown as the journal's relation.
        waitFor(() -> shows(edit.findViewById(R.id.tv_relation_name), "联系人1"));
    }

    @Test
    public void createAnOutsideVisitApprovalAndItIsListed() {
        // Both location permissions are granted before the flow reaches the address screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = login("lisi", "lisi123");
        WorkItemFragment visits = list(main, 2);
        waitFor(() -> logIds(visits).size() == 2);
        click(workFragment(main).getView().findViewById(R.id.ib_make_visit));
        VisitEditActivity edit = next(main, VisitEditActivity.class);
        // A new editor starts as an approval, with 王经理 filled in as copy recipient.
        assertTrue(((RadioButton) edit.findViewById(R.id.rb_audit)).isChecked());
        waitFor(() -> shows(edit.findViewById(R.id.rcv_copies_items), "王经理"));

        click(edit.findViewById(R.id.tv_visit_method));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_item1)); // 外出拜访
        click(edit.findViewById(R.id.tv_relation_customer));
        CRMCustomerActivity customers = next(edit, CRMCustomerActivity.class);
        RecyclerView customerRows = customers.findViewById(R.id.rcv_items);
        waitFor(() -> shows(customerRows, "杭州市第一医院"));
        click(itemWithText(customerRows, "杭州市第一医院"));
        click(customers.findViewById(R.id.tv_send));
        AddressSettingActivity addresses = next(customers, AddressSettingActivity.class);
        click(addresses.findViewById(R.id.tv_confirm));
        // Confirming while a customer still lacks an address only toasts how many are unset.
        assertEquals("1项未设置拜访地址", lastToast());
        click(row(addresses.findViewById(R.id.rcv_items), 0).findViewById(R.id.tv_setting));
        AddressSelectActivity select = next(addresses, AddressSelectActivity.class);
        click(select.findViewById(R.id.tv_region));
        View regions = select.findViewById(R.id.rcv_properties);
        waitFor(() -> itemWithText(regions, "杭州") != null);
        click(itemWithText(regions, "杭州"));
        // Picking the city fills in province and city together.
        assertTrue(shows(select.findViewById(R.id.tv_region), "浙江省杭州市"));
        ((EditText) select.findViewById(R.id.et_address)).setText("站"); // the region's places come first
        RecyclerView places = select.findViewById(R.id.rcv_items);
        waitFor(() -> places.getAdapter().getItemCount() > 0);
        click(row(places, 0));
        // Choosing a place closes the picker and hands the address back to the settings screen.
        assertTrue(select.isFinishing());
        click(addresses.findViewById(R.id.tv_confirm));
        assertTrue(shows(edit.findViewById(R.id.tv_relation_customer), "客户1"));

        click(edit.findViewById(R.id.tv_begin_time));
        // The begin time keeps the dialog's preset value.
        click(dateTimeDialog(edit).findViewById(R.id.tv_ok));
        click(edit.findViewById(R.id.tv_end_time));
        View end = dateTimeDialog(edit);
        ((CalendarView) end.findViewById(R.id.calendar)).scrollToNext(false);
        // The end time is taken from the calendar's next page, so it falls later than the begin.
        click(end.findViewById(R.id.tv_ok));

        click(edit.findViewById(R.id.ll_collaborators_container));
        VisitReceiversActivity members = next(edit, VisitReceiversActivity.class);
        RecyclerView memberRows = members.findViewById(R.id.rcv_items);
        waitFor(() -> memberRows.getAdapter().getItemCount() == 1);
        // The picker offers only the one other member; the maker is not listed.
        assertFalse(shows(memberRows, "李四"));
        click(row(memberRows, 0));
        click(members.findViewById(R.id.tv_send));
        assertTrue(shows(edit.findViewById(R.id.rcv_collaborator_items), "王经理"));

        EditText content = edit.findViewById(R.id.et_visit_content);
        content.setText("拜访设备科");
        click(edit.findViewById(R.id.tv_submit));
        // "拜访设备科" has 5 characters, under the 10 the app requires.
        assertEquals("拜访事由不得少于10个字", lastToast());
        content.setText("拜访设备科，介绍新院区的采购方案");
        click(edit.findViewById(R.id.tv_submit));
        waitFor(() -> "拜访审批创建成功！".equals(lastToast()));

        // Index 2 is the row appended after the two seeds.
        JsonObject saved = server.store.table("actionRecords").get(2).getAsJsonObject("adminRecord");
        assertEquals("浙江省杭州市上城区天城路1号", saved.getAsJsonArray("customerAddressList").get(0).getAsJsonObject().get("address").getAsString());
        // User 1 (王经理) is both the chosen collaborator and the preset copy recipient.
        assertEquals("1", saved.get("userIds").getAsString());
        assertEquals("1", saved.get("copyIds").getAsString());
        int created = saved.get("recordId").getAsInt();
        waitFor(() -> logIds(visits).size() == 3);
        // The new approval is the newest, so it comes first in the list.
        assertEquals(created, (int) logIds(visits).get(0));
    }

    private JsonObject record(String logId) {
        // The approval fields sit in the adminRecord object nested in the action record.
        return server.store.find("actionRecords", "logId", logId).getAsJsonObject("adminRecord");
    }

    /** Opens the row of the list at this index of the Work tab, as a user taps it, and waits for its detail. */
    private VisitAuditDetailActivity openFromList(MainActivity main, int index, int logId) {
        WorkItemFragment items = list(main, index);
        waitFor(() -> logIds(items).contains(logId));
        // The id's adapter position picks the row; row(...) scrolls it into view first.
        click(row(items.getView().findViewById(R.id.rcv_items), logIds(items).indexOf(logId)));
        return loaded(next(main, VisitAuditDetailActivity.class));
    }

    /** The approval detail as the list opens it, for the user logged in last. */
    private VisitAuditDetailActivity detail(int logId) {
        // Only logId is set on the entity, and that is enough for the detail to load itself from
        // the server.
        VisitJournalAuditEntity entity = new VisitJournalAuditEntity();
        entity.setLogId(logId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VisitAuditDetailActivity.class);
        return loaded(start(VisitAuditDetailActivity.class, intent.putExtra("entity", entity)));
    }

    private static VisitAuditDetailActivity loaded(VisitAuditDetailActivity detail) {
        // The create time fills in only after the server reply, so non-empty text means the detail
        // has loaded.
        waitFor(() -> !((TextView) detail.findViewById(R.id.tv_create_time)).getText().toString().isEmpty());
        return detail;
    }

    /** Which action buttons the detail shows: 审批 (pass and reject), 更新 (mobai), 撤回. */
    private static String buttons(VisitAuditDetailActivity detail) {
        // The parts join in a fixed order, so for example update plus revoke reads 更新撤回 and no
        // action reads "".
        return (detail.findViewById(R.id.ll_pass_reject).isShown() ? "审批" : "")
                + (detail.findViewById(R.id.tv_update_mobai).isShown() ? "更新" : "")
                + (detail.findViewById(R.id.tv_withdraw).isShown() ? "撤回" : "");
    }

    /** Writes in the comment dialog shown last and submits it. */
    private static void comment(String text) {
        // The most recent dialog is the one just opened by the action click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(text);
        click(dialog.findViewById(R.id.tv_submit));
    }

    private static View row(RecyclerView rows, int position) {
        // A row has no view holder until it is laid out, so it is scrolled to and a frame is run
        // first.
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // a frame lays the row out
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view of the date and time dialog the screen shows. */
    private static View dateTimeDialog(VisitEditActivity edit) {
        // Idling commits the dialog fragment's transaction before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Both the begin and the end picker are looked up under the tag BeginTime.
        DialogFragment dialog = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("BeginTime");
        return dialog.getDialog().getWindow().getDecorView();
    }

    private static void filter(int visitType, int auditType, int operationId, String day) {
        VisitFilterCondition condition = new VisitFilterCondition();
        condition.setVisitType(visitType);
        condition.setAuditType(auditType);
        condition.setOperationId(operationId);
        condition.setJournalTime(day);
        // The filter is posted on the default EventBus, where the Work lists pick it up.
        EventBus.getDefault().post(condition);
    }

    static WorkFragment workFragment(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WorkFragment) {
                return (WorkFragment) fragment;
            }
        }
        // A login that did not attach the Work fragment fails the test here rather than with a
        // null.
        throw new AssertionError("no work tab");
    }

    /** Shows the list at this index of the Work tab (its first load waits for a pull of 550 ms). */
    static WorkItemFragment list(MainActivity main, int index) {
        WorkFragment work = workFragment(main);
        ((ViewPager) work.getView().findViewById(R.id.vp)).setCurrentItem(index);
        // 600 ms of idle exceeds the 550 ms pull, so the list's first request has gone out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        for (Fragment fragment : work.getChildFragmentManager().getFragments()) {
            // Each child list carries its pager position in the "index" argument, which is how it
            // is matched.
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
        // The search is depth-first and the first TextView whose whole text matches wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View view = root;
            // The search climbs to the nearest ancestor with a click listener; if none has one, it
            // returns the top of the hierarchy.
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
        // null means no TextView under root carries this text, which lets callers wait for it to
        // appear.
        return null;
    }
}
