/*
 * Central table of network settings for the client: a private compile-time switch picks an
 * environment, a static initializer turns that choice into four base addresses, and the endpoint
 * and page URLs are then built by joining a path onto one of those bases. Order matters, because
 * Java initializes static fields from top to bottom. The static block must run before any constant
 * that reads HOST_URL, WEB_ZLY_URL or OLD_HOST_URL, and those constants are fixed once class
 * initialization ends. The rest of the class holds plain string keys for request parameters,
 * headers and transaction types, plus a few mutable static flags that any class can read and
 * write.
 */
package com.lorriza.docchat.c.http;

public class APIConstant {

    //调试模式
    public static final boolean DEBUG = false;
    //调试标签
    public static final boolean DEBUGTAG = false;

    /**
     * Like DEBUG and DEBUGTAG above, a public static final boolean set from a literal is a
     * compile-time constant. Javac copies its value into every class that reads it, so changing it
     * only takes effect once those classes are recompiled, and an if on a false constant is
     * dropped from compiled code. The same holds for the other literal String and int constants
     * here, but not for the URLs built from HOST_URL and its siblings, which are computed when the
     * class loads.
     */
    public static final boolean ELSE_TYPE = true;

////////////////////////////////////////////以下是所有外部可调项/////////////////////////////////////////////////////////////////

    private static final int CHOICE_HOST = 1; /* 在此调节各版本，共三种: 0：测试环境；1：正式环境；2：预生产环境 */
    /**
     * Appended to HOST_URL and OLD_HOST_URL in every case of the static block, but never to
     * UPGRADE_URL or WEB_ZLY_URL. Changing it therefore moves every endpoint built on HOST_URL or
     * OLD_HOST_URL at once, while H5 pages and the upgrade file stay where they are.
     */
    private static final String VERSION = "/1";// 调节接口主版本

    /**
     * Nothing in this class branches on this value; the static block builds both the new base
     * HOST_URL and the old base OLD_HOST_URL whatever it holds, so choosing between them is left
     * to the code that reads it.
     */
    public static final int API_TYPE = 1;    //请求接口类型 API_TYPE 0：旧接口；1：新接口
    public static final String DOC_TYPE_SENIOR = "lorriza";//高级医生类型
    /**
     * The VIP value is the senior value followed by "_vip", so a prefix check against
     * DOC_TYPE_SENIOR also matches DOC_TYPE_VIP; telling the two apart needs an exact comparison.
     */
    public static final String DOC_TYPE_VIP = "lorriza_vip";//VIP医生类型

/////////////////////////////////////////以下判断为根据选择的版本号获取web的 IP地址与协议,包括下载更新地址////////////////////////////////////////////////////////////////

    private static final String TEST_HOST_URL = "https://api-test.service.example";// 测试服务器主目录，不包括版本号
    /**
     * System.getProperty returns the docchat.host property when it is set and the literal default
     * otherwise. It is read only once, during class initialization, so the property has to be set
     * before anything first touches APIConstant; setting it later changes nothing.
     */
    private static final String PRODUCT_HOST_URL = System.getProperty("docchat.host", "https://webpro.service.example");// 生产服主目录，不包括版本号
    private static final String BEAT_HOST_URL = "http://203.0.113.48:9050";// 预 生产服主目录，不包括版本号
    private static final String WEB_URL = "https://api.dc.service.example"; //web地址
    private static final String WEB_URL_TEST = "https://api.dc-test.service.example"; //测试验证码web地址
    /**
     * Reads the same docchat.host property with the same default as PRODUCT_HOST_URL, so in
     * production the H5 base and the API base always name the same host. They differ only in that
     * HOST_URL gets VERSION and this one does not.
     */
    private static final String LORRIZA_URL = System.getProperty("docchat.host", "https://webpro.service.example"); //h5地址
    /**
     * Holds the same text as TEST_HOST_URL, so in the test case WEB_ZLY_URL and the unversioned
     * part of HOST_URL are one host, matching the production pairing.
     */
    private static final String LORRIZA_URL_TEST = "https://api-test.service.example";//h5测试地址
    /**
     * Unlike the test and production pairs, the pre-production H5 base is a different host from
     * BEAT_HOST_URL, so pages and API calls go to separate servers when CHOICE_HOST is 2.
     */
    private static final String LORRIZA_BEAT_URL = "https://care-dev.service.example";// h5预生产地址，不包括版本号
    //旧接口地址
    public static final String OLD_TEST_HOST_URL = "http://wx-test.service.example";// 测试服务器主目录，不包括版本号
    /**
     * Uses the same docchat.host key as the new production base. Setting that property points the
     * old interface at the same host as the new one, not at its own default, and both are then
     * followed by VERSION in OLD_HOST_URL.
     */
    public static final String OLD_PRODUCT_HOST_URL = System.getProperty("docchat.host", "https://wx.service.example");// 生产服主目录，不包括版本号
    public static final String OLD_BEAT_HOST_URL = "http://203.0.113.48:8080";// 预 生产服主目录，不包括版本号

    /**
     * The update file name is the same in all three environments; only the host in front of it
     * changes.
     */
    private static final String UPGRADE_JSON_PRODUCT = "/androidVersion-c.json"; // 新版本自动更新json文件
    /**
     * Alias for the private production file name, kept public so callers can read the relative
     * path without the host.
     */
    public static final String UPGRADE_JSON = UPGRADE_JSON_PRODUCT;
    /**
     * Public but non-final, assigned once in the static block as host + UPGRADE_JSON, with no
     * version segment. It stays null only if CHOICE_HOST matches no case.
     */
    public static String UPGRADE_URL; // 完整路径的更新文件Url
    /**
     * Non-final so the static block can set it. Every endpoint constant below copies its value
     * once during class initialization, so writing a new value here later redirects none of them;
     * only code that reads HOST_URL directly at run time would see the change.
     */
    public static String HOST_URL; // 做自动配置
    /**
     * Base for H5 pages, with no version segment added. Constants built from it must appear below
     * the static block, or they would capture null.
     */
    public static String WEB_ZLY_URL; // 做自动配置
    /**
     * Base for the old interface. It follows the same environment choice as HOST_URL and also ends
     * with VERSION.
     */
    public static String OLD_HOST_URL;//旧接口地址

    //初始化配置信息
    static {
        // CHOICE_HOST is a private compile-time constant, so exactly one case runs and sets all
        // four bases together. There is no default branch. Any value other than 0, 1 or 2 leaves
        // UPGRADE_URL, HOST_URL, WEB_ZLY_URL and OLD_HOST_URL null. Java string concatenation
        // turns null into the text "null", so every endpoint built below would then start with
        // that text instead of raising an error.
        switch (CHOICE_HOST) {
            case 0://测试环境

                // Worked example for case 0: HOST_URL becomes test host + "/1", so LOGIN resolves
                // to test host + "/1/customer/login", while UPGRADE_URL is the same host +
                // "/androidVersion-c.json" with no version.
                UPGRADE_URL = TEST_HOST_URL + UPGRADE_JSON;
                HOST_URL = TEST_HOST_URL + VERSION;
                WEB_ZLY_URL = LORRIZA_URL_TEST;

                OLD_HOST_URL = OLD_TEST_HOST_URL + VERSION;
                break;
            case 1://正式环境
                // Worked example for case 1 with docchat.host unset: HOST_URL is the default
                // production host + "/1", and WEB_ZLY_URL is that same host alone.
                // REDPAPER_ACTIVE, which writes "/1" into its own path, then lands under the same
                // prefix as HOST_URL.
                UPGRADE_URL = PRODUCT_HOST_URL + UPGRADE_JSON;
                HOST_URL = PRODUCT_HOST_URL + VERSION;
                WEB_ZLY_URL = LORRIZA_URL;

                // The old base follows the same host-plus-VERSION rule, but its default host is
                // the old production one unless docchat.host overrides it.
                OLD_HOST_URL = OLD_PRODUCT_HOST_URL + VERSION;
                break;

            case 2://预生产环境：

                // Pre-production uses plain-HTTP hosts for the API, the upgrade file and the old
                // interface, while the H5 base comes from LORRIZA_BEAT_URL.
                UPGRADE_URL = BEAT_HOST_URL + UPGRADE_JSON;
                HOST_URL = BEAT_HOST_URL + VERSION;
                WEB_ZLY_URL = LORRIZA_BEAT_URL;

                OLD_HOST_URL = OLD_BEAT_HOST_URL + VERSION;
                // After this break the four bases are fixed for the rest of class initialization,
                // and the field initializers below run in the order they are written.
                break;
        }
    }

    /////////////////////////////////////////以下判断为根据选择的版本号获取的web的 html 静态网页上线的连接,记住是链接,而非包含URL地址/////////////////////////////////////////////////////////////////
    public static final String TO_BE_DOCTOR = WEB_ZLY_URL + "/apply_doctor/adviserWel.html?";
    /**
     * The "/1" here is written as a literal rather than taken from VERSION, so changing VERSION
     * does not move this page or DOCTOR_VIP_DETAIL. The single %s is meant to be replaced by the
     * user id.
     */
    public static final String REDPAPER_ACTIVE = WEB_ZLY_URL + "/1/red_paper/active_page?userId=%s";

