/*
 * Runs a search for doctors or diseases through one POST to the SEARCH endpoint, choosing how to
 * read the reply from the search type. The request body is identical for every type, and only the
 * element type handed to AsyncHttpListener changes. The result reaches the caller through the
 * listener as a raw List.
 */
package com.lorriza.lorriza.task;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lorriza.lorriza.bean.Disease;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.http.APIConstant;
import com.lorriza.lorriza.http.AsyncHttpListener;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.http.HttpHelper;

import java.util.List;

public class SearchTask {
    /**
     * Every filter and paging value is written to the body as given, and null strings become JSON
     * null.
     */
    public void search(Context context, String provinceId, String regionId,
            int searchType, String condition, int pageNum, int pageSize,
            AsyncTaskListener<List> listener) {
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("provinceId", provinceId);
        jsonParams.addProperty("regionId", regionId);
        jsonParams.addProperty("searchType", searchType);
        jsonParams.addProperty("condition", condition);
        jsonParams.addProperty("pageNum", pageNum);
        jsonParams.addProperty("pageSize", pageSize);
        // search type 1 returns doctors, anything else returns diseases
        switch (searchType) {
        // The listener is typed as raw List, so callers must cast the elements to Doctor
        // themselves.
        case 1:
            HttpHelper.post(context, APIConstant.SEARCH, jsonParams.toString(),
                    new AsyncHttpListener<List>(context,
                            new TypeToken<List<Doctor>>() {
                            }.getType(), listener));
            break;
        // Every type other than 1, including 0 and negatives, falls here and is read as Disease
        // beans.
        default:
            HttpHelper.post(context, APIConstant.SEARCH,
                    jsonParams.toString(),
                    new AsyncHttpListener<List>(context,
                            new TypeToken<List<Disease>>() {
                            }.getType(), listener));
            break;
        }

    }
}
