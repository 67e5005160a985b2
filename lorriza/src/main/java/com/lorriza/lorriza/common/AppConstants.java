/*
 * Interface fields are implicitly public, static and final, so a class can implement the interface
 * to use these names unqualified. The extra keys only work when the sender and the receiver of an
 * Intent use the same constant, because Bundle keys are matched exactly, including case.
 */
package com.lorriza.lorriza.common;

/**
 * App-wide constants: sizes, request codes and intent extra keys.
 */
public interface AppConstants {

    /**
     * The radius and crop values are plain ints with no unit attached here. Whether they are
     * pixels or dp depends on the code that reads them.
     */
    int CIRCLE_RADIUS = 100;
    int ROUND_RADIUS = 3;
    int AVATAR_CROP_SIZE = 96;
    int PAGE_SIZE = 20;

    /**
     * Request code.
     */
    int REQUEST_CODE_LOGIN = 1;
    /**
     * Request codes let onActivityResult tell which launched screen is answering. A screen that
     * starts several activities for a result needs a distinct code for each one.
     */
    int REQUEST_CODE_PAY_BY_CARD = 2;
    int REQUEST_CODE_LOGIN_FOR_BROKER = 3;
    int REQUEST_CODE_ADD_MODIFY_SERVICE = 5;
    int REQUEST_CODE_DOCTOR_DETAIL = 6;
    int REQUEST_CODE_USER_NAME = 7;
    int REQUEST_CODE_ADD_DOCTOR = 8;
    int REQUEST_CODE_USER_IDENTITY = 9;
    int REQUEST_CODE_ADD_HOSPITAL_DEPARTMENT = 10;
    int REQUEST_CODE_ADD_DEPARTMENT = 11;
    int REQUEST_CODE_DISEASE = 12;
    int REQUEST_CODE_SERVICE_DETAIL = 15;
    int REQUEST_CODE_RECHARGE = 16;
    int REQUEST_CODE_COMMENT = 17;
    int REQUEST_CODE_APPOINTMENT = 18;
    int REQUEST_CODE_COUPON = 19;
    int REQUEST_CODE_REGION = 20;
    int REQUEST_CODE_SET_INVITER = 21;
    int REQUEST_CODE_INVITER = 22;
    int REQUEST_CODE_NICKNAME = 23;
    int REQUEST_CODE_BROKER_ORDER_DETAIL = 24;
    int REQUEST_CODE_SELECT_DEFAULT_SERVICE = 25;
    int REQUEST_CODE_ADD_AGENCY = 26;
    int REQUEST_CODE_WITHDRAW = 27;
    int REQUEST_CODE_CONTACT = 28;
    int REQUEST_CODE_SETTING = 36;
    int REQUEST_PARAM_PHOTO_VIEWPAGER = 37;
    /**
     * The REQUEST_PARAM_ names share one number space with the REQUEST_CODE_ names, so a new code
     * must avoid every value in both groups.
     */
    int REQUEST_PARAM_RECORD_CODE = 35;
    int REQUEST_PARAM_EHR_DETAIL = 38;
    int REQUEST_CODE_ORDER_CONFIRM = 39;

    int REQUEST_CODE_FAMILYCONTACTINFO = 40;
    /**
     * At 112 this code lies well above the rest, which otherwise run from 1 to 50.
     */
    int REQUEST_FAMILYCONTANCACTIVITY = 112;
    int REQUEST_CODE_HEALTHY_INFORMATION = 41;
    int REQUEST_PARAM_EHR = 42;
    int REQUEST_PARAM_TRANSFER_DETAIL = 42;
    int REQUEST_PARAM_COOPERATION = 43;
    int REQUEST_PARAM_RECODE_MYTRANSFER = 44;
    int REQUEST_CODE_DOCTOR_INDEX = 45;
    int REQUEST_CODE_SCAN = 46;
    int REQUEST_APPOINTDOCT0RACTIVITY = 47;
    int REQUEST_CODE_ADD_EMR = 48;
    int REQUEST_CODE_EMR_WEBVIEW = 49;
    int REQUEST_CODE_SEND_EMR = 50;

    /**
     * Short lowercase tags that name an internal and a public share environment.
     */
    String SHARE_ENV_INTERNAL = "pri";
    String SHARE_ENV_PUBLIC = "pub";
    /**
     * Stored as a dashed display string, so it has to go into a tel: Uri or be shown as text; it
     * cannot be parsed as a number.
     */
    String ZLY_PHONE_NUMBER = "400-555-0100";

    /**
     * A negative sentinel, so a missing price extra can be told apart from a real price of 0 or
     * more.
     */
    int INTENT_EXTRA_PRICE_DEFAULT = -1;