    //会员
    public static final String DOCTOR_VIP_DETAIL = WEB_ZLY_URL + "/1/lorriza/seniormember_page";

    //医生报价
    public static final String CUSTOM_CALL_PRICE = WEB_ZLY_URL + "/customized_price/customized_price.html?userId=%s&token=%s";

    /**
     * The H5 templates in this block use positional %s slots, so values must be supplied in the
     * order of the query names. TO_HONGBAO_INFO takes one slot, CUSTOM_CALL_PRICE takes two
     * (userId, then token), and CHANGE_JOB_MSG below takes seven: province, city, companyName,
     * companyDept, companyTitle, userId, token.
     */
    public static final String TO_HONGBAO_INFO = WEB_ZLY_URL + "/hongbaoInfo?hongbaoId=%s";

    public static final String MESSAGE_HISTORY = WEB_ZLY_URL + "/momentsHistory";

    /**
     * Ends with "?", so callers append a query string directly, with no leading question mark of
     * their own; TO_BE_DOCTOR and TO_MARKETING follow the same pattern.
     */
    public static final String PAPER_CARD = WEB_ZLY_URL + "/paper_card/paper_card.html?";

    /**
     * Same open-query pattern as PAPER_CARD. The CHANGE_JOB_MSG template that follows is split
     * across two source lines but is one string once class initialization joins it.
     */
    public static final String TO_MARKETING = WEB_ZLY_URL + "/invite_reward/share-entrance.html?";
    //改变医生的工作单位
    public static final String CHANGE_JOB_MSG = WEB_ZLY_URL
            + "/apply_doctor/adviserModify.html?province=%s&city=%s&companyName=%s&companyDept=%s&companyTitle=%s&userId=%s&token=%s";
    //医生收益和明细
    public static final String CUSTOM_TRANSACTIONS = HOST_URL + "/customer/transactions";
    /**
     * Holds exactly the same text as GET_TRANS_ACTION further down, so the two names reach one
     * endpoint; the plural CUSTOM_TRANSACTIONS above is a separate path.
     */
    public static final String CUSTOM_TRANSACTION = HOST_URL + "/customer/transaction";
    //充值成功异步回调
    public static final String ALIPAY_NOTIFY_URL_RECHARGE = HOST_URL + "/transactions/alipayDeposit";
    //用户协议
    public static final String CUSTOMER_LICENCE = WEB_ZLY_URL + "/licence_customer.html";
    //红包帮助链接
    public static final String EXPLAIN_RED = WEB_ZLY_URL + "/qa/explain_red.html";
    /**
     * The help pages here and EXPLAIN_RED all hang off WEB_ZLY_URL under "/qa", so they follow the
     * H5 host rather than VERSION.
     */
    public static final String WITHDRAW = WEB_ZLY_URL + "/qa/withdraw.html";
    public static final String EXPLAIN = WEB_ZLY_URL + "/qa/explain.html";

    /**
     * The four health pages come in pairs. Each in-app page has a twin whose file name ends in H5,
     * and the share variants point at that twin.
     */
    public static final String WEB_URL_DETAIL = WEB_ZLY_URL + "/health/page.html";
    public static final String WEB_URL_DETAIL_SHARE = WEB_ZLY_URL + "/health/pageH5.html";
    public static final String WEB_URL_HOME_PAGE = WEB_ZLY_URL + "/health/homePage.html";
    public static final String WEB_URL_HOME_PAGE_SHARE = WEB_ZLY_URL + "/health/homePageH5.html";

    /**
     * Also an H5 page on WEB_ZLY_URL. It is distinct from WEB_URL_SERVICE_LICENCE further down,
     * which is built on HOST_URL and so includes VERSION.
     */
    public static final String WEB_URL_ALLLY_LICENCE = WEB_ZLY_URL + "/health/memberServicesAgreement.html";
    /////////////////////////////////////////以下判断为根据选择的版本号获取的web的 接口地址连接,记住是URL形式的,HOST_URL + xxxx////////////////////////////////////////////////////////////////

    public static final String GET_CDN_URL = HOST_URL + "/common/cdn";
    /**
     * From here on, endpoints are built on HOST_URL, so each one already carries VERSION;
     * GET_CDN_URL above, for example, resolves to host + "/1/common/cdn".
     */
    public static final String GET_ZLY400 = HOST_URL + "/common/zly400";
    public static final String GET_AUTHCODE = HOST_URL + "/common/authCode"; //获取验证码
    public static final String PUT_SET_PAYPWD = HOST_URL + "/customer/setPayPwd"; //设置支付密码
    public static final String POST_APPLY_AUTH = HOST_URL + "/customer/shopApply"; //申请认证
    public static final String GET_TEMPORARY_ACCOUNT = HOST_URL + "/customer/temporaryAccount";
    /**
     * With CHOICE_HOST at 1 and no property set, this resolves to the production host +
     * "/1/customer/login".
     */
    public static final String LOGIN = HOST_URL + "/customer/login"; //登录
    public static final String AUTO_OFFLINE = HOST_URL + "/customer/offline";//自动离线
    public static final String LOGOUT = HOST_URL + "/customer/logout"; //注销
    /**
     * Family-doctor list calls live under "/servicepackage", a different segment from the
     * "/customer" calls around them.
     */
    public static final String SEARCH_DOCTORS = HOST_URL + "/servicepackage/searchDoctors";//进入家庭医生签约列表
    public static final String GET_USER_INFO = HOST_URL + "/customer/infoById"; //获取设置页面用户信息
    public static final String GET_RECHARGE_LIST = HOST_URL + "/common/recharge/options";//获取充值列表
    public static final String UPDATE_INFO = HOST_URL + "/customer/updateBaseInfo";
    public static final String INIT_INFO = HOST_URL + "/customer/initUserInfo";
    public static final String SEARCHDATA = HOST_URL + "/servicepackage/search_data";
    public static final String UPDATE_DOCTOR_MESSAGE = HOST_URL + "/customer/moment";
    /**
     * A variant of UPDATE_DOCTOR_MESSAGE whose path adds "_red_paper"; the two are separate
     * endpoints.
     */
    public static final String UPDATE_DOCTOR_MESSAGE_RED_PAPER = HOST_URL + "/customer/moment_red_paper";//医生朋友圈红包

    /**
     * An H5 share link rather than an API call: it is built on WEB_ZLY_URL and has one %s slot for
     * the moment id.
     */
    public static final String SHARE_DOCTOR_MOMENT = WEB_ZLY_URL + "/dynamic/dynamic.html?momentId=%s";//分享链接
    /**
     * Lives under "/membership" on HOST_URL. GET_MEMBER_SHIP later uses the same segment with a
     * different final path.
     */
    public static final String MEMBERSHIP_TRADES = HOST_URL + "/membership/trades"; // 新VIP购买接口

    public static final String GET_SERVICEPACKAGE_INFO = HOST_URL + "/servicepackage/getServicepackageInfo";//签约服务订单信息
    public static final String GET_MAKE_APPOINTMENT_INFO = HOST_URL + "/servicepackage/getMakeAppointmentOrderInfo";//预约咨询订单信息
    public static final String GET_RED_PAPER = HOST_URL + "/red_paper/get_red_paper";//获取红包

    public static final String UPLOAD_CUSTOM_NOTE = HOST_URL + "/customer/note"; //上传医生某个备注

    public static final String RELEVANT_DOC_INFO = HOST_URL + "/customer/recommendList"; //获取同科室的其他医生

    /**
     * GET_FAVORITE_DOCS and FAVORITE_DOCS hold identical text, while FAVORITE_DOC is the singular
     * path; any difference between list and add/remove calls on the plural path has to come from
     * how the request is sent, not from the URL.
     */
    public static final String GET_FAVORITE_DOCS = HOST_URL + "/customer/favoriteDocs"; //获取关注的医生列表
    public static final String FAVORITE_DOC = HOST_URL + "/customer/favoriteDoc"; //增删收藏
    public static final String FAVORITE_DOCS = HOST_URL + "/customer/favoriteDocs";  //增删收藏
    public static final String PUT_REMOVE_CALL_RECENT = HOST_URL + "/customer/delCallsRecord"; //移除通话记录

    /**
     * GET_ORDERS, GET_COMMENT_ORDER_BYID and POST_COMMENT_ORDER all share the "/customer/orders"
     * prefix, so only the suffix separates them.
     */
    public static final String GET_ORDERS = HOST_URL + "/customer/orders"; //获取约定的病例列表
    public static final String GET_CALLS = HOST_URL + "/customer/calls"; //获取通话记录

    /**
     * A bare "/order" base. GET_SHAREPICS, POST_PAYMENT and the other order calls below extend the
     * same segment.
     */
    public static final String GET_ORDER = HOST_URL + "/order";

    /**
     * Five %s slots, filled in the order docName, userId, token, payForUserId, version; the string
     * is joined across two source lines during class initialization.
     */
    public static final String PAY_PRODUCT_URL = WEB_ZLY_URL
            + "/advertising/Payment.html?docName=%s&userId=%s&token=%s&payForUserId=%s&version=%s";// 购买广告

