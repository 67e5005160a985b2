/*
 * Issues GET lookups for hospitals, departments, doctors, regions, areas, app start-up data and
 * activity groups, each passing RequestParams to HttpHelper with an AsyncHttpListener typed to the
 * expected reply. List replies use a TypeToken to keep the element type, and single objects use a
 * class literal. Most methods are static, but getCommercial, getServiceRegions, getRegions and
 * getArea are instance methods, so calling them needs an InfoTask object even though the class
 * holds no fields. Optional filters are left out when empty, and required ones are sent as given.
 */
package com.lorriza.lorriza.task;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.lorriza.lorriza.bean.ActivitiesGroup;
import com.lorriza.lorriza.bean.Area;
import com.lorriza.lorriza.bean.Department;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.bean.Hospital;
import com.lorriza.lorriza.bean.MainCommercial;
import com.lorriza.lorriza.bean.Region;
import com.lorriza.lorriza.http.APIConstant;
import com.lorriza.lorriza.http.AsyncHttpListener;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.http.HttpHelper;
import com.lorriza.lorriza.utils.StringUtil;

import java.util.List;

public class InfoTask {
	/**
	 * Every parameter is put unconditionally, including provinceId, regionId and the search text,
	 * which is sent under the key q.
	 */
	public static void getHospital(Context context, String provinceId, String regionId, String query,
								   int pageNum, int pageSize, AsyncTaskListener<List<Hospital>> asyncTaskListener){
		RequestParams requestParams = new RequestParams();
		requestParams.put("provinceId", provinceId);
		requestParams.put("regionId", regionId);
		requestParams.put("q", query);
		requestParams.put("pageNum", pageNum);
		requestParams.put("pageSize", pageSize);
		HttpHelper.get(context, APIConstant.GET_HOSPITALS, requestParams,
				new AsyncHttpListener<List<Hospital>>(context, new TypeToken<List<Hospital>>() {
				}.getType(), asyncTaskListener));
	}

	/**
	 * Same shape as getHospital, but the search text goes under name and the request targets the
	 * service-hospital endpoint.
	 */
	public static void getServicesHospital(Context context, String provinceId, String regionId, String name,
										   int pageNum, int pageSize, AsyncTaskListener<List<Hospital>> asyncTaskListener){
		RequestParams requestParams = new RequestParams();
		requestParams.put("provinceId", provinceId);
		requestParams.put("regionId", regionId);
		requestParams.put("name", name);
		requestParams.put("pageNum", pageNum);
		requestParams.put("pageSize", pageSize);
		HttpHelper.get(context, APIConstant.GET_SERVICES_HOSPITALS, requestParams,
				new AsyncHttpListener<List<Hospital>>(context, new TypeToken<List<Hospital>>() {
				}.getType(), asyncTaskListener));
	}

	/**
	 * Sends only the hospital id and expects the department list for the service variant of that
	 * hospital.
	 */
	public static void getServicesDepartment(Context context, String hospitalId,
										   AsyncTaskListener<List<Department>> asyncTaskListener){
		RequestParams requestParams = new RequestParams();
		requestParams.put("hospitalId", hospitalId);
		HttpHelper.get(context, APIConstant.GET_SERVICES_DEPARTMENTS, requestParams,
				new AsyncHttpListener<List<Department>>(context, new TypeToken<List<Department>>() {
				}.getType(), asyncTaskListener));
	}

