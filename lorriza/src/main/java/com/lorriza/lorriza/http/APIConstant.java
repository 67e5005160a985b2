/*
 * Collects, in one holder of static constants, the backend endpoint addresses, request parameter
 * keys, HTTP header names, page addresses and two numeric codes used by the app's HTTP layer. Each
 * endpoint string is built once, during class initialization, by appending a path to HOST_URL,
 * which is PRODUCT_HOST_URL plus the "/1" version segment. PRODUCT_HOST_URL is read from the
 * system property lorriza.host, with a built-in default. Many paths contain colon-prefixed tokens
 * such as :UUID that equal the placeholder constants near the top, so a caller fills a path by
 * replacing those tokens with real values. getUrlByVersion builds the same kind of address for any
 * version number.
 */
package com.lorriza.lorriza.http;

/**
 * Every member is static and there is no instance state. Most values are fixed once the class is
 * initialized, because they are final strings computed from other constants at that moment.
 */
public class APIConstant {
    /**
     * A standard charset name, accepted wherever Java takes a charset name, such as
     * URLEncoder.encode(String, String). A misspelled name there would raise
     * UnsupportedEncodingException.
     */
    public static final String ENCODE = "UTF-8";
    /**
     * A bare path with no host and no version segment. For example, getUrlByVersion(GET_APPINIT,
     * 1) yields PRODUCT_HOST_URL + "/1/appinit", which is the same string as HOST_URL +
     * GET_APPINIT while HOST_URL keeps its initial value.
     */
    public static final String GET_APPINIT = "/appinit";
    //URL path placeholders
    public static final String UUID = ":UUID";
    /**
     * Each placeholder is the exact literal embedded in the path templates below, so
     * String.replace fills a template. For example, USER.replace(UUID, "42") gives HOST_URL +
     * "/users/42". Matching is case-sensitive, so :DOCTORID and :doctorId are different tokens.
     */
    public static final String USER_ID = ":userId";
    /**
     * Matches the uppercase token in GET_DOCTOR, SERVICE_DOCTOR, GET_STAR_DOCTORS_SIGNED and
     * GET_FAMILY_DOCTORS_SERVICES. GET_SPU_DOCTOR_ID uses the lowercase :doctorId instead, so it
     * needs SPU_DOCTOR_ID; replacing DOCTOR_ID there would leave the token untouched.
     */
    public static final String DOCTOR_ID = ":DOCTORID";
    /**
     * ":category" and ":CATEGORYID" are distinct tokens. GET_INSPECT_HOSPITAL uses :category while
     * SERVICE_GET_DEPARTMENTS uses :CATEGORYID for the same path shape, so each template must be
     * filled with its own constant.
     */
    public static final String CATEGORY = ":category";
    public static final String CATEGORY_ID = ":CATEGORYID";
    /**
     * DELETE_CHANNEL carries both :UUID and :CHANNELID, so both replacements are needed before the
     * address is complete. Filling only one leaves a literal colon token in the request path.
     */
    public static final String CHANNEL_ID = ":CHANNELID";
    /**
     * ":orderId" appears in GET_SPU_CANCEL_ORDER and GET_SPU_ORDER_DETAIL. ":orderNo" appears in
     * the customer-delete, broker-delete and accept order templates. The two tokens are not
     * interchangeable.
     */
    public static final String ORDER_ID = ":orderId";
    public static final String ORDER_NO = ":orderNo";
    public static final String SPU_DOCTOR_ID = ":doctorId";
    /**
     * SPU_ID fills GET_SPU_DETAIL and SERVICE_ID fills GET_SERVICE_MEMBER_DETAIL; each is the only
     * token in its template.
     */
    public static final String SPU_ID = ":spuId";
    public static final String SERVICE_ID = ":serviceId";

    /**
     * Includes its leading slash because it is concatenated directly after the host with no
     * separator. getUrlByVersion builds the same segment from an int: version 1 gives "/1".
     */
    public static final String VERSION = "/1";


    /**
     * Like the three lines after it, an absolute address fixed at build time. It does not follow
     * lorriza.host and carries no version segment.
     */
    public static final String DECLARATION_URL = "https://web.medapp.example/licences/licence_specdoc";//医生服务声明
    public static final String GUIDE_URL = "https://web.medapp.example/common/guide";//引导页
    public static final String BROKER_LICENCE = "https://app.medapp.example/licence_broker.html";//经纪人服务协议
    public static final String CUSTOMER_LICENCE = "https://app.medapp.example/licence_customer.html";//客户服务协议
    /**
     * Refers to a constant declared near the end of the class. This works because
     * UPGRADE_JSON_PRODUCT is initialized from a literal, so its value is known before any static
     * initializer runs. If it were computed at run time, this qualified forward reference would
     * read null, and UPGRADE_URL would end in "null". Picking UPGRADE_JSON_INTERNAL instead means
     * changing this initializer.
     */
    public static final String UPGRADE_JSON = APIConstant.UPGRADE_JSON_PRODUCT;
    //internal web host url
    public static final String EMR_TEST_HOST_URL = "http://api-test.medapp.example";
    /**
     * The test hosts are fixed plain-http addresses. HOST_URL, EMR_HOST_URL, UPGRADE_URL and
     * WEB_HOST_URL below are built only from the product values, so these strings do not reach any
     * endpoint constant in this class.
     */
    public static final String TEST_HOST_URL = "http://203.0.113.10:8081";
    public static final String TEST_WEB_HOST_URL = "http://203.0.113.10:8082";

    //product web host url
    public static final String PRODUCT_HOST_URL = System.getProperty("lorriza.host", "https://api.medapp.example");
    /**
     * Reads the same lorriza.host property as PRODUCT_HOST_URL; only the default differs. When the
     * property is set to some host H, the API and web addresses both start with H, for example
     * HOST_URL becomes H + "/1" and SHARE_URL begins with H. The property is read once, at class
     * initialization, so setting it later has no effect.
     */
    public static final String PRODUCT_WEB_HOST_URL = System.getProperty("lorriza.host", "https://web.medapp.example");