    /**
     * Two %s slots, userId then token, on the H5 base.
     */
    public static final String VIP_RECHARGE_URL = WEB_ZLY_URL + "/member-recharge/member_recharge.html?userId=%s&token=%s";// VIP充值

    /**
     * One %s slot for the coupon code, on the H5 base, so it follows WEB_ZLY_URL rather than
     * VERSION.
     */
    public static final String QR_CODE_URL = WEB_ZLY_URL + "/business_coupon/received_coupon?code=%s";

    public static final String PROFILE_INFO_URL = WEB_ZLY_URL + "/profileInfoPresent";
    public static final String GET_COMMENTSINFO = HOST_URL + "/customer/docCommentInfo"; // 医生评价信息
    public static final String POST_FEED = HOST_URL + "/customer/suggestion"; // 意见反馈

    public static final String GET_DOCTORINFO_BYID = HOST_URL + "/customer/publicInfoById"; // 获取某个医生公开信息

    /**
     * Nests under "/customer/orders" like GET_ORDERS; POST_COMMENT_ORDER on the next line extends
     * the same path with "/comment".
     */
    public static final String GET_COMMENT_ORDER_BYID = HOST_URL + "/customer/orders/needComment"; // 获取需要评论的订单
    public static final String POST_COMMENT_ORDER = HOST_URL + "/customer/orders/comment"; // 评论某个订单

    public static final String GET_WALLET = HOST_URL + "/customer/wallet"; // 获取个人钱包

    public static final String GET_SHAREPICS = HOST_URL + "/order/sharePics"; // 获取分享图片

    /**
     * Two separate call endpoints: this one and CALL_DOCTORBYVOIP, whose path inserts "/voip"
     * before "/callDoc".
     */
    public static final String CALL_DOCTOR = HOST_URL + "/customer/callDoc"; // 呼叫医生

    public static final String GETMEMSHIPINFO = HOST_URL + "/customer/getMembershipInfo"; // 获取VIP信息
    public static final String GET_CALL_PRICE = HOST_URL + "/customer/callPrice";// 拨打某医生获取一系列信息
    /**
     * Shares the final "/callDoc" segment with CALL_DOCTOR; only the "/voip" part of the path
     * differs.
     */
    public static final String CALL_DOCTORBYVOIP = HOST_URL + "/customer/voip/callDoc"; // VOIP外呼医生
    public static final String SHARE_DOCTOR_TRACE = HOST_URL + "/customer/shareDoctorTrace"; // 分享成功回调
    public static final String GET_COUPONS = HOST_URL + "/customer/validCouponsById"; // 获取用户优惠券

    public static final String WX_RECHARGE = HOST_URL + "/customer/wxRecharge";  // 微信充值
    public static final String GET_ACTIVITY = HOST_URL + "/customer/activity"; // 获取活动
    public static final String GET_ACTIVITY_COUPON = HOST_URL + "/customer/activityCoupon"; // 获取活动赠送优惠券

    public static final String EXCLUSIVE_DOCTOR = HOST_URL + "/customer/exclusiveDoctor"; // 请求指定医生信息
    /**
     * The failure and success callbacks sit under "/voip" at the top of HOST_URL, not under
     * "/customer".
     */
    public static final String VOIP_FAIL_CALLBACK = HOST_URL + "/voip/failCallback"; // 呼叫失败回调

    public static final String VOIP_FINFISH = HOST_URL + "/voip/successCallback"; // 本次接听成功回调

    public static final String INTERESTED_EXCLUSIVE_DOCTOR = HOST_URL + "/customer/interestedExclusiveDoctor"; // 选择指定医生

    /**
     * POST_PAYMENT and POST_ORDER_ID hold identical text, so both names send requests to the same
     * "/order/ad" endpoint.
     */
    public static final String POST_PAYMENT = HOST_URL + "/order/ad"; // 正式广告购买接口
    public static final String POST_PRODUCT_PAYMENT = HOST_URL + "/order/transfer";// 购买产品
    public static final String POST_ORDER_ID = HOST_URL + "/order/ad"; // 获取订单编号
    /**
     * Creates the red-packet order; GET_HONGBAO_STATUS below checks its prepared-order status on a
     * separate path.
     */
    public static final String POST_CREATE_RED_PACKET = HOST_URL + "/order/hongbao"; // 创建红包订单

    public static final String GET_HONGBAO_STATUS = HOST_URL + "/order/prepareOrderStatus"; // 获取红包预订单状态

    /**
     * There are two password-reset paths: one checks the old password, and the other, on the next
     * line, works by auth code.
     */
    public static final String SET_CHANGE_PASSWORD = HOST_URL + "/customer/setPwdByOldPwd"; // 设置登录密码
    public static final String SET_PASSWORD_CODE = HOST_URL + "/customer/setPwdByAuthCode"; // 找回和忘记密码

    public static final String GET_MOMENT_MESSAGE = HOST_URL + "/customer/momentMessage"; // 朋友圈消息列表
    /**
     * Moment history under "/customer". DELETE_COMMENT_MSG further down instead uses the "/moment"
     * segment.
     */
    public static final String GET_PERSONAL_MSG = HOST_URL + "/customer/moment_history"; // 获取个人朋友圈历史记录

    public static final String DELETE_MOMENT_MESSAGE = HOST_URL + "/customer/delMomentMessage"; // 删除某条朋友圈信息

    /**
     * Unlike DELETE_MOMENT_MESSAGE above, this path is under "/moment", not "/customer".
     */
    public static final String DELETE_COMMENT_MSG = HOST_URL + "/moment/del_moment";

    public static final String GET_PART_INFO = HOST_URL + "/customer/getPartInfoByPhoneNum"; // 获取医生信息

    public static final String SWITCH_ONLINE = HOST_URL + "/customer/switchOnline"; //切换在线/离线状态

    public static final String GET_ALL_CUSTOMER = HOST_URL + "/customer/allFavoriteCustomer"; //获取所有通讯录好友-用户列表

    /**
     * One of several "/common" endpoints alongside GET_CDN_URL and GET_BANNER.
     */
    public static final String GET_BASE_SERVICE_INFO = HOST_URL + "/common/serverInfo"; //获取聊天服务地址
    public static final String GET_PAYMENT = HOST_URL + "/customer/payment";
    public static final String GET_BANNER = HOST_URL + "/common/banners";//轮播地址
    /**
     * Its own comment marks this as the older income-record path; CUSTOM_TRANSACTIONS is a
     * separate endpoint.
     */
    public static final String GET_RECHARGE = HOST_URL + "/customer/income";//旧版充值记录接口地址

    public static final String GET_HISTORYCOUPON = HOST_URL + "/customer/historyCoupons";
    public static final String BIND_JPUSH = HOST_URL + "/customer/bindJPush"; //绑定极光推送id

    public static final String PRIVATE_INFO = HOST_URL + "/customer/privateInfoById"; // 获取自己信息
    public static final String PUT_CHANGE_LEVEL = HOST_URL + "/customer/updateChargeLevel"; // 修改通话价格

    public static final String PUT_DOCTORINFO_ZAN = HOST_URL + "/customer/momentZan"; // 点赞通知
    public static final String PUT_MOMENT_TRANSFER = HOST_URL + "/customer/momentTransfer"; // 转发通知

    public static final String DOCTOR_INFOBYDCN = HOST_URL + "/customer/publicInfoByDocChatNum";
    public static final String GET_DOCLIST_BY_IDS = HOST_URL + "/doctor/infoListByIds";
    public static final String PUT_DOC_PUSH_STATE = HOST_URL + "/customer/docPushState";

    //VIP接口
    public static final String COSTPERSALE = HOST_URL + "/customer/marketing/costPerSale";
    /**
     * The VIP calls in this group, like most above, sit under "/customer" on HOST_URL.
     */
    public static final String CALL_APPLY_WITHDRAW = HOST_URL + "/customer/applyWithdraw";
    public static final String POST_CUSTOMER_AUTH = HOST_URL + "/customer/sidAuth";
    public static final String GET_MARKETINGINFO = HOST_URL + "/customer/getMarketingInfo";
    public static final String GET_JPUSH_NEW_MSG = HOST_URL + "/moment/push";
    public static final String SEARCH_DEF_DATA = HOST_URL + "/servicepackage/search_def_data";
    public static final String DOCTOR_FREE_PHONE = HOST_URL + "/customer/freePhone";

    /**
     * Friend-management calls all go through "/customer". Each takes its target user from request
     * parameters, not from the path.
     */
    public static final String CUSTOMER_USER_CONFIG = HOST_URL + "/customer/otherUserConfig";//获取对方用户配置
    public static final String UPDATE_USER_NOTE = HOST_URL + "/customer/updateUserNote";//修改好友（别名）
    public static final String CHANGE_BLACK_LISK = HOST_URL + "/customer/changeBlackList";//加入或移除黑名单
    public static final String IS_THIS_INVITED = HOST_URL + "/customer/isThisUserInvited";//Vip用户是否被邀请注册过
    public static final String INVITE_TO_APPLY = HOST_URL + "/customer/inviteToApply";//提交邀请注册信息

