/*
 * Holds the detail data for one product: its id, name and text, a list price and a discounted
 * price, the person who provides the service and how to reach them, picture URLs, a chat id, a
 * notice text and a flag. Getters and setters read and write the private fields directly, with no
 * checks, conversion or defaults beyond Java's own (null, 0.0f, false). Because it is
 * Serializable, a whole instance can be handed between components, for example as one extra. Two
 * string constants hold text that equals two of its field names.
 */
package com.lorriza.docchat.c.bean.zlyhealth;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情数据
 */
public class ZlyHealthProductBean implements Serializable {

    // 图集URL
    public static final String final_product_pics = "product_pics";
    /**
     * final_product_pics and final_product_detail hold exactly the names of the product_pics and
     * product_detail fields, so renaming either field breaks the match with these constants.
     */
    public static final String final_product_detail = "product_detail";

    /**
     * Not printed by toString, so log output built from this bean never shows the notice text.
     */
    private String instruction;//店铺须知

    //产品ID
    private String product_id;
    //名称
    private String product_name;
    //描述
    private String product_detail;
    //市场价格
    private float marketing_price;
    //折扣后价格
    private float real_price;
    //服务人ID
    private String service_people_id;
    //服务人电话
    private String service_people_call;
    //服务人
    private String service_people_name;
    //服务咨询次数
    private String service_people_chat_num;
    //配图
    private List<String> product_pics;
    //聊天Id
    private String im_user_name;
    /**
     * No initialiser, so it stays false until setNormal is called; like instruction, it is left
     * out of toString.
     */
    private boolean isNormal;

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_detail() {
        return product_detail;
    }

    public void setProduct_detail(String product_detail) {
        this.product_detail = product_detail;
    }

    public float getMarketing_price() {
        return marketing_price;
    }

    public void setMarketing_price(float marketing_price) {
        this.marketing_price = marketing_price;
    }

    /**
     * No link to marketing_price is enforced; the bean never checks that the discounted price is
     * at most the list price, and either value can be 0.0f if unset.
     */
    public float getReal_price() {
        return real_price;
    }

    public void setReal_price(float real_price) {
        this.real_price = real_price;
    }

    public String getService_people_id() {
        return service_people_id;
    }

    public void setService_people_id(String service_people_id) {
        this.service_people_id = service_people_id;
    }

    public String getService_people_call() {
        return service_people_call;
    }

    public void setService_people_call(String service_people_call) {
        this.service_people_call = service_people_call;
    }

    public String getService_people_name() {
        return service_people_name;
    }

    public void setService_people_name(String service_people_name) {
        this.service_people_name = service_people_name;
    }

    /**
     * The count is kept as the String that was set, so a caller needing a number must parse it and
     * handle null or non-numeric text itself.
     */
    public String getService_people_chat_num() {
        return service_people_chat_num;
    }

    public void setService_people_chat_num(String service_people_chat_num) {
        this.service_people_chat_num = service_people_chat_num;
    }

    /**
     * Returns the very list reference that setProduct_pics stored, not a copy, so edits through it
     * change this bean; it is null until a list is set.
     */
    public List<String> getProduct_pics() {
        return product_pics;
    }

    public void setProduct_pics(List<String> product_pics) {
        this.product_pics = product_pics;
    }

    public String getIm_user_name() {
        return im_user_name;
    }

    public void setIm_user_name(String im_user_name) {
        this.im_user_name = im_user_name;
    }

    public boolean isNormal() {
        return isNormal;
    }

    /**
     * Follows JavaBean boolean naming: the property normal is read by isNormal() and written here,
     * even though the field itself is named isNormal.
     */
    public void setNormal(boolean normal) {
        isNormal = normal;
    }

    @Override
    public String toString() {
        // Joins the fields in declaration order except instruction and isNormal, wrapping strings
        // in single quotes; null fields print as null and the picture list uses its own toString.
        return "ZlyHealthProductBean{" +
                "product_id='" + product_id + '\'' +
                ", product_name='" + product_name + '\'' +
                ", product_detail='" + product_detail + '\'' +
                ", marketing_price=" + marketing_price +
                ", real_price=" + real_price +
                ", service_people_id='" + service_people_id + '\'' +
                ", service_people_call='" + service_people_call + '\'' +
                ", service_people_name='" + service_people_name + '\'' +
                ", service_people_chat_num='" + service_people_chat_num + '\'' +
                ", product_pics=" + product_pics +
                ", im_user_name='" + im_user_name + '\'' +
                '}';
    }
}