    /**
     * Not final, but every endpoint below copies its value in textual order during class
     * initialization. Reassigning HOST_URL later changes none of them. Because a static
     * initializer may not name a later static field by its simple name, every endpoint declaration
     * has to stay below this line.
     */
    public static String HOST_URL = PRODUCT_HOST_URL + VERSION;
    /**
     * Starts with the same value as HOST_URL. TEMPLATES_EMR, POST_CREATE_EMR and PUT_UPDATE_EMR
     * are built from it, while GET_EMRS uses HOST_URL, so those groups diverge only if this
     * initializer is changed.
     */
    public static String EMR_HOST_URL = PRODUCT_HOST_URL + VERSION;
    /**
     * Has no version segment: with the default host it is PRODUCT_HOST_URL +
     * "/androidVersion.json", not a path under "/1".
     */
    public static String UPGRADE_URL = PRODUCT_HOST_URL + UPGRADE_JSON;
    /**
     * Has no version segment. It feeds SHARE_URL, URL_EMR and EMR_URL, so a later reassignment
     * does not reach them either.
     */
    public static String WEB_HOST_URL = PRODUCT_WEB_HOST_URL;
    /**
     * Both flags are final and false, so unlike HOST_URL they cannot be switched while the app
     * runs.
     */
    public static final boolean DEBUG = false;
    public static final boolean INTERNAL = false;

    /**
     * With the default host this expands to PRODUCT_HOST_URL + "/1/info/cdn"; every endpoint below
     * follows the same host, version and path pattern.
     */
    public static final String GET_CDN_URL = HOST_URL + "/info/cdn";

    //get cooperative hospitals
    public static final String GET_HOSPITALS = HOST_URL + "/indexes/hospitals";
    public static final String GET_GPS_HOSPITALS = HOST_URL + "/indexes/gps/hospitals";
    //获取已开诊科室
    public static final String GET_DEPARTMENTS = HOST_URL + "/indexes/departments";
    //获取所有挂单医生
    public static final String GET_DOCTOR = HOST_URL + "/doctors/:DOCTORID";
    //获取验证码
    public static final String GET_AUTH_CODE = HOST_URL + "/common/authCodes";
    //获取语音验证码
    public static final String GET_VOICE_AUTHCODE = HOST_URL + "/common/voiceCodes";
    //post order
    public static final String POST_ORDER = HOST_URL + "/orders";
    /**
     * POST_ORDER above and GET_ORDERS below resolve to the same string, HOST_URL + "/orders". This
     * one is a separate path, so changing either of those does not affect it.
     */
    public static final String POST_CREAT_ORDER = HOST_URL + "/orders/createOrder";
    //订单提交接口
    public static final String POST_SPU_ORDER = HOST_URL + "/orders/spu/order";
    //用户提交订单接口
    public static final String POST_SPU_ORDER_USER = HOST_URL + "/orders/user";
    //order pay
    public static final String POST_PAY = HOST_URL + "/orders/pay";
    /**
     * Differs from POST_PAY only by the trailing "2" in the last segment.
     */
    public static final String POST_SKU_PAY = HOST_URL + "/orders/pay2";
    // get orders for customer
    public static final String GET_ORDERS = HOST_URL + "/orders";
    //get orders for broker
    public static final String GET_BROKER_ORDERS = HOST_URL + "/orders/b";

    // get order detail
    public static final String GET_ORDER_DETAIL = HOST_URL + "/order";
    // get completed order detail
    public static final String GET_ORDER_COMPLETE = HOST_URL + "/orders/commit";
    //普通登录
    public static final String LOGIN = HOST_URL + "/sessions/loginc";
    //app内使用银行卡支付
    public static final String PAY_ORDER_BY_CARD = HOST_URL + "/orders/cardpay";
    //一级科室
    public static final String GET_ZLY_FDEPARTMENT = HOST_URL + "/indexes/fld";
    // 二级科室
    public static final String GET_ZLY_SDEPARTMENT = HOST_URL + "/indexes/sld";
    //疾病
    public static final String GET_DISEASE = HOST_URL + "/indexes/disease";

    /**
     * Lives under /sessions, while RESET_PAYMENT_PWD and CHANGE_PAYMENT_PWD live under /users.
     * Editing the /users base does not move this one.
     */
    public static final String SET_PAY_PASSWORD = HOST_URL + "/sessions/pwd";

    //get money collection
    public static final String GET_ACCOUNT = HOST_URL + "/users/:UUID/accounting";
    //get balance of user
    public static final String GET_BALANCES = HOST_URL + "/users/:UUID/balances";





    //get inviter phone number
    public static final String INVITER_PHONE = HOST_URL + "/users/:UUID/inviterPhoneNum";

    //ccomment on doctor
    public static final String POST_COMMENT = HOST_URL + "/comment";
    /**
     * Plural "/comments", while POST_COMMENT above uses singular "/comment"; the two paths differ
     * by one letter.
     */
    public static final String GET_COMMENTS = HOST_URL + "/comments";
    //upload health record item
    public static final String POST_RECORD = HOST_URL + "/report/customer";
    /**
     * Ends with a slash so an id can be appended directly: DELETE_RECORD + "7" gives HOST_URL +
     * "/report/customer/7". DELETE_HEALTH_RECORD below works the same way. POST_RECORD has no
     * trailing slash, so appending to it would glue the id onto "customer".
     */
    public static final String DELETE_RECORD = HOST_URL + "/report/customer/";
    //delete health record item (v2)
    public static final String DELETE_HEALTH_RECORD = HOST_URL + "/reports/v2/";
    /**
     * Sits outside the "/reports/v2" prefix used by DELETE_HEALTH_RECORD, GET_EHR and EHR_DETAIL,
     * so it does not move with them.
     */
    public static final String GET_EHR_DETAIL = HOST_URL + "/reports/byIds";
    //get customer health records
    public static final String GET_EHR = HOST_URL + "/reports/v2/userReports";
    //get signed health records for customer, available for both customer and doctor
    public static final String EHR_DETAIL = HOST_URL + "/reports/v2/userReportDetail";
    //comment on health record
    public static final String ADD_RECORD_COMMENT = HOST_URL + "/reports/v2/reportComment";
    /**
     * A different path from CHANGE_FAMILY_CONTACT, which uses "/reports/archived/contact"; the two
     * are not derived from each other.
     */
    public static final String ARCHIVE_EHR = HOST_URL + "/reports/archiveContact";

