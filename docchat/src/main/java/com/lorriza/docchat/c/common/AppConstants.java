/*
 * Gathers app-wide constants in one interface: small int values for page sizes, numbered request
 * codes and avatar corner sizes, and many string keys and action names that screens use to pass
 * data to one another. Every field of an interface is implicitly public static final, so the
 * explicit modifiers on some lines change nothing, and callers refer to them as AppConstants.NAME.
 * The values are compile-time constants that Java copies into each class that uses them, so
 * changing one means rebuilding those classes. Several names share one value, and only the value
 * decides what matches, not the name.
 */
package com.lorriza.docchat.c.common;

public interface AppConstants {
    // 默认每页数据
    int PAGE_SIZE = 20;

    // 下拉加载每页5条数据
    int DOWN_PAGE_SIZE = 5;

    /**
     * These are plain strings; a sender and a receiver match only when they use the exact same
     * text, so both sides should refer to the constant rather than retyping it.
     */
    String RECEIVE_ACTION_MESSAGE = "com.message";
    String RECEIVE_ACTION_NEW_MESSAGE = "com.maintab.msgcount";
    String RECEIVE_ACTION_UPDATE_MESSAGE = "com.update.message";
    String PERSONAL_TYPE = "personal";
    String MOMENT_TYPE = "moment";
    String COMMENT_TYPE = "comment";
    /**
     * The same text "hxmsg" is also the value of INTENT_EXTRA_HXMSG further down, so the two names
     * are interchangeable wherever the string is compared.
     */
    String HXMSG_TYPE = "hxmsg";
    String SYS_TYPE = "sys";
    /**
     * This tag is upper case while the other type tags are lower case, so a case-sensitive
     * comparison keeps it apart from them.
     */
    String HINT_TYPE = "ALL";
    String HINT_NAME = "全部";
    String HINT_NAME_ALL = "全部地区";
    String TYPE_SKY_REDPAPER = "天降红包";
    String TYPE_MOMENT_REDPAPER = "动态红包";

    /**
     * Request numbers are not kept in order or unique; 3, 31, 32, 33 and 40 each appear under two
     * names, so search the whole interface before picking a new number.
     */
    int REQUEST_ADD_CONTENT = 30;

    // 跳转到摄像头
    public static final int REQUEST_CODE_LAUNCH_CAMERA = 31;
    // 跳转到相册
    public static final int REQUEST_CODE_LAUNCH_ALBUM = 32;
    // 圆形头像圆角值
    public static final int CIRCLE_RADIUS = 100;
    // 矩形头像圆角值
    public static final int ROUND_RADIUS = 3;

