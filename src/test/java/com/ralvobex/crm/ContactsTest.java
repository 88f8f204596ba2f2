package com.ralvobex.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralvobex.crm.ui.activity.MainActivity;
import com.ralvobex.crm.ui.activity.crm.contacts.CRMContactsActivity;

import org.junit.Test;

public class ContactsTest extends ServerTestBase {

    private JsonObject contact(String name, String owner) {
        JsonObject row = new JsonObject();
        row.addProperty("contactsId", Integer.parseInt(server.store.nextId()));
        row.addProperty("name", name);
        row.addProperty("mobile", "139");
        row.addProperty("ownerUserId", owner);
        server.store.table("contacts").add(row);
        return row;
    }

    private <T extends android.app.Activity> T openGrid(MainActivity main, int position, Class<T> type) {
        click(((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(1));
        RecyclerView grid = null;
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.ralvobex.crm.ui.fragment.crm.CRMFragment) {
                grid = fragment.getView().findViewById(R.id.rcv_items);
            }
        }
        click(item(grid, position));
        return next(main, type);
    }

    /** The row view at a position, once the list has laid it out. */
    private static android.view.View item(RecyclerView list, int position) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        System.out.println("DBG " + list.getWidth() + "x" + list.getHeight() + " children=" + list.getChildCount() + " items=" + list.getAdapter().getItemCount() + " attached=" + list.isAttachedToWindow() + " shown=" + list.isShown() + " lm=" + list.getLayoutManager());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listShowsMyContacts() {
        contact("张三", "1");
        contact("李四的联系人", "2");
        MainActivity main = login("admin", "admin123");
        CRMContactsActivity list = openGrid(main, 1, CRMContactsActivity.class);
        RecyclerView rows = list.findViewById(R.id.rcv_items);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        System.out.println("DBG rows " + ((com.ralvobex.crm.ui.adapter.crm.CRMContactsAdapter) rows.getAdapter()).getData().size() + " " + rows.getAdapter());
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(shows(rows, "张三"));
    }
}