    public static final String GET_CALLEE_PRICE = HOST_URL + "/customer/getCalleePrice";//获取他人报价详情
    //搜索
    public static final String GET_SEARCH_ALL = HOST_URL + "/customer/search/all";//搜索全部
    /**
     * The search endpoints share "/customer/search" and differ only in the last segment: all,
     * favorites, fans or others.
     */
    public static final String GET_SEARCH_FAVORITE = HOST_URL + "/customer/search/favorites";//搜索朋友
    public static final String GET_SEARCH_CUSTOMER = HOST_URL + "/customer/search/fans";//搜索患者
    public static final String GET_SEARCH_OTHER = HOST_URL + "/customer/search/others";//搜索医生
    //留言
    public static final String GET_MESSAGES = HOST_URL + "/customer/messages";//获取所有留言或普通用户留言
    /**
     * This call and GET_LOGIN_TOKEN use the "/lorriza" segment, while the message calls around
     * them use "/customer".
     */
    public static final String GET_ZLY_SENIORMEMBERS = HOST_URL + "/lorriza/seniormembers";//获取金牌医生分页列表
    public static final String GET_MY_MESSAGES = HOST_URL + "/customer/myMessages";//获取我的留言
    public static final String GET_LOGIN_TOKEN = HOST_URL + "/lorriza/get_token";//VIP快速登陆
    /**
     * LEAVE_MESSAGE and DELETE_MESSAGE hold the same text, so the URL alone cannot tell posting
     * from deleting.
     */
    public static final String LEAVE_MESSAGE = HOST_URL + "/customer/message";//留言
    /**
     * Same text as CUSTOM_TRANSACTION; either name reaches one endpoint.
     */
    public static final String GET_TRANS_ACTION = HOST_URL + "/customer/transaction";//获取交易信息
    public static final String POST_MESSAGE_MARK = HOST_URL + "/customer/message/mark";//记留言
    public static final String GET_MSG_READ_STATUS = HOST_URL + "/customer/msgReadStatus";//获取带信息记录数据
    public static final String DELETE_MESSAGE = HOST_URL + "/customer/message";//删除留言

    //美通无忧业务
    public static final String GET_REGIONS = HOST_URL + "/customer/marketing/regions";
    /**
     * Region lists come from three places: "/customer/marketing/regions", this "/lorriza/regions",
     * and GET_COMMON_REGIONS under "/common".
     */
    public static final String GET_LORRIZA_REGIONS = HOST_URL + "/lorriza/regions";
    public static final String GET_VENDERS = HOST_URL + "/customer/marketing/venders";
    public static final String GET_SEARCH_VENDERS = HOST_URL + "/customer/marketing/cityVenders";
    public static final String POST_MARKETING_COUPON = HOST_URL + "/customer/marketing/coupon";
    public static final String POST_ORDERSERVICE = HOST_URL + "/order/service";
    //"我的门店"
    public static final String GET_SHOP_INFO = HOST_URL + "/customer/shopInfo";
    /**
     * The shop lookups mix "/customer", "/common" and, for GET_MAP_SHOP, "/map" segments, so the
     * base segment differs from call to call even within this group.
     */
    public static final String GET_ALL_SHOP_TYPE = HOST_URL + "/customer/allShopType";
    public static final String GET_COMMON_REGIONS = HOST_URL + "/common/regions";
    public static final String GET_CUSTOM_SHOP_TYPE = HOST_URL + "/customer/shop/types";            //获取企业主帐号门店分类
    public static final String GET_COORDINATE_VENDERS = HOST_URL + "/customer/coordinate/venders";//根据地理位置坐标获取信息
    public static final String GET_MAP_SHOP = HOST_URL + "/map/shops"; //地图列表
    //无忧服务
    public static final String GET_LORRIZA_SERVICES = HOST_URL + "/lorriza/services"; //列表
    /**
     * The service list and the service detail sit under the same "/lorriza" segment but have
     * unrelated final paths.
     */
    public static final String GET_LORRIZA_SERVICES_BY_ID = HOST_URL + "/lorriza/getProductInfo"; //详情

    public static final String POST_MARKETING_LOWESTCOST = HOST_URL + "/customer/marketing/lowestCost";
    public static final String GET_REMINDING_SEND_STAMPS = HOST_URL + "/city_buy/shops/reminding_send_stamps";// 提醒送印章

