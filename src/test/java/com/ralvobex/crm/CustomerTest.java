/*
 * Drives the CRM customer screens under Robolectric against the server that ServerTestBase
 * provides, acting on views as a user would and checking both the screen and the rows held in
 * server.store. Each test logs in, reaches the customer list through the main activity's CRM tab
 * or through a form that opens it as a picker, and then filters, pages, opens details or saves.
 * The seeding helpers user, customer and visitWithJournal add store rows before a screen is
 * opened, so the first load already sees them. Checks that depend on a server response go through
 * waitFor, while checks after a purely local action assert at once.
 */
package com.ralvobex.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.lib.WheelView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvobex.crm.bean.crm.CrmListTypeEntity;
import com.ralvobex.crm.bean.work.CrmAddressSetting;
import com.ralvobex.crm.bean.work.CrmCustomerBean;
import com.ralvobex.crm.ui.activity.MainActivity;
import com.ralvobex.crm.ui.activity.crm.contacts.CRMContactsActivity;
import com.ralvobex.crm.ui.activity.crm.contacts.ContactsEditActivity;
import com.ralvobex.crm.ui.activity.crm.customer.CRMCustomerActivity;
import com.ralvobex.crm.ui.activity.crm.customer.CustomerDetailsActivity;
import com.ralvobex.crm.ui.activity.crm.customer.CustomerEditActivity;
import com.ralvobex.crm.ui.activity.work.AddressSettingActivity;
import com.ralvobex.crm.ui.activity.work.VisitEditActivity;
import com.ralvobex.crm.ui.adapter.crm.CRMCustomerAdapter;
import com.ralvobex.crm.ui.adapter.crm.CrmListTypeAdapter;
import com.torvetec.common.ui.widget.MyToolbar;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The CRM customers: list, scope, filter, search, paging, detail, create and edit, pick for a visit. */
public class CustomerTest extends ServerTestBase {

    /**
     * Admin owns two seeded customers. The first has a first contact whose department, mobile and
     * region appear on its row. The second has none, so its contact line shows a dash. Opened from
     * the grid rather than as a picker, the list keeps its send button hidden.
     */
    @Test
    public void listShowsMyCustomersWithTheirFirstContacts() {
        CRMCustomerActivity list = openCustomers(login("admin", "admin123"));
        RecyclerView rows = rows(list, "华东电力集团", "陌拜客户");
        View first = item(rows, 0);
        assertTrue(shows(first, "客户部门　　信息中心") && shows(first, "首要联系人　周工")
                && shows(first, "手机号码　　13900000101") && shows(first, "所在地区　　上海市"));
        assertTrue(shows(item(rows, 1), "首要联系人　-"));
        assertFalse(list.findViewById(R.id.tv_send).isShown());
    }

    /** Each entry of the dropdown lists the customers of its scope, computed from owners, teams and departments. */
    @Test
    public void scopeDropdownListsEachScopesCustomers() {
        // The user rows built here have their own departments and parentId values, so which scope
        // reaches a customer depends on these links and not only on the owner.
        user("3", "赵六", "2", "2");
        user("4", "钱七", "3", "");
        customer("下属部门客户", "3");
        // Putting admin's id 1 into rwUserIdList makes admin a read-write participant in a
        // customer that someone else owns, which is the only result expected for the participating
        // scope below.
        customer("外部门客户", "4").add("rwUserIdList", JsonParser.parseString("[1]"));
        CRMCustomerActivity list = openCustomers(login("admin", "admin123"));
        RecyclerView rows = rows(list, "华东电力集团", "陌拜客户");
        // Admin gets all six scopes. The level-1 user in the next test gets only two.
        assertEquals(Arrays.asList("我负责的客户", "下属负责的客户", "我参与的客户", "本部门的客户", "下属部门的客户", "全部客户"),
                scopes(list));
        scope(list, "下属负责的客户");
        waitFor(() -> names(rows).equals(Arrays.asList("下属部门客户", "杭州市第一医院")));
        scope(list, "我参与的客户");
        waitFor(() -> names(rows).equals(Arrays.asList("外部门客户")));
        scope(list, "本部门的客户");
        waitFor(() -> names(rows).equals(Arrays.asList("杭州市第一医院", "华东电力集团", "陌拜客户")));
        scope(list, "下属部门的客户");
        waitFor(() -> names(rows).equals(Arrays.asList("下属部门客户")));
        scope(list, "全部客户");
        // Five is the three seeded customers plus the two added above.
        waitFor(() -> names(rows).size() == 5);
    }