    /**
     * The stored key text is if_delete_img, not the constant name, so any code reading this value
     * must use the constant to hit the same key.
     */
    String INTENT_EXTRA_HIDE_RIGHT = "hideRight";
    String INTENT_EXTRA_CAN_DEL = "if_delete_img";
    String INTENT_EXTRA_AUTHOR_ID = "authorId";
    String INTENT_EXTRA_AUTHOR_TYPE = "authorType";
    String INTENT_EXTRA_CURRENT_BANNER = "current_banner";
    /**
     * Same text as INTENT_EXTRA_CHAT_POSITION; in any one key-value bundle both names address a
     * single entry, and the later put replaces the earlier.
     */
    String INTENT_EXTRA_POSITION = "position";
    String INTENT_EXTRA_IMGS = "img_urls";
    String INTENT_EXTRA_BANNER_LIST = "banner_list";
    String INTENT_EXTRA_IS_REGISTER = "isRegister";
    String INTENT_EXTRA_SERVICE_ID = "serviceId";
    String INTENT_EXTRA_SEARCH_TAG = "search_tag";
    /**
     * 0X0003 is 3, the same number as REQUEST_CODE_RECHARGE, so code that tells results apart by
     * number cannot distinguish the two.
     */
    int REQUEST_PARAM_PHOTO_VIEWPAGER = 0X0003;
    /**
     * 0X0031 is hexadecimal, which makes 49 rather than 31, so this code does not coincide with
     * REQUEST_CODE_LAUNCH_CAMERA or REQUEST_UPDATE_JOB_MSG.
     */
    int REQUEST_PARAM_PHOTO_VIEWPAGER_other = 0X0031;
    int REQUEST_PARAM_BUY_CHANNEL = 50;
    int REQUEST_CODE_INFOMATION = 7;
    int AVATAR_CROP_SIZE = 96;
    int REQUEST_CODE_BACK_UP = 8;
    int REQUEST_CODE_BACK_UP_DOC = 9;
    int REQUEST_CODE_REMARK = 10;
    int REQUEST_CODE_CHANGEMSG = 11;
    int REQUEST_CODE_NAME = 12;
    int REQUEST_CODE_CHANNELCODE = 13;
    int REQUEST_CODE_CHANGEJOBMSG = 14;
    int REQUEST_CODE_CHANGEJOBMSGTOWEBVIEW = 15;
    int REQUEST_CODE_MAIN_PAGE_TITLE = 16;
    /**
     * Equals REQUEST_CODE_LAUNCH_CAMERA (31); a result handler keyed on the number alone treats
     * both alike, so one screen cannot rely on both codes.
     */
    int REQUEST_UPDATE_JOB_MSG = 31;
    /**
     * Equals REQUEST_CODE_LAUNCH_ALBUM (32), with the same consequence for any handler that
     * switches on the number.
     */
    int REQUEST_UPDATE_SETTINGINFO = 32;
    int REQUEST_CODE_DOCTOR_INFO = 1;
    int REQUEST_CODE_MODIFY_NAME = 2;
    int REQUEST_CODE_RECHARGE = 3;
    int REQUEST_CODE_PAYMENT = 4;
    int REQUEST_CODE_EXCLUSIVE_DOCTOR = 5;
    int REQUEST_CODE_EXCLUSIVE_DOCTOR_MOCK = 6;
    int REQUEST_CODE_RED_PACKET = 24;
    int REQUEST_CANCEL_TOBE_DOC = 26;
    int REQUEST_CHANGE_CUSTOM_PRICE = 27;
    int REQUEST_EDIT_CONTENT = 28;
    int REQUEST_NEW_CONTENT = 29;
    int REQUEST_CODE_UPLOAD_PICS = 33;
    /**
     * Equals REQUEST_CODE_CONTEXT_MENU (40), declared further down, so a handler matching on the
     * number sees one case for both.
     */
    int REQUEST_VIP_BACK_FROM_DOCTOR = 40;
    int REQUEST_CANCEL_RED_PACKET = 25;
    int REQUEST_CHANGE_PRICE = 34;
    int REQUEST_CHANGE_PRICE_search = 39;
    int REQUEST_MY_EXTEND = 38;
    int REQUEST_GET_RED_PAPER = 46;
    int REQUEST_GET_AREA = 47;
    int REQUEST_LOCATION_CITY = 35;
    int REQUEST_CHOICE_CITY = 37;
    int REQUEST_BUSSINESS_TYPE = 36;

    /**
     * Equals REQUEST_CODE_UPLOAD_PICS (33); a switch over request codes that lists both would not
     * compile, because duplicate case labels are rejected.
     */
    int REQUEST_CHOICE_REGIONS = 33;

    String INTENT_EXTRA_BELONG_NAME = "belongName";// 所属范围名称
    String INTENT_EXTRA_CAN_GOBACK = "cangoback";
    String INTENT_EXTRA_GOBACK = "backtomain";
    String INTENT_EXTRA_CASE_DESCRIPTION = "caseDescription";
    String INTENT_EXTRA_CASE_PICS = "casePics";
    String INTENT_EXTRA_ZANCOUNT = "zanCount";
    String INTENT_EXTRA_COMMENTCOUNT = "cocount";
    String INTENT_EXTRA_SHARECOUNT = "shcount";
    String INTENT_EXTRA_ISZAN = "iszan";
    String INTENT_EXTRA_IMAGE_BEANS = "imageBeans";
    String INTENT_EXTRA_IMAGE_SELECT = "imageBeansselect";
    String INTENT_EXTRA_ISFINISH = "isFinish";
    String INTENT_EXTRA_IS_SHOW_TIPS = "isShowTips";
    String INTENT_EXTRA_STATUS = "status";
    String INTENT_EXTRA_PRICE = "price";
    String INTENT_EXTRA_USER = "user";
    String INTENT_EXTRA_NAME = "name";
    /**
     * INTENT_EXTRA_DOCTOR_INFO further down holds the same text doctor, so both names read and
     * write one entry.
     */
    String INTENT_EXTRA_DOCTOR = "doctor";
    String INTENT_EXTRA_CONTENT = "content";
    String INTENT_EXTRA_CHAT_POSITION = "position";

