// Stand-in for the Tencent search SDK (com.tencent.lbssearch), answering from a built-in list of places: only the members this app calls.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds the SamplePlaces whose title or address contains the keyword (ignoring case) and answers
 * one page of them on the main thread. A place is in a region when the region names its city
 * (with or without 市) or is part of its province + city + district.
 */
public class TencentSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context) {
    }

    /** Places in the region first, then the other matches. */
    public void suggestion(SuggestionParam param, HttpResponseListener<BaseObject> listener) {
        List<String[]> inRegion = new ArrayList<>();
        List<String[]> others = new ArrayList<>();
        for (String[] place : match(param.getKeyword())) {
            if (inRegion(place, param.getRegion())) {
                inRegion.add(place);
            } else {
                others.add(place);
            }
        }
        inRegion.addAll(others);
        SuggestionResultObject result = new SuggestionResultObject();
        result.data = new ArrayList<>();
        for (String[] place : page(inRegion, param.getPageIndex(), param.getPageSize())) {
            SuggestionResultObject.SuggestionData data = new SuggestionResultObject.SuggestionData();
            fill(data, place);
            result.data.add(data);
        }
        handler.post(() -> listener.onSuccess(0, result));
    }

    /** Matches in the region; with autoExtend, all matches when the region has none. */
    public void search(SearchParam param, HttpResponseListener<BaseObject> listener) {
        List<String[]> matches = match(param.getKeyword());
        List<String[]> found = new ArrayList<>();
        for (String[] place : matches) {
            if (inRegion(place, param.getRegion().getCity())) {
                found.add(place);
            }
        }
        if (found.isEmpty() && param.getRegion().isAutoExtend()) {
            found = matches;
        }
        SearchResultObject result = new SearchResultObject();
        result.data = new ArrayList<>();
        for (String[] place : page(found, param.getPageIndex(), param.getPageSize())) {
            SearchResultObject.SearchResultData data = new SearchResultObject.SearchResultData();
            fill(data, place);
            result.data.add(data);
        }
        handler.post(() -> listener.onSuccess(0, result));
    }

    private static List<String[]> match(String keyword) {
        List<String[]> list = new ArrayList<>();
        String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        for (String[] place : SamplePlaces.PLACES) {
            if (place[0].toLowerCase(Locale.ROOT).contains(k) || place[1].toLowerCase(Locale.ROOT).contains(k)) {
                list.add(place);
            }
        }
        return list;
    }

    private static boolean inRegion(String[] place, String region) {
        if (region == null || region.isEmpty()) {
            return true;
        }
        String city = place[5].endsWith("市") ? place[5].substring(0, place[5].length() - 1) : place[5];
        return region.contains(city) || (place[4] + place[5] + place[6]).contains(region);
    }

    private static List<String[]> page(List<String[]> list, int pageIndex, int pageSize) {
        int from = Math.max(0, (pageIndex - 1) * pageSize);
        if (from >= list.size()) {
            return new ArrayList<>();
        }
        return list.subList(from, Math.min(list.size(), from + pageSize));
    }

    private static void fill(SuggestionResultObject.SuggestionData data, String[] place) {
        data.title = place[0];
        data.address = place[1];
        data.latLng = new LatLng(Double.parseDouble(place[2]), Double.parseDouble(place[3]));
    }
}
