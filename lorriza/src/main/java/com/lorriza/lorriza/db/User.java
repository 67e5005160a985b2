/*
 * Represents the account both as a stored row and as a parsed server response. Only fields marked
 * @DatabaseField become columns. DBInstance reads and updates single columns through the name
 * constants declared here, and getCurrentLoginAccount finds the logged-in row through isLogin.
 * Apart from getters and setters, the class joins titles into one string, maps a broker rank to a
 * label and prints every field in toString.
 */
package com.lorriza.lorriza.db;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.CdnInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Persisted by ORMLite in table "user" and also filled by Gson, which reads the id from the JSON
 * key "_id".
 */
@DatabaseTable(tableName = "user")
public class User implements Serializable {

    /**
     * Used as column names in query and update builders. By default ORMLite names each column
     * after its field, so these must match the field names.
     */
    public static final String ID = "id";
    /**
     * DBInstance passes these straight to the query and update builders as column names, so each
     * one must be spelled exactly like its field, including case.
     */
    public static final String NICKNAME = "nickname";
    public static final String NAME = "name";
    public static final String AVATAR = "avatar";
    public static final String DESCRIPTION = "description";
    public static final String SEX = "sex";
    public static final String AGE = "age";

    /**
     * Flag columns that DBInstance reads or sets one at a time: IS_LOGIN in
     * getCurrentLoginAccount, and the payment and mode flags in setPayPassword, setBrokerMode and
     * setDoctorMode.
     */
    public static final String IS_LOGIN = "isLogin";
    public static final String IS_SET_PAYMENT_PWD = "isSetPaymentPWD";
    public static final String IS_BROKER_MODE = "isBrokerMode";
    public static final String IS_DOCTOR_MODE = "isDoctorMode";
    public static final String INVITER_NICKNAME = "inviterNickName";
    public static final String SID = "sid";

    /**
     * Primary key. DAO update and delete by object match rows on this value.
     */
    @SerializedName("_id")
    @DatabaseField(id = true)
    private String id;

    /**
     * Defaults to true, so a User saved without clearing it is found by getCurrentLoginAccount.
     */
    @DatabaseField
    private boolean isLogin = true;

    @DatabaseField
    private String nickname;

    @DatabaseField
    private String name;

    @DatabaseField
    private String avatar;

    @DatabaseField
    private String phoneNum;

    /**
     * Records whether the account is a broker; isBrokerMode below is a separate stored flag, and
     * DBInstance.setBrokerMode changes it without touching this one.
     */
    @DatabaseField
    private boolean isBroker;

    @DatabaseField
    private String description;

    @DatabaseField
    private long updatedAt;

    @DatabaseField
    private boolean isSetPaymentPWD;

    @DatabaseField
    private String inviterPhoneNum;

    @DatabaseField
    private String inviterNickname;

    @DatabaseField
    private boolean isBrokerMode;

    /**
     * getBrokerStart(Context) turns this value into the label shown for the user.
     */
    @DatabaseField
    private int rank;//经纪人 级别

    /**
     * Stored with the rest of the row, so it is available again once the user is read back from
     * the database.
     */
    @DatabaseField
    private String sessionToken;

    @DatabaseField
    private String sex;

    @DatabaseField
    private int age;

    @DatabaseField
    private boolean isAssistant;//是否是平台助理

    /**
     * Records the role; isDoctorMode below is a separate stored switch that
     * DBInstance.setDoctorMode updates through IS_DOCTOR_MODE.
     */
    @DatabaseField
    private boolean isDoctor;//是否是医生

    @DatabaseField
    private String profileId;

    @DatabaseField
    private boolean isDoctorMode;//是否是医生模式

    @DatabaseField
    private String sid;


    // ==== 医生相关 ===== //
    private float averageGrade;
    private int commentCount;

    /**
     * getTitleString reads this list. It is null when it was never set, including on a User loaded
     * from the database.
     */
    private List<String> titles;
    private CdnInfo cdnInfo;

    private int ratio;
    private List<Integer> categories;


    /**
     * This value is matched against the User.ID column by DBInstance lookups such as getUserById,
     * and by the delete that createUser runs before it inserts.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isLogin() {
        return isLogin;
    }

    /**
     * A change made only here does not affect getCurrentLoginAccount until the row is written
     * again through DBInstance, for example by updateUser.
     */
    public void setLogin(boolean login) {
        isLogin = login;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }


    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public boolean isBroker() {
        return isBroker;
    }

