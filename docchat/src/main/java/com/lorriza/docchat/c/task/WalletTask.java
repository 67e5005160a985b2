package com.lorriza.docchat.c.task;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.lorriza.docchat.c.bean.IOWalletDetail;
import com.lorriza.docchat.c.bean.WalletDetail;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.http.AsyncHttpListener;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.http.HttpHelper;

import java.util.List;

/**
 * 获取钱包信息
 */
public class WalletTask {

    /**
     * 获取支付记录
     *
     * @param context 上下文容器
     * @param userId 用户id
     * @param pageNum 请求页面
     * @param pageSize 页面条数
     * @param listener 请求的回掉方法
     */
    public void getPayment(Context context, String userId, int pageNum, int pageSize, AsyncTaskListener<List<WalletDetail>> listener) {
        // pageNum and pageSize are passed through without any range check here.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        // The TypeToken keeps the element type past erasure, so Gson builds WalletDetail items.
        // With List.class alone the elements would come back as generic maps.
        HttpHelper.get(context, APIConstant.GET_PAYMENT,
                params,
                new AsyncHttpListener(context, new TypeToken<List<WalletDetail>>() {
                }.getType(), listener));
    }

    /**
     * 获取充值记录
     *
     * @param context 上下文容器
     * @param userId 用户id
     * @param pageNum 请求页面
     * @param pageSize 页面条数
     * @param listener 请求的回掉方法
     */
    public void getRecharge(Context context, String userId, int pageNum, int pageSize, AsyncTaskListener<List<WalletDetail>> listener) {
        // Same parameters and response type as getPayment; only the endpoint differs.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        HttpHelper.get(context, APIConstant.GET_RECHARGE,
                params,
                new AsyncHttpListener(context, new TypeToken<List<WalletDetail>>() {
                }.getType(), listener));

    }

    /**
     * 钱包明细
     *
     * @param context 上下文容器
     * @param pageNum 请求页面
     * @param pageSize 页面条数
     * @param listener 请求的回掉方法
     */
    public void getIoWallet(Context context, int pageNum, int pageSize, AsyncTaskListener<IOWalletDetail> listener) {
        // Unlike getPayment and getRecharge, no userId is sent.
        RequestParams params = new RequestParams();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        HttpHelper.get(context, APIConstant.CUSTOM_TRANSACTIONS,
                params,
                new AsyncHttpListener(context, IOWalletDetail.class, listener));

    }
    /**
     * 获取订单详情
     *
     * @param context 上下文容器
     * @param orderId 订单id
     * @param listener 请求的回掉方法
     * @param clazz   返回数据类型的实例，按其类解析返回数据
     * @param <T>     返回数据类型的参数
     * @param <V>     回调类型
     */
    public <T, V extends AsyncTaskListener<T>> void getOrder(Context context, String orderId, V listener, T clazz) {
        // Parsing follows clazz.getClass(), the runtime class of the instance passed in. The
        // caller must pass a non-null instance, and a generic instance such as a list loses its
        // element type here.
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        HttpHelper.get(context, APIConstant.GET_ORDER,
                params,
                new AsyncHttpListener(context, clazz.getClass(), listener));
    }

    /**
     * 获取交易详情
     *
     * @param context 上下文容器
     * @param orderId 订单id
     * @param trxType 交易类型
     * @param listener 请求的回掉方法
     */
    public void getTransaction(Context context, String orderId,String trxType, AsyncTaskListener<WalletDetail>listener){
        // orderId and trxType both go out as query parameters, unchanged from the caller.
        RequestParams requestParams = new RequestParams();
        requestParams.put("orderId",orderId);
        requestParams.put("trxType",trxType);
        HttpHelper.get(context, APIConstant.GET_TRANS_ACTION, requestParams ,new AsyncHttpListener(context, WalletDetail.class,listener));
    }
}
