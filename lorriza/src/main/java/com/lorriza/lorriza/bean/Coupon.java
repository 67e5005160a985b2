/*
 * Serializable coupon parsed with Gson, its id taken from "_id". It holds either a fixed amount
 * off or a rate off, chosen by discountType, each with its own limit. It also holds the validity
 * window, a usable flag and a status code. Two helpers turn the rate into a multiplier for the
 * price and into display text.
 */
package com.lorriza.lorriza.bean;

import android.content.Context;
import com.google.gson.annotations.SerializedName;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.utils.NumberUtils;
import java.io.Serializable;

public class Coupon implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("_id")
    private String id;
    private String title;
    private String manual;
    private int type;
    private int discountType; //0 满减 (rmb), 1 折扣 (discount)
    private float rmb;
    private float discount; //折数, 8.5 即 85%
    private float lowerThreshold; //满减的最低订单金额
    private float ceilThreshold; //折扣的最高优惠金额
    /**
     * validAt and expiredAt are raw long values with no unit given here.
     */
    private long validAt;
    private long expiredAt;
    private boolean usable;
    private int status; //-10 过期, 10 占用, 20 已使用

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getManual() {
        return manual;
    }

    public int getType() {
        return type;
    }

    public int getDiscountType() {
        return discountType;
    }

    public float getRmb() {
        return rmb;
    }

    public float getLowerThreshold() {
        return lowerThreshold;
    }

    public float getCeilThreshold() {
        return ceilThreshold;
    }

    public long getValidAt() {
        return validAt;
    }

    public long getExpiredAt() {
        return expiredAt;
    }

    public boolean isUsable() {
        return usable;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The share of the price still to pay, e.g. 0.85 for 8.5折.
     */
    public float getDiscountLast(Context context) {
        // Divides by ten: discount 8.5 gives 0.85, and 10 gives 1.0, which leaves the price as it
        // is. Nothing limits the range, and the value matters only when discountType is 1.
        return discount / 10f;
    }

    /**
     * The discount as text, e.g. "8.5折".
     */
    public String getDiscountNumber(Context context) {
        // Fills the coupon_discount_number string resource with the discount formatted by
        // NumberUtils.
        return context.getString(R.string.coupon_discount_number, NumberUtils.format(discount));
    }
}
