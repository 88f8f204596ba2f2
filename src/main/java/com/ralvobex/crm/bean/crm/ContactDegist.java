/*
 * Carries a contact's post, name, mobile and telephone numbers, numeric id and one Chinese-named
 * field as plain properties. Each property has its own getter and setter, and none of the values
 * are checked or derived.
 */
package com.ralvobex.crm.bean.crm;

public class ContactDegist {

    private String post;
    /**
     * This field is held as a String, not a boolean, so whatever text is set is returned unchanged
     * by get是否关键决策人.
     */
    private String 是否关键决策人;
    private String name;
    private String mobile;
    /**
     * contactsId is a primitive int, so it reads 0 until it is set, while the String fields start
     * null.
     */
    private int contactsId;
    private String telephone;

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String get是否关键决策人() {
        return 是否关键决策人;
    }

    public void set是否关键决策人(String 是否关键决策人) {
        this.是否关键决策人 = 是否关键决策人;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getContactsId() {
        return contactsId;
    }

    public void setContactsId(int contactsId) {
        this.contactsId = contactsId;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
