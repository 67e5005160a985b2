/*
 * Holds one contact row as a plain bean: ORMLite turns each annotated field into a column and
 * assigns id on insert, while contactId carries the server identity that DBInstance matches when
 * it finds or updates a contact by server id. The def and isMe flags drive DBInstance's
 * default-contact handling. getMarriageStatus is the only method that does more than read or write
 * a field.
 */
package com.lorriza.lorriza.db;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A family contact (a "close contact" of the user), kept in table "contact" and filled by Gson,
 * which reads the server id from "_id" into contactId.
 */
@DatabaseTable(tableName = "contact")
public class Contact implements Serializable {

    /**
     * Fixed rather than computed from the class shape, so adding or removing fields does not by
     * itself change the serial version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Local primary key.
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * Separate from the local id: DBInstance.getContactByID stops at the first contact with a
     * matching value, while updateContactByContactId keeps the last match.
     */
    @SerializedName("_id")
    @DatabaseField
    private String contactId;

    @DatabaseField
    private String name;

    @DatabaseField
    private String tel;

    @DatabaseField
    private String gender;

    @DatabaseField
    private int age;

    @DatabaseField
    private long birthday;

    /**
     * DBInstance queries this column by the literal name "def", so renaming the field breaks those
     * queries.
     */
    @DatabaseField
    private boolean def;

    /**
     * DBInstance.setContactDefault still clears the old default but will not set def on a contact
     * that has this flag.
     */
    @DatabaseField
    private boolean isMe;

    @DatabaseField
    private int height;

    @DatabaseField
    private int weight;

    /**
     * The history and habit strings start empty rather than null, unless a setter or parsed JSON
     * supplies another value.
     */
    @DatabaseField
    private String habit = "";

    @DatabaseField
    private String familyHistory = "";

    /**
     * 1 未婚, 2 已婚, 3 已育; 0 unset.
     */
    @DatabaseField
    private int marriage;

    @DatabaseField
    private String surgeryHistory = "";

    @DatabaseField
    private String allergyHistory = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public boolean isDef() {
        return def;
    }

    public void setDef(boolean def) {
        this.def = def;
    }

    public boolean isMe() {
        return isMe;
    }

    public void setIsMe(boolean isMe) {
        this.isMe = isMe;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getHabit() {
        return habit;
    }

    public void setHabit(String habit) {
        this.habit = habit;
    }

    public String getFamilyHistory() {
        return familyHistory;
    }

    public void setFamilyHistory(String familyHistory) {
        this.familyHistory = familyHistory;
    }

    public int getMarriage() {
        return marriage;
    }

    public void setMarriage(int marriage) {
        this.marriage = marriage;
    }

    /**
     * Turns the stored code into its display label, for example 2 gives 已婚; 0 or any code outside
     * 1 to 3 gives null, so callers must handle a missing label.
     */
    public String getMarriageStatus() {
        switch (marriage) {
            case 1:
                return "未婚";
            case 2:
                return "已婚";
            case 3:
                return "已育";
            default:
                return null;
        }
    }

    public String getSurgeryHistory() {
        return surgeryHistory;
    }

    public void setSurgeryHistory(String surgeryHistory) {
        this.surgeryHistory = surgeryHistory;
    }

    public String getAllergyHistory() {
        return allergyHistory;
    }

    public void setAllergyHistory(String allergyHistory) {
        this.allergyHistory = allergyHistory;
    }
}