    public static final String INTENT_EXTRA_DETAIL_FLAG = "isDetailFlag";

    String INTENT_EXTRA_CONTENT_TYPE = "contentType";
    String INTENT_EXTRA_IS_RESULT = "isResult";
    String INTENT_EXTRA_SHOW_KEYPAD = "showKeypad";
    String INTENT_EXTRA_KEYWORD = "keyword";
    /**
     * INTENT_EXTRA_BACK_TYPE further down also holds type, so the account type and this generic
     * type share a single key.
     */
    String INTENT_EXTRA_TYPE = "type";
    String INTENT_EXTRA_FROM_NOTIFICATION = "from_notification";
    String INTENT_EXTRA_RIGHT_NONE = "right_none";
    String INTENT_ACTION_APPLY_ISFAILE = "isFaile";
    String INTENT_ACTION_APPLY_ISCHANGE = "isChange";
    String INTENT_EXTRA_APPLY_CHANNEL = "channel";
    String INTENT_EXTRA_APPLY_CHANNEL_ID = "channelId";
    String INTENT_EXTRA_CERTIFICATION = "certification";
    String INTENT_EXTRA_IS_SET_PASSWORD = "set_password";
    String INTENT_EXTRA_ISIMAGE = "isImage";
    String INTENT_EXTRA_ISHIDE = "isHide";
    String INTENT_EXTRA_AVATAR = "avatar";
    String INTENT_EXTRA_FROMNAME = "fromName";
    String INTENT_EXTRA_EMCHAT_NAME = "emChatName";
    public static final String INTENT_ACTION_GOTO_VIP = "isGoToVip";

    public static final String INTENT_EXTRA_WXRECHARGE_SUCCESS = "wxRechargeSuccess";

    public static final String INTENT_NOTIFY_CLICK = "clickNotify";

    // *******************特约返现**********************
    String INTENT_ACTION_APPLY = "apply";
    String INTENT_ACTION_APPLY_APPLY_TYPE = "applytype";

    //***************社区图片***********************
    String INTENT_EXTRA_USER_ID = "userId";
    /**
     * INTENT_EXTRA_DOCTORID near the end also holds userId, so a user id and a doctor id passed
     * under these two names collide.
     */
    String INTENT_EXTRA_USER_IDBACK = "backuserId";
    String INTENT_EXTRA_ISACTIVE = "isActive";
    String INTENT_EXTRA_SHOW_TYPE = "showType";


    //************************购买频道****************
    String INTENT_EXTRA_CONDITION_MESSAGE = "condition_message";
    String INTENT_EXTRA_CONDITION_IMGS = "condition_imgs";
    /**
     * INTENT_EXTRA_DOC_CHAT_NUM at the end holds the same text docChatNum, so either constant
     * reaches the same entry.
     */
    String INTENT_EXTRA_DOCCHATNUM = "docChatNum";

    // 动态跳转
    int REQUEST_CODE_CONTEXT_MENU = 40;
    int REQUEST_CODE_CHAT_ACTVITY = 41;
    int REQUEST_CODE_SEARCH_REGIONS = 42;
    int REQUEST_CODE_MY_VIPLIST = 43;
    int REQUEST_CODE_COMMENT = 44;
    int REQUEST_CODE_CHECKED = 45;
    /**
     * 48 follows REQUEST_GET_AREA (47) in the earlier block; the largest request number in this
     * interface is 50, REQUEST_PARAM_BUY_CHANNEL.
     */
    int REQUEST_GET_ALLOWANCE_AREA = 48;

    String INTENT_EXTRA_ISAD = "isad";
    String INTENT_EXTRA_FROM_AD = "fromad";
    String INTENT_EXTRA_ARGS = "args";