    // extra related to intent
    String INTENT_EXTRA_SKU_BEAN = "sku";
    /**
     * Each key below is the name under which putExtra stores a value and the matching get…Extra
     * call looks it up. Putting two values under one key in the same Intent makes the second
     * overwrite the first.
     */
    String INTENT_EXTRA_SKU_ID = "skuId";
    String INTENT_EXTRA_SPU = "spu";
    String INTENT_EXTRA_SPU_ID = "spuId";
    String INTENT_EXTRA_SPU_NAME = "spuName";

    String INTENT_EXTRA_AREA = "area";
    String INTENT_EXTRA_URL = "url";
    String INTENT_EXTRA_ACTIVITY_DES = "activityDes";
    String INTENT_EXTRA_WALLET_DETAIL = "walletDetail";

    String INTENT_EXTRA_SERVICE = "service";
    String INTENT_EXTRA_DOCTOR = "doctor";
    String INTENT_EXTRA_ORDER = "order";
    String INTENT_EXTRA_IF_FINISH = "ifFinish";
    String INTENT_EXTRA_DOCTORAPPOINTMENT = "doctorappointment";
    String INTENT_EXTRA_EMR = "emr";
    String INTENT_EXTRA_IFCONSENTED = "ifConsented";
    String INTENT_EXTRA_MODE = "mode";
    String INTENT_EXTRA_SWITCH_MODE = "switch_mode";

    String INTENT_EXTRA_DOCTOR_ID = "doctorId";
    /**
     * Same string as INTENT_EXTRA_DOCTOR_ID, so the two constants are interchangeable and name one
     * extra.
     */
    String INTENT_EXTRA_DOCTORID = "doctorId";
    String INTENT_EXTRA_FACULTY_ID = "facultyId";
    String INTENT_EXTRA_DEPARTMENT_ID = "departmentId";
    String INTENT_EXTRA_PROVINCE_ID = "provinceId";

    String INTENT_EXTRA_CATEGORY = "category";
    String INTENT_EXTRA_PROXY_DEPARTMENT = "proxy_department";

    String INTENT_EXTRA_ID = "id";
    String INTENT_EXTRA_TYPE = "type";
    String INTENT_EXTRA_CONTACT = "contact";
    String INTENT_EXTRA_PHONE = "phone";
    String INTENT_EXTRA_BROKER = "broker";
    String INTENT_EXTRA_DOCTOR_MODE = "doctor_mode";
    String INTENT_EXTRA__MODE = "broker_mode";
    /**
     * Same key as INTENT_EXTRA__MODE above, and a different key from INTENT_EXTRA_DOCTOR_MODE.
     */
    String INTENT_EXTRA_BROKER_MODE = "broker_mode";
    String INTENT_EXTRA_BROKER_ID = "brokerId";
    String INTENT_EXTRA_IMGS = "img_urls";
    String INTENT_EXTRA_CODE = "code";
    String INTENT_EXTRA_IMAGE_CDNS = "cdns";
    String INTENT_EXTRA_AREA_ID = "areaId";
    String INTENT_EXTRA_CURRENT_IMG = "current_img_url";
    String INTENT_EXTRA_CAN_DEL = "if_delete_img";
    String INTENT_EXTRA_TRANSFER_DEAL = "transferdeal";

    String INTENT_EXTRA_CURRENT_POSITION = "currentPosition";
    String INTENT_EXTRA_IMAGE_BEANS = "imageBeans";
    String INTENT_EXTRA_SERVICE_ID = "serviceId";
    String INTENT_EXTRA_NAME = "name";
    String INTENT_EXTRA_COUPON = "coupon";
    String INTENT_EXTRA_DEPARTMENT_NAME = "departmentName";
    String INTENT_EXTRA_AMOUNT = "amount";
    String INTENT_EXTRA_PRICE = "price";
    String INTENT_EXTRA_MSG = "msg";
    String INTENT_EXTRA_POSITION = "position";
    String INTENT_EXTRA_SORT = "sort";
    String INTENT_EXTRA_SELECTED_LIST = "selectedList";
    String INTENT_EXTRA_SERVICE_CATEGORY = "serviceCategory";
    String INTENT_EXTRA_BROKER_NAME = "brokerName";
    String INTENT_EXTRA_DESCRIPTION = "desc";
    String INTENT_EXTRA_REASON = "reason";
    String INTENT_EXTRA_DEP_CATE = "department_category";
    String INTENT_EXTRA_HOSPITAL_ID = "hospitalId";
    String INTENT_EXTRA_HOSPITAL_NAME = "hospitalName";
    String INTENT_EXTRA_TREATMENT_STANCE = "stance";