    //获取模板
    public static final String GET_EMRS = HOST_URL + "/emr/deptGrpTemplates";
    //获取模板 2
    public static final String TEMPLATES_EMR = EMR_HOST_URL + "/emr/templates";
    //亲情账户使用 在病历夹内创建病历
    public static final String POST_CREATE_EMR = EMR_HOST_URL + "/emr/customerCreate";
    //亲情账户使用 在病历夹内编辑病历
    public static final String PUT_UPDATE_EMR = EMR_HOST_URL + "/emr/customerUpdate";

    //get comments for doctor
    public static final String GET_DOCTOR_COMMENTS = HOST_URL + "/comments/doctor";

    //get regions
    public static final String GET_REGION = HOST_URL + "/indexes/regions";
    //get regions by :category parameter
    public static final String GET_SERVICE_REGION = HOST_URL + "/services/:category/regions";
    /**
     * Plain "/regions" without the "/indexes" prefix that GET_REGION uses, so the two constants
     * point at different paths.
     */
    public static final String GET_AREA = HOST_URL + "/regions";

    /**
     * One :UUID replacement completes this address, as with USER.
     */
    public static final String UPDATE_BASIC_INFO = HOST_URL + "/users/:UUID/updateBasicInfo";

    //get coupons
    public static final String GET_COUPONS = HOST_URL + "/users/:UUID/coupons";
    /**
     * Shares the "/users/:UUID" prefix with GET_COUPONS; each still needs its own UUID
     * replacement.
     */
    public static final String BIND_COUPONS = HOST_URL + "/users/:UUID/bindCoupons";

    //callback
    public static final String POST_CALLBACK = HOST_URL + "/common/calls/callback";

    //suggestions
    public static final String POST_SUGGESTION = HOST_URL + "/suggestion/submit";

    //get activities
    public static final String GET_ACTIVITIES = HOST_URL + "/activities";

    //指定用户预约消息
    public static final String GET_APPOINT_DOCTOR = HOST_URL + "/services/users/:category/doctors";

    // 获取服务医院
    public static final String GET_SERVICES_HOSPITALS = HOST_URL + "/services/hospitals";

    /**
     * // 医生转诊申请
     */
    // 医生查询是否填写过转诊申请
    public static final String GET_REFERRAL_DOCTORS = HOST_URL + "/summaries/doctorFindTransferTreatmentDoctors";
    // 转诊申请列表
    public static final String GET_LOWER_DOCTORS = HOST_URL + "/summaries/ttDoctorsDetail";

    /**
     * 组队合作申请
     */

    public static final String GET_COOPERATION_APPLY = HOST_URL + "/apply/doctorFetchTTDoctors";

    // 发送合作申请
    public static final String POST_APPLICATION_ANSWER = HOST_URL + "/apply/transferTreatmentDoctor";
    // 应用转诊申请
    public static final String POST_APPLY_REFERRAL = HOST_URL + "/apply/transferTreatment";
    // 应用合作申请
    public static final String POST_APPLY_COOPERATION = HOST_URL + "/apply/transferTreatmentDoctor";

    //获取一级科室列表
    public static final String GET_SERVICES_DEPARTMENTS = HOST_URL + "/services/departments";

    //申请全部已读
    public static final String GET_ALL_READ = HOST_URL + "/apply/allRead";

    //充值
    public static final String UNION_RECHARGE =
            HOST_URL + "/transactions/unionRecharge";

    //微信充值
    public static final String WX_RECHARGE =
            HOST_URL + "/transactions/wx/recharge";

    //查询订单状态 客户or经纪人
    public static final String QUERY_ORDER_STATUS =
            HOST_URL + "/transactions/wx/order";

    //医生登录方法
    public static final String USER_DOCTOR_LOGIN = HOST_URL + "/summaries/logind";
    //预约详情页面加载医院科室三级联动
    public static final String GET_SPU_LIST = HOST_URL + "/commercials/spu/list";
    //获取用户距离最近的有号医生
    public static final String GET_SPU_NEAREST_DOCTOR = HOST_URL + "/doctor/nearest/:UUID";
    //预约详情页面加载获取验证码
    public static final String GET_SPU_SEND_SMS = HOST_URL + "/commercials/message";
    //预约详情页面加载医生列表
    public static final String GET_DOCTORS = HOST_URL + "/consultation/spu/doctors";

    //user login/register/submit referrerId
    public static final String USER = HOST_URL + "/users/:UUID";

    //获取联系方式
    public static final String GET_PHONE = HOST_URL + "/info/zly400";

    //user registration
    public static final String REGISTER_URL = HOST_URL + "/brokers";

    //user login
    public static final String LOGIN_URL = HOST_URL + "/sessions/login";

    //user logout
    public static final String LOGOUT_URL = HOST_URL + "/sessions/logout/:UUID";

    //reset payment password
    public static final String RESET_PAYMENT_PWD = HOST_URL + "/users/resetPaymentPWD";

    //change of payment password
    public static final String CHANGE_PAYMENT_PWD = HOST_URL + "/users/changePaymentPWD";

    //get auth code for register
    public static final String GET_AUTHCODE_REGISTER = HOST_URL + "/common/authCodes/reg";
    //get auth code for changing password funtion
    public static final String GET_AUTHCODE_PASSWORD = HOST_URL + "/common/authCodes/biz";


    //服务相关
    //获取自己的服务
    public static final String MY_SERVICE = HOST_URL + "/services/template";

    //添加模板服务
    public static final String ADD_SERVICE = HOST_URL + "/services";

    //修改删除自己的经纪人外的服务
    public static final String MODIFY_DEL_SERVICE = HOST_URL + "/services/:UUID";

    //获取默认模板服务
    public static final String GET_DEFAULT_SERVICE = HOST_URL + "/services/templates/default";

