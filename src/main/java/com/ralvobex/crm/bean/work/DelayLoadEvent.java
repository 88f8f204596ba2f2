/*
 * Empty class; an instance holds no fields or data.
 */
package com.ralvobex.crm.bean.work;

public class DelayLoadEvent {
}
