/*
 * Process-wide singleton that keeps the logged-in User and its UserDoctorInfo in memory and
 * mirrors every change into the local database through DBInstance. initContext must run first: it
 * sets the context and database and reloads the persisted user, and most other methods dereference
 * those fields. Each setter changes the in-memory User and then writes the same field to the
 * database row keyed by the user id, so it expects a logged-in user. Getters fall back to "" or 0
 * when nobody is logged in. Static helpers copy data between the current User and a Contact and
 * prompt for missing contact details.
 */
package com.lorriza.lorriza.common;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.CdnInfo;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.db.Contact;
import com.lorriza.lorriza.db.DBInstance;
import com.lorriza.lorriza.db.User;
import com.lorriza.lorriza.db.UserDoctorInfo;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.AccountTask;
import com.lorriza.lorriza.ui.contact.HealthyInformationActivity;
import com.lorriza.lorriza.utils.LogUtil;
import com.lorriza.lorriza.view.CustomDialog;

public class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    private CdnInfo mCdnInfo;
    private Context mContext;

    private User mCurrentUser;
    private UserDoctorInfo mUserDoctorInfo;
    private DBInstance mDBInstance;

    private UserManager() {
    }

    public static UserManager getInstance(){
        return INSTANCE;
    }

    public void initContext(Context context) {
        // The application context is kept, so the singleton does not hold on to whichever screen
        // called it.
        mContext = context.getApplicationContext();
        mDBInstance = DBInstance.getInstance(mContext);

        mCurrentUser = mDBInstance.getCurrentLoginAccount();
        mUserDoctorInfo = mDBInstance.getUserDaoInfo();
        if (mCurrentUser != null) {
            LogUtil.d("test", "DB user:\n" + mCurrentUser.toString());
        }
    }

    public boolean hasLoginUser() {
        // A user counts as logged in only when present and carrying a non-empty id.
        return mCurrentUser != null && !TextUtils.isEmpty(mCurrentUser.getId());
    }

    public User getCurrentUser() {
        return mCurrentUser;
    }

    /** Reloads the logged-in user from the server and stores it, keeping the session token. */
    public void updateUserInfo() {
        // The id is captured before the request so the reply can be matched against whoever is
        // logged in when it arrives.
        final String userId = mCurrentUser.getId();
        new AccountTask().getUserInfo(mContext, userId, new AsyncTaskListener<User>() {
            public void onStart() {
            }

            public void onSuccess(User user) {
                // A reply for a user who has since logged out or been replaced is dropped, since
                // getUserId then returns "" or a different id.
                if (!userId.equals(getUserId())) {
                    return;
                }
                // The fetched user replaces the current one entirely, so the stored session token
                // is copied onto it first.
                user.setSessionToken(mCurrentUser.getSessionToken());
                updateUserInfo(user);
            }

            public void onFailure(FailureBean error) {
            }

            public void onFinish() {
            }
        });
    }

    /**
     * Replaces the whole in-memory user and writes it to the database in one step.
     */
    public void updateUserInfo(User user) {
        mCurrentUser = user;
        mDBInstance.updateUser(mCurrentUser);
    }

    public void setPayPassword() {
        mCurrentUser.setSetPaymentPWD(true);
        mDBInstance.setPayPassword(mCurrentUser.getId());
    }

    public void setBrokerMode(boolean isBrokerMode) {
        mCurrentUser.setBrokerMode(isBrokerMode);
        mDBInstance.setBrokerMode(mCurrentUser.getId(), isBrokerMode);
    }

    public void setDoctorMode(boolean isDoctorMode) {
        mCurrentUser.setDoctorMode(isDoctorMode);
        mDBInstance.setDoctorMode(mCurrentUser.getId(), isDoctorMode);
    }

    public boolean isBrokerMode(String userId) {
        // Reads the stored row rather than the in-memory user, so it works for any user id and
        // returns false for an unknown one.
        User dbUser = DBInstance.getInstance(mContext).getUserById(userId);
        return dbUser != null && dbUser.isBrokerMode();
    }

    public boolean isBrokerMode() {
        // Needs both the broker capability and the broker mode flag on the logged-in user.
        return hasLoginUser() && mCurrentUser.isBroker() && mCurrentUser.isBrokerMode();
    }

    public boolean isAssistant() {
        return false;
    }

    public boolean isDoctor() {
        // Doctor status additionally requires a non-empty profile id.
        return hasLoginUser() && !TextUtils.isEmpty(mCurrentUser.getProfileId()) && mCurrentUser.isDoctor();
    }

    public boolean isDoctorMode() {
        return isDoctor() && mCurrentUser.isDoctorMode();
    }

    public void setInviterNickname(String inviterNickname) {
        mCurrentUser.setInviterNickname(inviterNickname);
        mDBInstance.updateColumnValue(mCurrentUser.getId(), "inviterNickName", inviterNickname);
    }

    public void setNickname(String nickname) {
        mCurrentUser.setNickname(nickname);
        mDBInstance.updateColumnValue(mCurrentUser.getId(), "nickname", nickname);
    }

    public void setName(String name) {
        mCurrentUser.setName(name);
        mDBInstance.updateColumnValue(mCurrentUser.getId(), "name", name);
    }

    public void setSid(String sid) {
        mCurrentUser.setSid(sid);
        mDBInstance.updateColumnValue(mCurrentUser.getId(), "sid", sid);
    }

    public void setAge(int age) {
        mCurrentUser.setAge(age);
        mDBInstance.updateColumnValue(mCurrentUser.getId(), "age", age);
    }

    public void setSex(String sex) {
        mCurrentUser.setSex(sex);
        mDBInstance.updateColumnValue(mCurrentUser.getId(), "sex", sex);
    }

    public void setAvatar(String avatar) {
        mCurrentUser.setAvatar(avatar);
        // String.valueOf turns a null avatar into the text "null" for the database column.
        mDBInstance.updateColumnValue(mCurrentUser.getId(), "avatar", String.valueOf(avatar));
    }

    public void setNicknameAndAvatar(String nickname, String avatar) {
        mCurrentUser.setNickname(nickname);
        mCurrentUser.setAvatar(avatar);
        // Both columns are written through a single database call.
        mDBInstance.updateColumnValues(mCurrentUser.getId(), "nickname", nickname, "avatar", avatar);
    }

    public void setDescription(String description) {
        mCurrentUser.setDescription(description);
        mDBInstance.updateColumnValue(mCurrentUser.getId(), "description", description);
    }

    public void login(User currentUser) {
        mCurrentUser = currentUser;
        // Persists the user as a new row so initContext can restore it on the next start.
        mDBInstance.createUser(currentUser);
    }

    public void setUserDoctorInfo(UserDoctorInfo userDoctorInfo) {
        mUserDoctorInfo = userDoctorInfo;
        mDBInstance.createUserDoctorInfo(userDoctorInfo);
    }

    public UserDoctorInfo getUserDoctorInfo() {
        return mUserDoctorInfo;
    }

    public boolean isShowSetInviterActivity(User currentUser) {
        User dbUser = DBInstance.getInstance(mContext).getUserById(currentUser.getId());
        // True only when the user already exists in the database and has no inviter nickname, so a
        // user with no stored row gets false.
        return dbUser != null && TextUtils.isEmpty(currentUser.getInviterNickname());
    }

    public void logout() {
        // Does nothing when nobody is logged in.
        if (hasLoginUser()){
            mDBInstance.deleteContacts();
            mDBInstance.userLogout(mCurrentUser.getId());
            SharedPreferencesManager.getInstance(mContext).setLatestCustomerPhone(null);
            SharedPreferencesManager.getInstance(mContext).setLatestCustomerName(null);
            // The mode resets must run before mCurrentUser is cleared, because they read it and
            // write by its id.
            setBrokerMode(false);
            setDoctorMode(false);
            mCurrentUser = null;
            // Doctor info is removed only when one was loaded or set.
            if (mUserDoctorInfo != null) {
                mDBInstance.deleteUserDoctorInfo(mUserDoctorInfo);
                mUserDoctorInfo = null;
            }
        }
    }

    public String getUserId() {
        return hasLoginUser() ? mCurrentUser.getId() : "";
    }

    public String getProfileId() {
        return isDoctor() ? mCurrentUser.getProfileId() : "";
    }

    public String getSessionToken() {
        // Outside doctor mode this returns the user's session token; in doctor mode it returns ""
        // and getDoctorProfileToken supplies the token instead.
        return hasLoginUser() && !isDoctorMode() ? mCurrentUser.getSessionToken() : "";
    }

    public String getDoctorProfileToken() {
        return isDoctorMode() && mUserDoctorInfo != null ? mUserDoctorInfo.getProfileToken() : "";
    }

    public String getUserDoctorId() {
        return isDoctorMode() && mUserDoctorInfo != null ? mUserDoctorInfo.getId() : "";
    }

    public String getUserPhoneNum() {
        return hasLoginUser() ? mCurrentUser.getPhoneNum() : "";
    }

    public String getNikeName() {
        return hasLoginUser() ? mCurrentUser.getNickname() : "";
    }

    public String getName() {
        return hasLoginUser() ? mCurrentUser.getName() : "";
    }

    public String getSex() {
        return hasLoginUser() ? mCurrentUser.getSex() : "";
    }

    public int getAge() {
        return hasLoginUser() ? mCurrentUser.getAge() : 0;
    }

    public CdnInfo getCDN() {
        // Loaded from preferences on first use and cached, so later changes to the stored CDN are
        // not seen by this instance.
        if (mCdnInfo == null) {
            mCdnInfo = SharedPreferencesManager.getInstance(mContext).getCdn();
        }
        return mCdnInfo;
    }

    public String getSelectedCity() {
        // Falls back from area name to province name to the "china" string resource when each is
        // empty.
        String city = SharedPreferencesManager.getInstance(mContext).getAreaName();
        if (TextUtils.isEmpty(city)) {
            city = SharedPreferencesManager.getInstance(mContext).getProvinceName();
        }
        if (TextUtils.isEmpty(city)) {
            city = mContext.getString(R.string.china);
        }
        return city;
    }

    public static Contact getContactByUserInfo() {
        // Returns null when nobody is logged in; empty name, phone and sex become "".
        User user = UserManager.getInstance().getCurrentUser();
        Contact contact = null;
        if (user != null) {
            contact = new Contact();
            contact.setName(!TextUtils.isEmpty(user.getName()) ? user.getName() : "");
            contact.setTel(!TextUtils.isEmpty(user.getPhoneNum()) ? user.getPhoneNum() : "");
            contact.setGender(!TextUtils.isEmpty(user.getSex()) ? user.getSex() : "");
            contact.setContactId(user.getId());
            contact.setAge(user.getAge());
            contact.setIsMe(true);
        }
        return contact;
    }

    public void setContactByUserInfo(Contact contact) {
        User user = UserManager.getInstance().getCurrentUser();
        if (user != null && contact != null) {
            if (!TextUtils.isEmpty(contact.getName())) {
                user.setName(contact.getName());
            }
            if (!TextUtils.isEmpty(contact.getGender())) {
                user.setSex(contact.getGender());
            }
            // An age of 0 is treated as unset and does not overwrite the user's age.
            if (contact.getAge() != 0) {
                user.setAge(contact.getAge());
            }
            // Saved through updateUserInfo(User), which stores the whole user object.
            UserManager.getInstance().updateUserInfo(user);
        }

    }

    public static boolean isUserContactInfoFull() {
        User user = UserManager.getInstance().getCurrentUser();
        // Age only has to be non-negative, so an age of 0 counts as filled in.
        return user != null && !TextUtils.isEmpty(user.getName()) && !TextUtils.isEmpty(user.getPhoneNum()) && (!TextUtils.isEmpty(user.getSex())) && (user.getAge() >= 0);
    }

    public static void showContactInfoNotFullDialog(final Context context, final Contact contact) {
        CustomDialog customDialog = new CustomDialog(context);
        customDialog.setTitle(R.string.add_service_success_title).setMessage(R.string.user_contact_info_not_full).
                setCancelable(true).setNegativeButton(R.string.cancel, null).
                setPositiveButton(R.string.user_contact_input_info, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The positive button opens HealthyInformationActivity for the given
                        // contact.
                        context.startActivity(HealthyInformationActivity.getStartActivity(context, contact));
                    }
                }).show();
    }
}
