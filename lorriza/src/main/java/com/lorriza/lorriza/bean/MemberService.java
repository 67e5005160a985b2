/*
 * Serializable description of one purchasable service: display text, links, images, property
 * entries, a list of SkuBean variants and a declaration. getMinAndMax turns the variant prices
 * into one display string taken from string resources. That string is a single price, a free
 * label, an offline label or a low-high range. The public min and max fields start at 0 and -1 and
 * are printed by toString.
 */
package com.lorriza.lorriza.bean;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.annotations.SerializedName;
import com.lorriza.lorriza.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MemberService implements Serializable {
    /**
     * Sentinel price for a variant with no fixed price. Such entries map to the price_offline
     * label and are dropped before a range is computed.
     */
    public static final int CUSTOM_PRICE = -1;
    /**
     * Gson reads this from the JSON key _id.
     */
    @SerializedName("_id")
    private String id;
    private String title;//标题
    private String description;//描述
    private int soldNum;//已经出售的商品数量
    private String contentLink;//内容链接
    private String hotline;//热线
    private String icon;//图标
    private String bgImg;//背景图
    private List<PropertyManageBean> propertyManage;//用于显示和属性管理
    private List<SkuBean> sku;
    private ConsultationDeclaration declaration;
    public int min = 0;
    public int max = -1;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getSoldNum() {
        return soldNum;
    }

    public void setSoldNum(int soldNum) {
        this.soldNum = soldNum;
    }

    public String getContentLink() {
        return contentLink;
    }

    public void setContentLink(String contentLink) {
        this.contentLink = contentLink;
    }

    public String getHotline() {
        return hotline;
    }

    public void setHotline(String hotline) {
        this.hotline = hotline;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public List<PropertyManageBean> getPropertyManage() {
        return propertyManage;
    }

    public void setPropertyManage(List<PropertyManageBean> propertyManage) {
        this.propertyManage = propertyManage;
    }

    public List<SkuBean> getSku() {
        return sku;
    }

    public void setSku(List<SkuBean> sku) {
        this.sku = sku;
    }

    public ConsultationDeclaration getDeclaration() {
        return declaration;
    }

    public void setDeclaration(ConsultationDeclaration declaration) {
        this.declaration = declaration;
    }

    /**
     * Needs sku to be non-null. An empty list falls into the multi-entry branch, ends with no
     * prices and returns price_offline. The chinese_price resource receives an Integer in the
     * single-price cases and a String such as 100-300 in the range case, so its format specifier
     * must accept both.
     */
    public String getMinAndMax(Context context) {

        if (context == null) {
            RuntimeException runtimeException = new RuntimeException();
        }

        Resources resources = context.getResources();
        int skuLength = sku.size();
        String minAndMax = null;

        // With one variant, the price is cast to int and checked directly: -1 gives offline, 0
        // gives free, and anything else, such as 99, is formatted into chinese_price.
        if (skuLength == 1) {
            int price = (int) sku.get(0).getPrice();
            if (price == CUSTOM_PRICE) {
                minAndMax = resources.getString(R.string.price_offline);
            } else if (price == 0) {
                minAndMax = resources.getString(R.string.price_free);
            } else {
                minAndMax = String.format(resources.getString(R.string.chinese_price), price);
            }
        } else {
            List<Integer> tempList = new ArrayList<>();
            for (int i = 0; i < skuLength; i++) {
                tempList.add((int) sku.get(i).getPrice());
            }
            //排序后剔除自定义价格
            Collections.sort(tempList);

            List<Integer> afterList = new ArrayList<>();

            for (int i = 0; i < tempList.size(); i++) {
                int temp = tempList.get(i);
                if (temp != CUSTOM_PRICE) {
                    afterList.add(temp);
                }
            }

            // Example: prices 300, -1, 100 sort to -1, 100, 300, filter to 100, 300, and produce
            // the range 100-300. Prices -1 and 0 filter to just 0 and show free.
            if (afterList.size() == 0) {
                minAndMax = resources.getString(R.string.price_offline);
            } else if (afterList.size() == 1) {
                if (afterList.get(0) == 0) {
                    minAndMax = resources.getString(R.string.price_free);
                } else {
                    minAndMax = String.format(resources.getString(R.string.chinese_price), afterList.get(0));
                }
            } else if (afterList.get(0).equals(afterList.get(afterList.size() - 1))) {
                if (afterList.get(0) == 0) {
                    minAndMax = resources.getString(R.string.price_free);
                } else {
                    minAndMax = String.format(resources.getString(R.string.chinese_price), afterList.get(0));
                }
            } else {
                // A range whose low end is 0, such as 0-500, is shown as a range rather than as
                // free.
                minAndMax = String.format(resources.getString(R.string.chinese_price), afterList.get(0) + "-" + afterList.get(afterList.size() - 1));
            }
        }
        return minAndMax;
    }

    @Override
    public String toString() {
        return "MemberService{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", soldNum=" + soldNum +
                ", contentLink='" + contentLink + '\'' +
                ", hotline='" + hotline + '\'' +
                ", icon='" + icon + '\'' +
                ", bgImg='" + bgImg + '\'' +
                ", propertyManage=" + propertyManage +
                ", sku=" + sku +
                ", declaration=" + declaration +
                ", min=" + min +
                ", max=" + max +
                '}';
    }
}