    // order related
    String INTENT_EXTRA_ORDER_ID = "order_id";
    /**
     * The order keys use snake_case ("order_id") while most keys here use camelCase, so a
     * hand-typed "orderId" will not match INTENT_EXTRA_ORDER_ID.
     */
    String INTENT_EXTRA_ORDER_SIGN = "order_sign";
    String INTENT_EXTRA_ORDER_MONEY = "order_money";
    String INTENT_EXTRA_IS_FIRST_TREATMENT = "isFirstTreatment";
    String INTENT_EXTRA_TRANSFER_TREATMENT = "transferTreatment";
    String INTENT_EXTRA_STATUS = "status";
    String INTENT_EXTRA_TITLE = "title";
    /**
     * Shares the key "status" with INTENT_EXTRA_STATUS, so one Intent can carry only one of the
     * two values.
     */
    String INTENT_EXTRA_TRANSFER_STATUS = "status";

    // hospital department
    String INTENT_EXTRA_SUB_FACULTY_ID = "subFacultyId";
    String INTENT_EXTRA_SUB_FACULTY_NAME = "subFacultyName";
    String INTENT_EXTRA_FACULTY_NAME = "facultyName";

    // for comment panel
    String INTENT_EXTRA_COMMENT = "comment";
    String INTENT_EXTRA_COMMENT_TYPE = "comment_type";
    String INTENT_EXTRA_COMMERCIAL = "commercial";
    String INTENT_EXTRA_DISEASE_MAP = "diseaseMap";

    /**
     * INTENT_EXTRA_HEALTHY_SIGN further down also uses "sign", so both constants address the same
     * extra.
     */
    String INTENT_EXTRA_SIGN = "sign";
    String INTENT_EXTRA_STRATEGY = "Strategy";
    String INTENT_EXTRA_ARGS = "args";

    // for service member
    String INTENT_EXTRA_MEMBER_SERVICE = "MemberService";
    String INTENT_EXTRA_MEMBER_SERVICE_ID = "MemberServiceId";

    String INTENT_EXTRA_SERVICE_AREA = "service_area";
    String INTENT_EXTRA_STATUS_AREA = "status_area";
    String INTENT_EXTRA_FROM_ORDER = "from_order";
    String INTENT_EXTRA_FROM_APPOINTMENT = "from_appointment";

    String INTENT_SET_ID = "set_id";
    /**
     * INTENT_SERVICE_ID ("service_id") and INTENT_EXTRA_SERVICE_ID ("serviceId") are different
     * keys. A value put under one is not found under the other.
     */
    String INTENT_SERVICE_ID = "service_id";

    // if showing order detail
    String INTENT_EXTRA_SHOW_ORDER_DETAIL = "showOrderDetail";
    String INTENT_EXTRA_IS_EDIT = "isEdit";
    /**
     * Differs from INTENT_EXTRA_IS_EDIT: "isEdited" and "isEdit" are two separate extras.
     */
    String INTENT_EXTRA_EDIT = "isEdited";

    String INTENT_EXTRA_SERVICE_TITLE = "service_title";

    String INTENT_EXTRA_MEMBER = "MEMBER";

    // Extra for schedule
    String INTENT_EXTRA_SCHEDULE = "schedule";

    String INTENT_EXTRA_FROMWHERE = "FromWhere";

    // record extras
    String INTENT_EXTRA_REPORT_ID = "reportId";
    String INTENT_EXTRA_RECORD_COMMENT = "recordComment";

    // Extra for Healthy Information
    String INTENT_EXTRA_HEALTHY_SIGN = "sign";
    String INTENT_EXTRA_HEALTHY_DATA = "healthydata";
    String INTENT_EXTRA_FAMILY_CONTACT_INFO = "familycontactinfo";
    String INTENT_EXTRA_PERSONALSERVICE = "personalservice";
    String INTENT_EXTRA_DOWN_COUNT = "downCount";
    String INTENT_EXTRA_UP_COUNT ="upCount";

    // Extra for transfer
    String INTENT_EXTRA_ARCHIVEDCONTACTID = "archivedContactId";

    String INTENT_EXTRA_ISFOROTHER = "isforother";
    String INTENT_EXTRA_ISREADCHANGE = "mIsReadChange";

    String INTENT_EXTRA_WITHDRAW = "withdraw";

    String DELETE_CUSTOMER_ORDER = "deletecustomerorder";
    /**
     * Same string as INTENT_EXTRA_ORDER, so both constants read and write one extra.
     */
    String CUSTOMER_ORDER_ORDER = "order";

    String INTENT_EXTRA_ISAPPROVALREAD = "isApprovalRead";
    String INTENT_EXTRA_ISAPPLICANTREAD = "isApplicantRead";

    String FROM_FLAG_FC = "flag";

    String INTENT_EXTRA_RECORD = "add_health_record";

    String COUPON_ITEM_ID = "coupon_item_id";

    String INTENT_HEALTH_RECORD = "health_record";

    /**
     * Bundle keys are case-sensitive, so "HealthRecord" here and the "health_record" of
     * INTENT_HEALTH_RECORD are unrelated extras.
     */
    String INTENT_EHRD_HEALTHRECORD = "HealthRecord";

}
