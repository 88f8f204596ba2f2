// Stand-in for the Tencent search SDK (com.tencent.lbssearch), answering from a built-in list of places: only the members this app calls.
package com.tencent.lbssearch.object.param;

/**
 * Keyword suggestion; places in the region come first but others are suggested too.
 */
public class SuggestionParam {
    private final String keyword;
    private final String region;
    private int pageSize = 10;
    private int pageIndex = 1;

    public SuggestionParam(String keyword, String region) {
        this.keyword = keyword;
        this.region = region;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getRegion() {
        return region;
    }

    public SuggestionParam pageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    /** 1-based. */
    public SuggestionParam pageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
