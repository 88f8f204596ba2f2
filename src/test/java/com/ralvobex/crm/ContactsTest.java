/*
 * Robolectric UI tests for the CRM contacts list, the contacts' open sea and business
 * opportunities, run against the base class's server, whose store holds JSON rows by table. Each
 * test logs in, opens a list from a grid on the main screen's second tab, then moves through
 * detail, edit and picker screens by clicks. It checks the adapters' data, the shown text, toasts
 * and the rows left in the store. Tests that seed data add rows to the store before the app asks
 * for them. Every id comes from the store's nextId, so seeded rows never collide with existing
 * ones. Helpers at the end read adapter data directly and drive the confirm dialogs and wheel
 * pickers.
 */
package com.ralvobex.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.lib.WheelView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvobex.crm.bean.crm.CrmBusinessBean;
import com.ralvobex.crm.bean.crm.CrmListTypeEntity;
import com.ralvobex.crm.bean.work.CrmContactsBean;
import com.ralvobex.crm.bean.work.CrmCustomerBean;
import com.ralvobex.crm.ui.activity.MainActivity;
import com.ralvobex.crm.ui.activity.crm.business.BusinessDetailsActivity;
import com.ralvobex.crm.ui.activity.crm.business.BusinessEditActivity;
import com.ralvobex.crm.ui.activity.crm.business.CRMBusinessActivity;
import com.ralvobex.crm.ui.activity.crm.contacts.CRMContactsActivity;
import com.ralvobex.crm.ui.activity.crm.contacts.ContactsDetailsActivity;
import com.ralvobex.crm.ui.activity.crm.contacts.ContactsEditActivity;
import com.ralvobex.crm.ui.activity.crm.customer.CRMCustomerActivity;
import com.ralvobex.crm.ui.activity.crm.customer.CustomerDetailsActivity;
import com.ralvobex.crm.ui.activity.crm.opensea.CRMContactsOpenseaActivity;
import com.ralvobex.crm.ui.activity.work.VisitEditActivity;
import com.ralvobex.crm.ui.activity.work.VisitReceiversActivity;
import com.ralvobex.crm.ui.adapter.crm.CrmListTypeAdapter;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.widget.MyToolbar;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** CRM contacts, the contacts' open sea and business opportunities. */
public class ContactsTest extends ServerTestBase {

    // ---------------------------------------------------------------- contacts

    @Test
    public void listShowsMyContacts() {
        // Grid position 1 is the contacts list. With the seeded data, admin owns exactly one
        // contact, so the default scope shows one row.
        CRMContactsActivity list = openGrid(login("admin", "admin123"), 1, CRMContactsActivity.class);
        RecyclerView rows = list.findViewById(R.id.rcv_items);
        // names reads the adapter's data rather than the rendered rows, so the wait ends once the
        // server's answer is bound.
        waitFor(() -> names(rows).equals(Arrays.asList("周工")));
        // Label and value are separated by full-width spaces, so the expected text has to keep
        // them exactly.
        assertTrue(shows(item(rows, 0), "客户名称　　华东电力集团"));
        assertTrue(shows(item(rows, 0), "手机号码　　13900000101"));
        // A contact with no project role shows a dash in place of the value.
        assertTrue(shows(item(rows, 0), "项目角色　　-"));
    }

    /** Scope dropdown, the filter panel (a field, the owner, reset) and the search, each computed by the server. */
    @Test
    public void scopeFilterAndSearchNarrowTheContacts() {
        // The new contact is owned by user 2 and lists user 1 in rwUserIdList. That puts it under
        // both the subordinates' scope and the scope of contacts the user takes part in.
        contact("同组联系人", "2").add("rwUserIdList", JsonParser.parseString("[1]"));
        CRMContactsActivity list = openGrid(login("admin", "admin123"), 1, CRMContactsActivity.class);
        RecyclerView rows = list.findViewById(R.id.rcv_items);
        RecyclerView groups = list.findViewById(R.id.rcv_properties);
        // The filter groups load on their own request. Admin gets three groups, so the test waits
        // for both lists before reading the scopes.
        waitFor(() -> names(rows).size() == 1 && groups.getAdapter().getItemCount() == 3);
        // Admin sees all six scopes; a level-1 user gets only two of them (see the low-level test
        // below).
        assertEquals(Arrays.asList("我负责的联系人", "下属负责的联系人", "我参与的联系人", "本部门的联系人", "下属部门的联系人", "全部联系人"),
                scopes(list));
        scope(list, "下属负责的联系人");
        waitFor(() -> names(rows).equals(Arrays.asList("同组联系人", "陈医生")));
        scope(list, "我参与的联系人");
        waitFor(() -> names(rows).equals(Arrays.asList("同组联系人")));
        scope(list, "全部联系人");
        // The all scope returns the three contacts in the order the server gives them, and the
        // test fixes that order.
        waitFor(() -> names(rows).equals(Arrays.asList("同组联系人", "陈医生", "周工")));

        // The toolbar's right icon opens the filter panel whose groups live in rcv_properties.
        click(((MyToolbar) list.findViewById(R.id.my_toolbar)).getRightIv());
        click(option(groups, 1, 2)); // 性别: 女
        waitFor(() -> names(rows).equals(Arrays.asList("陈医生")));
        // Reset clears the field filter. The list goes back to the three contacts of the all scope
        // chosen before.
        click(withText(list.findViewById(R.id.ll_datas), "重置"));
        waitFor(() -> names(rows).size() == 3);
        scope(list, "我负责的联系人");
        waitFor(() -> names(rows).size() == 1);
        // Choosing an owner while the scope is the user's own switches the scope to all. The
        // toolbar text is then checked for it.
        click(option(groups, 0, 2)); // 负责人: 李四, which turns the scope to all
        waitFor(() -> names(rows).equals(Arrays.asList("同组联系人", "陈医生")));
        assertNotNull(withText(list.findViewById(R.id.my_toolbar), "全部联系人"));
        click(withText(list.findViewById(R.id.ll_datas), "重置"));
        waitFor(() -> names(rows).size() == 3);

        EditText search = list.findViewById(R.id.et_search_title);
        shadowOf(list).setCurrentFocus(search); // the user's tap into the box
        search.setText("周");
        // Sends the search action the way the keyboard's search key would; the server does the
        // matching.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> names(rows).equals(Arrays.asList("周工")));
        // Clearing the box reloads the full list with no further editor action.
        search.setText("");
        waitFor(() -> names(rows).size() == 3);
    }

