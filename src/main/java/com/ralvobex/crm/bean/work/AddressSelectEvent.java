/*
 * Carries a picked address together with the caller's position index, so the receiver can tell
 * which slot the pick belongs to. The position is boxed and may be null.
 */
package com.ralvobex.crm.bean.work;

/**
 * 选址结果：选中的地址及调用方传入的位置序号
 */
public class AddressSelectEvent {

    private Integer position;
    private SearchSuggestionAddress address;

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public SearchSuggestionAddress getAddress() {
        return address;
    }

    public void setAddress(SearchSuggestionAddress address) {
        this.address = address;
    }
}