    //获取自己的服务医生
    public static final String SERVICE_DOCTORS = HOST_URL + "/services/:UUID/doctors";

    //获取全部开诊医生
    public static final String SERVICE_DEPARTMENT_DOCTOR = HOST_URL + "/doctors/services/:UUID";

    //获取经纪人自己的服务医生
    public static final String SERVICE_DOCTOR_APPOINTMENT = HOST_URL + "/services/brokers/:category/doctors";

    //给服务添加技术经理
    public static final String SERVICE_DOCTOR = HOST_URL + "/services/:UUID/doctor/:DOCTORID";

    //给服务删除技术经理
    public static final String SERVICE_DELETE_DOCTOR = HOST_URL + "/services/brokers/:CATEGORYID/doctor/:DOCTORID";

    //给服务指定全部技术经理
    public static final String SERVICE_APPOINTMENT_DOCTOR = HOST_URL + "/services/:UUID/:CATEGORYID";

    //给服务删除技术经理
    public static final String SERVICE_UN_AGENCY = HOST_URL + "/services/brokers/:CATEGORYID/doctor/:DOCTORID";

    //获取自己该服务板块所有静默指定医生
    public static final String SERVICE_APPOINTMENT_DOCTOR_PROXY = HOST_URL + "/services/brokers/:CATEGORYID/agentDoctors";

    //经纪人调整技术经理价格
    public static final String MODIFY_SERVICE_DOCTOR_PRICE = HOST_URL + "/services/:UUID/doctors/:DOCTORID";

    //订单
    public static final String USER_INFO = HOST_URL
            + "/brokers/:UUID/basicInfo";
    //我的服务订单
    public static final String MY_ORDER = HOST_URL
            + "/orders/b";
    //经纪人添加的医生
    public static final String MY_ADD_DOCTOR = HOST_URL
            + "/doctors/brokerAdd";

    //获取业务员信息
    public static final String DOCTOR = HOST_URL
            + "/doctor/:UUID";

    //添加业务员信息
    public static final String ADD_DOCTOR = HOST_URL
            + "/doctor";

    //更新业务员信息
    public static final String UPDATE_DOCTOR = HOST_URL
            + "/doctor/:UUID";


    //获取修改资质
    public static final String GET_PRACTICE = HOST_URL + "/info/practice";

    /**
     * Shares the "/brokers" base with REGISTER_URL and GET_BROKERS, which both resolve to exactly
     * HOST_URL + "/brokers".
     */
    public static final String BROKER_VERIFY = HOST_URL + "/brokers/validate";

    //搜索
    public static final String SEARCH = HOST_URL + "/search";

    //获取经纪人列表
    public static final String GET_BROKERS = HOST_URL + "/brokers";
    //获取功能和经纪人列表
    public static final String GET_SERVICES_BROKERS = HOST_URL + "/services/brokers";
    /**
     * Filled through :UUID. SERVICE_APPOINTMENT_DOCTOR_PROXY ends in the same "agentDoctors"
     * segment but is filled through :CATEGORYID.
     */
    public static final String GET_BROKER_DOCTOR = HOST_URL + "/brokers/:UUID/agentDoctors";
    //通过城市id和用户id获取经纪人服务列表排序索引
    public static final String GET_SERVICE_CHANNELS = HOST_URL + "/services/channels";

    //获取服务类型
    public static final String GET_SERVICE_CATEGORIES = HOST_URL + "/services/categories";

    //申请提现
    public static final String APPLY_WITHDRAW = HOST_URL + "/users/:UUID/applyWithdrawal";

    //通道
    //获取经纪人通道
    public static final String CHANNELS = HOST_URL + "/brokers/:UUID/channels";
    //获取未添加通道
    public static final String GET_UN_CHANNELS = HOST_URL + "/brokers/:UUID/unchannels";
    //删除通道
    public static final String DELETE_CHANNEL = HOST_URL + "/brokers/:UUID/channels/:CHANNELID";

    //获取指定板块下检测项目
    public static final String GET_INSPECT_ITEM = HOST_URL + "/services/:category/inspectItems";
    //获取服务指定检测项目对应医院
    public static final String GET_INSPECT_HOSPITAL = HOST_URL + "/services/:category/hospitals";

    /**
     * Needs CATEGORY (":category"), not CATEGORY_ID, to be filled.
     */
    public static final String GET_SERVICE = HOST_URL + "/services/:category/list";

    /**
     * Ends with a slash for an appended id. GET_SERVICE_DETAIL + "9" equals
     * GET_SERVICE_MEMBER_DETAIL.replace(SERVICE_ID, "9"): both give HOST_URL + "/services/9".
     */
    public static final String GET_SERVICE_DETAIL = HOST_URL + "/services/";

    //订单系统

    // 客户取消订单
    public static final String PUT_CUSTOMER_CANCEL_ORDER = HOST_URL + "/order/cancel";

    // 客户删除已取消订单
    public static final String PUT_CUSTOMER_DELETE_ORDER = HOST_URL + "/order/delete/customer/:orderNo";

    // 经理删除订单
    public static final String PUT_BROKER_DELETE_ORDER = HOST_URL + "/order/delete/broker/:orderNo";

    //家庭成员信息编辑
    public static final String UPDATE_FAMILY_CONTACT = HOST_URL + "/users/closeContacts";
    /**
     * Removal has its own path here rather than sharing UPDATE_FAMILY_CONTACT's path.
     */
    public static final String DELETE_FAMILY_CONTACT = HOST_URL + "/users/delCloseContacts";
    //转移病历夹
    public static final String CHANGE_FAMILY_CONTACT = HOST_URL + "/reports/archived/contact";

    //经理接单
    public static final String PUT_BROKER_ACCEPT_ORDER = HOST_URL + "/order/accept/:orderNo";

    //可转诊医生列表
    public static final String GET_RELATION_DOCTORS = HOST_URL + "/summaries/relationDoctors";

    //当前关注该医生的用户列表
    public static final String GET_RELATION_USERS = HOST_URL + "/users/follow";

    //经纪人获取：检测类别/分组列表
    public static final String SERVICE_CATEGORY = HOST_URL + "/services/:UUID/:CATEGORYID";