    // 从商家详情跳转出去
    public static final String INTENT_EXTRA_SERVICE_APPOINT_DOCTOR = "appoint_doctor";
    public static final String INTENT_EXTRA_SERVICE_PACKAGE_ORDER_ID = "servicePackageOrderId";
    public static final String INTENT_EXTRA_THIRD_TYPEID = "thirdTypeId";
    public static final String INTENT_EXTRA_APPOINTMENT_MONEY = "appointment_money";
    /**
     * The key text is just time, shorter than the constant name suggests, so check for other uses
     * of time before reusing it.
     */
    public static final String INTENT_EXTRA_SERVICE_TIME = "time";
    /**
     * INTENT_ACTION_MAP_ADDRESS below holds the same text address, so the appointment address and
     * the map address go into one entry.
     */
    public static final String INTENT_ACTION_APPOINTMENT_DOC_ADDRESS = "address";
    public static final String INTENT_EXTRA_APPOINTMENT_DOC_WORK_TIME = "workTime";
    public static final String INTENT_EXTRA_SERVICE_ORDER = "service_order";
    /**
     * The key text has its own spelling, so read and write it only through this constant; a
     * retyped key would miss the stored value.
     */
    public static final String INTENT_EXTRA_MAKE_AN_APPOINT_ORDER_ID = "makeAnAappointmentOrderId";
    public static final String INTENT_EXTRA_SERVICE_VISIT_PLAN_PERIOD = "visitPlanPeriod";
    public static final String INTENT_EXTRA_SERVICE_PACKAGE_DOCTOR_RED_ID = "servicePackageDoctorRefId";

    //医生拜访，购买频道和子频道
    public static final String INTENT_EXTRA_SHOP_TYPE = "shopType";
    /**
     * INTENT_ACTION_SHOP_TYPE and INTENT_ACTION_SHOP_SUB_TYPE further down hold these same two
     * texts, so each pair of names is interchangeable.
     */
    public static final String INTENT_EXTRA_SHOP_SUB_TYPE = "shopSubType";
    public static final String INTENT_EXTRA_DOCTOR_MAIN_ID = "doctormainId";

    // 睿医医生主页加专属标识
    public static final String INTENT_EXTRA_DOCTOR_IS_SIGN = "is_sign";
    //从睿医商家聊天界面跳往地图界面
    public static final String INTENT_ACTION_MAP_ADDRESS = "address";
    //从商家聊天页面跳往我的订单列表
    public static final String INTENT_ACTION_FROM_ORDER_LIST = "from_order_list";
    //睿医点击图片浏览大图调往视频播放界面
    public static final String INTENT_EXTRA_RTX_TYPE = "trxType";
    public static final String INTENT_EXTRA_CALLBACKLIST = "callbacklist";
    public static final String INTENT_EXTRA_DESCRIPTION = "description";
    public static final String INTENT_EXTRA_URL = "url";
    public static final String INTENT_EXTRA_IF_FINISH = "ifFinish";
    public static final String INTENT_EXTRA_SHOP_NAME = "shopName";
    public static final String INTENT_EXTRA_MARK_NAME = "markName";
    public static final String INTENT_EXTRA_SHOP_INFO = "shopinfo";
    public static final String INTENT_EXTRA_ORDER = "order";
    public static final String INTENT_BALANCE="balance";
    public static final String INTENT_EXTRA_DOCTOR_COMMENT = "doctor_comment";
    public static final String INTENT_EXTRA_PRODUCTS_BEAN = "productsBean";
    public static final String INTENT_EXTRA_LOCATION_LAT = "shopLocationLat";
    public static final String INTENT_EXTRA_LOCATION_LON = "shopLocationLon";

    //hongbaoId
    public static final String INTENT_ACTION_PUSH_HONGBAOID = "hongbaoId";
    //是否是图片信息
    public static final String INTENT_ACTION_PUSH_PICS = "pics";
    // 文本信息
    public static final String INTENT_ACTION_PUSH_MSG_BODY = "message";
    public static final String INTENT_ACTION_PUSH_LOCATION = "location";
    //红包请求
    public static final String INTENT_ACTION_PUSH_RETRY = "com.zly.push.retry.msg";
    //重试失败
    public static final String INTENT_ACTION_PUSH_FAIL = "com.zly.push.retry.fail";
    //取消重试
    public static final String INTENT_ACTION_PUSH_CANCEL = "com.zly.push.retry.cancel";
    /**
     * All five push action strings share the prefix com.zly.push, which keeps them apart from the
     * short one-word keys elsewhere in this interface.
     */
    public static final String INTENT_ACTION_PUSH_DYNAMIC = "com.zly.push.dynamic";

