package com.ralvobex.crm.bean.crm;

/**
 * Request body type of GetRequestInterface.postJournal; no caller fills it yet, so it holds no
 * fields.
 */
public class CRMFilterPostEntity {
}