    /** A user of level 1 gets only his own and his team's customers, and no owner group in the filter. */
    @Test
    public void lowLevelUserHasTwoScopesAndNoOwnerFilter() {
        CRMCustomerActivity list = openCustomers(login("lisi", "lisi123"));
        rows(list, "杭州市第一医院");
        assertEquals(Arrays.asList("我负责的客户", "我参与的客户"), scopes(list));
        // This user's panel has three groups against admin's four, so the group at index 0 is the
        // nature group rather than the owner group.
        RecyclerView groups = openFilter(list, 3);
        assertEquals("客户性质", groupName(groups, 0));
    }

    @Test
    public void filterPanelNarrowsByFieldAndOwnerAndResets() {
        CRMCustomerActivity list = openCustomers(login("admin", "admin123"));
        RecyclerView rows = rows(list, "华东电力集团", "陌拜客户");
        // Four groups, with the owner group at index 0. Below, options are addressed by group
        // index, then by position within the group.
        RecyclerView groups = openFilter(list, 4);
        assertEquals("负责人", groupName(groups, 0));

        click(option(groups, 3, 1)); // 客户级别: A级
        waitFor(() -> names(rows).equals(Arrays.asList("华东电力集团")));
        // The reset button is found by its text inside the panel. It clears the chosen option, so
        // both of admin's customers come back.
        click(withText(list.findViewById(R.id.ll_datas), "重置"));
        waitFor(() -> names(rows).size() == 2);

        click(option(groups, 0, 2)); // 负责人: 李四, which turns the scope to all
        waitFor(() -> names(rows).equals(Arrays.asList("杭州市第一医院")));
        // The toolbar title now names the all-customers scope.
        assertNotNull(withText(list.findViewById(R.id.my_toolbar), "全部客户"));
        click(option(groups, 3, 1)); // and A级
        // Owner and level narrow the list together and no customer matches both, so the state view
        // shows its empty text instead of rows.
        waitFor(() -> shows(list.findViewById(R.id.msv), "暂无数据"));
    }

    @Test
    public void searchByNameAndClearingReloads() {
        CRMCustomerActivity list = openCustomers(login("admin", "admin123"));
        RecyclerView rows = rows(list, "华东电力集团", "陌拜客户");
        EditText search = list.findViewById(R.id.et_search_title);
        shadowOf(list).setCurrentFocus(search); // the user's tap into the box
        search.setText("电力");
        // The IME search action submits the typed text.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> names(rows).equals(Arrays.asList("华东电力集团")));
        // Emptying the box reloads the list with no editor action sent, which brings back both
        // customers.
        search.setText("");
        waitFor(() -> names(rows).size() == 2);
    }

    /** Pages of 10, the end of the list, a pull that reloads the first page, and the empty view. */
    @Test
    public void loadMoreRefreshAndEmptyList() {
        // Twelve added customers plus admin's two seeded ones make 14 rows, more than one page of
        // 10. The expected first row shows that the last customer added is listed first.
        for (int i = 1; i <= 12; i++) {
            customer("客户" + i, "1");
        }
        CRMCustomerActivity list = openCustomers(login("admin", "admin123"));
        RecyclerView rows = list.findViewById(R.id.rcv_items);
        waitFor(() -> names(rows).size() == 10 && names(rows).get(0).equals("客户12"));
        // A scroll far past the content reaches the end and loads page two. That page holds the
        // remaining 4 rows, which makes 14 in all.
        rows.scrollBy(0, 100000);
        waitFor(() -> names(rows).size() == 14 && names(rows).get(13).equals("陌拜客户"));
        // A second scroll past the end finds nothing more and shows the end-of-list toast instead.
        rows.scrollBy(0, 100000);
        waitFor(() -> "到底了，没有更多内容了".equals(lastToast()));

        // The new customer shows only after the pull, which reloads page one. The list then drops
        // back to 10 rows, headed by the new one.
        customer("新客户", "1");
        rows.scrollToPosition(0);
        pull(list.findViewById(R.id.refreshLayout));
        waitFor(() -> names(rows).size() == 10 && names(rows).get(0).equals("新客户"));

        // Emptying the table on the server side and pulling again leaves the state view with its
        // empty text.
        server.store.table("customers").clear();
        pull(list.findViewById(R.id.refreshLayout));
        waitFor(() -> shows(list.findViewById(R.id.msv), "暂无数据"));
    }