    /** Pages of 10, the end of the list, a pull that reloads the first page, and the empty view. */
    @Test
    public void contactsLoadMoreRefreshAndEmptyList() {
        // Ten more contacts for admin, plus the seeded one, make eleven: one full page of ten and
        // a second page of one.
        for (int i = 1; i <= 10; i++) {
            contact("联系人" + i, "1");
        }
        CRMContactsActivity list = openGrid(login("admin", "admin123"), 1, CRMContactsActivity.class);
        RecyclerView rows = list.findViewById(R.id.rcv_items);
        waitFor(() -> names(rows).size() == 10);
        // Scrolling far past the end triggers loading more. The second page holds only the seeded
        // contact, which the server sorts last.
        rows.scrollBy(0, 100000);
        waitFor(() -> names(rows).size() == 11 && names(rows).get(10).equals("周工"));
        // A third scroll finds no further rows, and the end-of-list toast is the only sign of
        // that.
        rows.scrollBy(0, 100000);
        waitFor(() -> "到底了，没有更多内容了".equals(lastToast()));

        // This contact is added after the list has loaded, so it can only show up through the
        // pull-to-refresh that follows.
        contact("新联系人", "1");
        rows.scrollToPosition(0);
        pull(list.findViewById(R.id.refreshLayout));
        // The refresh replaces the list with the first page again: ten rows, with the newest
        // contact on top.
        waitFor(() -> names(rows).size() == 10 && names(rows).get(0).equals("新联系人"));
        // Emptying the whole table makes the next refresh return nothing, so the multi-state view
        // shows its empty text.
        server.store.table("contacts").clear();
        pull(list.findViewById(R.id.refreshLayout));
        waitFor(() -> shows(list.findViewById(R.id.msv), "暂无数据"));
    }

    /** A phone visit picks contacts (type 2) and business (type 3) from the lists in pick mode. */
    @Test
    public void pickContactsAndBusinessForAVisit() {
        // The login result is not needed here because the visit editor is started directly.
        login("admin", "admin123");
        VisitEditActivity visit = start(VisitEditActivity.class, new Intent());
        click(visit.findViewById(R.id.tv_visit_method));
        // Choosing the phone visit is what enables the related contacts and business fields used
        // below.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_item2)); // 电话拜访

        // Opened from the visit editor, the contacts list works in pick mode; the check below
        // shows its create button hidden.
        click(visit.findViewById(R.id.tv_relation_contracts));
        CRMContactsActivity contacts = next(visit, CRMContactsActivity.class);
        RecyclerView contactRows = contacts.findViewById(R.id.rcv_items);
        waitFor(() -> names(contactRows).size() == 1);
        assertFalse(contacts.findViewById(R.id.ib_make_object).isShown());
        // A row tap only selects it. The pick goes back to the visit editor when send is tapped,
        // which also finishes the list.
        click(item(contactRows, 0));
        click(contacts.findViewById(R.id.tv_send));
        assertTrue(contacts.isFinishing());
        assertTrue(shows(visit.findViewById(R.id.tv_relation_contracts), "联系人1"));

        // The business list is picked the same way, with a row tap followed by send.
        click(visit.findViewById(R.id.tv_relation_business));
        CRMBusinessActivity business = next(visit, CRMBusinessActivity.class);
        RecyclerView businessRows = business.findViewById(R.id.rcv_items);
        waitFor(() -> names(businessRows).size() == 1);
        click(item(businessRows, 0));
        click(business.findViewById(R.id.tv_send));
        assertTrue(business.isFinishing());
        assertTrue(shows(visit.findViewById(R.id.tv_relation_business), "商机1"));
    }

    /**
     * The contact's detail header fields and each tab's content, with the seeded contact extended
     * by a role, an email and a team member.
     */
    @Test
    @Config(qualifiers = "h1000dp") // a tall phone: the tabs' lists show every row
    public void contactDetailShowsTheContactAndItsTabs() {
        // The stored row is edited in place before the detail opens, so the app reads the added
        // role, email and team member from the server.
        JsonObject zhou = server.store.find("contacts", "contactsId", "101");
        zhou.addProperty("projectRole", "决策人");
        zhou.addProperty("email", "zhou@example.com");
        zhou.add("rwUserIdList", JsonParser.parseString("[2]"));
        // Two journals are written, only one of them naming this contact (101). The follow-up tab
        // must therefore filter by contact, which the assertFalse below checks.
        visitWithJournal("contactsIds", 101, "与周工面谈");
        visitWithJournal("contactsIds", 103, "别的联系人");
        ContactsDetailsActivity detail = openContact(login("admin", "admin123"));
        assertTrue(shows(detail.findViewById(R.id.tv_contacts_name), "周工"));
        assertTrue(shows(detail.findViewById(R.id.tv_sex), "男"));
        assertTrue(shows(detail.findViewById(R.id.tv_mobile), "13900000101"));
        assertTrue(shows(detail.findViewById(R.id.tv_post), "主任"));
        assertTrue(shows(detail.findViewById(R.id.tv_role), "决策人"));

        // Each tab loads its own data from the server, so tabPage is called again inside each wait
        // until the text appears.
        waitFor(() -> shows(tabPage(detail, "跟进记录"), "与周工面谈"));
        assertFalse(shows(tabPage(detail, "跟进记录"), "别的联系人"));
        waitFor(() -> shows(tabPage(detail, "关联客户"), "华东电力集团"));
        // The team tab lists the owner and the user added through rwUserIdList above.
        waitFor(() -> shows(tabPage(detail, "团队"), "王经理") && shows(tabPage(detail, "团队"), "李四"));
        waitFor(() -> shows(tabPage(detail, "商机"), "华东电力信息化改造"));
        // The business tab shows each business's type and stage as well as its name.
        assertTrue(shows(tabPage(detail, "商机"), "新客户开发") && shows(tabPage(detail, "商机"), "方案报价"));
        assertTrue(shows(tabPage(detail, "附加信息"), "zhou@example.com"));
    }