    /**
     * The IM calls share the "/im" segment and end in snake_case names, unlike the camelCase
     * "/customer" calls.
     */
    public static final String GET_IM_MESSAGE_LIST = HOST_URL + "/im/message_list";
    public static final String GET_IM_MESSAGE_DETAIL = HOST_URL + "/im/message_detail";
    public static final String GET_IM_FRIEND_DELETE = HOST_URL + "/im/friend_delete";
    public static final String GET_IM_USER_INFO = HOST_URL + "/im/user_info";
    /**
     * Uses "/membership/membership". GET_HEALTH_MEMBERSHIP below is "/customer/membership", a
     * separate endpoint.
     */
    public static final String GET_MEMBER_SHIP = HOST_URL + "/membership/membership";
    public static final String GET_IM_ADD_FRIEND = HOST_URL + "/im/add_friend";
    //无忧服务
    public static final String GET_VIP_SERVICES = HOST_URL + "/lorriza/vip_services";
    /**
     * The VIP and senior service lists mirror each other, and so do the trade calls further on,
     * under "/lorriza".
     */
    public static final String GET_SENIOR_SERVICES = HOST_URL + "/lorriza/senior_services";
    public static final String GET_LORRIZA_TYPE = HOST_URL + "/lorriza/types";
    public static final String POST_BUY_CERTIFICATION = HOST_URL + "/lorriza/buy_certification"; //真实用户认证
    public static final String POST_CANCEL_CERTIFICATION = HOST_URL + "/lorriza/cancel_certification";
    public static final String GET_ZLY_SENIOR_TRADES = HOST_URL + "/lorriza/senior_trades";
    public static final String GET_ZLY_VIP_TRADES = HOST_URL + "/lorriza/vip_trades";
    public static final String GET_HEALTH_MEMBERSHIPLIST = HOST_URL + "/customer/membershipList";
    public static final String GET_HEALTH_MEMBERSHIP = HOST_URL + "/customer/membership";
    //C端详情
    public static final String GET_MEMBER_INFO = HOST_URL + "/lorriza/member_info";
    //地图红包封面
    public static final String GET_MAP_MOMENTS = HOST_URL + "/red_paper/activity_v414";               //新接口
    /**
     * Moment types are under "/map", while GET_MAP_MOMENTS just above is under "/red_paper".
     */
    public static final String GET_MAP_MOMENTS_TYPES = HOST_URL + "/map/moment_types";
    //无忧服务
    public static final String GET_LORRIZA_MOMENTS = HOST_URL + "/lorriza/moments";
    public static final String GET_LORRIZA_MOMENTS_NEW = HOST_URL + "/lorriza/page/topPage";
    public static final String GET_LORRIZA_HEALTH_ARTICLE_DETAIL = HOST_URL + "/lorriza/page/detail";
    public static final String GET_LORRIZA_HEALTH_ARTICLE_COMMENTS = HOST_URL + "/lorriza/page/comments";
    public static final String GET_LORRIZA_HEALTH_ARTICLE_AUTHOR_INFO = HOST_URL + "/feedFlow/getAuthorInfo";
    public static final String GET_LORRIZA_HEALTH_HEALTH_FAVOURITE = HOST_URL + "/feedFlow/myFavorites";
    public static final String POST_LORRIZA_HEALTH_AUTHOR_FAVOURITE = HOST_URL + "/feedFlow/favorite";
    public static final String POST_LORRIZA_HEALTH_AUTHOR_CANCEL_FAVOURIT = HOST_URL + "/feedFlow/cancelFavorite";
    /**
     * A different path from PUT_SET_PAYPWD: this one is under "/feedFlow", and the other is
     * "/customer/setPayPwd".
     */
    public static final String PUT_SET_PAY_PASSWORD = HOST_URL + "/feedFlow/setPayPassword";
    public static final String DELETE_ARTICLE_COMMENTS = HOST_URL + "/feedFlow/deleteComment";
    public static final String GET_LORRIZA_HOT_SEARCH = HOST_URL + "/lorriza/page/hotSearch";
    public static final String GET_LORRIZA_BANNER = HOST_URL + "/lorriza/page/banner";
    /**
     * Hot search, banner and search all share "/lorriza/page", as do the collection and comment
     * calls below.
     */
    public static final String GET_LORRIZA_SEARCH = HOST_URL + "/lorriza/page/search";
    //我的采购单
    public static final String GET_SERVICEPACKAGE_LIST = HOST_URL + "/servicepackage/list";
    //消息中心接口
    public static final String GET_MY_MESSAGE_CENTER = HOST_URL + "/lorriza/message/myMessageCenter";
    /**
     * The message-center calls share "/lorriza/message"; marking messages viewed and deleting them
     * are separate paths.
     */
    public static final String PUT_UDP_MESSAGE = HOST_URL + "/lorriza/message/setMyMessageViewed";
    public static final String DELETE_MY_MESSAGE = HOST_URL + "/lorriza/message/delMyMessage";
    //我的收藏
    public static final String CANCEL_MY_COLLECTION = HOST_URL + "/lorriza/page/cancelCollect";
    /**
     * Collecting and cancelling a collection use distinct paths under "/lorriza/page", not one
     * toggle endpoint.
     */
    public static final String PUT_MY_COLLECTION = HOST_URL + "/lorriza/page/collect";
    public static final String GET_MY_COLLECTION = HOST_URL + "/lorriza/page/myCollection";
    public static final String UN_INTEREST = HOST_URL + "/lorriza/page/unInterested";
    //文章评论
    public static final String POST_ARTICLE_PUBLISH_COMMENTS = HOST_URL + "/lorriza/page/publishComment";
    /**
     * Shares "/lorriza/page" with POST_ARTICLE_PUBLISH_COMMENTS just above.
     */
    public static final String GET_ARTICLE_STATIS = HOST_URL + "/lorriza/page/statisticals";
    //第三方登陆
    public static final String POST_THIRD_PARTY_LOGIN = HOST_URL + "/customer/thirdPartyLogin";
    /**
     * The third-party account calls all go through "/customer"; binding and cancelling a binding
     * are separate paths.
     */
    public static final String POST_THIRD_PARTY_REGISTER = HOST_URL + "/customer/thirdPartyRegister";
    public static final String GET_THIRD_PARTY_LIST = HOST_URL + "/customer/thirdPartyList";
    public static final String PUT_THIRD_PARTY_BIND = HOST_URL + "/customer/bindThirdParty";
    public static final String PUT_THIRD_PARTY_BIND_CANCEL = HOST_URL + "/customer/cancelThirdParty";
    /**
     * Placed in the third-party group, but it is a plain "/customer" location update.
     */
    public static final String PUT_SET_LOCATION = HOST_URL + "/customer/setLocation"; //设置位置信息
    //广告列表接口
    public static final String GET_ADVERTS = HOST_URL + "/feedFlow/getAd"; // 广告获取
    /**
     * The ad calls share "/feedFlow" with the article author and favourite calls.
     */
    public static final String GET_BANNER_ADVERTS = HOST_URL + "/feedFlow/getBannerAd"; // 轮播广告获取
    public static final String DELETE_ADVERTS = HOST_URL + "/feedFlow/unInterestedAd";
    //津贴报
    public static final String GET_ALLOWANCE_MEDICINE_LIST = HOST_URL + "/allowance/searchDrug";
    /**
     * The allowance calls share "/allowance". GET_CHANNEL_LIST_BY_CITY below uses "/drugAllowance"
     * instead.
     */
    public static final String GET_ALLOWANCE_MEDICINE_ALLOW_CITYS = HOST_URL + "/allowance/getDrugCityList";
    public static final String GET_ALLOWANCE_OF_MINE = HOST_URL + "/allowance/getMyReimburse";
    public static final String GET_ALLOWANCE_BY_ID = HOST_URL + "/allowance/getOneReimburse";
    public static final String GET_MEDICINE_ASSISTANT_PHONE = HOST_URL + "/allowance/getDrugAssistantPhones";
    public static final String POST_APPLY_ALLOWANCE = HOST_URL + "/allowance/applyReimburse";
    public static final String GET_PLAN_DETAIL = HOST_URL + "/allowance/getPlanDetail";
    //家庭医生
    public static final String GET_SERVICE_ORDER  = HOST_URL + "/servicepackage/orders";                       //获取签约服务订单
    /**
     * All of these family-doctor calls share "/servicepackage" except POST_CANCEL_APPOINTMENT.
     */
    public static final String GET_SIGN_DOCTORS  = HOST_URL + "/servicepackage/doctors";                       //签约医生列表
    public static final String GET_DOCTOR_DETAIL_BY_ID  = HOST_URL + "/servicepackage/doctorDetail";
    public static final String GET_APPOINT_DOCTOR_LIST_BY_ID  = HOST_URL + "/servicepackage/make_appointment_list";                       //获取可预约医生列表
    public static final String GET_APPOINT_DOCTOR_LISTWORK_TIME  = HOST_URL + "/servicepackage/make_appointment_time";
    public static final String GET_APPOINT_MINE_LIST  = HOST_URL + "/servicepackage/make_appointment_orders";                       //获取我的预约列表
    /**
     * The only appointment call under "/makeAppointment"; the rest of this group uses
     * "/servicepackage".
     */
    public static final String POST_CANCEL_APPOINTMENT = HOST_URL + "/makeAppointment/order/cancel";
    public static final String POST_SERVICE_CREATE_ORDER = HOST_URL + "/servicepackage/order/create";
    public static final String POST_APPOINTMENT_DOC_CREATE_ORDER = HOST_URL + "/servicepackage/make_appointment_order/create";
    //安心付订单
    public static final String GET_ORDER_STATUS = HOST_URL + "/servicepackage/order_status";
    /**
     * Its path uses "/servicePackage" with a capital P, unlike the lowercase segment in the
     * neighbouring constants, so it has to be used exactly as written.
     */
    public static final String ALIPAY_SERVICE_PACKAGE_NOTIFY_URL_ORDER = HOST_URL + "/servicePackage/alipayDeposit";
    //网页地址,H5地址
    public static final String WEB_URL_SERVICE_LICENCE = HOST_URL + "/servicepackage/memberServicesAgreement_page";
    /**
     * Ends with "doctorId=", so the caller appends the raw id directly. WEB_URL_DOCTOR_HOME_PAGE
     * does the same, and WEB_URL_SERVICE_WEB ends with "id=".
     */
    public static final String WEB_URL_DOCTOR_ALL_SERVICE = HOST_URL + "/servicepackage/doctor_services_page?doctorId=";
    public static final String WEB_URL_DOCTOR_HOME_PAGE = HOST_URL + "/servicepackage/doctor_home_page?doctorId=";
    public static final String WEB_URL_SERVICE_WEB = HOST_URL + "/servicepackage/detail_page?id=";
    /**
     * Unlike the three page URLs above, which are built on HOST_URL and so include VERSION, the
     * invite pages are built on WEB_ZLY_URL.
     */
    public final static String WEB_URL_INVIETE_FRIENDS = WEB_ZLY_URL+"/invite_reward/invite_page";
    /**
     * Ends with "user_id=", so the user id is appended as is.
     */
    public final static String WEB_URL_INVITE_MY_BOUNDTY = WEB_ZLY_URL+"/invite_reward/my_reward?user_id=";
    /**
     * The two balance-payment calls are separate paths, one per order kind.
     */
    public static final String PUT_BALANCE_PAYMENT_SERVCE = HOST_URL + "/servicepackage/balancePaymentOfServicepackage";            //余额支付
    public static final String PUT_BALANCE_PAYMENT_MAKE_APPOINTMENT = HOST_URL + "/servicepackage/balancePaymentOfMakeAppointment";  //余额支付
    //医生评价接口
    public static final String  DELETE_DELETE_DOCTOR_COMMENT = HOST_URL + "/doctor_comment/del_comment";
    /**
     * The comment-reply calls share "/doctor_comment", mixing snake_case and camelCase final
     * segments.
     */
    public static final String  DELETE_DELETE_DOCTOR_COMMENT_REPLY = HOST_URL + "/doctor_comment/delCommentReply";
    public static final String  PUT_HANDLE_COMMENT_REPLY_LIKE = HOST_URL + "/doctor_comment/handleCommentReplyLike";
    public static final String  PUT_HANDLE_COMMENT_REPLY = HOST_URL + "/doctor_comment/commentReply";
    public static final String  GET_COMMENT_REPLY_LIST = HOST_URL + "/doctor_comment/getCommentReplyList";
    public static final String  GET_DOCTOR_COMMENT_LIST = HOST_URL + "/doctor_comment/comment_list";
    public static final String  PUT_DOCTOR_COMMENT_LIST_LIKE = HOST_URL + "/doctor_comment/like_comment";
    public static final String POST_DOCTOR_COMMENT = HOST_URL + "/doctor_comment/comment";
    //企业主通道和通道地区
    public static final String GET_CHANNEL_LIST_BY_CITY= HOST_URL + "/drugAllowance/searchDrugChannel";
    /**
     * Both channel lookups share "/drugAllowance".
     */
    public static final String GET_CHANNEL_CITY_LIST= HOST_URL + "/drugAllowance/searchCityList";
    //以下是朋友圈所有的接口
    public static final String GET__MOMENTS_COMMENTS = HOST_URL + "/moment/comments";                          //获取评论列表
    /**
     * The comment list and the add-comment call sit under "/moment"; GET_CONFIG_LOADING_PAGE is
     * the odd one out under "/config".
     */
    public static final String POST_MOMENT_MOMENT = HOST_URL + "/moment/comment";                              //添加评论
    public static final String GET_CONFIG_LOADING_PAGE  = HOST_URL + "/config/loading_page";                       //启动页配置
    public static final String GET_MOMENT_UNREAD_SIZE = HOST_URL + "/moment/unread_count";                     //获取消息未读数
    /**
     * GET_MESSAGE_LIST is under "/moment", which keeps it apart from GET_MESSAGES under
     * "/customer".
     */
    public static final String GET_MESSAGE_LIST = HOST_URL + "/moment/message_list";					       //获取消息列表
    //获取未读消息
    public static final String POST_MESSAGE_GETMOMENT = HOST_URL + "/customer/getMoment";
    //////////////////////////////////////////以下是所有外部可调项/////////////////////////////////////////////////////////////////

