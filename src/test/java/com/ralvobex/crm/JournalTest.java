/*
 * Drives the visit-journal screens end to end under Robolectric against the test server. Each test
 * logs in, walks VisitEditActivity and the screens it opens, then checks both what the server
 * store recorded and what the work lists and detail screens show. openJournalEditor and
 * linkApproval fill the editor, pickFirstMember and punch feed it from child activities, and
 * journals and drafts read back the store's actionRecords table and the local visitjournal SQLite
 * table. Work lists are found through WorkFragment's child fragments by their "index" argument.
 * row idles the looper before reading a view holder, so a caller must scroll to a row first.
 */
package com.ralvobex.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.bean.work.VisitJournalAuditEntity;
import com.ralvobex.crm.db.CrmSQLiteOpenHelper;
import com.ralvobex.crm.ui.activity.MainActivity;
import com.ralvobex.crm.ui.activity.journal.PunchActivity;
import com.ralvobex.crm.ui.activity.work.VisitAuditorsActivity;
import com.ralvobex.crm.ui.activity.work.VisitEditActivity;
import com.ralvobex.crm.ui.activity.work.VisitJournalDetailActivity;
import com.ralvobex.crm.ui.activity.work.VisitReceiversActivity;
import com.ralvobex.crm.ui.activity.work.VisitSigninDetailActivity;
import com.ralvobex.crm.ui.adapter.work.VisitMemberAdapter;
import com.ralvobex.crm.ui.fragment.work.WorkFragment;
import com.ralvobex.crm.utils.FileUtil;
import com.blankj.utilcode.util.SPStaticUtils;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.widget.MyToolbar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Visit journals: written on an approval, local drafts, punches with photos, journal and sign-in details. */
public class JournalTest extends ServerTestBase {
    /** The seeded approval 101 of lisi (two customers), as VisitEditActivity labels it. */
    private static final String APPROVAL_LABEL = "客户2";