    /** (A tall screen, so that each tab page shows all its rows.) */
    @Test
    @Config(qualifiers = "h2000dp")
    public void detailShowsTheCustomerAndItsTabs() {
        // Making user 2 a member of customer 2's team gives the team tab a second entry, with
        // read-write rights.
        server.store.find("customers", "customerId", "2").add("rwUserIdList", JsonParser.parseString("[2]"));
        // One journal names customer 2 and one names customer 3. The visit tab of customer 2 must
        // show only the first.
        visitWithJournal(2, "商谈续约");
        visitWithJournal(3, "别家的拜访");
        CRMCustomerActivity list = openCustomers(login("admin", "admin123"));
        click(item(rows(list, "华东电力集团", "陌拜客户"), 0));
        CustomerDetailsActivity detail = next(list, CustomerDetailsActivity.class);
        assertTrue(shows(detail.findViewById(R.id.tv_customer_name), "*  客户名称      华东电力集团"));
        assertTrue(shows(detail.findViewById(R.id.tv_customer_source), "    客户来源      展会"));
        // Name and source are asserted at once, but these three fields are waited for because
        // their text fills in after the screen first shows.
        waitFor(() -> shows(detail.findViewById(R.id.tv_customer_nature), "    客户性质      企业")
                && shows(detail.findViewById(R.id.tv_customer_arrangement), "    客户层次      集团总部")
                && shows(detail.findViewById(R.id.tv_customer_level), "    客户级别      A级"));

        waitFor(() -> shows(tabPage(detail, "拜访日志"), "商谈续约"));
        assertFalse(shows(tabPage(detail, "拜访日志"), "别家的拜访"));

        RecyclerView contacts = tabPage(detail, "联系人").findViewById(R.id.rcv_items);
        waitFor(() -> shows(contacts, "周工") && shows(contacts, "吴主任"));
        // findContainingItemView maps the matched text view back to its row, so the click lands on
        // the whole item.
        click(contacts.findContainingItemView(withText(contacts, "周工")));
        // This decor view is kept and read again after the second contact's row is tapped.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shows(dialog, "13900000101"));
        click(dialog.findViewById(R.id.tv_item2)); // 复制
        // The copy action puts the mobile number on the system clipboard as the first item of the
        // primary clip.
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13900000101", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(contacts.findContainingItemView(withText(contacts, "吴主任"))); // the same dialog, shown again
        assertTrue(shows(dialog, "13900000103"));
        click(dialog.findViewById(R.id.tv_item1)); // 呼叫
        // The call action starts a dial intent with a tel: URI, so the number is only shown in the
        // dialer and not called.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:13900000103", dial.getAction() + " " + dial.getData());

        View team = tabPage(detail, "团队");
        // The team page lists the owner with its role and the member added at the start with
        // read-write permission.
        waitFor(() -> shows(team, "王经理") && shows(team, "负责人") && shows(team, "李四") && shows(team, "读写"));
        View businesses = tabPage(detail, "商机");
        waitFor(() -> shows(businesses, "华东电力信息化改造"));
        assertTrue(shows(businesses, "新客户开发") && shows(businesses, "方案报价"));
        View additional = tabPage(detail, "附加信息");
        assertTrue(shows(additional, "上海市") && shows(additional, "浦东新区世纪大道100号") && shows(additional, "年度框架客户"));
    }