    public static boolean needLoadUser = false;

    /**
     * From here on these fields are ordinary non-final statics shared by every class that reads
     * APIConstant. Nothing in this class resets them, so a value stays until some other code
     * writes a new one.
     */
    public static boolean callByDial = false;
    /**
     * Starts as an empty string rather than null, so it can be read before any call sets it; the
     * same holds for callByDialPhoneName.
     */
    public static String callByDialPhoneNum = "";
    public static String callByDialPhoneName = "";
    /**
     * Both pay-status flags start as true.
     */
    public static boolean needCheckPayStatus = true;
    public static boolean needCheckPayStatus1 = true;

    /**
     * These three call flags all start false and are only ever changed by code outside this class.
     */
    public static boolean CALL_STATE_OFFHOOK = false;
    public static boolean CALL_STATE_RINGING = false;
    public static boolean CALL_OUT = false;

    public static final int FAIL_CODE_RELODE = 4002;

    //旧接口地址

    //商品详情
    public static final String GET_SPU_DETAIL = OLD_HOST_URL + "/spus/:spuId";


    /**
     * The old-interface URLs are built on OLD_HOST_URL. GET_SPU_DETAIL just above carries the
     * literal ":spuId", the same text as SPU_ID, which is to be replaced by a real id before the
     * request is sent.
     */
    public static final String POST_SPU_ORDER_USER = OLD_HOST_URL + "/orders/user";             //创建服务订单
    public static final String POST_SPU_ORDER = OLD_HOST_URL + "/orders/spu/order";         //下单
    /**
     * Shares OLD_HOST_URL but uses the "/transactions" segment, unlike the "/orders" calls around
     * it.
     */
    public static final String QUERY_ORDER_STATUS = OLD_HOST_URL + "/transactions/wx/order";
    public static final String POST_SKU_PAY = OLD_HOST_URL + "/orders/pay2";                   //支付
    public static final String POST_PAY = OLD_HOST_URL + "/orders/pay";                   //支付
    /**
     * An old-interface address given to the payment provider, built on OLD_HOST_URL, not HOST_URL.
     */
    public static final String ALIPAY_NOTIFY_URL_ORDER = OLD_HOST_URL + "/orders/alipay";          //支付宝支付后的回调地址,后台提供
    //商品列表
    public static final String GET_SPUS = OLD_HOST_URL + "/spus";                              //获取商品列表
    /**
     * The old product list and order list use different segments: "/spus" and "/orders/spus".
     */
    public static final String GET_SPU_ORDER = OLD_HOST_URL + "/orders/spus";                  //获取订单列表
    //专属医生列表
    public static final String GET_FAMILY_DOCTORS = OLD_HOST_URL + "/order/doctors/signed";         //获取专属医生列表
    /**
     * Ends with "/", so the doctor id is appended as the last path segment; GET_DOCTOR_WORK_TIME
     * uses the same pattern.
     */
    public static final String GET_DOCTOR_DETAIL_ID = OLD_HOST_URL + "/doctor/signed/";             //获取对应id的专属医生信息
    public static final String GET_DOCTOR_WORK_TIME = OLD_HOST_URL + "/services/workTime/";          //获取专属医生的可预定的工作时间
    public static final String GET_DOCTOR_BOOK_TIME = OLD_HOST_URL + "/orders/bookTime";             //预定医生
    public static final String GET_DOCTOR_MY_APPOINTMENT = OLD_HOST_URL + "/orders/myBooking";      //获取约定的医生列表
    // 预定
    public static final String POST_CREAT_ORDER = OLD_HOST_URL + "/orders/createOrder";             //创建订单
    /**
     * Paid and free bookings are cancelled through separate old-interface paths.
     */
    public static final String PUT_ORDER_CANCEL = OLD_HOST_URL + "/orders/cancelBook";             //取消预约
    public static final String PUT_ORDER_CANCEL_FREE = OLD_HOST_URL + "/orders/cancelFreeBook";    //取消免费预约
    //获取验证码
    public static final String POST_GET_CODES = OLD_HOST_URL + "/common/authCodes";             //获取验证码


    /**
     * UCOM and CALLING_UCOM hold the same text, so string checks against either one match the same
     * values.
     */
    public static final String UCOM = "ucom";
    public static final String CALLING_UCOM = "ucom";
    public static final String CALL_BACK_PHONE = "24热线";
    public static final String CPS ="cps";
    /**
     * A display label, not a request key; it is compared or shown as literal Chinese text.
     */
    public static final String ALL_TYPE = "全部分类";
    public static final String SHOP_ID = "shop_id";
    public static final String VOIP = "voip";

    /**
     * From here on the constants are keys and values used in requests and app data, not URLs, so
     * CHOICE_HOST does not affect them.
     */
    public static final String EXTRA_CLICK_POSITION = "clickPosition";

    public static final String FRIEND = "friend";

    public static final String MOMENT_ID = "momentId";
    public static final String PRODUCT_ID = "product_id";

    public static final String CHAR_USER_NAME = "chatUserName";

    /**
     * The key text here is "user_id", unlike REQUEST_PARAM_USER_ID ("userId") and BUGTAG_USERID,
     * so the spelling sent depends on which constant a caller picks.
     */
    public static final String USER_ID = "user_id"; // 資料库key
    public static final String REQUEST_PARAM_COMMENT_ID = "comment_id"; // 資料库key
    public static final String TO_USER_ID = "to_user_id"; // 資料库key
    /**
     * The moment keys also use snake_case, unlike REQUEST_PARAM_MOMENT_ID and MOMENT_ID, which are
     * "momentId".
     */
    public static final String MOMENT_MSG_ID="moment_message_id";
    public static final String MESSAGE_TO="messageTo";
    public static final String MOMENTS_ID="moment_id";



    public static final String PASSWORD = "password";
    public static final String OLD_PASSWORD = "oldPassword";
    public static final String CALL_BOTH = "call_both";
    public static final String MEMBER_INVITED_CODE = "memberInviteCode";

    public static final String BUGTAG_USERID = "userId";

    /**
     * The three hang-up values name the callee, the caller or neither side.
     */
    public static final String THE_HANGUP_OTHER = "callee";
    public static final String THE_HANGUP_ME = "caller";
    public static final String THE_HANGUP_NULL = "neither";
    public static final String RECEIVER_VOIP="sample.voip.callback";

    public static final String IM_USER_NAME = "im_user_name";

    // 聊天记录跳转消息列表key
    public static final String LEAVE_MESSAGE_TYPE = "type";
    /**
     * LEAVE_MESSAGE_TYPE and several other keys in this class all hold "type", so they cannot be
     * told apart by value.
     */
    public static final String LEAVE_MESSAGE_SUBTYPE = "subType";
    public static final String LEAVE_MESSAGE_ORDERID = "orderId";
    public static final String LEAVE_MESSAGE_CONTENT = "content";

    public static final String IS_MARKETING_CLOSED = "isMarketingClosed";
    public static final String ISAUTOOFFLINE = "isAutoOffline";
    public static final String IS_BLOCKED = "isBlocked";

    /**
     * Two separate keys: "prepayId" and "prepareId".
     */
    public static final String REQUEST_PREPAYID = "prepayId";
    public static final String REQUEST_PREPARE_ID = "prepareId";

    public static final String MEMBER_TYPE = "type";

    public static final String REQUEST_DEPARTMENTNAME = "departmentName";
    public static final String REQUEST_DEPARTMENT = "department";

    // 交易类型
    public static final String HONGBAO = "hongbao";
    /**
     * HONGBAO, INCOME_HONGBAO and EXPEND_HONGBAO all hold "hongbao", and INCOME_TRANSFER equals
     * PAY_TRANSFER. A check against the type string alone therefore cannot tell income from
     * expense for these records.
     */
    public static final String INCOME_DOCCHAT = "incomeByDocChat";
    public static final String INCOME_FAVORITED = "incomeByFavorited";
    public static final String INCOME_HONGBAO = "hongbao";
    public static final String INCOME_TRANSFER = "transfer";
    public static final String INCOM_HONGBAO_REFUND = "hongbaoRefund";
    public static final String EXPEND_ALI = "withdrawali";
    public static final String EXPEND_BANK = "withdrawbank";
    public static final String EXPEND_HONGBAO = "hongbao";
    public static final String PAYBYDOCCHAT = "payByDocChat";
    public static final String PAY_BUYAD = "buyAD";
    public static final String PAY_BUY_COUPON = "buyCoupon";
    public static final String PAY_TRANSFER = "transfer";
    /**
     * The recharge values are written in mixed case ("rechargeali", "rechargeWX"), so they must be
     * matched exactly.
     */
    public static final String RECHARGE_ALI = "rechargeali";
    public static final String RECHARGE_BOSS = "rechargeBoss";
    public static final String RECHARGE_WX = "rechargeWX";

