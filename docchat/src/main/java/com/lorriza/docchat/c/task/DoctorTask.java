/*
 * Looks up a doctor by chat number: a GET to DOCTOR_INFOBYDCN carrying docChatNum as a query
 * parameter, with the response parsed into a User by AsyncHttpListener and handed to the caller's
 * listener when the request completes.
 */
package com.lorriza.docchat.c.task;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.http.AsyncHttpListener;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.http.HttpHelper;

public class DoctorTask {
    /**
     * 更具医生聊天号（DocChatNum）获取医生信息
     * @param context 上下文容器
     * @param docChatNum 医生聊天号
     * @param listener 请求的回掉方法
     */
    public void getDoctorInfoByDCN(Context context, String docChatNum, AsyncTaskListener<User> listener){
        RequestParams params = new RequestParams();
        params.put("docChatNum", docChatNum);
        HttpHelper.get(context, APIConstant.DOCTOR_INFOBYDCN,
                params,
                new AsyncHttpListener(context, User.class, listener));
    }
}