    /**
     * Reads a view's text as a String. The id must name a TextView (an EditText counts) in the
     * activity's current layout, or the cast fails.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper for 100 ms so pending scrolls and adapter updates are laid out before
     * the holder is read. findViewHolderForAdapterPosition only finds rows that are laid out,
     * which is why listed scrolls to each position first.
     */
    private static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether a row of the list, scrolled to, shows the text. */
    private static boolean listed(RecyclerView list, String text) {
        // Walks every adapter position, scrolling each into view before testing it, and stops at
        // the first match. An empty adapter gives false without touching any view.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            if (shows(row(list, i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The list of a work tab (0 全部, 1 拜访日志, ...). */
    private static RecyclerView workList(MainActivity main, int index) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the first load waits for a pull of 550 ms
        // Only a tab page whose fragment view exists can match, so a tab that was never shown is
        // skipped here and ends in the AssertionError below.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WorkFragment) {
                for (Fragment item : fragment.getChildFragmentManager().getFragments()) {
                    if (item.getArguments().getInt("index") == index && item.getView() != null) {
                        return item.getView().findViewById(R.id.rcv_items);
                    }
                }
            }
        }
        // Thrown when no WorkFragment child has both the wanted "index" argument and a created
        // view.
        throw new AssertionError("no work list " + index);
    }

    @SuppressWarnings("unchecked")
    private static List<VisitJournalAuditEntity> rows(RecyclerView list) {
        // The cast assumes the list's adapter is a CommonRcyAdapter of VisitJournalAuditEntity.
        // Its data includes rows that are not laid out, so counts and flags checked through it do
        // not depend on scrolling.
        return ((CommonRcyAdapter<VisitJournalAuditEntity>) list.getAdapter()).getData();
    }

    private static List<MemberEntity> members(VisitEditActivity edit, int id) {
        // The id picks which member list of the editor is read, rcv_receiver_items or
        // rcv_collaborator_items.
        return ((VisitMemberAdapter) ((RecyclerView) edit.findViewById(id)).getAdapter()).getData();
    }

    /** Work tab's ib_make_visit → VisitEditActivity on its journal tab, the default receivers loaded. */
    private VisitEditActivity openJournalEditor(MainActivity main, int receivers) {
        // The make-visit button is on the work tab, which may not be inflated right after login,
        // so it is waited for before the click.
        waitFor(() -> main.findViewById(R.id.ib_make_visit) != null);
        click(main.findViewById(R.id.ib_make_visit));
        VisitEditActivity edit = next(main, VisitEditActivity.class);
        // The editor opens on another tab; the journal radio button switches it to the journal
        // form.
        click(edit.findViewById(R.id.rb_journal));
        // Default receivers arrive asynchronously. The expected count is 1 for lisi, whose
        // superior is the default, and 0 for admin, who has none.
        waitFor(() -> members(edit, R.id.rcv_receiver_items).size() == receivers);
        return edit;
    }

    /** Links the seeded approval 101 through VisitAuditorsActivity. */
    private void linkApproval(VisitEditActivity edit) {
        // Tapping the relation name opens the approval picker; the approval chosen there comes
        // back to this editor.
        click(edit.findViewById(R.id.tv_relation_name));
        VisitAuditorsActivity auditors = next(edit, VisitAuditorsActivity.class);
        RecyclerView list = auditors.findViewById(R.id.rcv_items);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        List<VisitJournalAuditEntity> approvals = rows(list);
        // Clicks each row whose logId is 101, so exactly the seeded approval is selected, whatever
        // its position in the list.
        for (int i = 0; i < approvals.size(); i++) {
            if (approvals.get(i).getLogId() == 101) {
                click(row(list, i));
            }
        }
        click(auditors.findViewById(R.id.tv_send));
        // The label changing to APPROVAL_LABEL is the sign that the choice reached the editor.
        // Later steps rely on it before submitting.
        waitFor(() -> APPROVAL_LABEL.equals(text(edit, R.id.tv_relation_name)));
    }

    /** Picks the first member VisitReceiversActivity lists (the user himself left out). */
    private void pickFirstMember(Activity from, int container) {
        // The container id picks which role is filled: ll_collaborators_container or
        // ll_receiver_container. The first picker row is then selected and confirmed with tv_send.
        click(from.findViewById(container));
        VisitReceiversActivity picker = next(from, VisitReceiversActivity.class);
        RecyclerView list = picker.findViewById(R.id.rcv_items);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        click(row(list, 0));
        click(picker.findViewById(R.id.tv_send));
    }

    /** PunchActivity, which the editor hides: a photo through the camera, then the punch back to the editor. */
    private File punch(VisitEditActivity edit) throws IOException {
        // Camera and storage permissions are granted up front, so the punch screen can start the
        // capture intent without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Started straight from an intent built on the editor, because the editor shows no way
        // into it.
        PunchActivity punch = start(PunchActivity.class, new Intent(edit, PunchActivity.class));
        // Tapping the image of the first punch row asks for a photo through ACTION_IMAGE_CAPTURE,
        // captured below as the next activity started for a result.
        click(row(punch.findViewById(R.id.rcv_items), 0).findViewById(R.id.iv_img));
        ShadowActivity.IntentForResult camera = shadowOf(punch).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The JPEG is written where the activity expects it: under FileUtil.getPics(), named by
        // the last path segment of the EXTRA_OUTPUT URI, as 64x48 pixels at quality 90.
        File photo = new File(FileUtil.getPics(), output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A null result intent is enough, because the image is already at the EXTRA_OUTPUT
        // location.
        shadowOf(punch).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The punch must finish PunchActivity and add exactly one row to the editor's rcv_items.
        // The returned file is later compared byte-for-byte in size with the upload.
        click(punch.findViewById(R.id.tv_punch));
        assertTrue(punch.isFinishing());
        assertEquals(1, ((RecyclerView) edit.findViewById(R.id.rcv_items)).getAdapter().getItemCount());
        return photo;
    }

    private List<JsonObject> journals() {
        List<JsonObject> journals = new ArrayList<>();
        // Keeps only actionRecords rows whose querytype is "journal", in store order, so get(0) is
        // the first journal stored.
        for (JsonObject row : server.store.table("actionRecords")) {
            if (row.get("querytype").getAsString().equals("journal")) {
                journals.add(row);
            }
        }
        return journals;
    }

    /** The contents of the local drafts (SQLite "crm", table visitjournal). */
    private static List<String> drafts() {
        List<String> contents = new ArrayList<>();
        // Opens the app's "crm" database through its own helper and reads the content column of
        // every visitjournal row. The database is closed after the cursor.
        SQLiteDatabase db = new CrmSQLiteOpenHelper(RuntimeEnvironment.getApplication(), "crm").getReadableDatabase();
        try (Cursor cursor = db.rawQuery("select content from visitjournal", null)) {
            while (cursor.moveToNext()) {
                contents.add(cursor.getString(0));
            }
        }
        db.close();
        return contents;
    }

    /**
     * Sets the text directly, with no key events, which is enough for fields the activity reads
     * when submitting.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Lisi submits a journal linked to approval 101 with one collaborator and the default
     * receiver. The test checks the stored adminJournal fields and the first row of the all tab.
     */
    @Test
    public void journalOnAnApprovalIsStoredAndListed() {
        MainActivity main = login("lisi", "lisi123");
        VisitEditActivity edit = openJournalEditor(main, 1);
        linkApproval(edit);
        pickFirstMember(edit, R.id.ll_collaborators_container);
        type(edit, R.id.et_visit_content, "演示了新院区方案");
        type(edit, R.id.et_issue, "预算未定");
        click(edit.findViewById(R.id.tv_submit));
        waitFor(edit::isFinishing);
        assertEquals("拜访日志创建成功！", lastToast());

        JsonObject journal = journals().get(0).getAsJsonObject("adminJournal");
        assertEquals("101", journal.get("recordId").getAsString());
        assertEquals("演示了新院区方案", journal.get("journalcontent").getAsString());
        assertEquals("预算未定", journal.get("trouble").getAsString());
        // userIds carries the picked collaborator and sendUserIds the default receiver. Both are
        // user 1, because lisi's picker lists user 1 first and user 1 is lisi's superior.
        assertEquals("1", journal.get("userIds").getAsString());
        assertEquals("1", journal.get("sendUserIds").getAsString());
        waitFor(() -> shows(row(workList(main, 0), 0), "演示了新院区方案"));
        // The same row must also show the entry's kind label, not only its content.
        assertTrue(shows(row(workList(main, 0), 0), "拜访日志"));
    }

    @Test
    public void submitNeedsAnApprovalContentAndAReceiver() {
        // admin has no superior, so no default receiver
        MainActivity main = login("admin", "admin123");
        // Zero expected receivers, so the third check below can reach the missing-receiver
        // message.
        VisitEditActivity edit = openJournalEditor(main, 0);
        click(edit.findViewById(R.id.tv_submit));
        // Validation runs in order: approval first, then content, then receiver. Each submit below
        // fixes one gap and expects the next message.
        assertEquals("请关联拜访审批", lastToast());

        // The approval is linked by posting the picker's result event on the default EventBus, not
        // through the picker screen. The editor takes recordId and logId from it.
        com.ralvobex.crm.bean.work.VisitAuditorsEvent picked = new com.ralvobex.crm.bean.work.VisitAuditorsEvent();
        picked.setRecordId(101);
        picked.setLogId(101);
        org.greenrobot.eventbus.EventBus.getDefault().post(picked);
        waitFor(() -> APPROVAL_LABEL.equals(text(edit, R.id.tv_relation_name)));
        click(edit.findViewById(R.id.tv_submit));
        assertEquals("请输入拜访具体内容", lastToast());

        type(edit, R.id.et_visit_content, "陪同回访");
        click(edit.findViewById(R.id.tv_submit));
        assertEquals("请选择默认发送", lastToast());
        // None of the refused submits may have reached the server.
        assertTrue(journals().isEmpty());

        pickFirstMember(edit, R.id.ll_receiver_container);
        click(edit.findViewById(R.id.tv_submit));
        waitFor(edit::isFinishing);
        // For admin, the first picked member is user 2, and it is stored as the receiver.
        assertEquals("2", journals().get(0).getAsJsonObject("adminJournal").get("sendUserIds").getAsString());
    }

    /**
     * A draft is saved locally, listed first on both the all tab (index 0) and the journal tab
     * (index 1), edited in place, and then deleted without ever reaching the server.
     */
    @Test
    public void draftIsListedFirstEditedInPlaceAndDeleted() {
        MainActivity main = login("lisi", "lisi123");
        VisitEditActivity edit = openJournalEditor(main, 1);
        linkApproval(edit);
        pickFirstMember(edit, R.id.ll_collaborators_container);
        type(edit, R.id.et_visit_content, "初访");
        type(edit, R.id.et_issue, "联系人不在");
        click(edit.findViewById(R.id.tv_draft));
        waitFor(edit::isFinishing);
        assertEquals("草稿保存成功了", lastToast());
        RecyclerView all = workList(main, 0);
        waitFor(() -> !rows(all).isEmpty() && rows(all).get(0).isDraftFlag());
        assertTrue(shows(row(all, 0), "初访"));
        assertTrue(row(all, 0).findViewById(R.id.tv_draft_mark).isShown());
        // The tab strip's first child holds the tab views. Clicking child 1 creates the journal
        // tab page, so workList can find it.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.psts)).getChildAt(0);
        click(tabs.getChildAt(1));
        RecyclerView journalList = workList(main, 1);
        waitFor(() -> !rows(journalList).isEmpty() && rows(journalList).get(0).isDraftFlag());

        // The draft row's more button opens a dialog offering edit (tv_edit) and delete (tv_del).
        click(row(all, 0).findViewById(R.id.ib_draft_journal_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_edit));
        VisitEditActivity again = next(main, VisitEditActivity.class);
        // Waiting for the collaborator to load means the restored form is complete before its
        // fields are checked.
        waitFor(() -> members(again, R.id.rcv_collaborator_items).size() == 1);
        assertTrue(((RadioButton) again.findViewById(R.id.rb_journal)).isChecked());
        assertEquals("初访", text(again, R.id.et_visit_content));
        assertEquals("联系人不在", text(again, R.id.et_issue));
        assertEquals(APPROVAL_LABEL, text(again, R.id.tv_relation_name));
        assertEquals("王经理", members(again, R.id.rcv_collaborator_items).get(0).getRealname());
        // The receiver is restored from the draft as well, not only the collaborator.
        assertEquals("王经理", members(again, R.id.rcv_receiver_items).get(0).getRealname());
        type(again, R.id.et_visit_content, "复访");
        click(again.findViewById(R.id.tv_draft));
        waitFor(again::isFinishing);
        assertEquals("草稿编辑成功了", lastToast());
        // Editing replaces the stored draft instead of adding a second row: one row holding the
        // new content.
        assertEquals(List.of("复访"), drafts());
        waitFor(() -> shows(row(all, 0), "复访"));

        click(row(all, 0).findViewById(R.id.ib_draft_journal_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_del));
        // After deletion, the first row of the all tab is no longer a draft and the journal tab is
        // empty.
        waitFor(() -> !rows(all).get(0).isDraftFlag() && rows(journalList).isEmpty());
        assertTrue(drafts().isEmpty());
        assertTrue(journals().isEmpty());
    }

    @Test
    public void backOffersADraftThatListsWithoutNetworkAndItsDetailDeletesIt() {
        MainActivity main = login("lisi", "lisi123");
        VisitEditActivity edit = openJournalEditor(main, 1);
        type(edit, R.id.et_visit_content, "路过拜访");
        // Backing out of an edited form offers to keep it. tv_continue saves it as a draft before
        // the editor finishes.
        edit.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_continue));
        waitFor(edit::isFinishing);
        assertEquals(List.of("路过拜访"), drafts());

        // Port 1 on the loopback address refuses connections, so the new main screen gets no
        // answer from the server. Its list can only come from the local draft.
        SPStaticUtils.put("serverAddress", "http://127.0.0.1:1");
        MainActivity offline = start(MainActivity.class, null);
        RecyclerView all = workList(offline, 0);
        // Exactly one row is expected: the draft alone, since the server is unreachable.
        waitFor(() -> rows(all).size() == 1);
        click(row(all, 0));
        VisitJournalDetailActivity detail = next(offline, VisitJournalDetailActivity.class);
        waitFor(() -> listed(detail.findViewById(R.id.rcv_items), "路过拜访"));
        // The toolbar's right icon on a draft's detail asks to delete it. tv_continue confirms,
        // and the draft is removed from SQLite and from the list.
        click(((MyToolbar) detail.findViewById(R.id.my_toolbar)).getRightIv());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_continue));
        waitFor(detail::isFinishing);
        assertEquals("草稿删除成功了", lastToast());
        assertTrue(drafts().isEmpty());
        waitFor(() -> rows(all).isEmpty());
    }

    /**
     * Lisi submits a journal, then admin, as its default receiver, opens it, sees its fields, and
     * comments on it. The comment is stored against the journal and loaded again on reopening.
     */
    @Test
    public void receiverReadsTheJournalAndComments() {
        MainActivity main = login("lisi", "lisi123");
        VisitEditActivity edit = openJournalEditor(main, 1);
        linkApproval(edit);
        type(edit, R.id.et_visit_content, "确认了采购清单");
        type(edit, R.id.et_issue, "交期紧");
        click(edit.findViewById(R.id.tv_submit));
        waitFor(edit::isFinishing);
        RecyclerView all = workList(main, 0);
        // The maker's own refresh is over first: a refresh asked for during one is dropped.
        waitFor(() -> !rows(all).isEmpty() && rows(all).get(0).getType() == 2);

        switchUser("admin", "admin123");
        // After switching user, the same entry must show in its receiver form (type 3) instead of
        // the maker's (type 2).
        waitFor(() -> !rows(all).isEmpty() && rows(all).get(0).getType() == 3);
        click(row(all, 0));
        VisitJournalDetailActivity detail = next(main, VisitJournalDetailActivity.class);
        RecyclerView items = detail.findViewById(R.id.rcv_items);
        // The empty-comments text shows the detail has loaded before any comment exists.
        waitFor(() -> listed(items, "暂无数据"));
        // Each string names a part of the detail: maker, content, trouble, linked approval,
        // customer, receiver section, and receiver. The message of a failed check is the missing
        // text.
        for (String shown : new String[]{"李四", "确认了采购清单", "交期紧", "关联拜访审批-外出拜访", "杭州市第一医院", "默认发送", "王经理"}) {
            assertTrue(shown, listed(items, shown));
        }

        View send = detail.findViewById(R.id.tv_send);
        assertFalse(send.isShown()); // no send button while the comment is empty
        type(detail, R.id.et_content, "请尽快报价");
        click(send);
        waitFor(() -> listed(items, "请尽快报价"));
        assertFalse(listed(items, "暂无数据"));
        assertFalse(send.isShown());
        JsonObject comment = server.store.table("comments").get(0);
        // The comment is tied to the journal through mainId equal to the stored journalId, and
        // userId "1" is the commenting admin.
        assertEquals(journals().get(0).getAsJsonObject("adminJournal").get("journalId"), comment.get("mainId"));
        assertEquals("1", comment.get("userId").getAsString());

        // A fresh activity from the same intent must show the comment again, so it comes back from
        // the server and not only from the local list.
        VisitJournalDetailActivity reopened = start(VisitJournalDetailActivity.class, detail.getIntent());
        waitFor(() -> listed(reopened.findViewById(R.id.rcv_items), "请尽快报价"));
    }

    @Test
    public void signInDetailTakesCommentsWhileClockInHasNone() {
        // The photo URL is built from the server address and the name the store gives the saved
        // bytes. It goes into the first record's files array.
        String photo = server.address() + "/files/" + server.store.saveFile("door.jpg", new byte[]{1, 2, 3});
        // Two attendance records are added for user 2: logId 902 is a sign-in (workMark type 3)
        // with an address, a remark and a photo; logId 904 is a clock-in (type 1) with none of
        // these.
        server.store.table("actionRecords").add(JsonParser.parseString("{actionId: '901', type: 7, querytype: 'attendance',"
                + " userId: '2', logId: 902, createTime: '2024-05-07 10:05:00', content: '门卫登记后进入', joinUserIds: '',"
                + " workMark: {workMarkId: 902, userId: 2, type: 3, address: '解放路1号', markTime: '2024-05-07 10:05:00',"
                + " remark: '门卫登记后进入', files: [{filePath: '" + photo + "'}]}}").getAsJsonObject());
        server.store.table("actionRecords").add(JsonParser.parseString("{actionId: '903', type: 7, querytype: 'attendance',"
                + " userId: '2', logId: 904, createTime: '2024-05-08 08:55:00', content: '上班打卡', joinUserIds: '',"
                + " workMark: {workMarkId: 904, userId: 2, type: 1, address: '公司', markTime: '2024-05-08 08:55:00'}}")
                .getAsJsonObject());
        MainActivity main = login("admin", "admin123");
        RecyclerView all = workList(main, 0);
        // With the two added records, the all tab lists four rows.
        waitFor(() -> rows(all).size() == 4);

        // Row 1 is record 902, dated 2024-05-07. Row 0, opened later, is record 904, dated
        // 2024-05-08.
        click(row(all, 1));
        VisitSigninDetailActivity signIn = next(main, VisitSigninDetailActivity.class);
        RecyclerView items = signIn.findViewById(R.id.rcv_items);
        waitFor(() -> listed(items, "暂无数据"));
        for (String shown : new String[]{"外出签到详情"}) {
            assertTrue(shows(signIn.findViewById(R.id.my_toolbar), shown));
        }
        for (String shown : new String[]{"李四", "2024-05-07 10:05:00", "解放路1号", "门卫登记后进入", "签到图片"}) {
            assertTrue(shown, listed(items, shown));
        }
        type(signIn, R.id.et_content, "收到");
        click(signIn.findViewById(R.id.tv_send));
        waitFor(() -> listed(items, "收到"));
        JsonObject comment = server.store.table("comments").get(0);
        // The comment's mainId is 902, the sign-in's logId and workMarkId.
        assertEquals("902", comment.get("mainId").getAsString());

        click(row(all, 0));
        VisitSigninDetailActivity clockIn = next(main, VisitSigninDetailActivity.class);
        // A clock-in shows a success line instead of the sign-in's fields.
        waitFor(() -> listed(clockIn.findViewById(R.id.rcv_items), "上班打卡成功"));
        assertTrue(shows(clockIn.findViewById(R.id.my_toolbar), "考勤打卡详情"));
        // A clock-in detail hides the bottom comment bar, so it takes no comments.
        assertFalse(clockIn.findViewById(R.id.ll_bottom).isShown());
    }

    @Test
    public void draftWithAPunchIsSubmittedFromItsDetail() throws IOException {
        MainActivity main = login("lisi", "lisi123");
        VisitEditActivity edit = openJournalEditor(main, 1);
        linkApproval(edit);
        // The punch is added before the content, so the draft saved next carries a punch together
        // with its photo.
        File photo = punch(edit);
        type(edit, R.id.et_visit_content, "草稿里的拜访");
        click(edit.findViewById(R.id.tv_draft));
        waitFor(edit::isFinishing);
        RecyclerView all = workList(main, 0);
        waitFor(() -> !rows(all).isEmpty() && rows(all).get(0).isDraftFlag());

        click(row(all, 0));
        VisitJournalDetailActivity detail = next(main, VisitJournalDetailActivity.class);
        // "位置打卡" shows that the punch was kept in the draft and rebuilt on the detail screen.
        waitFor(() -> listed(detail.findViewById(R.id.rcv_items), "位置打卡"));
        assertTrue(listed(detail.findViewById(R.id.rcv_items), "草稿里的拜访"));
        // The receivers come with the member list, whose answer rebuilds the punches: submit after it.
        // The approval's addresses stay listed through that rebuild.
        waitFor(() -> listed(detail.findViewById(R.id.rcv_items), "王经理")
                && listed(detail.findViewById(R.id.rcv_items), "关联业务(2)"));
        // The second child of the detail's bottom bar is its submit action for a draft.
        click(((ViewGroup) detail.findViewById(R.id.ll_bottom)).getChildAt(1));
        waitFor(detail::isFinishing);
        assertEquals("拜访日志创建成功！", lastToast());

        JsonObject journal = journals().get(0).getAsJsonObject("adminJournal");
        assertEquals("草稿里的拜访", journal.get("journalcontent").getAsString());
        // The journal's first mark must share its batchId with the first uploaded file record and
        // list that file's path.
        JsonObject mark = journal.getAsJsonArray("marks").get(0).getAsJsonObject();
        JsonObject file = server.store.table("files").get(0);
        assertEquals(file.get("batchId"), mark.get("batchId"));
        String path = mark.getAsJsonArray("files").get(0).getAsJsonObject().get("filePath").getAsString();
        assertEquals(file.get("filePath").getAsString(), path);
        // The stored bytes, looked up by the last path segment, must be as long as the photo file
        // written for the camera, so the photo was uploaded whole.
        assertEquals(photo.length(), server.store.file(path.substring(path.lastIndexOf('/') + 1)).length);
        // Submitting turns the draft row into a server row with the same content and removes the
        // local draft.
        waitFor(() -> !rows(all).get(0).isDraftFlag() && shows(row(all, 0), "草稿里的拜访"));
        assertTrue(drafts().isEmpty());
    }
}