    //请求头key
    public static final String REQUEST_HEADER_APP_CLIENT = "x-docchat-app-client";
    /**
     * The headers use two prefixes, x-docchat- and x-juliye-. The OLD_ entries below are the older
     * names that pair with the version, token and user-id headers here.
     */
    public static final String REQUEST_HEADER_APP_VERSION = "x-docchat-app-version";
    public static final String REQUEST_HEADER_AREA_ID = "x-juliye-area-id";
    public static final String REQUEST_HEADER_CHANNEL = "x-juliye-application-channel";
    public static final String REQUEST_HEADER_DEVICE_MARK = "x-docchat-application-device-mark";
    public static final String REQUEST_HEADER_DEVICE_MODEL = "x-juliye-terminal-device-model";
    public static final String REQUEST_HEADER_PHONE_VERSION = "x-juliye-application-phone-version";
    public static final String REQUEST_HEADER_SESSION_TOKEN = "x-docchat-session-token";
    public static final String REQUEST_HEADER_USER_ID = "x-docchat-user-id";
    /**
     * The old header set uses the x-juliye- prefix for version, token, terminal and user id.
     */
    public static final String OLD_REQUEST_HEADER_APP_VERSION = "x-juliye-application-version";
    public static final String OLD_REQUEST_HEADER_SESSION_TOKEN = "x-juliye-session-token";
    public static final String OLD_REQUEST_HEADER_TERMINAL_ID = "x-juliye-terminal-id";
    public static final String OLD_REQUEST_HEADER_USER_ID = "x-juliye-user-id";

    //请求参数key
    public static final String REQUEST_PAY_TYPE = "payType";//支付方式
    public static final String REQUEST_PAYPWD = "payPwd";// 支付密码
    /**
     * REQUEST_AUTH_CODE, REQUEST_PARAM_AUTHCODE and REQUEST_PARAM_AUTH_CODE all hold "authCode".
     */
    public static final String REQUEST_AUTH_CODE = "authCode";
    public static final String REQUEST_CITY = "city";
    public static final String REQUEST_COUNTY = "county";
    public static final String REQUEST_PHONE_NUM = "phoneNum";
    public static final String REQUEST_NICK_NAME = "nickName";
    public static final String REQUEST_HOSPITALID = "hospitalId";
    public static final String REQUEST_MEMO = "memo";
    public static final String REQUEST_PRICE = "price";
    public static final String REQUEST_PRODUCT_NAME = "productName";
    public static final String REQUEST_SERVICEPACKAGEID = "servicePackageId";
    public static final String REQUEST_SERVICE_VALUE = "serviceValue";
    public static final String REQUEST_SHOP_CUSREWARD = "customerReward";
    /**
     * The key text is just "id", which is broader than the constant's name.
     */
    public static final String REQUEST_THIRD_ID = "id";
    public static final String REQUEST_TOTAL_COUNT = "totalCount";
    public static final String REQUEST_VIP_TYPE = "vipType";
    public static final String REQUEST_PARAM_AGE = "age";
    public static final String REQUEST_PARAM_ARRAYLISTIMGFILES = "imgfiles";
    public static final String REQUEST_PARAM_ARTICLE_CONTENT = "content";
    public static final String REQUEST_PARAM_ARTICLE_IP = "ip";
    public static final String REQUEST_PARAM_AUTHCODE = "authCode";
    public static final String REQUEST_PARAM_AUTHOR_ID = "authorId";
    public static final String REQUEST_PARAM_AUTHOR_TYPE = "authorType";
    public static final String REQUEST_PARAM_AUTH_CODE = "authCode";
    public static final String REQUEST_PARAM_AVATARCUSTOMER = "avatar";
    public static final String REQUEST_PARAM_BANKCARD = "bankCard";
    public static final String REQUEST_PARAM_BANK_CARD_NAME = "bankCardName";
    public static final String REQUEST_PARAM_BANK_NAME = "bankName";
    public static final String REQUEST_PARAM_BANNER = "banner";
    public static final String REQUEST_PARAM_BANNER_IDS = "bannerIds";
    public static final String REQUEST_PARAM_BLACKID = "blackUserId";
    public static final String REQUEST_PARAM_BLOCK_USERID = "blockUserId";
    public static final String REQUEST_PARAM_BOOK_MARK = "bookmark";
    public static final String REQUEST_PARAM_BROKERID = "brokerId";
    public static final String REQUEST_PARAM_BUY_CHANNEL_ID = "buyChannelId";
    public static final String REQUEST_PARAM_BUY_CHANNEL_NAME = "buyChannelName";
    public static final String REQUEST_PARAM_CALLEE_ID = "calleeId";
    public static final String REQUEST_PARAM_CARD_TYPE = "cardType";
    public static final String REQUEST_PARAM_CASH = "cash";
    public static final String REQUEST_PARAM_CHANGELEVEL = "chargeLevel";
    public static final String REQUEST_PARAM_CHANNEL_CODE = "channelCode";
    public static final String REQUEST_PARAM_COMMENTS_ID = "commentId";
    public static final String REQUEST_PARAM_COMMENTS_REPLY_ID = "commentReplyId";
    public static final String REQUEST_PARAM_COUPON_ID = "couponId";
    public static final String REQUEST_PARAM_CURRENT_SIZE = "currentSize";
    public static final String REQUEST_PARAM_CUSTOMERID = "customerId";
    /**
     * Same text as REQUEST_PARAM_CUSTOMERID just above; REQUEST_PARAM_CUSTOM_NAME below repeats
     * "customerName" too.
     */
    public static final String REQUEST_PARAM_CUSTOMER_ID = "customerId";
    public static final String REQUEST_PARAM_CUSTOMER_NAME = "customerName";
    public static final String REQUEST_PARAM_CUSTOMER_PHONE = "customerPhoneNum";
    public static final String REQUEST_PARAM_CUSTOM_NAME = "customerName";
    /**
     * Sends "customerPhone", which differs from REQUEST_PARAM_CUSTOMER_PHONE ("customerPhoneNum").
     */
    public static final String REQUEST_PARAM_CUSTOM_PHONE = "customerPhone";
    public static final String REQUEST_PARAM_DATE = "date";
    public static final String REQUEST_PARAM_DESC = "desc";
    public static final String REQUEST_PARAM_DEVICE_CALLTYPE = "callWay";
    public static final String REQUEST_PARAM_DEVICE_ID = "deviceId";
    public static final String REQUEST_PARAM_DOCCHATNUM = "docChatNum";
    public static final String REQUEST_PARAM_DOCTORID = "doctorId";
    public static final String REQUEST_PARAM_DOCTORINFO_ISZAN = "zanStatus";
    public static final String REQUEST_PARAM_DOCTOR_ID = "doctorId";
    /**
     * The only doctor key in snake_case; REQUEST_PARAM_DOCTORID and REQUEST_PARAM_DOCTOR_ID both
     * send "doctorId".
     */
    public static final String REQUEST_PARAM_DOCTOR_ID_NEW = "doctor_id";
    public static final String REQUEST_PARAM_DOC_ID = "docId";
    public static final String REQUEST_PARAM_DOC_IDS = "docIds";
    public static final String REQUEST_PARAM_DRUG_ID = "drugId";
    public static final String REQUEST_PARAM_DRUG_IMGS = "drugImgs";
    public static final String REQUEST_PARAM_FEED_CONTENT = "content";
    public static final String REQUEST_PARAM_INVITED_USERID = "invitedUserId";
    public static final String REQUEST_PARAM_ISBLACK = "isBlack";
    public static final String REQUEST_PARAM_ISONLINE = "isOnline";
    public static final String REQUEST_PARAM_ISVOICECODE = "isVoiceCode";
    public static final String REQUEST_PARAM_IS_NEED_TOP = "isNeedTop";
    public static final String REQUEST_PARAM_IS_TIMELINE = "isTimeline";
    public static final String REQUEST_PARAM_JPUSH_ID = "jPushId";
    public static final String REQUEST_PARAM_MAIN_PAGE_TITLE = "mainPageTitle";
    public static final String REQUEST_PARAM_MESSAGE2CUSTOMER = "message2Customer";
    public static final String REQUEST_PARAM_MOMENT_ID = "momentId";
    public static final String REQUEST_PARAM_MONEY = "money";
    public static final String REQUEST_PARAM_NAME = "name";
    public static final String REQUEST_PARAM_NEEDRECOMMENDINFO = "needRecommendInfo";
    public static final String REQUEST_PARAM_NOTE = "note";
    public static final String REQUEST_PARAM_NOTENAME = "noteName";
    public static final String REQUEST_PARAM_NOTE_USERID = "notedUserId";
    public static final String REQUEST_PARAM_ORDER_ID = "orderId";
    /**
     * Same text as REQUEST_PARAM_ORDER_ID and ORDER_ID: "orderId".
     */
    public static final String REQUEST_PARAM_ORDER_Id = "orderId";
    public static final String REQUEST_PARAM_ORDER_TIME = "orderTime";
    public static final String REQUEST_PARAM_OTHER_USERID = "otherUserId";
    public static final String REQUEST_PARAM_OWNER_ID = "ownerId";
    public static final String REQUEST_PARAM_PAGE_ID = "pageId";
    public static final String REQUEST_PARAM_PAGE_NUM = "pageNum";
    public static final String REQUEST_PARAM_PAGE_SIZE = "pageSize";
    public static final String REQUEST_PARAM_PAYMENT_PWD = "paymentPWD";
    public static final String REQUEST_PARAM_PAY_TYPE = "payType";
    public static final String REQUEST_PARAM_PERIOD = "period";
    public static final String REQUEST_PARAM_PHONENUM = "phoneNum";
    /**
     * REQUEST_PARAM_PHONENUM, REQUEST_PARAM_PHONE_NUM and REQUEST_PHONE_NUM all send "phoneNum".
     */
    public static final String REQUEST_PARAM_PHONE_NUM = "phoneNum";
    public static final String REQUEST_PARAM_PLAN_ID = "planId";
    public static final String REQUEST_PARAM_PRICE = "price";
    public static final String REQUEST_PARAM_PROFILE = "profile";
    public static final String REQUEST_PARAM_REIMBURSE_COUNT = "reimburseCount";
    public static final String REQUEST_PARAM_REIMBURSE_ID = "reimburseId";
    public static final String REQUEST_PARAM_REIMBURSE_IMGS = "reimburseImgs";
    public static final String REQUEST_PARAM_SELECT_REGION = "selectRegion";
    public static final String REQUEST_PARAM_SERVICE_CONTRACT = "serviceContract";
    public static final String REQUEST_PARAM_SERVICE_ID = "serviceId";
    public static final String REQUEST_PARAM_SEX = "sex";
    public static final String REQUEST_PARAM_SHOP_TYPE_VERSION = "shopTypeVersion";
    public static final String REQUEST_PARAM_SID = "sid";
    public static final String REQUEST_PARAM_SIDNAME = "sidName";
    public static final String REQUEST_PARAM_SKUID = "skuId";
    public static final String REQUEST_PARAM_SUBBANKNAME = "subBankName";
    /**
     * The key sent is "sharedType", whatever the constant's name suggests.
     */
    public static final String REQUEST_PARAM_TRANSFERTYPE = "sharedType";
    public static final String REQUEST_PARAM_TRX_TYPE = "trxType";
    public static final String REQUEST_PARAM_TYPE = "type";
    public static final String REQUEST_PARAM_USER_ID = "userId";
    public static final String REQUEST_PARAM_WEIGHT = "weight";
    public static final String SHARE_PICS = "sharePics";
    public static final String PICS = "pics";
    public static final String KEY = "key";
    public static final String KEYWORD = "keyword";
    public static final String TIME = "time";
    public static final String AREAID="areaId";
    public static final String AREATYPE ="areaType";
    public static final String ORDER_ID = "orderId";
    public static final String COUPONID = "couponId";
    public static final String TIMESTAMPS = "timeStamp";
    /**
     * TIMESTAMPS sends "timeStamp" and TIMESTAMP sends "timestamp"; the case differs, so the two
     * are not interchangeable.
     */
    public static final String TIMESTAMP = "timestamp";
    public static final String PRODUCTID = "productId";
    public static final String TOKEN = "token";
    public static final String SCOPE = "scope";
    public static final String SERVICE_TYPE = "serviceType";
    public static final String VENDER_ID = "venderId";
    public static final String SERVICE_VALUE = "serviceValue";
    public static final String TO_MESSAGE_ID = "toMessageId";
    public static final String LOWESTCOST = "lowestCost";
    public static final String REQUEST_PARAM_CANSEARCHED="canSearched";
    public static final String THIRD_TYPE_ID = "thirdTypeId";
    /**
     * Path placeholders with a leading colon. SPU_ID matches the token inside GET_SPU_DETAIL;
     * DOCTOR_ID is not part of any URL built in this class.
     */
    public static final String DOCTOR_ID = ":doctorId";
    public static final String SPU_ID = ":spuId";
    /**
     * Another key whose value is "type".
     */
    public static final String REGIONS_TYPE = "type";
    public static final String MSG_ID = "msgId";
    public static final String REQUEST_KEYS = "keys";
    public static final String LASTUPDATE = "lastUpdate";