    /**
     * Moving a contact to the open sea clears its owner, finishes the detail, and leaves the list
     * empty after it reloads.
     */
    @Test
    public void moveToTheOpenSeaClosesTheDetailAndRefreshesTheList() {
        MainActivity main = login("admin", "admin123");
        CRMContactsActivity list = openGrid(main, 1, CRMContactsActivity.class);
        RecyclerView rows = list.findViewById(R.id.rcv_items);
        waitFor(() -> names(rows).size() == 1);
        click(item(rows, 0));
        ContactsDetailsActivity detail = next(list, ContactsDetailsActivity.class);
        // The move asks for confirmation first; confirm checks the question and taps continue.
        click(detail.findViewById(R.id.tv_move_public));
        confirm("确定转移该联系人至公海？");
        waitFor(detail::isFinishing);
        // The move stores a JSON null owner, not an empty string, so isJsonNull is the check.
        assertTrue(server.store.find("contacts", "contactsId", "101").get("ownerUserId").isJsonNull());
        // The list reloads once the detail finishes. Admin's only contact is gone, so the empty
        // view shows.
        waitFor(() -> shows(list.findViewById(R.id.msv), "暂无数据"));
    }

    /** "请选择" picks nobody and sends nothing; a colleague becomes the owner. */
    @Test
    public void transferAContactToAColleague() {
        MainActivity main = login("admin", "admin123");
        CRMContactsActivity list = openGrid(main, 1, CRMContactsActivity.class);
        RecyclerView rows = list.findViewById(R.id.rcv_items);
        waitFor(() -> names(rows).size() == 1);
        click(item(rows, 0));
        ContactsDetailsActivity detail = next(list, ContactsDetailsActivity.class);
        // Gives the main looper half a second after the detail opens, before the first tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        click(detail.findViewById(R.id.tv_move_other));
        confirm("确定转移该联系人给其他同事？");
        // Index 0 is the placeholder entry. Choosing it must neither send a transfer nor close the
        // detail.
        pick(Arrays.asList("请选择", "李四"), 0);
        // A fixed idle is used instead of waitFor because the test expects nothing to happen; the
        // owner is then checked to still be 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(detail.isFinishing());
        assertEquals("1", server.store.find("contacts", "contactsId", "101").get("ownerUserId").getAsString());

        click(detail.findViewById(R.id.tv_move_other));
        confirm("确定转移该联系人给其他同事？");
        // Index 1 is the only colleague, so the owner becomes user 2 and the detail closes.
        pick(Arrays.asList("请选择", "李四"), 1);
        waitFor(detail::isFinishing);
        assertEquals("2", server.store.find("contacts", "contactsId", "101").get("ownerUserId").getAsString());
        // Admin owns no contact any more, so the list shows its empty view.
        waitFor(() -> shows(list.findViewById(R.id.msv), "暂无数据"));
    }