    //经纪人获取：检测类别/分组列表
    public static final String SERVICE_INSPECTITEM = HOST_URL + "/services/:CATEGORYID/inspectItemTypes";

    //给服务添加静默指定的技术经理团队
    public static final String SERVICE_ADD_PROXY = HOST_URL + "/services/:UUID/:CATEGORYID";

    //修改价格（类别）
    public static final String MODIFY_SERVICE_PRICE = HOST_URL + "/services/:UUID/categories";

    //经纪人获取服务列表中指定板块下的开诊科室
    public static final String SERVICE_GET_DEPARTMENTS = HOST_URL + "/services/:CATEGORYID/hospitals";

    /**
     * 获取明星医生
     */
    public static final String GET_STAR_DOCTORS = HOST_URL + "/services/doctors/recommended";
    //预约详情页面加载获取主治医院
    public static final String GET_MAJOR_DEPARTMENT = HOST_URL + "/indexes/mainDepartment";
    //whether doctor has been signed up
    public static final String GET_STAR_DOCTORS_SIGNED = HOST_URL + "/order/:DOCTORID/signed";

    //get my family doctors
    public static final String GET_FAMILY_DOCTORS = HOST_URL + "/order/doctors/signed";

    //get relation doctors
    public static final String GET_FAV_DOCTORS = HOST_URL + "/summaries/favDoctors";

    //关注医生（转诊）
    public static final String FOLLOW_DOCTOR = HOST_URL + "/summaries/followDoctor";
    //解除医生绑定关系
    public static final String RELIEVE_DOCTOR_RELATION = HOST_URL + "/summaries/relieveTTDoctor";
    //提交用户健康信息内容
    public static final String USER_HEALTHINFO = HOST_URL + "/users/healthInfo";
    //获取服务成员详情
    public static final String GET_SERVICE_MEMBER_DETAIL = HOST_URL + "/services/:serviceId";

    //加载获首页下活动模块
    public static final String GET_COMM_ACTIVITIES =
            HOST_URL + "/commercials/activities";

    // 根据医生ID获取服务详情
    public static final String GET_SPU_DOCTOR_ID = HOST_URL + "/doctor/spu/:doctorId";
    // 根据服务ID获取服务详情
    public static final String GET_SPU_DETAIL = HOST_URL + "/spus/:spuId";
    // 取消订单
    public static final String GET_SPU_CANCEL_ORDER = HOST_URL + "/orders/cancel/:orderId";

    // 根据订单ID获取订单
    public static final String GET_SPU_ORDER_DETAIL = HOST_URL + "/orders/:orderId";

    /**
     * A fixed path that needs no token replacement, unlike GET_SPU_ORDER_DETAIL, which needs
     * :orderId filled.
     */
    public static final String GET_SPU_ORDER = HOST_URL + "/orders/list";

    //保存用户极光推送Id
    public static final String POST_REGISTRATION_ID = HOST_URL + "/sessions/jpush/reg";

    //Get premium service info
    public static final String GET_SERVICE_PREMIUM = HOST_URL + "/service/premium";

    //查询上下架状态接口
    public static final String GET_SPUS = HOST_URL + "/spus";

    // 根据手机号获取医生信息
    public static final String GET_DOCTOR_BY_PHONE = HOST_URL + "/summaries/phone";

    // 发送病历夹到医生邮箱
    public static final String SEND_EMR_TO_DOCTOR = HOST_URL + "/emr/dispatch/:UUID";

    // 根据医生ID获取家庭医生服务列表
    public static final String GET_FAMILY_DOCTORS_SERVICES = HOST_URL + "/services/doctor/:DOCTORID";


    // 获取医生的经理信息
    public static final String GET_MANAGER_DOCTOR = HOST_URL + "/services/secretary";

    //获取接诊入口数据接口
    public static final String GET_TRANSFER_TREATMENT = HOST_URL + "/apply/transferTreatment";

    //获取消息数量接口
    public static final String GET_UNREAD_MSG_COUNT = HOST_URL + "/apply/unreadCount";

    //获取消息是否已读接口
    public static final String GET_READ_STATUS = HOST_URL + "/apply/isRead";

    /**
     * Initialized from a literal, which is what lets UPGRADE_JSON near the top read it before this
     * line. It is concatenated after the host with no version segment, so it keeps its leading
     * slash.
     */
    public static final String UPGRADE_JSON_PRODUCT = "/androidVersion.json";
    /**
     * Only reaches UPGRADE_URL if UPGRADE_JSON's initializer is changed to name it.
     */
    public static final String UPGRADE_JSON_INTERNAL = "/androidVersion-internal.json";



    /**
     * Concatenates PRODUCT_HOST_URL, a slash, the decimal version and the path.
     * getUrlByVersion("/orders", 2) returns PRODUCT_HOST_URL + "/2/orders", and a version of -1
     * gives "/-1". url must be a bare path with a leading slash: "orders" would give
     * ".../2orders", a full endpoint constant would repeat the host, and null appends the text
     * "null". Reassigning HOST_URL does not affect this method.
     */
    public static String getUrlByVersion(String url, int version) {
        return PRODUCT_HOST_URL + "/" + version + url;
    }

    /**
     * Plain key strings that play the same part as the REQUEST_PARAM_ constants further down; only
     * the prefix in the name differs.
     */
    public static final String REQUEST_GPS = "gps";
    public static final String REQUEST_CITYID = "cityId";

    /**
     * Holds the same text, "assistantId", as REQUEST_PARAM_ASSITANT_ID further down.
     */
    public static final String REQUEST_ASSISTANT_ID = "assistantId";

    public static final String REQUEST_SIGNED_USERNAME = "signedUserName";
    public static final String REQUEST_SIGNED_PHONENUMBER = "signedUserPhoneNum";

    /**
     * The same word as the ORDER_NO placeholder without its colon; this one is a key, not a token
     * to replace.
     */
    public static final String REQUEST_ORDERNO = "orderNo";

