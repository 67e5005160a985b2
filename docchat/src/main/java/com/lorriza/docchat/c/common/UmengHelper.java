/*
 * Wraps the Umeng analytics agent MobclickAgent in static helpers and holds the event ID strings
 * that callers pass to it. The IDs fall into four groups by numeric prefix, and a caller picks one
 * as eventId. The key/value form of onEvent builds a one-entry map and hands it to the map form,
 * so both parameterised forms reach the agent through a single call, while the plain form calls
 * the agent directly.
 */
package com.lorriza.docchat.c.common;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UmengHelper {

    /**
     * e_001 to e_010. Only the string value is sent to the agent, so a constant can be renamed
     * freely, but changing its value changes what is recorded.
     */
    public static final String EVENT_INFOMATION_FLOW_ONE = "e_001";
    public static final String EVENT_INFOMATION_FLOW_TWO = "e_002";
    public static final String EVENT_INFOMATION_FLOW_THREE = "e_003";
    public static final String EVENT_INFOMATION_FLOW_FOUR = "e_004";
    public static final String EVENT_INFOMATION_FLOW_FIVE = "e_005";
    public static final String EVENT_INFOMATION_FLOW_SIX = "e_006";
    public static final String EVENT_INFOMATION_FLOW_SEVEN = "e_007";
    public static final String EVENT_INFOMATION_FLOW_EIGHT = "e_008";
    public static final String EVENT_INFOMATION_FLOW_NINE = "e_009";
    public static final String EVENT_INFOMATION_FLOW_TEN = "e_010";


    /**
     * e_201 to e_211, eleven IDs; this group is declared before the e_1xx group below, so
     * declaration order does not follow the numbering.
     */
    public static final String EVENT_EXCLUSIVE_DOCTOR_ONE = "e_201";
    public static final String EVENT_EXCLUSIVE_DOCTOR_TWO = "e_202";
    public static final String EVENT_EXCLUSIVE_DOCTOR_THREE = "e_203";
    public static final String EVENT_EXCLUSIVE_DOCTOR_FOUR = "e_204";
    public static final String EVENT_EXCLUSIVE_DOCTOR_FIVE = "e_205";
    public static final String EVENT_EXCLUSIVE_DOCTOR_SIX = "e_206";
    public static final String EVENT_EXCLUSIVE_DOCTOR_SEVEN = "e_207";
    public static final String EVENT_EXCLUSIVE_DOCTOR_EIGHT = "e_208";
    public static final String EVENT_EXCLUSIVE_DOCTOR_NINE = "e_209";
    public static final String EVENT_EXCLUSIVE_DOCTOR_TEN = "e_210";
    public static final String EVENT_EXCLUSIVE_DOCTOR_ELEVEN = "e_211";


    public static final String EVENT_DRUG_SUBSIDY_ONE = "e_101";
    public static final String EVENT_DRUG_SUBSIDY_TWO = "e_102";
    public static final String EVENT_DRUG_SUBSIDY_THREE = "e_103";
    public static final String EVENT_DRUG_SUBSIDY_FOUR = "e_104";
    public static final String EVENT_DRUG_SUBSIDY_FIVE = "e_105";
    public static final String EVENT_DRUG_SUBSIDY_SIX = "e_106";
    public static final String EVENT_DRUG_SUBSIDY_SEVEN = "e_107";


    /**
     * e_301 to e_319, nineteen IDs numbered in declaration order.
     */
    public static final String EVENT_MINE_ONE = "e_301";
    public static final String EVENT_MINE_TWO = "e_302";
    public static final String EVENT_MINE_THREE = "e_303";
    public static final String EVENT_MINE_FOUR = "e_304";
    public static final String EVENT_MINE_FIVE = "e_305";
    public static final String EVENT_MINE_SIX = "e_306";
    public static final String EVENT_MINE_SEVEN = "e_307";
    public static final String EVENT_MINE_EIGHT = "e_308";
    public static final String EVENT_MINE_NINE = "e_309";
    public static final String EVENT_MINE_TEN = "e_310";
    public static final String EVENT_MINE_ELEVEN = "e_311";
    public static final String EVENT_MINE_TWELVE = "e_312";
    public static final String EVENT_MINE_THIRTEEN = "e_313";
    public static final String EVENT_MINE_FOURTEEN = "e_314";
    public static final String EVENT_MINE_FIFTEEN = "e_315";
    public static final String EVENT_MINE_SIXTEEN = "e_316";
    public static final String EVENT_MINE_SEVENTEEN = "e_317";
    public static final String EVENT_MINE_EIGHTEEN = "e_318";
    public static final String EVENT_MINE_NINETEEN = "e_319";




    public static void setDebugMode(boolean isDebugMode) {
        MobclickAgent.setDebugMode(isDebugMode);
    }

    /**
     * Forwards to the agent with the caller's context; call it together with onPause from the same
     * screen's lifecycle so each resume has a matching pause.
     */
    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    /**
     * 统计自定义事件
     * 参数1，context；
     * 参数2，eventId，自定义；
     */
    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * 统计带一个参数的自定义事件
     * 参数1，context；
     * 参数2，eventId，自定义；
     * 参数3，key，自定义；
     * 参数4，value，自定义；
     */
    public static void onEvent(Context context, String eventId, String key, String value) {
        // A new map is built on every call. Example: onEvent(ctx, EVENT_MINE_ONE, "tab", "home")
        // builds {tab=home} and forwards it with "e_301" to the map overload.
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        onEvent(context, eventId, map);
    }

    /**
     * 统计带参数表的自定义事件
     * 参数1，context；
     * 参数2，eventId，自定义；
     * 参数3，key-value，自定义；
     */
    public static void onEvent(Context context, String eventId, HashMap map) {
        // The raw HashMap parameter accepts any map, which is passed straight to the agent with no
        // checks or copying here.
        MobclickAgent.onEvent(context, eventId, map);
    }

}
