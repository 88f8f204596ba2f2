// Stand-in for the Tencent search SDK (com.tencent.lbssearch), answering from a built-in list of places: only the members this app calls.
package com.tencent.lbssearch.httpresponse;

/**
 * Base type of every search answer.
 */
public class BaseObject {
}