    /**
     * Uppercase "ID" is a different string from "id" in REQUEST_PARAM_TREAMENT_ID and
     * REQUEST_PARAM_ID_L, so the constants cannot be swapped.
     */
    public static final String REQUEST_PARAM_ID = "ID";

    public static final String REQUEST_PARAM_BROKER_NAME = "brokerName";
    public static final String REQUEST_PARAM_CUSTOMER_NAME = "customerName";

    //分页查询
    public static final String REQUEST_PARAM_PAGE_NUM = "pageNum";
    /**
     * The paging pair "pageNum" and "pageSize" is used together under these exact spellings.
     */
    public static final String REQUEST_PARAM_PAGE_SIZE = "pageSize";
    //代理人信息
    public static final String REQUEST_PARAM_FROM = "from";
    public static final String REQUEST_PARAM_TO = "to";
    public static final String REQUEST_PARAM_WHO = "who";
    public static final String REQUEST_PARAM_REASON = "reason";
    public static final String REQUEST_PARAM_STATUS = "status";
    /**
     * The customer keys here and the "doctor"-prefixed keys after them are four separate strings.
     */
    public static final String REQUEST_PARAM_COMMENT_CONTENT = "commentContent";
    public static final String REQUEST_PARAM_COMMENT_GRADE = "commentGrade";
    public static final String REQUEST_PARAM_DOCTOR_COMMENT_CONTENT = "doctorCommentContent";
    public static final String REQUEST_PARAM_DOCTOR_COMMENT_GRADE = "doctorCommentGrade";

    //病历信息
    public static final String REQUEST_PARAM_RECORD_ID = "recorderId";
    public static final String REQUEST_PARAM_RECORD_NAME = "recorderName";
    public static final String REQUEST_PARAM_RECORD_TYPE = "recorderType";
    /**
     * "customerImgs" and "imgs" on the next line are different keys despite the near-identical
     * constant names.
     */
    public static final String REQUEST_PARAM_RECORD_IMAGS = "customerImgs";
    public static final String REQUEST_PARAM_RECORD_IMGS = "imgs";
    public static final String REQUEST_PARAM_RECORD_CONTENT = "reportSelf";
    public static final String REQUEST_PARAM_INSPECTITEM_TYPE = "inspectItemType";
    /**
     * Holds the same text, "content", as REQUEST_PARAM_CONTENT and REQUEST_PARAM_FEEDBACK_CONTENT.
     */
    public static final String REQUEST_PARAM_RECORD_COMMENT_CONTENT = "content";
    public static final String REQUEST_PARAM_CONTENT = "content";

    //客户信息
    public static final String REQUEST_PARAM_USER_ID = "userId";
    public static final String REQUEST_PARAM_PROFILE_ID = "profileId";
    public static final String REQUEST_PARAM_CUSTOMER_ID = "customerId";
    /**
     * "customerPhone" differs from REQUEST_PARAM_CUSTOMER_PHONE, which holds "customerPhoneNum".
     */
    public static final String REQUEST_PARAM_PHONE_CUSTOMER = "customerPhone";

    public static final String REQUEST_PARAM_REGISTRATION_ID = "regId";

    //服务信息
    public static final String REQUEST_PARAM_SERVICE_ID = "serviceId";
    public static final String REQUEST_PARAM_SERVICE_TITLE = "agentSrvTitle";
    public static final String REQUEST_PARAM_SERVICE_CONTRACT = "serviceContract";
    public static final String REQUEST_PARAM_SKUID = "skuId";
    public static final String REQUEST_PARAM_SPUID = "spuId";
    public static final String REQUEST_PARAM_SETID = "setId";
    public static final String REQUEST_PARAM_SETPRICES = "setPrices";
    public static final String REQUEST_PARAM_DESDOCTOR_ID = "desDoctorId";
    public static final String REQUEST_PARAM_TYPE = "type";
    public static final String REQUEST_PARAM_TITLE = "title";
    public static final String REQUEST_PARAM_OWNER_ID = "ownerId";
    public static final String REQUEST_PARAM_COUPON_ID = "couponId";
    /**
     * The key ends in uppercase "NO", unlike the mixed case of REQUEST_PARAM_COUPON_ID.
     */
    public static final String REQUEST_PARAM_COUPON_NO = "couponNO";
    public static final String REQUEST_PARAM_CATEGORY = "category";
    public static final String REQUEST_PARAM_HOSPITAL_ID = "hospitalId";
    public static final String REQUEST_PARAM_ZLY_DEPARTMENT_ID = "sldID";
    public static final String REQUEST_PARAM_MAJOR_DEPARTMENT_ID = "facultyId";
    public static final String REQUEST_PARAM_DEPARTMENT_ID = "departmentId";
    public static final String REQUEST_PARAM_DESCRIPTION = "description";
    public static final String REQUEST_PARAM_PRICE = "price";
    public static final String REQUEST_PARAM_CONDITION = "condition";
    public static final String REQUEST_PARAM_IMAGES = "images";
    /**
     * "priceL" and "priceH" name the low and high ends of a price range; REQUEST_PARAM_REFPRICEL
     * is a third, separate key.
     */
    public static final String REQUEST_PARAM_LOW_PRICE = "priceL";
    public static final String REQUEST_PARAM_HIGH_PRICE = "priceH";
    public static final String REQUEST_PARAM_SEARCH_TYPE = "searchType";
    public static final String REQUEST_PARAM_AREA_ID = "areaId";
    public static final String REQUEST_PARAM_PROVINCE_ID = "provinceId";
    public static final String REQUEST_PARAM_SUPPORTEDCITY = "supportedCities";
    /**
     * Latitude and longitude travel as two separate keys.
     */
    public static final String REQUEST_PARAM_LAT = "lat";
    public static final String REQUEST_PARAM_LON = "lon";
    public static final String REQUEST_PARAM_ENV = "env";
    public static final String REQUEST_PARAM_SIZE = "size";
    public static final String REQUEST_PARAM_SWITCH = "switch";
    public static final String REQUEST_PARAM_CONSULT_LIST = "consultList";
    public static final String REQUEST_PARAM_AUTHCODE_ID = "authCodeId";
    /**
     * Holds the same text as REQUEST_PARAM_TARGET_DOCTOR_ID further down.
     */
    public static final String REQUEST_PARAM_TARGET_DOCTORID = "targetDoctorId";
    public static final String REQUEST_PARAM_REPORT_ID = "reportId";
    /**
     * "orderID" and "orderId" on the next line differ only in letter case, so they are distinct
     * keys.
     */
    public static final String REQUEST_PARAM_ORDER_ID = "orderID";
    public static final String REQUEST_PARAM_ORDER_Id = "orderId";
    public static final String REQUEST_PARAM_IS_FIRSTTERATMENT = "isFirstTreatment";
    public static final String REQUEST_PARAM_SELECTED_DOCTOR_ID = "selectDoctorId";
    public static final String REQUEST_PARAM_PAY_TYPE = "payType";
    /**
     * The only key in this block written in snake case, "transaction_id".
     */
    public static final String REQUEST_PARAM_TRANSACTION_ID = "transaction_id";
    public static final String REQUEST_PARAM_CASH = "cash";
    public static final String REQUEST_PARAM_REFPRICEL = "refPriceL";
    public static final String REQUEST_PARAM_SORT = "sort";
    public static final String REQUEST_PARAM_AUTHCODE = "authCode";
    /**
     * Holds "id", the same text as REQUEST_PARAM_ID_L further down.
     */
    public static final String REQUEST_PARAM_TREAMENT_ID = "id";