    public void setBroker(boolean broker) {
        isBroker = broker;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public boolean isSetPaymentPWD() {
        return isSetPaymentPWD;
    }

    public void setSetPaymentPWD(boolean setPaymentPWD) {
        isSetPaymentPWD = setPaymentPWD;
    }

    public String getInviterPhoneNum() {
        return inviterPhoneNum;
    }

    public void setInviterPhoneNum(String inviterPhoneNum) {
        this.inviterPhoneNum = inviterPhoneNum;
    }

    public String getInviterNickname() {
        return inviterNickname;
    }

    public void setInviterNickname(String inviterNickname) {
        this.inviterNickname = inviterNickname;
    }

    public boolean isBrokerMode() {
        return isBrokerMode;
    }

    public void setBrokerMode(boolean brokerMode) {
        isBrokerMode = brokerMode;
    }

    public CdnInfo getCdnInfo() {
        return cdnInfo;
    }

    public void setCdnInfo(CdnInfo cdnInfo) {
        this.cdnInfo = cdnInfo;
    }

    public List<String> getTitles() {
        return titles;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public List<Integer> getCategories() {
        return categories;
    }

    public void setCategories(List<Integer> categories) {
        this.categories = categories;
    }

    /**
     * Joins titles with "、": ["A", "B", "C"] gives "A、B、C". Returns null when titles is null or
     * empty.
     */
    public String getTitleString() {
        String title = null;
        if (titles != null && titles.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < titles.size(); i++) {
                String s = titles.get(i);
                // StringBuilder appends a null element as the text "null".
                builder.append(s);
                // No separator goes after the last element, so a single title ["A"] gives just
                // "A".
                if (i != titles.size() - 1) {
                    builder.append("、");
                }
            }
            title = builder.toString();
        }
        return title;
    }

    public float getAverageGrade() {
        return averageGrade;
    }

    /**
     * Takes an int, so any grade set here is a whole number even though the field is a float.
     */
    public void setAverageGrade(int averageGrade) {
        this.averageGrade = averageGrade;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public boolean isAssistant() {
        return isAssistant;
    }

    public void setAssistant(boolean assistant) {
        isAssistant = assistant;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getBrokerStart(Context context) {
        // Uses this object's stored rank; the static overload lets callers format a rank without a
        // User.
        return getBrokerStart(context, rank);
    }

    /**
     * Ranks 1 to 5 and 10 map to strings. Any other rank, including the default 0, gives an empty
     * string.
     */
    public static String getBrokerStart(Context context, int rank) {
        String rankString = "";
        // Each case loads a string resource through the given Context, so the label follows that
        // Context's resources. For example, rank 3 gives broker_start_three and rank 10 gives
        // broker_start_super.
        switch (rank) {
            case 1:
                rankString = context.getString(R.string.broker_start_one);
                break;

            case 2:
                rankString = context.getString(R.string.broker_start_two);
                break;

            case 3:
                rankString = context.getString(R.string.broker_start_three);
                break;

            case 4:
                rankString = context.getString(R.string.broker_start_four);
                break;

            case 5:
                rankString = context.getString(R.string.broker_start_five);
                break;

            case 10:
                rankString = context.getString(R.string.broker_start_super);
                break;
        }

        return rankString;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public boolean isDoctor() {
        return isDoctor;
    }

    public void setDoctor(boolean doctor) {
        isDoctor = doctor;
    }

    public boolean isDoctorMode() {
        return isDoctorMode;
    }

    public void setDoctorMode(boolean doctorMode) {
        isDoctorMode = doctorMode;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    @Override
    public String toString() {
        // Includes every field, whether stored or held only in memory, so the doctor fields appear
        // too. String values are wrapped in single quotes, and the lists and cdnInfo print through
        // their own toString.
        return "User{" +
                "id='" + id + '\'' +
                ", isLogin=" + isLogin +
                ", nickname='" + nickname + '\'' +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                ", isBroker=" + isBroker +
                ", description='" + description + '\'' +
                ", updatedAt=" + updatedAt +
                ", isSetPaymentPWD=" + isSetPaymentPWD +
                ", inviterPhoneNum='" + inviterPhoneNum + '\'' +
                ", inviterNickname='" + inviterNickname + '\'' +
                ", isBrokerMode=" + isBrokerMode +
                ", rank=" + rank +
                ", sessionToken='" + sessionToken + '\'' +
                ", sex='" + sex + '\'' +
                ", age=" + age +
                ", isAssistant=" + isAssistant +
                ", isDoctor=" + isDoctor +
                ", profileId='" + profileId + '\'' +
                ", isDoctorMode=" + isDoctorMode +
                ", sid='" + sid + '\'' +
                ", averageGrade=" + averageGrade +
                ", commentCount=" + commentCount +
                ", titles=" + titles +
                ", cdnInfo=" + cdnInfo +
                ", ratio=" + ratio +
                ", categories=" + categories +
                '}';
    }
}