	/**
	 * Coordinates are sent as lon and lat; the signature takes longitude first, so swapping the
	 * arguments silently queries a different point.
	 */
	public static void getGPSHospital(Context context, double longitude, double latitude, int pageNum, int pageSize,
								   AsyncTaskListener<List<Hospital>> asyncTaskListener) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("lon", longitude);
		requestParams.put("lat", latitude);
		requestParams.put("pageNum", pageNum);
		requestParams.put("pageSize", pageSize);
		HttpHelper.get(context, APIConstant.GET_GPS_HOSPITALS, requestParams,
				new AsyncHttpListener<List<Hospital>>(context, new TypeToken<List<Hospital>>() {
				}.getType(), asyncTaskListener));
	}

	/**
	 * Same single hospitalId query as getServicesDepartment, against the general department
	 * endpoint.
	 */
	public static void getDepartment(Context context, String hospitalId,
									 AsyncTaskListener<List<Department>> asyncTaskListener){
		RequestParams requestParams = new RequestParams();
		requestParams.put("hospitalId", hospitalId);
		HttpHelper.get(context, APIConstant.GET_DEPARTMENTS, requestParams,
				new AsyncHttpListener<List<Department>>(context, new TypeToken<List<Department>>() {
				}.getType(), asyncTaskListener));
	}

	/**
	 * doctorId is used twice, both as a query parameter and substituted into the URL path, while
	 * department and broker are added only when non-empty.
	 */
	public static void getDoctor(Context context, String doctorId, String departmentId, String brokerId,
								 AsyncTaskListener<Doctor> asyncTaskListener){
		RequestParams requestParams = new RequestParams();
		requestParams.put("doctorId", doctorId);
		if (!TextUtils.isEmpty(departmentId)) {
            requestParams.put("departmentId", departmentId);
        }
		if (!TextUtils.isEmpty(brokerId))
			requestParams.put("brokerId", brokerId);
		// String.replace swaps every literal ":DOCTORID" in the template for the id; if the
		// template lacks the placeholder the URL stays unchanged.
		String url = APIConstant.GET_DOCTOR.replace(":DOCTORID",doctorId);
		HttpHelper.get(context, url, requestParams,
				new AsyncHttpListener<Doctor>(context, Doctor.class, asyncTaskListener));
	}

	/**
	 * Fetches start-up data for the main screen; userId is optional, while v is always sent with
	 * the fixed value "[5]".
	 */
	public void getCommercial(Context context, String userId, AsyncTaskListener<MainCommercial> asyncTaskListener){
		RequestParams requestParams = new RequestParams();
		if (!TextUtils.isEmpty(userId))
			requestParams.put("userId", userId);
		requestParams.put("v", "[5]");
		// The URL comes from APIConstant.getUrlByVersion for the /appinit path with 2 as its
		// second argument, not from a fixed constant.
		String url = APIConstant.getUrlByVersion("/appinit", 2);
		HttpHelper.get(context, url, requestParams,
				new AsyncHttpListener<MainCommercial>(context, MainCommercial.class, asyncTaskListener));
	}

	public static void getMajorDepartment(Context context, AsyncTaskListener<List<Department>> asyncTaskListener) {
		// Passes null params, so the request carries no query values.
		HttpHelper.get(context, APIConstant.GET_MAJOR_DEPARTMENT, null,
				new AsyncHttpListener<List<Department>>(context, new TypeToken<List<Department>>() {
				}.getType(), asyncTaskListener));
	}

	public void getServiceRegions(Context context, int serviceType, String brokerId, AsyncTaskListener<List<Region>> asyncTaskListener) {
		// serviceType is turned into text and placed into the :category path segment, so 3 yields
		// a path containing "3".
		String url = APIConstant.GET_SERVICE_REGION
				.replace(":category", String.valueOf(serviceType));
		RequestParams requestParams = new RequestParams();
		// This emptiness check goes through StringUtil.isNullOrEmpty rather than TextUtils, and it
		// omits brokerId when absent.
		if (!StringUtil.isNullOrEmpty(brokerId))
			requestParams.put("brokerId", brokerId);
		HttpHelper.get(context, url, requestParams,
				new AsyncHttpListener<List<Region>>(context, new TypeToken<List<Region>>() {}.getType(), asyncTaskListener));
	}

	public void getRegions(Context context, String regionId, AsyncTaskListener<List<Region>> asyncTaskListener){
		RequestParams requestParams = new RequestParams();
		// Without a regionId the request goes out with no filter.
		if (!TextUtils.isEmpty(regionId))
			requestParams.put("regionId", regionId);
		HttpHelper.get(context, APIConstant.GET_REGION, requestParams,
				new AsyncHttpListener<List<Region>>(context, new TypeToken<List<Region>>() {
				}.getType(), asyncTaskListener));
	}

	public void getArea(Context context, String areaId, AsyncTaskListener<List<Area>> asyncTaskListener){
		RequestParams requestParams = new RequestParams();
		// An empty areaId is dropped, so the request then carries no area filter.
		if (!TextUtils.isEmpty(areaId))
			requestParams.put("areaId", areaId);
		HttpHelper.get(context, APIConstant.GET_AREA, requestParams,
				new AsyncHttpListener<List<Area>>(context, new TypeToken<List<Area>>() {
				}.getType(), asyncTaskListener));
	}

	/**
	 * Requests activity groups with a fixed size and no paging, so the caller cannot ask for more.
	 */
	public static void getActivities(Context context,AsyncTaskListener<List<ActivitiesGroup>> asyncTaskListener){
		RequestParams requestParams = new RequestParams();
		requestParams.put("size", 6); //显示数量
		HttpHelper.get(context, APIConstant.GET_COMM_ACTIVITIES, requestParams,
				new AsyncHttpListener<List<ActivitiesGroup>>(context, new TypeToken<List<ActivitiesGroup>>() {}.getType(), asyncTaskListener));

	}
}