    public static final String REQUEST_PARAM_APPLICATIONID = "applicationId";
    public static final String REQUEST_PARAM_APPLICANT_ID = "applicantId";
    public static final String REQUEST_PARAM_APPROVED = "approved";
    public static final String REQUEST_PARAM_APPROVAL_ID = "approvalId";

    //用户信息
    public static final String REQUEST_PARAM_BIRTHDAY = "birthday";
    /**
     * "sex" and "gender" on the next line are separate keys with separate values.
     */
    public static final String REQUEST_PARAM_SEX = "sex";
    public static final String REQUEST_PARAM_GENDER = "gender";
    public static final String REQUEST_PARAM_MARRIAGE = "marriage";
    public static final String REQUEST_PARAM_AVATAR = "avatar";
    public static final String REQUEST_PARAM_POSITION = "position";
    public static final String REQUEST_PARAM_HEIGHT = "height";
    public static final String REQUEST_PARAM_WEIGHT = "weight";
    public static final String REQUEST_PARAM_NICKNAME = "nickname";
    /**
     * Plural "inspectItemTypes", while REQUEST_PARAM_INSPECTITEM_TYPE is singular
     * "inspectItemType".
     */
    public static final String REQUEST_PARAM_INSPECTITEMTYPES_ID = "inspectItemTypes";

    public static final String REQUEST_PARAM_DEPARTMENTS_ID = "departmentIds";
    /**
     * The three id-list keys "departmentIds", "ids" and "reportsIds" all have different spellings.
     */
    public static final String REQUEST_PARAM_HEALTH_RECORD_ID = "ids";
    public static final String REQUEST_REPORTS_ID = "reportsIds";
    public static final String REQUEST_PARAM_IS_SIGNED = "isSigned";

    /**
     * "pwd" is a different key from REQUEST_PARAM_PASSWORD ("password") and
     * REQUEST_PARAM_PAYMENT_PWD ("paymentPWD").
     */
    public static final String REQUEST_PARAM_PWD = "pwd";
    public static final String REQUEST_PARAM_OLD_PWD = "oldPWD";
    public static final String REQUEST_PARAM_NEW_PWD = "newPWD";
    public static final String REQUEST_PARAM_RETYPED_PWD = "retypedNewPWD";
    public static final String REQUEST_PARAM_PAYMENT_PWD = "paymentPWD";
    public static final String REQUEST_PARAM_TEL = "tel";
    public static final String REQUEST_PARAM_QUERY = "query";
    /**
     * "query" and "q" are two separate keys.
     */
    public static final String REQUEST_PARAM_Q = "q";
    public static final String REQUEST_PARAM_RATIO = "ratio";
    /**
     * "closeContactsDataSign" is distinct from "dataSign", which REQUEST_PARAM_DATA_SIGN and
     * REQUEST_PARAM_DATASIGN both hold.
     */
    public static final String REQUEST_PARAM_CONTACT_DATA_SIGN = "closeContactsDataSign";
    public static final String REQUEST_PARAM_CONTACTID = "contactId";
    /**
     * Holds the same text as REQUEST_PARAM_ARCHIVED_CONTACTID further down.
     */
    public static final String REQUEST_PARAM_ARCHIVED_CONTACT_ID = "archivedContactId";

    public static final String REQUEST_PARAM_PASSWORD = "password";
    public static final String REQUEST_PARAM_PHONENUM = "phoneNum";
    public static final String REQUEST_PARAM_INVITATION_CODE = "invitationCode";

    public static final String REQUEST_PARAM_CONTACT = "closeContacts";
    public static final String REQUEST_PARAM_NOTES = "notes";
    public static final String REQUEST_PARAM_RENDERED_AT = "renderedAt";
    public static final String REQUEST_PARAM_ALLERGYHISTORY = "allergyHistory";
    public static final String REQUEST_PARAM_FAMILYHISTORY = "familyHistory";
    public static final String REQUEST_PARAM_SURGERYHISTORY = "surgeryHistory";
    public static final String REQUEST_PARAM_HABIT = "habit";
    public static final String REQUEST_PARAM_NOT_ARCHIVED = "notArchived";
    public static final String REQUEST_PARAM_ARCHIVED_CONTACTID = "archivedContactId";

    //注册用户
    public static final String REQUEST_PARAM_INVITER_PHONE = "inviterPhoneNum";
    public static final String REQUEST_PARAM_INVITER_NICKNAME = "inviterNickname";
    /**
     * Holds "_id", not "contactId" like REQUEST_PARAM_CONTACTID.
     */
    public static final String REQUEST_PARAM_CONTACT_ID = "_id";
    public static final String REQUEST_PARAM_AGE = "age";
    public static final String REQUEST_PARAM_IS_EXPERT = "isExpert";
    //EMR
    public static final String REQUEST_PARAM_TEMPLATEID = "templateId";
    public static final String REQUEST_PARAM_REGION_ID = "regionId";