    public static final String INTENT_EXTRA_SHOP_ADDRESS = "shopAddress";
    //推荐人id
    public static final String INTENT_ACTION_PUSH_RECOMMENDID = "recommendId";

    //定位地址
    public static final String INTENT_ACTION_LOCATION_ADDRESS = "locationAddress";

    /**
     * This is the same text as the Android platform's standard view action, so it matches wherever
     * that standard action is expected.
     */
    public static final String INTENT_ACTION_VIEW = "android.intent.action.VIEW";

    public static final String INTENT_ACTION_CITY_NAME="cityname";
    /**
     * The key text is cityBenas as written here, so readers must use this constant to reach the
     * same entry.
     */
    public static final String INTENT_ACTION_CITY_BEANS="cityBenas";

    // 睿医支付界面充值到极钱包跳转
    public static final String INTENT_EXTRA_WALLET = "walletDetail";
    // 获取用户类型
    public static final String INTENT_EXTRA_MEMBER_TYPE = "member_type";
    // 特约医生标题切换文字
    public static final String INTENT_EXTRA_PRODUCT_TITLE = "product_title";
    // 吐司医生的手机号码
    public static final String INTENT_EXTRA_PHONENUM ="phoneNum";
    //咨询师恢复死信消息
    public static final String INTENT_EXTRA_HXMSG="hxmsg";
    //咨询师拨打ivr电话
    public static final String IVR_CALL_PHONE = "4000000000";

    String INTENT_EXTRA_IS_NORMAL = "isnormal";
    String INTENT_EXTRA_OLDPRICE = "oldprice";
    String INTENT_EXTRA_SIGN = "sign";
    //高级库存商品跳转
    String INTENT_EXTRA_COUPON="coupon";
    String INTENT_EXTRA_ISLIKE = "islike";
    //记录睿医com的页码
    String INTENT_EXTRA_PAGE_ID="pageId";
    public static final String INTENT_EXTRA_IS_FROM_LIST = "isFromList";
    public static final String INTENT_EXTRA_NOTE_USERID = "notedUserId";
    /**
     * INTENT_EXTRA_NOTE_USERID stores under notedUserId, a different text from its constant name;
     * only the value matters when the key is looked up.
     */
    public static final String INTENT_EXTRA_NOTE = "note";
    String INTENT_EXTRA_REMARK = "remark";
    String INTENT_EXTRA_MOREREMARK = "moreremark";
    //支付方式
    String INTENT_EXTRA_PAY_NAME = "mpayname";
    //拨打客服电话
    String ZLY_400="010-00000000";
    //拨打定制咨询师的电话
    String ZLY_DCN="00120";
    // 不可放弃充值拨打电话
    public static final String INTENT_EXTRA_CALLPHONETYPE = "callphonetype";
    // 不可放弃充值返回碎屏
    public static final String INTENT_EXTRA_ELSETYPE="elsetype";
    public static final String INTENT_EXTRA_DOC_TYPE = "doc_type";
    public static final String INTENT_EXTRA_PHONELIST = "phonelist";
    // 判断是卡密还是纸质卡
    public static final String INTENT_IS_PAPER_CARD = "isPaperCard";
    public static final String INTENT_MEMBER_SHIP_ITEMS = "memberShipItems";

    // 社区推荐页
    // 当前位置
    public static final String INTENT_EXTRA_CURRENT_POSITION = "currentPosition";
    // 文章id
    public static final String INTENT_EXTRA_MOMENTID = "momentId";
    public static final String INTENT_EXTRA_TITLE = "title";
    public static final String INTENT_EXTRA_ISSUE = "issue";

    public static final String INTENT_EXTRA_PAYMENT = "payment";
    public static final String INTENT_EXTRA_AMOUNT = "amount";


    public static final String INTENT_EXTRA_SELECTED_LIST = "selectedList";