    /**
     * Plain camelCase keys for a request body or query; their names and values line up except for
     * RECOMMEND_USER, which sends "recommendedUser".
     */
    public static final String MAX_SIZE="maxSize";
    public static final String RECOMMEND_USER="recommendedUser";
    public static final String REQUEST_PROVINCE = "province";
    public static final String REGION = "region";
    public static final String SINGLEPICWIDTH="singlePicWidth";
    public static final String SINGLEPICHEIGHT= "singlePicHeight";
    public static final String COUPON_VALUE = "couponValue";
    public static final String SHOWINPUT="showInput";
    public static final String TRADE_ID = "tradeId";


    /**
     * The comment text and tags are sent under two separate keys.
     */
    public static final String COMMENT = "comment";
    public static final String COMMENTEDTAGS="commentedTags";

    //平台接口
    public static final String LOGIN_CSTORE_CHANNEL = "storeChannel";

    //公共接口
    public static final String MOMENT_VERSION = "version";
    /**
     * These keys have no URL of their own here, only the parameter names.
     */
    public static final String COORDINATE = "coordinate";
    public static final String REQUEST_FROM_TYPE ="from";
    public static final String LOCATION = "location";




    /**
     * REQUEST_TYPE repeats "type" once more.
     */
    public static final String REQUEST_PRODUCT_CODE = "productCode";
    public static final String REQUEST_TYPE = "type";
    public static final String HONGBAO_ID = "hongbaoId";
    public static final String REQUEST_ADVERT_ID = "adId";
    /**
     * A fixed link with one %s slot for the docChatNum value. It is not built from any base, so
     * CHOICE_HOST and docchat.host do not change it.
     */
    public static final String DOWNLOAD_C_URL = "https://dc-c.service.example?docChatNum=%s";
    /**
     * Sends "loginType".
     */
    public static final String LOGIN_YPE = "loginType";

    public static final String REQUEST_PARAM_AREA = "area"; //etAreas
    public static final String SHOP_ADDRESS = "shopAddress"; //setShopAddress
    public static final String PAY_PASSWORD = "payPassword"; //setPayPassword
    public static final String PAYMENT = "payment"; //setPayment
    public static final String REQUEST_PARAM_ALIPAY = "alipay"; //setAlipay
    public static final String REQUEST_PARAM_ALIPAYNAME = "alipayName";  //setAlipayName
    /**
     * Sends "orderNo", a different key from the many "orderId" constants.
     */
    public static final String REQUEST_ORDERNO = "orderNo";
    public static final String REQUEST_CHECK_TYPE ="checkType";
    /**
     * A header name, though it sits among the parameter keys; it uses the x-juliye- prefix.
     */
    public static final String REQUEST_HEADER_PROVINCE_ID= "x-juliye-province-id";

    //第三方的分类用于请求
    public static final String COLLECT_TICKET_BUS = "business";
    /**
     * The two category values for third-party requests: "business" and "customer".
     */
    public static final String COLLECT_TICKET_CUS = "customer";
    public static final String SHOP_PHONE_NUM = "shopPhoneNum"; //etShopPhoneNum
    public static final String REQUEST_SHOP_NAME = "shopName"; //shopName
    public static final String REQUEST_SHOP_AVATAR = "shopAvatar"; //shopAvatar
    public static final String REQUEST_PARAM_MESSAGE_ID = "messageId";//删除留言
    /**
     * SHOP_NAME and REQUEST_SHOP_NAME both hold "shopName", and SHOP_AVATAR matches
     * REQUEST_SHOP_AVATAR.
     */
    public static final String SHOP_NAME = "shopName"; // 门店全称
    public static final String SHOP_LOCAL_NAME = "localname"; // 门店本地
    public static final String SHOP_LICENSE = "shopLicense"; // 门店执照
    public static final String SHOP_AVATAR = "shopAvatar";
    public static final String SHOP_CITY = "shopCity";
    public static final String SHOP_LATITUDE = "shopLatitude";
    public static final String SHOP_LONGITUDE = "shopLongitude";
    /**
     * Sends "sortBy", without the shop prefix the other keys here have.
     */
    public static final String SHOP_SORT_BY = "sortBy";
    public static final String SHOP_SUB_TYPE = "shopSubType";
    public static final String SHOP_TYPE = "shopType";
    /**
     * X maps to longitude and Y to latitude, matching the key texts "shopAddressMapLon" and
     * "shopAddressMapLat".
     */
    public static final String SHOP_ADD_MAP_X = "shopAddressMapLon"; //setShopAddressMapLon
    public static final String SHOP_ADD_MAP_Y = "shopAddressMapLat"; //setShopAddressMapLat
    /**
     * A dotted action string. Whatever sends it and whatever listens for it must use this exact
     * text to match.
     */
    public static final String BROADCASTFORDOCTORINFO = "com.doctor.info.update.msg";
}