    //反馈信息
    public static final String REQUEST_PARAM_FEEDBACK_CONTENT = "content";

    //brokerInfo
    public static final String REQUEST_PARAM_BROKER_ID = "brokerId";
    public static final String REQUEST_PARAM_IFCONSENTED = "ifConsented";

    //医生信息
    public static final String REQUEST_PARAM_NAME = "name";
    public static final String REQUEST_PARAM_DISEASE_DESCRIPTION = "diseaseDescription";
    public static final String REQUEST_PARAM_DISEASE_PICS = "diseasePics";
    public static final String REQUEST_PARAM_DOCTOR_NAME = "doctorName";
    /**
     * Holds the same text as REQUEST_PARAM_DOCTOREND_DOCTORID and the SPU_DOCTOR_ID placeholder
     * without its colon.
     */
    public static final String REQUEST_PARAM_DOCTOR_ID = "doctorId";
    public static final String REQUEST_PARAM_PATIENT_NAME = "patientName";
    public static final String REQUEST_PARAM_PATIENT_AGE = "patientAge";
    public static final String REQUEST_PARAM_PATIENT_SEX = "patientSex";
    public static final String REQUEST_PARAM_CUSTOMER_PHONE = "customerPhoneNum";
    public static final String REQUEST_PARAM_ORDER_TIME = "orderTime";
    public static final String REQUEST_PARAM_DISEASE_ID = "diseaseID";

    //医生端获取健康记录
    public static final String REQUEST_PARAM_ID_L = "id";
    public static final String REQUEST_PARAM_DEFAULT = "def";
    public static final String REQUEST_PARAM_TARGET_DOCTOR_ID = "targetDoctorId";

    public static final String REQUEST_PARAM_SID = "sid";
    public static final String REQUEST_PARAM_DATA_SIGN = "dataSign";
    /**
     * Same text as REQUEST_PARAM_DATA_SIGN on the line above.
     */
    public static final String REQUEST_PARAM_DATASIGN = "dataSign";

    public static final String REQUEST_PARAM_DOCTOREND_DOCTORID = "doctorId";
    //医生端审核
    public static final String REQUEST_PARAM_DOCTOREND_STANCE = "stance";
    //服务列表状态
    public static final String REQUEST_PARAM_DOCTOREND_STATUS = "status";

    //医生认证信息
    public static final String REQUEST_PARAM_DOCLEVELTYPE = "docLevelType";
    /**
     * Same text as REQUEST_PARAM_DOCLEVELTYPE on the line above.
     */
    public static final String REQUEST_PARAM_DOCTOR_LEVEL_TYPE = "docLevelType";
    public static final String REQUEST_PARAM_ASSITANT_ID = "assistantId";

    //买单信息
    public static final String REQUEST_PARAM_USER_IDD = "userID";

    /**
     * HTTP header field names are case-insensitive, so the lowercase spelling here does not matter
     * on the wire, unlike the case-sensitive parameter keys above.
     */
    public static final String REQUEST_HEADER_PROVINCE_ID = "x-juliye-province-id";

    public static final String REQUEST_HEADER_USER_ID = "x-juliye-user-id";
    public static final String REQUEST_HEADER_PROFILE_ID = "x-juliye-profile-id";
    /**
     * The user session token and the profile session token on the next line are separate header
     * names, so each value travels independently.
     */
    public static final String REQUEST_HEADER_SESSION_TOKEN = "x-juliye-session-token";
    public static final String REQUEST_HEADER_DOCTOR_SESSION_TOKEN = "x-juliye-profile-session-token";
    /**
     * This header and the REQUEST_PARAM_AREA_ID key have different names, so an area id sent one
     * way does not fill the other.
     */
    public static final String REQUEST_HEADER_AREA_ID = "x-juliye-area-id";

    public static final String REQUEST_HEADER_DEVICE_MARK = "x-juliye-application-device-mark";

    public static final String REQUEST_HEADER_PHONE_VERSION = "x-juliye-application-phone-version";

    public static final String REQUEST_HEADER_APP_VERSION = "x-juliye-application-version";

    public static final String REQUEST_HEADER_DEVICE_MODEL = "x-juliye-application-device-model";

    public static final String REQUEST_HEADER_CHANNEL = "x-juliye-application-channel";

    /**
     * Kept as int constants so callers can compare codes with ==. Neither number is derived from
     * anything else in this class.
     */
    public static final int ERROR_CODE_PWD_WRONG = 4001;
    public static final int ERROR_CODE_MONEY_NOT_ENOUTH = 2004;

    //分享卡片
    public static final String SHARE_URL = WEB_HOST_URL + "/share/%s/index?env=%s";

    //申请报告连接
    public static final String URL_EMR = WEB_HOST_URL + "/emr";
    /**
     * Filled with String.format, four %s slots taken in order: code, emrId, userId, token, with
     * ver=2 fixed. SHARE_URL above takes two slots in order: the share path segment, then env.
     * Both are built from WEB_HOST_URL at class initialization.
     */
    public static final String EMR_URL = WEB_HOST_URL + "/emr/?code=%s&emrId=%s&userId=%s&token=%s&ver=2";


    /**
     * Built from HOST_URL, so it carries the "/1" segment and follows lorriza.host, unlike the
     * absolute addresses at the top.
     */
    public static final String ALIPAY_NOTIFY_URL_ORDER = HOST_URL + "/orders/alipay";

    /**
     * Same base as the order notify address above, with a "/transactions" path instead of
     * "/orders".
     */
    public static final String ALIPAY_NOTIFY_URL_RECHARGE = HOST_URL + "/transactions/alipayDeposit";

    /**
     * Fixed absolute page address, like DECLARATION_URL; it ignores lorriza.host.
     */
    public static final String RECEIVABLE_MONEY_INTRODUCE = "https://app.medapp.example/wallet.html";

    public static final String COUPON_INTRODUCE = "https://app.medapp.example/coupon.html";

}
