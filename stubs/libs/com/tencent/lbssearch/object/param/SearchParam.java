// Stand-in for the Tencent search SDK (com.tencent.lbssearch), answering from a built-in list of places: only the members this app calls.
package com.tencent.lbssearch.object.param;

/**
 * Keyword search within a region.
 */
public class SearchParam {
    /** A city or district name; with autoExtend, a search that finds nothing there looks everywhere. */
    public static class Region {
        private final String city;
        private boolean autoExtend;

        public Region(String city) {
            this.city = city;
        }

        public String getCity() {
            return city;
        }

        public Region autoExtend(boolean autoExtend) {
            this.autoExtend = autoExtend;
            return this;
        }

        public boolean isAutoExtend() {
            return autoExtend;
        }
    }

    private final String keyword;
    private final Region region;
    private int pageSize = 10;
    private int pageIndex = 1;

    public SearchParam(String keyword, Region region) {
        this.keyword = keyword;
        this.region = region;
    }

    public String getKeyword() {
        return keyword;
    }

    public Region getRegion() {
        return region;
    }

    public SearchParam pageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    /** 1-based. */
    public SearchParam pageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