    /**
     * The key text is sku, while INTENT_EXTRA_SKU_ID at the end uses skuId, so the two are
     * separate entries.
     */
    public static final String INTENT_EXTRA_SKU_BEAN = "sku";
    public static final String INTENT_EXTRA_HEALTHNEWSBEAN = "HealthNewsBean";
    public static final String INTENT_EXTRA_LISTENDYNAMIC = "ListenDynamicDetail";
    public static final String INTENT_EXTRA_FROMDOCTOR_CHAT = "doctor_chat";
    public static final String INTENT_EXTRA_FROMDOCTOR_LISTEN = "listen_dy";
    /**
     * Keys in this group mix capitalisation; lookups compare exact text, so HasGotCoupon and
     * hasGotCoupon would be two different keys.
     */
    public static final String INTENT_EXTRA_HASGOTCOUPON = "HasGotCoupon";
    public static final String INTENT_EXTRA_ISSHOPREMINDED = "IsShopReminded";
    public static final String INTENT_EXTRA_BUSICCOUPON = "busiCoupon";
    public static final String INTENT_EXTRA_REDPAPERNUM = "redPaperNumber";

    // 我的积分
    public static final String INTENT_EXTRA_PERSONMSG = "personmsg";


    public static final String INTENT_EXTRA_MESSAGEDETAIL = "messageDetailBean";

    // 从百度传回来的坐标
    public static final String INTENT_EXTRA_COORDINATE = "coordinate";
    //从市区传下来的CITYNAME
    public static final String INTENT_EXTRA_CITY="city";
    // 选择签到左上角返回键，点完返回，返回到签到页面
    public static final String INTENT_EXTRA_SCHEDULE = "Schedule";

    // 居家服务地址返回到
    public static final String INTENT_EXTRA_PLACES = "places";
    // 聊天订单号
    public static final String INTENT_EXTRA_ORDER_ID = "orderId";
    // 只看医生
    public static final String INTENT_EXTRA_ORDER_ONLY_SECRET = "secret";

    public static final String INTENT_EXTRA_COMPANYNAME = "companyName";
    public static final String INTENT_EXTRA_COMPANYDEPT = "companyDept";
    public static final String INTENT_EXTRA_COMPANYTITLE = "companyTitle";

    public static final String MESSAGE_SUBTYPE="pay";

    // 医生主页返回开通特色服务完成
    public static final String INTENT_EXTRA_MEMBER_SERVICE = "MemberService";
    public static final String INTENT_EXTRA_MEMBER_SERVICE_ID = "MemberServiceId";
    public static final String INTENT_EXTRA_MEMBER_SERVICE_NAME = "MemberServiceName";
    //口腔问诊是否是从发现页过来的，是则影藏分享和特色服务的按钮
    public static final String INTENT_EXTRA_FROM_TYPE = "fromType";
    //口腔科服务订单跳转
    public static final String INTENT_EXTRA_SERVICEBEAN = "ServiceBean";
    //拼好钱商品请求
    public static final String INTENT_ACTION_SHOP_TYPE = "shopType";
    /**
     * Same texts as INTENT_EXTRA_SHOP_TYPE and INTENT_EXTRA_SHOP_SUB_TYPE, so values put under one
     * pair of names are found under the other.
     */
    public static final String INTENT_ACTION_SHOP_SUB_TYPE = "shopSubType";
    public static final String INTENT_EXTRA_HASCOUPONUSED = "HasCouponUsed";
    //拼好钱返现
    public static final String INTENT_EXTRA_MONEY = "money";
    /**
     * Same text money as INTENT_EXTRA_MONEY just above, so the two names address one entry.
     */
    public static final String INTENT_ACTION_MONEY = "money";
    //立即充值
    public static final String INTENT_EXTRA_RECHARRE = "recharge";
    //提现
    public static final String INTENT_EXTRA_WITHDRAW = "withdraw";
    //最大提现额度
    public static final String INTENT_EXTRA_WITHDRAWMAX = "withdrawalsMax";
    //最小提现额度
    public static final String INTENT_EXTRA_WITHDRAWMIN = "withdrawalsMin";
    //个人钱包
    public static final String INTENT_EXTRA_WALLET_DETAIL = "walletDetail";
    /**
     * INTENT_EXTRA_WALLET_DETAIL and INTENT_EXTRA_WALLET both hold walletDetail, while this
     * constant holds the different key wallet, so it does not reach their entry.
     */
    public static final String INTENT_EXTRA_WALLET_NEW = "wallet";
    //申请账户异常
    public static final String INTENT_EXTRA_ACCOUNT_ABNORMAL = "abnormal";
    //提现申请失败
    public static final String INTENT_EXTRA_CRASH = "crash";
    //提现申请失败
    public static final String INTENT_EXTRA_FAIL = "fail";
    //账号类型
    public static final String INTENT_EXTRA_BACK_TYPE = "type";
    //账号卡号
    public static final String INTENT_EXTRA_BACK_ACCOUNT_NUM = "account_num";
    //提现金额
    public static final String INTENT_EXTRA_BACK_MONEY = "back_money";
    //医生条款
    public static final String INTENT_EXTRA_DOCTOR_INFO = "doctor";
    //从webview界面过来是否回滚
    public static final String INTENT_EXTRA_BACKFINISH = "backFinish";
    //个人信息界面的needheader
    public static final String INTENT_EXTRA_NEEDHEADER="needheader";
    //金桥红包标题
    public static final String INTENT_EXTRA_MAIN_TITLE = "mainTitle";
    //金桥红包个人信息
    public static final String INTENT_EXTRA_MAIN_PAGE_TITLE = "mainPageTitle";
    //获取地址
    public static final String INTENT_EXTRA_GETLOCATION = "getlocation";
    //选择地址
    public static final String INTENT_EXTRA_CHOICE_REGION = "choiceRegion";