    @Test
    public void createStoresTheCustomerWithItsFirstContactAndRefreshesTheList() {
        CRMCustomerActivity list = openCustomers(login("admin", "admin123"));
        RecyclerView rows = rows(list, "华东电力集团", "陌拜客户");
        // The create button opens an empty edit form.
        click(list.findViewById(R.id.ib_make_object));
        CustomerEditActivity edit = next(list, CustomerEditActivity.class);
        type(edit, R.id.tv_customer_name, "苏州新材料");
        type(edit, R.id.tv_department_name, "采购部");
        type(edit, R.id.tv_contacts_name, "吴经理");
        type(edit, R.id.tv_mobile, "13700000001");
        type(edit, R.id.tv_address_detail, "工业园区星湖街1号");
        // The nature, arrangement and level pickers open only once their options have arrived, so
        // pickIn is retried until a dialog appears. The sex and region pickers are asserted at
        // once.
        waitFor(() -> pickIn(edit, R.id.rl_customer_nature, 1, R.id.tv_customer_nature, "企业"));
        waitFor(() -> pickIn(edit, R.id.rl_customer_arrangement, 3, R.id.tv_customer_arrangement, "地市单位"));
        waitFor(() -> pickIn(edit, R.id.rl_customer_level, 2, R.id.tv_customer_level, "B级"));
        assertTrue(pickIn(edit, R.id.rl_sex, 2, R.id.tv_sex, "女"));
        assertTrue(pickIn(edit, R.id.ll_region, 9, R.id.tv_region, "江苏省"));
        // Saving sends the customer and its first contact together.
        click(edit.findViewById(R.id.tv_save));

        // A successful save closes the form, shows the success toast and reloads the list with the
        // new customer on top.
        waitFor(edit::isFinishing);
        assertEquals("客户信息保存成功！", lastToast());
        waitFor(() -> names(rows).size() == 3 && names(rows).get(0).equals("苏州新材料"));
        assertTrue(shows(item(rows, 0), "首要联系人　吴经理"));
        JsonObject saved = server.store.find("customers", "customerName", "苏州新材料");
        // Owner 1 is the logged-in admin. Nature 1, arrangement 3 and level 2 equal the wheel
        // indices picked above. The region is stored as its text.
        assertEquals("1|采购部|1|3|2|江苏省|工业园区星湖街1号", String.join("|", text(saved, "ownerUserId"),
                text(saved, "department"), text(saved, "nature"), text(saved, "arrangement"), text(saved, "level"),
                text(saved, "address"), text(saved, "detailAddress")));
        JsonObject contact = server.store.find("contacts", "name", "吴经理");
        // The contact points at the new customer's id, keeps the typed mobile, stores sex index 2
        // as "2" and is marked as the first contact with firstLink 1.
        assertEquals(String.join("|", text(saved, "customerId"), "13700000001", "2", "1"), String.join("|",
                text(contact, "customerId"), text(contact, "mobile"), text(contact, "sex"), text(contact, "firstLink")));
    }

    /** The required fields, in the order the form checks them; nothing is sent until all are there. */
    @Test
    public void createRefusesEachMissingRequiredField() {
        CRMCustomerActivity list = openCustomers(login("admin", "admin123"));
        click(list.findViewById(R.id.ib_make_object));
        CustomerEditActivity edit = next(list, CustomerEditActivity.class);
        // Each pass clicks save, expects the toast for the first field still missing, then fills
        // that field. The fifth message, for the region, has no text field to fill, so the loop
        // stops after checking it.
        int[] fields = {R.id.tv_customer_name, R.id.tv_department_name, R.id.tv_contacts_name, R.id.tv_mobile};
        String[] messages = {"请输入客户名称", "请输入客户部门", "请输入联系人姓名", "请输入手机号码", "请选择所在地区"};
        for (int i = 0; i < messages.length; i++) {
            click(edit.findViewById(R.id.tv_save));
            assertEquals(messages[i], lastToast());
            if (i < fields.length) {
                type(edit, fields[i], "x");
            }
        }
        // The form stays open and the table still holds only the three seeded customers.
        assertFalse(edit.isFinishing());
        assertEquals(3, server.store.table("customers").size());
    }

