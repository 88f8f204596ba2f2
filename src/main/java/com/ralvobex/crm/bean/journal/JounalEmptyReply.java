/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.ralvobex.crm.bean.journal;

public class JounalEmptyReply {
}
