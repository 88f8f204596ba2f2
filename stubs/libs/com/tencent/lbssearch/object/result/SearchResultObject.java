// Stand-in for the Tencent search SDK (com.tencent.lbssearch), answering from a built-in list of places: only the members this app calls.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;

import java.util.List;

public class SearchResultObject extends BaseObject {
    /** A found place; the same fields as a suggestion. */
    public static class SearchResultData extends SuggestionResultObject.SuggestionData {
    }

    public List<SearchResultData> data;
}