    /** The detail's edit icon: the form comes filled in, a save updates the customer and its first contact. */
    @Test
    public void editFromTheDetailUpdatesTheCustomerAndReloadsIt() {
        // The contact count is taken first, so the test can show that the save updates contact 101
        // in place rather than adding another.
        int contacts = server.store.table("contacts").size();
        CRMCustomerActivity list = openCustomers(login("admin", "admin123"));
        RecyclerView rows = rows(list, "华东电力集团", "陌拜客户");
        click(item(rows, 0));
        CustomerDetailsActivity detail = next(list, CustomerDetailsActivity.class);
        // The right icon of the detail's toolbar opens the edit form for this customer.
        click(((MyToolbar) detail.findViewById(R.id.my_toolbar)).getRightIv());
        CustomerEditActivity edit = next(detail, CustomerEditActivity.class);
        assertEquals("华东电力集团", ((EditText) edit.findViewById(R.id.tv_customer_name)).getText().toString());
        // Waiting for the nature text ensures the loaded customer has filled the form before any
        // field is changed.
        waitFor(() -> shows(edit.findViewById(R.id.tv_customer_nature), "企业"));
        type(edit, R.id.tv_department_name, "运维中心");
        type(edit, R.id.tv_mobile, "13900000999");
        type(edit, R.id.tv_address_detail, "浦东新区张江路1号");
        click(edit.findViewById(R.id.tv_save));

        waitFor(edit::isFinishing);
        // Closing the form makes the detail reload with the new department and detail address, and
        // makes the list row refresh too.
        waitFor(() -> shows(detail.findViewById(R.id.tv_customer_department), "*  客户部门      运维中心"));
        assertTrue(shows(tabPage(detail, "附加信息"), "浦东新区张江路1号"));
        waitFor(() -> shows(item(rows, 0), "客户部门　　运维中心") && shows(item(rows, 0), "手机号码　　13900000999"));
        assertEquals(3, server.store.table("customers").size());
        assertEquals(contacts, server.store.table("contacts").size());
        assertEquals("13900000999", text(server.store.find("contacts", "contactsId", "101"), "mobile"));
    }

    /** A phone visit: rows toggle, send hands them back; reopening shows the chosen ones checked. */
    @Test
    public void pickCustomersForAPhoneVisit() {
        VisitEditActivity visit = visitEditor(R.id.tv_item2); // 电话拜访
        CRMCustomerActivity picker = next(visit, CRMCustomerActivity.class);
        RecyclerView rows = rows(picker, "华东电力集团", "陌拜客户");
        // As a visit picker, the list shows its send button and hides its create button.
        assertTrue(picker.findViewById(R.id.tv_send).isShown());
        assertFalse(picker.findViewById(R.id.ib_make_object).isShown());
        // In picker mode a tap toggles a row's check instead of opening its detail.
        click(item(rows, 0));
        click(item(rows, 1));
        click(picker.findViewById(R.id.tv_send));
        assertTrue(picker.isFinishing());
        // The visit's customer field shows how many customers were chosen, here two.
        assertTrue(shows(visit.findViewById(R.id.tv_relation_customer), "客户2"));

        // Reopening hands the current choice back, so the adapter's beans arrive already checked.
        click(visit.findViewById(R.id.tv_relation_customer));
        CRMCustomerActivity again = next(visit, CRMCustomerActivity.class);
        RecyclerView rowsAgain = rows(again, "华东电力集团", "陌拜客户");
        List<CrmCustomerBean> shown = ((CRMCustomerAdapter) rowsAgain.getAdapter()).getData();
        assertTrue(shown.get(0).isChecked() && shown.get(1).isChecked());
        // Unchecking the second row leaves one chosen customer, and the field follows.
        click(item(rowsAgain, 1));
        click(again.findViewById(R.id.tv_send));
        assertTrue(shows(visit.findViewById(R.id.tv_relation_customer), "客户1"));
    }

    /** An outside visit sends the chosen customers on to the address screen. */
    @Test
    public void pickCustomersForAnOutsideVisitAsksForTheirAddresses() {
        VisitEditActivity visit = visitEditor(R.id.tv_item1); // 外出拜访
        CRMCustomerActivity picker = next(visit, CRMCustomerActivity.class);
        click(item(rows(picker, "华东电力集团", "陌拜客户"), 0));
        click(picker.findViewById(R.id.tv_send));

        // An outside visit does not go straight back to the visit form. Send starts the address
        // screen with type 1 and the chosen customers as an array of CrmAddressSetting, each
        // carrying an id and a name.
        Intent intent = shadowOf(picker).getNextStartedActivity();
        assertEquals(AddressSettingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("type", 0));
        Object[] chosen = (Object[]) intent.getSerializableExtra("array");
        assertEquals(1, chosen.length);
        assertEquals(2, (int) ((CrmAddressSetting) chosen[0]).getId());
        assertEquals("华东电力集团", ((CrmAddressSetting) chosen[0]).getName());
    }

