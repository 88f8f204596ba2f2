// Stand-in for the CRM server's customer endpoints: the list by scope, filter and search, the detail
// and its tabs (visit journals, contacts, team, business), save, and the customer filter fields.
package crmserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A row of "customers" is a CrmCustomerBean without firstContacts (customerId, customerName,
 * department, nature, arrangement, level, source, address, detailAddress, remark) plus ownerUserId
 * and rwUserIdList (the team besides the owner). Its first contact is the row of "contacts" with its
 * customerId and firstLink 1, put in as firstContacts on every answer.
 */
final class Customers {
    private Customers() {
    }

    /** The fields of a saved body that the customer row takes. */
    private static final List<String> FIELDS = Arrays.asList("customerName", "department", "nature",
            "arrangement", "level", "source", "address", "detailAddress", "remark");

    /** The fields of a saved first contact that the contact row takes. */
    private static final List<String> CONTACT_FIELDS = Arrays.asList("name", "mobile", "sex", "post",
            "telephone", "email", "qq", "fax", "remark");

    private static JsonObject firstContact(Store store, String customerId) {
        for (JsonObject contact : Contacts.ofCustomer(store, "contacts", customerId)) {
            if (contact.has("firstLink") && contact.get("firstLink").getAsInt() == 1) {
                return contact;
            }
        }
        return null;
    }

    /** A customer as the app sees it: the row with its first contact. */
    private static JsonObject view(Store store, JsonObject customer) {
        JsonObject copy = customer.deepCopy();
        JsonObject contact = firstContact(store, customer.get("customerId").getAsString());
        copy.add("firstContacts", contact == null ? null : contact.deepCopy());
        return copy;
    }

    /** The customer that the bare id in the body names. */
    private static JsonObject byBodyId(Store store, CrmServer.Request request) {
        return Contacts.byBodyId(store, request, "customers", "customerId");
    }

    static void register(CrmServer server) {
        Store store = server.store;

        // One page, newest first, of the customers in the scope that dataType names (0: the ones whose team
        // the user is in), of the owner, holding the name, equal to each filter.
        server.on("p/crmCustomer/list", request -> {
            String dataTypeField = request.field("dataType");
            int dataType = dataTypeField == null ? 1 : Integer.parseInt(dataTypeField);
            String name = request.param("customerName");
            String ownerUserId = request.param("ownerUserId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject customer : store.table("customers")) {
                if (!Contacts.inScope(store, request.user, customer, dataType)
                        || ownerUserId != null && !ownerUserId.equals(Work.text(customer, "ownerUserId"))
                        || name != null && !Work.text(customer, "customerName").contains(name)) {
                    continue;
                }
                boolean matches = true;
                for (JsonElement field : store.config("customerSearchSelection").getAsJsonArray()) {
                    String fieldName = field.getAsJsonObject().get("fieldName").getAsString();
                    String value = request.param(fieldName);
                    if (value != null && !value.equals(Work.text(customer, fieldName))) {
                        matches = false;
                    }
                }
                if (matches) {
                    rows.add(0, view(store, customer));
                }
            }
            return Store.page(rows, request.page(), request.rows());
        });

        server.on("p/crmCustomer/get",
                request -> view(store, store.get("customers", "customerId", request.field("primaryKey"))));

        // A new customer (no customerId) belongs to the user; its first contact is stored with it or updated.
        server.on("p/crmCustomer/save", request -> {
            JsonObject body = request.bodyObject();
            for (String field : new String[]{"customerName", "department", "address"}) {
                request.required(field);
            }
            JsonObject contactBody = body.has("firstContacts") && body.get("firstContacts").isJsonObject()
                    ? body.getAsJsonObject("firstContacts") : new JsonObject();
            for (String field : new String[]{"name", "mobile"}) {
                if (Work.text(contactBody, field).isEmpty()) {
                    throw new CrmServer.ApiError(1, "缺少参数firstContacts." + field);
                }
            }
            JsonObject customer;
            String customerId = request.param("customerId");
            if (customerId != null) {
                customer = store.get("customers", "customerId", customerId);
            } else {
                customer = new JsonObject();
                customer.addProperty("customerId", Integer.parseInt(store.nextId()));
                customer.addProperty("ownerUserId", request.userId());
                customer.addProperty("createUserId", request.userId());
                customer.addProperty("createTime", Work.now());
                store.table("customers").add(customer);
                customerId = customer.get("customerId").getAsString();
            }
            for (String field : FIELDS) {
                if (body.has(field)) {
                    customer.add(field, body.get(field));
                }
            }
            JsonObject contact = firstContact(store, customerId);
            if (contact == null) {
                contact = new JsonObject();
                contact.addProperty("contactsId", Integer.parseInt(store.nextId()));
                contact.addProperty("customerId", customer.get("customerId").getAsInt());
                contact.addProperty("firstLink", 1);
                contact.add("ownerUserId", customer.get("ownerUserId"));
                contact.addProperty("createUserId", request.userId());
                contact.addProperty("createTime", Work.now());
                store.table("contacts").add(contact);
            }
            for (String field : CONTACT_FIELDS) {
                if (contactBody.has(field)) {
                    contact.add(field, contactBody.get(field));
                }
            }
            for (String table : new String[]{"contacts", "business"}) {
                for (JsonObject row : Contacts.ofCustomer(store, table, customerId)) {
                    row.add("customerName", customer.get("customerName"));
                }
            }
            return null;
        });

        server.on("p/crmCustomer/teamlistByCustomerId", request -> Contacts.team(store, byBodyId(store, request)));

        server.on("p/crmContacts/listByCustomerId",
                request -> Contacts.ofCustomer(store, "contacts", Work.text(byBodyId(store, request), "customerId")));

        server.on("p/crmBusiness/listByCustomerId",
                request -> Contacts.ofCustomer(store, "business", Work.text(byBodyId(store, request), "customerId")));

        // The journals that the user sees, newest first, written for a visit record that names the customer.
        server.on("p/adminJournal/listByCustomerId", request -> Contacts.journals(store, request, "customerIds",
                Work.text(byBodyId(store, request), "customerId")));

        server.on("p/adminConfig/customerSearchSelection", request -> Contacts.selection(store, "customerSearchSelection"));
    }
}