    String INTENT_EXTRA_NEEDBACKSINGLE="backsingle";//从webview界面过来是否回滚

    String INTENT_EXTRA_IS_BLOCK="isBlock";//是否是封禁用户
    //补全信息
    String INTENT_EXTRA_CUSTOMER="customer";
    //狂欢节跳转
    String INTENT_EXTRA_HOT_LIST = "hot_list";

    // 补贴申请
    String INTENT_EXTRA_ALLOWANCE = "allowance";
    String INTENT_EXTRA_ALLOWANCE_MEDICINE = "allowance_medicine";
    String INTENT_EXTRA_ALLOWANCE_REAPPLY = "re_apply";

    /**
     * From here to the end the constants are ordered alphabetically by name, so a new one belongs
     * at its sorted place in this block.
     */
    String INTENT_EXTRA_CHALLE_CODE = "channelCode";
    String INTENT_EXTRA_CHANCENUM = "chanceNumber";
    String INTENT_EXTRA_COLLECTED = "collected";
    String INTENT_EXTRA_COMMENTORDER = "CommentOrder";
    /**
     * Holds userId like INTENT_EXTRA_USER_ID, whereas INTENT_EXTRA_DOCTOR_ID below holds doctorId,
     * so DOCTORID and DOCTOR_ID are different keys despite their names.
     */
    String INTENT_EXTRA_DOCTORID = "userId";
    String INTENT_EXTRA_DOCTOR_ID = "doctorId";
    String INTENT_EXTRA_DOCTOR_NAME = "docName";
    /**
     * Same text as INTENT_EXTRA_DOCCHATNUM declared earlier, so either constant reaches the same
     * entry.
     */
    String INTENT_EXTRA_DOC_CHAT_NUM = "docChatNum";
    String INTENT_EXTRA_GENDER = "gender";
    String INTENT_EXTRA_ISCHECKED = "isChecked";
    String INTENT_EXTRA_ITEM = "item";
    String INTENT_EXTRA_MOMENT = "isMoment";
    String INTENT_EXTRA_MORE = "more";
    String INTENT_EXTRA_NICKNAME = "nickname";
    String INTENT_EXTRA_NOTIFICATION_FANS = "myfans";
    String INTENT_EXTRA_NOTIFY_TYPE = "notify_type";
    /**
     * The key text is phone, distinct from INTENT_EXTRA_PHONENUM (phoneNum) and
     * INTENT_EXTRA_PHONELIST, so the three never overlap.
     */
    String INTENT_EXTRA_PHONE = "phone";
    /**
     * Same text pics as INTENT_ACTION_PUSH_PICS, so both names read and write one entry.
     */
    String INTENT_EXTRA_PICS = "pics";
    String INTENT_EXTRA_PROVINCE = "province";
    String INTENT_EXTRA_SEARCH_TYPE = "searchType";
    String INTENT_EXTRA_SERVICE_NAME = "serviceName";
    String INTENT_EXTRA_SHAREPRICE = "sharePrice";
    String INTENT_EXTRA_SKU_ID = "skuId";
}