    /** The contact editor's relate-one list: a tap hands that customer back and closes. */
    @Test
    public void relateOneCustomerToAContact() {
        // Grid position 1 opens the contact list, where position 0 opens the customer list.
        CRMContactsActivity contacts = openGrid(login("admin", "admin123"), 1, CRMContactsActivity.class);
        click(contacts.findViewById(R.id.ib_make_object));
        ContactsEditActivity contact = next(contacts, ContactsEditActivity.class);
        click(contact.findViewById(R.id.ll_relation_customer));
        CRMCustomerActivity picker = next(contact, CRMCustomerActivity.class);
        // In this relate-one mode both buttons are hidden, because a single tap completes the
        // choice.
        assertFalse(picker.findViewById(R.id.tv_send).isShown());
        assertFalse(picker.findViewById(R.id.ib_make_object).isShown());
        click(item(rows(picker, "华东电力集团", "陌拜客户"), 0));
        assertTrue(picker.isFinishing());
        assertTrue(shows(contact.findViewById(R.id.tv_relation_customer), "华东电力集团"));
    }

    // ---------------------------------------------------------------- helpers

    private CRMCustomerActivity openCustomers(MainActivity main) {
        return openGrid(main, 0, CRMCustomerActivity.class);
    }

    /** CRM tab → the first grid's item. */
    private <T extends Activity> T openGrid(MainActivity main, int position, Class<T> type) {
        // Child 1 of the tab layout is the CRM tab. Its fragment, tagged "crm", holds the grid
        // whose items open the lists.
        click(((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(1));
        View crm = main.getSupportFragmentManager().findFragmentByTag("crm").getView();
        click(item(crm.findViewById(R.id.rcv_items), position));
        return next(main, type);
    }

    /** Work tab's ib_make_visit → VisitEditActivity, the visit method picked, then its customer field. */
    private VisitEditActivity visitEditor(int method) {
        MainActivity main = login("admin", "admin123");
        // Polled, because the visit button is not there at once after login.
        waitFor(() -> main.findViewById(R.id.ib_make_visit) != null);
        click(main.findViewById(R.id.ib_make_visit));
        VisitEditActivity visit = next(main, VisitEditActivity.class);
        click(visit.findViewById(R.id.tv_visit_method));
        // The method is chosen by clicking the view with the given id in the latest dialog, so
        // callers pass tv_item1 or tv_item2.
        click(ShadowDialog.getLatestDialog().findViewById(method));
        click(visit.findViewById(R.id.tv_relation_customer));
        return visit;
    }

    /** The list's rows, once they are the customers named. */
    private static RecyclerView rows(CRMCustomerActivity list, String... names) {
        RecyclerView rows = list.findViewById(R.id.rcv_items);
        // The comparison is exact and ordered, so extra, missing or reordered rows keep the wait
        // going.
        waitFor(() -> names(rows).equals(Arrays.asList(names)));
        return rows;
    }

    private static List<String> names(RecyclerView rows) {
        List<String> names = new ArrayList<>();
        // Names come from the adapter's data, not from views, so rows scrolled off screen still
        // count.
        for (CrmCustomerBean customer : ((CRMCustomerAdapter) rows.getAdapter()).getData()) {
            names.add(customer.getCustomerName());
        }
        return names;
    }

    private static List<CrmListTypeEntity> types(CRMCustomerActivity list) {
        // The scope entries live in the rcv_types list, so their names are read from that adapter.
        return ((CrmListTypeAdapter) ((RecyclerView) list.findViewById(R.id.rcv_types)).getAdapter()).getData();
    }

    private static List<String> scopes(CRMCustomerActivity list) {
        List<String> names = new ArrayList<>();
        for (CrmListTypeEntity type : types(list)) {
            names.add(type.getName());
        }
        return names;
    }

    /** Opens the filter panel by the toolbar's right icon once its groups have come. */
    private static RecyclerView openFilter(CRMCustomerActivity list, int groupCount) {
        RecyclerView groups = list.findViewById(R.id.rcv_properties);
        // Waiting for the expected group count shows that the filter data has loaded, and its size
        // tells which user's groups were built.
        waitFor(() -> groups.getAdapter().getItemCount() == groupCount);
        click(((MyToolbar) list.findViewById(R.id.my_toolbar)).getRightIv());
        assertTrue(list.findViewById(R.id.ll_filter).isShown());
        return groups;
    }

    private static String groupName(RecyclerView groups, int group) {
        return ((TextView) item(groups, group).findViewById(R.id.tv_group_name)).getText().toString();
    }

    /** Clicks the detail's tab and gives the page's view. */
    private static View tabPage(CustomerDetailsActivity detail, String title) {
        click(withText(detail.findViewById(R.id.client_sliding), title));
        // Idling the main looper for 500 ms lets the pager settle on the clicked page before its
        // view is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ViewPager pager = detail.findViewById(R.id.view_pager);
        // The fragment for the pager's current position is taken from the adapter, and its view is
        // returned.
        return ((CustomerDetailsActivity.CustomerPagerAdaprter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(JsonObject row, String field) {
        // The field is read as a string, so a number stored as 1 compares as "1".
        return row.get(field).getAsString();
    }

    /**
     * Opens a picker of the form, turns its wheel to the index and confirms; false when no picker
     * opened (a dictionary not come yet).
     */
    private static boolean pickIn(CustomerEditActivity edit, int opener, int index, int shownIn, String shown) {
        // The latest dialog before and after the click are compared by reference. An unchanged
        // reference means no picker opened.
        Dialog before = ShadowDialog.getLatestDialog();
        click(edit.findViewById(opener));
        if (ShadowDialog.getLatestDialog() == before) {
            return false;
        }
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // setValue turns the wheel to the index, and tv_finish then confirms it.
        find(picker, WheelView.class).setValue(index);
        click(picker.findViewById(R.id.tv_finish));
        // A wrong shown text fails the test at once instead of returning false.
        assertEquals(shown, ((TextView) edit.findViewById(shownIn)).getText().toString());
        return true;
    }

    private void user(String userId, String name, String deptId, String parentId) {
        // deepCopy keeps user 2's own row untouched while every field the copy does not override
        // stays as in that row.
        JsonObject user = server.store.find("users", "userId", "2").deepCopy();
        user.addProperty("userId", userId);
        user.addProperty("username", "user" + userId);
        user.addProperty("realname", name);
        user.addProperty("deptId", deptId);
        user.addProperty("parentId", parentId);
        server.store.table("users").add(user);
    }

    private JsonObject customer(String name, String owner) {
        JsonObject row = new JsonObject();
        // nextId gives a string, which is parsed so customerId is stored as a number.
        row.addProperty("customerId", Integer.parseInt(server.store.nextId()));
        row.addProperty("customerName", name);
        row.addProperty("department", "办公室");
        row.addProperty("address", "北京市");
        row.addProperty("ownerUserId", owner);
        server.store.table("customers").add(row);
        // Returning the added row lets a caller add fields to it afterwards, such as rwUserIdList
        // in the scope test.
        return row;
    }

    /** A journal of admin's, written for a visit record that names the customer (as saveJournal stores it). */
    private void visitWithJournal(int customerId, String content) {
        // One fresh id serves as logId and journalId, and recordId is that id with a 1 in front.
        // For example, id 17 gives recordId 117.
        String id = server.store.nextId();
        // JsonParser reads this text leniently, so unquoted keys and values, including the
        // inserted content, are accepted.
        JsonObject row = JsonParser.parseString("{type: 2, querytype: journal, userId: '1', joinUserIds: '', logId: " + id
                + ", createTime: '2024-02-01 10:00:00', adminRecord: {recordId: 1" + id + ", customerIds: [" + customerId
                + "]}, adminJournal: {journalId: " + id + ", recordId: 1" + id + ", journalcontent: " + content
                + ", createTime: '2024-02-01 10:00:00'}}").getAsJsonObject();
        // actionId takes a second fresh id, separate from the one used above.
        row.addProperty("actionId", Integer.parseInt(server.store.nextId()));
        server.store.table("actionRecords").add(row);
    }
}
