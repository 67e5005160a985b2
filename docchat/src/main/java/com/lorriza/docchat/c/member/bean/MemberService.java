/*
 * Describes a purchasable service as a Serializable, Gson-mapped record with a title, description,
 * sales count, links, images, a creation time, property entries, a list of priced SKUs and a
 * declaration. Beside the plain accessors, getMinAndMax reads the SKU prices and builds one price
 * label using string resources from the given Context. That label is an offline label, a free
 * label, a single price or a low-to-high range. Throughout that method a price of -1 means offline
 * and 0 means free.
 */
package com.lorriza.docchat.c.member.bean;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.annotations.SerializedName;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.utils.ToolUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MemberService implements Serializable {

    /**
     * Equals the -1 price that getMinAndMax treats as offline.
     */
    public static final int CUSTOM_PRICE = -1;
    /**
     * Gson reads the JSON key "_id" into id.
     */
    @SerializedName("_id")
    private String id;
    private String title;
    private String description; //介绍
    private int soldNum; //已卖多少份
    private String contentLink; //图文介绍详情的 html跳转
    private String headerPhoneNum; //联系人——电话信息
    private long createdAt; //创建时间
    private String icon; //图标
    private String bgImg; //背景图

    private List<PropertyManageBean> propertyManage;
    private List<SkuBean> sku; //规格
    private ConsultationDeclaration declaration;
    /**
     * Public fields with defaults 0 and -1, read and written directly rather than through
     * accessors; getMinAndMax works from sku and does not read them.
     */
    public int min = 0;
    public int max = -1;

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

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

    public String getHeaderPhoneNum() {
        return headerPhoneNum;
    }

    public void setHeaderPhoneNum(String headerPhoneNum) {
        this.headerPhoneNum = headerPhoneNum;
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

    public String getMinAndMax(Context context){
        if (context == null)
            new RuntimeException();
        // All labels below come from these resources, so their text follows the device locale.
        Resources res = context.getResources();

        String minAndMaxPrice = null;
        // sku must be non-null here. An empty list skips the single-price branch, leaves afterList
        // empty and yields the offline label.
        int length = sku.size();
        if (length == 1){
            float skuPrice = sku.get(0).getPrice();
            // This is an exact float comparison: only a price of exactly -1 counts as offline, and
            // only exactly 0 counts as free.
            if (skuPrice == -1){ //线下咨询
                minAndMaxPrice = res.getString(R.string.price_offline);
            }else if (skuPrice == 0){
                minAndMaxPrice = res.getString(R.string.price_free);
            }else{
                minAndMaxPrice = String.format(res.getString(R.string.chinese_price), ToolUtils.getFloatToInt(skuPrice + ""));
            }
        }else{   //两种价格以及两种价格以上
            // Sorting before dropping the -1 entries keeps afterList ascending, so index 0 is the
            // lowest real price and the last index is the highest.
            List<Float> temp = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                temp.add(sku.get(i).getPrice());
            }
            Collections.sort(temp);

            List<Float> afterList = new ArrayList<>();
            for (int i = 0; i < temp.size(); i++) {
                float price = temp.get(i);
                if (price != -1) //不添加线下咨询
                    afterList.add(price);
            }

            // Every SKU was priced -1, so only the offline label remains to show.
            if (afterList.size() == 0){//都为线下咨询
                minAndMaxPrice = res.getString(R.string.price_offline);
            }else if (afterList.size() == 1){
                float temPrice = afterList.get(0);
                if (temPrice == 0){
                    minAndMaxPrice = res.getString(R.string.price_free);
                }else {
                    minAndMaxPrice = String.format(res.getString(R.string.chinese_price), ToolUtils.getFloatToInt(String.valueOf(afterList.get(0)) + ""));
                }
            }else{
                float first = afterList.get(0);
                float last = afterList.get(afterList.size() - 1);
                // Several SKUs sharing one real price show as a single price, or as the free label
                // when that price is 0. Example: prices 30, -1, 30 become afterList [30.0, 30.0]
                // and print one price.
                if (first == last){
                    if (first == 0){
                        minAndMaxPrice = res.getString(R.string.price_free);
                    }else {
                        minAndMaxPrice = String.format(res.getString(R.string.chinese_price), ToolUtils.getFloatToInt(String.valueOf(afterList.get(0)) + ""));
                    }
                }else{
                    // Range case. Example: prices 50, -1, 20 sort to [-1, 20, 50] and filter to
                    // [20.0, 50.0], and the template receives getFloatToInt("20.0") + "-" +
                    // getFloatToInt("50.0"). A lowest price of 0 prints as a number here, not as
                    // the free label.
                    minAndMaxPrice = String.format(res.getString(R.string.chinese_price),
                            ToolUtils.getFloatToInt(String.valueOf(afterList.get(0)) + "") + "-" + ToolUtils.getFloatToInt(String.valueOf(afterList.get(afterList.size() - 1)) + ""));
                }

            }
        }
        return minAndMaxPrice;
    }

    @Override
    public String toString() {
        // The headerPhoneNum value is labelled "hotline", and createdAt is not printed.
        return "MemberService{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", soldNum=" + soldNum +
                ", contentLink='" + contentLink + '\'' +
                ", hotline='" + headerPhoneNum + '\'' +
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