    /** A new contact: role, sex and the customer through the relate-one list; the customer's contacts tab shows it. */
    @Test
    public void createAContactForACustomer() {
        // Creates a contact through the list's create button and checks the stored row and the
        // customer's contacts tab.
        CRMContactsActivity list = openGrid(login("admin", "admin123"), 1, CRMContactsActivity.class);
        RecyclerView rows = list.findViewById(R.id.rcv_items);
        waitFor(() -> names(rows).size() == 1);
        click(list.findViewById(R.id.ib_make_object));
        ContactsEditActivity edit = next(list, ContactsEditActivity.class);
        ((EditText) edit.findViewById(R.id.tv_contacts_name)).setText("孙工");
        ((EditText) edit.findViewById(R.id.tv_mobile)).setText("13700000002");
        ((EditText) edit.findViewById(R.id.tv_post)).setText("工程师");
        // The role entries come from the server, so the row is tapped again until a picker dialog
        // actually shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> {
            click(edit.findViewById(R.id.ll_project_role));
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        // Index 3 chooses the third role after the placeholder.
        pick(Arrays.asList("请选择", "决策人", "使用人", "采购人"), 3);
        click(edit.findViewById(R.id.rl_sex));
        // Index 2 chooses the second sex entry; the stored sex below is "2" to match.
        pick(Arrays.asList("请选择", "男", "女"), 2);
        // The customer field opens the customer list. A single row tap there returns the customer,
        // with no send step.
        click(edit.findViewById(R.id.ll_relation_customer));
        CRMCustomerActivity customers = next(edit, CRMCustomerActivity.class);
        RecyclerView customerRows = customers.findViewById(R.id.rcv_items);
        // Two customers are in the store; the first row is the one expected in the field.
        waitFor(() -> customerRows.getAdapter().getItemCount() == 2);
        click(item(customerRows, 0));
        assertTrue(shows(edit.findViewById(R.id.tv_relation_customer), "华东电力集团"));
        click(edit.findViewById(R.id.tv_save));

        waitFor(edit::isFinishing);
        assertEquals("联系人信息保存成功！", lastToast());
        // Back on the list, the new contact comes first and the seeded one second.
        waitFor(() -> names(rows).equals(Arrays.asList("孙工", "周工")));
        JsonObject saved = server.store.find("contacts", "name", "孙工");
        // One joined string checks owner, customer id, sex, role and post at once; each part comes
        // from the row the server stored.
        assertEquals("1|2|2|采购人|工程师", saved.get("ownerUserId").getAsString() + "|" + saved.get("customerId").getAsString()
                + "|" + saved.get("sex").getAsString() + "|" + saved.get("projectRole").getAsString() + "|" + saved.get("post").getAsString());

        // The customer detail is started directly, with its extra built by converting the stored
        // customer row into the bean through Gson.
        Intent intent = new Intent().putExtra("customerDigest",
                new Gson().fromJson(server.store.find("customers", "customerId", "2"), CrmCustomerBean.class));
        CustomerDetailsActivity customer = start(CustomerDetailsActivity.class, intent);
        click(withText(customer.findViewById(R.id.client_sliding), "联系人"));
        waitFor(() -> {
            // Each try scrolls to the last row and idles so that row is laid out. The new contact
            // may sit below the visible part of the tab's list.
            RecyclerView contacts = find(page(customer), RecyclerView.class);
            contacts.scrollToPosition(contacts.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shows(contacts, "孙工");
        });
    }

    /**
     * Editing from the detail starts from the stored values and must update the row, not add one.
     */
    @Test
    public void editAContactFromItsDetail() {
        ContactsDetailsActivity detail = openContact(login("admin", "admin123"));
        // The toolbar's right icon opens the edit screen, filled from the shown contact.
        click(((MyToolbar) detail.findViewById(R.id.my_toolbar)).getRightIv());
        ContactsEditActivity edit = next(detail, ContactsEditActivity.class);
        assertEquals("周工", ((EditText) edit.findViewById(R.id.tv_contacts_name)).getText().toString());
        assertTrue(shows(edit.findViewById(R.id.tv_relation_customer), "华东电力集团"));
        ((EditText) edit.findViewById(R.id.tv_mobile)).setText("13900000999");
        ((EditText) edit.findViewById(R.id.tv_email)).setText("zhou@example.com");
        click(edit.findViewById(R.id.tv_save));

        waitFor(edit::isFinishing);
        // The detail shows the new mobile after the edit closes, so it reloads from the server.
        assertTrue(shows(detail.findViewById(R.id.tv_mobile), "13900000999"));
        // Still three contacts: the save updated contact 101 in place, and its owner stays 1.
        assertEquals(3, server.store.table("contacts").size());
        JsonObject saved = server.store.find("contacts", "contactsId", "101");
        assertEquals("13900000999|zhou@example.com|1", saved.get("mobile").getAsString() + "|"
                + saved.get("email").getAsString() + "|" + saved.get("ownerUserId").getAsString());
    }

    /** Name, mobile and customer are required, in that order; nothing is sent until all are there. */
    @Test
    public void contactEditRefusesEachMissingRequiredField() {
        login("admin", "admin123");
        ContactsEditActivity edit = start(ContactsEditActivity.class, new Intent());
        // Only the name and mobile are typed text. The customer can only be chosen from the list,
        // so it has no entry here.
        int[] fields = {R.id.tv_contacts_name, R.id.tv_mobile};
        String[] messages = {"请输入联系人姓名", "请输入手机号码", "请选择客户"};
        // Each save shows the first missing field's message, and the loop then fills that field.
        // Trace: i=0 name, fill name; i=1 mobile, fill mobile; i=2 customer, nothing to fill as 2
        // is not below fields.length.
        for (int i = 0; i < messages.length; i++) {
            click(edit.findViewById(R.id.tv_save));
            assertEquals(messages[i], lastToast());
            if (i < fields.length) {
                ((EditText) edit.findViewById(fields[i])).setText("x");
            }
        }
        assertFalse(edit.isFinishing());
        // No save reached the server, so the table still holds the three seeded contacts.
        assertEquals(3, server.store.table("contacts").size());
    }

    /** A user of level 1 gets only his own and his team's contacts, and no owner filter. */
    @Test
    public void lowLevelUserHasTwoContactScopesAndNoOwnerFilter() {
        // A level-1 user sees only the contact he owns and two filter groups.
        CRMContactsActivity list = openGrid(login("lisi", "lisi123"), 1, CRMContactsActivity.class);
        RecyclerView rows = list.findViewById(R.id.rcv_items);
        RecyclerView groups = list.findViewById(R.id.rcv_properties);
        waitFor(() -> names(rows).equals(Arrays.asList("陈医生")) && groups.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("我负责的联系人", "我参与的联系人"), scopes(list));
        click(((MyToolbar) list.findViewById(R.id.my_toolbar)).getRightIv());
        // The first group is sex, so the owner group that admin sees first is absent.
        assertEquals("性别", ((TextView) item(groups, 0).findViewById(R.id.tv_group_name)).getText().toString());
    }

    // ---------------------------------------------------------------- open sea

    /** The open sea lists unowned contacts; its detail has three tabs and no edit; a claim gives the contact to the user. */
    @Test
    public void openSeaListsUnownedContactsAndAClaimTakesOne() {
        // Grid position 2 is the contacts' open sea, which lists the one contact with no owner.
        MainActivity main = login("admin", "admin123");
        CRMContactsOpenseaActivity sea = openGrid(main, 2, CRMContactsOpenseaActivity.class);
        RecyclerView rows = sea.findViewById(R.id.rcv_items);
        waitFor(() -> names(rows).equals(Arrays.asList("吴主任")));
        click(item(rows, 0));
        ContactsDetailsActivity detail = next(sea, ContactsDetailsActivity.class);
        // The open-sea detail has three pages, and neither its edit icon nor its move button is
        // shown.
        assertEquals(3, ((ViewPager) detail.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertFalse(((MyToolbar) detail.findViewById(R.id.my_toolbar)).getRightIv().isShown());
        assertFalse(detail.findViewById(R.id.tv_move_public).isShown());
        // Claiming asks for confirmation, then gives the contact to the logged-in user.
        click(detail.findViewById(R.id.tv_receive_contacts));
        confirm("确定领取该联系人？");

        waitFor(detail::isFinishing);
        // The claim stores admin (user 1) as the owner, and the sea list reloads empty.
        assertEquals("1", server.store.find("contacts", "contactsId", "103").get("ownerUserId").getAsString());
        waitFor(() -> shows(sea.findViewById(R.id.msv), "暂无数据"));
        // The contacts list opened afresh now holds the claimed contact ahead of the seeded one.
        CRMContactsActivity mine = openGrid(main, 1, CRMContactsActivity.class);
        RecyclerView mineRows = mine.findViewById(R.id.rcv_items);
        waitFor(() -> names(mineRows).equals(Arrays.asList("吴主任", "周工")));
    }

    /** A contact claimed by someone else meanwhile: the server's refusal shows and the detail stays. */
    @Test
    public void aClaimTooLateIsRefused() {
        CRMContactsOpenseaActivity sea = openGrid(login("admin", "admin123"), 2, CRMContactsOpenseaActivity.class);
        RecyclerView rows = sea.findViewById(R.id.rcv_items);
        waitFor(() -> names(rows).size() == 1);
        click(item(rows, 0));
        ContactsDetailsActivity detail = next(sea, ContactsDetailsActivity.class);
        // The store is changed after the detail opened, so the claim reaches a server that no
        // longer sees the contact as unowned.
        server.store.find("contacts", "contactsId", "103").addProperty("ownerUserId", "2");
        click(detail.findViewById(R.id.tv_receive_contacts));
        confirm("确定领取该联系人？");
        // The server's refusal message comes back as the toast; the detail stays open and the
        // owner stays user 2.
        waitFor(() -> "该联系人不在公海".equals(lastToast()));
        assertFalse(detail.isFinishing());
        assertEquals("2", server.store.find("contacts", "contactsId", "103").get("ownerUserId").getAsString());
    }

    // ---------------------------------------------------------------- business

    @Test
    public void businessListScopeFilterSearchAndPaging() {
        // Grid position 3 is the business list, which also has three filter groups for admin.
        CRMBusinessActivity list = openGrid(login("admin", "admin123"), 3, CRMBusinessActivity.class);
        RecyclerView rows = list.findViewById(R.id.rcv_items);
        RecyclerView groups = list.findViewById(R.id.rcv_properties);
        waitFor(() -> names(rows).equals(Arrays.asList("华东电力信息化改造")) && groups.getAdapter().getItemCount() == 3);
        // The amount is shown with a currency suffix, and labels are padded with full-width
        // spaces.
        assertTrue(shows(item(rows, 0), "商机阶段　　　　方案报价"));
        assertTrue(shows(item(rows, 0), "预估商机金额　　500000元"));
        scope(list, "全部商机");
        waitFor(() -> names(rows).equals(Arrays.asList("第一医院设备增购", "华东电力信息化改造")));

        click(((MyToolbar) list.findViewById(R.id.my_toolbar)).getRightIv());
        // The third group is the cooperation type; one option leaves only the matching business.
        click(option(groups, 2, 1)); // 合作类型: 直销
        waitFor(() -> names(rows).equals(Arrays.asList("华东电力信息化改造")));
        click(withText(list.findViewById(R.id.ll_datas), "重置"));
        waitFor(() -> names(rows).size() == 2);

        EditText search = list.findViewById(R.id.et_search_title);
        shadowOf(list).setCurrentFocus(search); // the user's tap into the box
        search.setText("医院");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> names(rows).equals(Arrays.asList("第一医院设备增购")));

        // Ten business rows for admin are added while the search is active. They only appear once
        // the search is cleared.
        for (int i = 1; i <= 10; i++) {
            business("商机" + i, "1");
        }
        search.setText("");
        // Twelve business rows in the all scope make a page of ten and a second page of two,
        // followed by the end toast.
        waitFor(() -> names(rows).size() == 10);
        rows.scrollBy(0, 100000);
        waitFor(() -> names(rows).size() == 12);
        rows.scrollBy(0, 100000);
        waitFor(() -> "到底了，没有更多内容了".equals(lastToast()));

        // Keeps the second filter group's object so the test can tell when the groups are
        // replaced.
        Object serverGroup = ((CommonRcyAdapter<?>) groups.getAdapter()).getData().get(1);
        switchUser("admin", "admin123"); // a new login loads the filter groups again, in place
        // A different object at index 1 shows the groups were loaded again. The count of three
        // then shows they replaced the old ones instead of being added to them.
        waitFor(() -> ((CommonRcyAdapter<?>) groups.getAdapter()).getData().get(1) != serverGroup);
        assertEquals(3, groups.getAdapter().getItemCount());
    }

    /**
     * The business detail's header fields and each of its tabs, with a journal written for this
     * business.
     */
    @Test
    @Config(qualifiers = "h1000dp") // a tall phone: the tabs' lists show every row
    public void businessDetailShowsTheBusinessAndItsTabs() {
        visitWithJournal("businessIds", 301, "方案交流");
        BusinessDetailsActivity detail = openBusiness(login("admin", "admin123"));
        assertTrue(shows(detail.findViewById(R.id.tv_business_name), "华东电力信息化改造"));
        assertTrue(shows(detail.findViewById(R.id.tv_group_name), "新客户开发"));
        assertTrue(shows(detail.findViewById(R.id.tv_estimate_price), "500000元"));
        assertTrue(shows(detail.findViewById(R.id.tv_stage), "方案报价"));
        // No deal amount is stored yet, so the field shows a dash.
        assertTrue(shows(detail.findViewById(R.id.tv_amountofmoney), "-"));
        assertTrue(shows(detail.findViewById(R.id.tv_estimate_finishtime), "2024-09-30"));

        waitFor(() -> shows(tabPage(detail, "跟进记录"), "方案交流"));
        waitFor(() -> shows(tabPage(detail, "关联客户"), "华东电力集团"));
        waitFor(() -> shows(tabPage(detail, "团队"), "王经理") && shows(tabPage(detail, "团队"), "李四"));
        waitFor(() -> shows(tabPage(detail, "联系人"), "周工"));
        // The extra-info tab shows the business's cooperation type.
        assertTrue(shows(tabPage(detail, "附加信息"), "直销"));
    }

    /**
     * Transfers the business to the other user; the list then reloads empty for admin.
     */
    @Test
    public void transferABusinessToAColleague() {
        CRMBusinessActivity list = openGrid(login("admin", "admin123"), 3, CRMBusinessActivity.class);
        RecyclerView rows = list.findViewById(R.id.rcv_items);
        waitFor(() -> names(rows).size() == 1);
        click(item(rows, 0));
        BusinessDetailsActivity detail = next(list, BusinessDetailsActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        click(detail.findViewById(R.id.tv_move_other));
        confirm("确定转移该商机给其他同事？");
        pick(Arrays.asList("请选择", "李四"), 1);
        waitFor(detail::isFinishing);
        assertEquals("2", server.store.find("business", "businessId", "301").get("ownerUserId").getAsString());
        waitFor(() -> shows(list.findViewById(R.id.msv), "暂无数据"));
    }

    /** Type, then that type's stages (the stage list's own path), deal date, customer, cooperation, team. */
    @Test
    public void createABusiness() {
        // Creates a business through every picker and checks each field of the row the server
        // stored.
        CRMBusinessActivity list = openGrid(login("admin", "admin123"), 3, CRMBusinessActivity.class);
        RecyclerView rows = list.findViewById(R.id.rcv_items);
        waitFor(() -> names(rows).size() == 1);
        click(list.findViewById(R.id.ib_make_object));
        BusinessEditActivity edit = next(list, BusinessEditActivity.class);
        ((EditText) edit.findViewById(R.id.tv_business_name)).setText("智能巡检项目");
        ((EditText) edit.findViewById(R.id.tv_predict_money)).setText("80000");
        // Three entries means the placeholder plus the two types have arrived from the server.
        openPicker(edit.findViewById(R.id.rl_type_name), 3);
        // Index 2 picks the second type. Its stages are then fetched separately, so the stage row
        // is tapped until its dialog shows.
        pick(Arrays.asList("请选择", "新客户开发", "老客户增购"), 2);
        waitFor(() -> {
            click(edit.findViewById(R.id.rl_business_status));
            return ShadowDialog.getLatestDialog().isShowing();
        });
        // Index 2 picks the second of that type's stages.
        pick(Arrays.asList("请选择", "需求确认", "签约"), 2);
        click(edit.findViewById(R.id.ll_project_type));
        pick(Arrays.asList("请选择", "直销", "代理"), 2);
        click(edit.findViewById(R.id.ll_deal_date));
        // Confirming the date dialog without turning any wheel keeps its default, which the next
        // lines expect to be today.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        // Today is computed when the test runs, so the check holds on any day.
        String today = LocalDate.now().toString();
        assertTrue(shows(edit.findViewById(R.id.tv_deal_date), today));
        click(edit.findViewById(R.id.ll_relation_customer));
        CRMCustomerActivity customers = next(edit, CRMCustomerActivity.class);
        RecyclerView customerRows = customers.findViewById(R.id.rcv_items);
        waitFor(() -> customerRows.getAdapter().getItemCount() == 2);
        click(item(customerRows, 0));
        // Team members are picked in the receivers list, where a row tap selects and send returns
        // the choice.
        click(edit.findViewById(R.id.ll_team_member));
        VisitReceiversActivity members = next(edit, VisitReceiversActivity.class);
        RecyclerView memberRows = members.findViewById(R.id.rcv_items);
        waitFor(() -> memberRows.getAdapter().getItemCount() > 0);
        click(memberRows.findContainingItemView(withText(memberRows, "李四")));
        click(members.findViewById(R.id.tv_send));
        assertTrue(shows(edit.findViewById(R.id.tv_team_member), "李四"));
        click(edit.findViewById(R.id.tv_save));

        waitFor(edit::isFinishing);
        assertEquals("商机信息保存成功！", lastToast());
        waitFor(() -> names(rows).equals(Arrays.asList("智能巡检项目", "华东电力信息化改造")));
        JsonObject saved = server.store.find("business", "businessName", "智能巡检项目");
        // The joined string checks nine stored fields. rwUserIdList is appended as its JSON text,
        // so the expected part is the array form.
        assertEquals("1|2|2|22|签约|代理|80000|" + today + "|[2]", saved.get("ownerUserId").getAsString() + "|"
                + saved.get("customerId").getAsString() + "|" + saved.get("typeId").getAsString() + "|"
                + saved.get("statusId").getAsString() + "|" + saved.get("statusName").getAsString() + "|"
                + saved.get("cooperationType").getAsString() + "|" + saved.get("predictMoney").getAsString() + "|"
                + saved.get("dealDate").getAsString() + "|" + saved.get("rwUserIdList"));
    }

    /**
     * Edits the stage and deal amount of the stored business from its detail.
     */
    @Test
    public void editABusinessFromItsDetail() {
        BusinessDetailsActivity detail = openBusiness(login("admin", "admin123"));
        click(((MyToolbar) detail.findViewById(R.id.my_toolbar)).getRightIv());
        BusinessEditActivity edit = next(detail, BusinessEditActivity.class);
        assertEquals("华东电力信息化改造", ((EditText) edit.findViewById(R.id.tv_business_name)).getText().toString());
        // The team member name arrives after the edit screen opens, so the test waits for it
        // before changing anything.
        waitFor(() -> shows(edit.findViewById(R.id.tv_team_member), "李四"));
        // Four entries are the placeholder plus the three stages of the business's stored type.
        openPicker(edit.findViewById(R.id.rl_business_status), 4); // the stored type's stages
        pick(Arrays.asList("请选择", "初步接洽", "方案报价", "赢单"), 2);
        ((EditText) edit.findViewById(R.id.tv_proportion_money)).setText("300000");
        click(edit.findViewById(R.id.tv_save));

        waitFor(edit::isFinishing);
        // The detail reloads after the save and shows the new amount with the currency suffix.
        assertTrue(shows(detail.findViewById(R.id.tv_amountofmoney), "300000元"));
        // Still two rows, so the save updated business 301 and kept its owner.
        assertEquals(2, server.store.table("business").size());
        JsonObject saved = server.store.find("business", "businessId", "301");
        assertEquals("300000|方案报价|1", saved.get("proportionMoney").getAsString() + "|"
                + saved.get("statusName").getAsString() + "|" + saved.get("ownerUserId").getAsString());
    }

    /** Name and customer are required; another type drops the chosen stage and offers its own stages. */
    @Test
    public void businessEditRequiresNameAndCustomerAndATypeChangeDropsTheStage() {
        // The editor is started empty and directly, with no list behind it.
        login("admin", "admin123");
        BusinessEditActivity edit = start(BusinessEditActivity.class, new Intent());
        click(edit.findViewById(R.id.tv_save));
        assertEquals("请输入商机名称", lastToast());
        ((EditText) edit.findViewById(R.id.tv_business_name)).setText("x");
        click(edit.findViewById(R.id.tv_save));
        assertEquals("请选择客户", lastToast());
        // Neither refused save added a row; the store keeps its two seeded business rows.
        assertEquals(2, server.store.table("business").size());

        openPicker(edit.findViewById(R.id.rl_type_name), 3);
        // The placeholder entry leaves the type empty, as the next check shows.
        pick(Arrays.asList("请选择", "新客户开发", "老客户增购"), 0); // the placeholder chooses nothing
        assertEquals("", ((TextView) edit.findViewById(R.id.tv_type_name)).getText().toString());
        click(edit.findViewById(R.id.rl_type_name));
        pick(Arrays.asList("请选择", "新客户开发", "老客户增购"), 1);
        waitFor(() -> {
            click(edit.findViewById(R.id.rl_business_status));
            return ShadowDialog.getLatestDialog().isShowing();
        });
        // Index 3 is the first type's third stage, shown in the stage field.
        pick(Arrays.asList("请选择", "初步接洽", "方案报价", "赢单"), 3);
        assertTrue(shows(edit.findViewById(R.id.tv_business_status), "赢单"));
        click(edit.findViewById(R.id.rl_type_name));
        // Switching to the other type clears the chosen stage at once.
        pick(Arrays.asList("请选择", "新客户开发", "老客户增购"), 2);
        assertEquals("", ((TextView) edit.findViewById(R.id.tv_business_status)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The tap is repeated until the wheel lists the new type's stages. An earlier tap can
        // still show the old list before the server answers.
        waitFor(() -> {
            click(edit.findViewById(R.id.rl_business_status));
            return wheelItems().equals(Arrays.asList("请选择", "需求确认", "签约"));
        });
    }

    // ---------------------------------------------------------------- helpers

    private <T extends Activity> T openGrid(MainActivity main, int position, Class<T> type) {
        // Child 1 of the main tab layout is the CRM tab. Its fragment is found by the tag "crm",
        // and position picks the grid entry that starts the wanted list.
        click(((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(1));
        View crm = main.getSupportFragmentManager().findFragmentByTag("crm").getView();
        click(item(crm.findViewById(R.id.rcv_items), position));
        return next(main, type);
    }

    /**
     * Opens the only row of admin's contacts list; it works only while the scope shows exactly one
     * contact.
     */
    private ContactsDetailsActivity openContact(MainActivity main) {
        CRMContactsActivity list = openGrid(main, 1, CRMContactsActivity.class);
        RecyclerView rows = list.findViewById(R.id.rcv_items);
        waitFor(() -> names(rows).size() == 1);
        click(item(rows, 0));
        return next(list, ContactsDetailsActivity.class);
    }

    /**
     * Same as openContact for the business list, again relying on one row being shown.
     */
    private BusinessDetailsActivity openBusiness(MainActivity main) {
        CRMBusinessActivity list = openGrid(main, 3, CRMBusinessActivity.class);
        RecyclerView rows = list.findViewById(R.id.rcv_items);
        waitFor(() -> names(rows).size() == 1);
        click(item(rows, 0));
        return next(list, BusinessDetailsActivity.class);
    }

    /** The names of the contacts or business in a list. */
    private static List<String> names(RecyclerView rows) {
        // Collects the display name of each bean in the adapter's data, in adapter order.
        List<String> names = new ArrayList<>();
        for (Object row : ((CommonRcyAdapter<?>) rows.getAdapter()).getData()) {
            // Any row that is not a contact bean is cast to a business bean, so this works only on
            // contact or business lists.
            names.add(row instanceof CrmContactsBean ? ((CrmContactsBean) row).getName() : ((CrmBusinessBean) row).getBusinessName());
        }
        return names;
    }

    /**
     * Reads the scope names from the scope dropdown adapter's data, in the order the dropdown
     * holds them.
     */
    private static List<String> scopes(Activity list) {
        List<String> names = new ArrayList<>();
        for (CrmListTypeEntity type : ((CrmListTypeAdapter) ((RecyclerView) list.findViewById(R.id.rcv_types)).getAdapter()).getData()) {
            names.add(type.getName());
        }
        return names;
    }

    /** Clicks the detail's tab and gives the page's view. */
    private static View tabPage(Activity detail, String title) {
        // The tab strip is searched for the title text. The main looper then gets half a second to
        // act on the click before the page is read.
        click(withText(detail.findViewById(R.id.client_sliding), title));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return page(detail);
    }

    private static View page(Activity detail) {
        ViewPager pager = detail.findViewById(R.id.view_pager);
        // Takes the fragment for the pager's current page and returns its view, which is null if
        // that fragment has no view yet.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** Confirms the shown AlertTipDialog after checking its question. */
    private static void confirm(String question) {
        // The question is looked up in the latest dialog's decor view, so a different dialog shown
        // last fails the check.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shows(dialog, question));
        click(dialog.findViewById(R.id.tv_continue));
    }

    /** Taps the row until its picker offers that many entries (they come from the server). */
    private static void openPicker(View row, int entries) {
        // Each try taps again, because a tap made before the server answers can open an empty
        // picker. The check needs a dialog, a wheel in it, and exactly the given count of entries.
        waitFor(() -> {
            click(row);
            return ShadowDialog.getLatestDialog() != null
                    && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WheelView.class) != null
                    && wheelItems().size() == entries;
        });
    }

    /** Checks the picker's entries once it shows, turns its wheel to the index and confirms. */
    private static void pick(List<String> entries, int index) {
        // A picker filled from the server shows once its answer is in.
        waitFor(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WheelView.class) != null);
        // The whole entry list is compared, placeholder included, so a missing or extra entry
        // fails before any choice is made.
        assertEquals(entries, wheelItems());
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The index counts from the placeholder, so 0 chooses nothing and 1 chooses the first real
        // entry.
        find(picker, WheelView.class).setValue(index);
        click(picker.findViewById(R.id.tv_finish));
    }

    private static List<String> wheelItems() {
        WheelView wheel = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WheelView.class);
        // A wheel with no displayed values gives an empty list. Size and equality checks then just
        // fail and the retry goes on, with no exception.
        return wheel.getDisplayedValues() == null ? new ArrayList<>() : Arrays.asList(wheel.getDisplayedValues());
    }

    /**
     * The id is parsed as a number because the app expects contactsId as a number, while the owner
     * stays a string as in the seeded rows.
     */
    private JsonObject contact(String name, String owner) {
        JsonObject row = new JsonObject();
        row.addProperty("contactsId", Integer.parseInt(server.store.nextId()));
        row.addProperty("name", name);
        // Each added contact gets the same fixed mobile and belongs to customer 2.
        row.addProperty("mobile", "139");
        row.addProperty("customerId", 2);
        row.addProperty("ownerUserId", owner);
        server.store.table("contacts").add(row);
        // The row is returned so a caller can add fields to it; the store keeps this same object.
        return row;
    }

    /**
     * Adds a business with the same number and string typing as contact, without returning the
     * row.
     */
    private void business(String name, String owner) {
        JsonObject row = new JsonObject();
        row.addProperty("businessId", Integer.parseInt(server.store.nextId()));
        row.addProperty("businessName", name);
        row.addProperty("customerId", 2);
        row.addProperty("ownerUserId", owner);
        server.store.table("business").add(row);
    }

    /** A visit record of admin's naming the contact or business (idsField), and a journal written for it. */
    private void visitWithJournal(String idsField, int id, String content) {
        // The visit record's id comes from nextId and is stored as a number, and the journal
        // refers to it through recordId.
        int recordId = Integer.parseInt(server.store.nextId());
        JsonObject record = new JsonObject();
        record.addProperty("recordId", recordId);
        JsonArray ids = new JsonArray();
        ids.add(id);
        // idsField names the list in the record that carries the contact or business id, so the
        // same helper serves both detail screens.
        record.add(idsField, ids);
        // The visit action has type 0 and carries its record under adminRecord.
        server.store.table("actionRecords").add(action("visit", 0, recordId, "adminRecord", record));
        JsonObject journal = new JsonObject();
        int journalId = Integer.parseInt(server.store.nextId());
        journal.addProperty("journalId", journalId);
        journal.addProperty("recordId", recordId);
        journal.addProperty("journalcontent", content);
        journal.addProperty("createTime", "2024-02-01 10:00:00");
        // The journal action has type 2 and carries its journal under adminJournal. The visit
        // record is embedded as well, so the journal row holds the ids its detail tab filters on.
        JsonObject row = action("journal", 2, journalId, "adminJournal", journal);
        row.add("adminRecord", record);
        server.store.table("actionRecords").add(row);
    }

    /**
     * Builds one actionRecords row owned by user 1, with an empty joinUserIds. part names the
     * field that holds value.
     */
    private JsonObject action(String querytype, int type, int logId, String part, JsonObject value) {
        JsonObject row = new JsonObject();
        row.addProperty("actionId", Integer.parseInt(server.store.nextId()));
        row.addProperty("type", type);
        row.addProperty("querytype", querytype);
        row.addProperty("userId", "1");
        row.addProperty("logId", logId);
        row.addProperty("createTime", "2024-02-01 10:00:00");
        row.addProperty("joinUserIds", "");
        row.add(part, value);
        return row;
    }
}
