/*
 * Empty class; instances hold no state of any kind.
 */
package com.ralvobex.crm.bean.mine;

public class UnRegisterEvent {
}
