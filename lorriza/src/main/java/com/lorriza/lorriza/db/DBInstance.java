/*
 * Keeps the logged-in user record, one doctor-info record and the contact list in a local ORMLite
 * database, behind one shared instance per process. getInstance builds that instance from the
 * application context. It holds one helper leased from OpenHelperManager: the user and doctor-info
 * DAOs are fetched from it on each call, while the contact DAO is cached once. Methods on the user
 * table are synchronized, log SQL errors and report success as a boolean; contact methods print
 * stack traces instead. getAllContacts merges the stored rows with a contact built from the
 * current user, and several lookups search that merged list. closeDb releases the helper and
 * clears the shared instance, so the next getInstance builds a fresh one.
 */
package com.lorriza.lorriza.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.utils.LogUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DBInstance {

    private static final String TAG = "DBInstance";

    /**
     * Leased from OpenHelperManager and released by closeDb, which also sets it to null; an
     * instance must not be used after closeDb.
     */
    private DBHelper mDBHelper;
    private Context mContext;

    private static DBInstance dbInstance;

    /**
     * Cached from the helper at construction; most contact methods use this field, while
     * addContact fetches the DAO through getContactDao.
     */
    private Dao<Contact, Integer> mContactDao;

    /**
     * Only the application context is kept, so the shared instance does not hold on to a
     * short-lived context such as an Activity.
     */
    private DBInstance(Context context) {
        mContext = context.getApplicationContext();
        mDBHelper = OpenHelperManager.getHelper(mContext, DBHelper.class);
        mContactDao = mDBHelper.getContactDao();
    }

    /**
     * Locking on the class stops two threads from each building an instance; the context only
     * matters on the first call.
     */
    public static DBInstance getInstance(Context context) {
        synchronized (DBInstance.class) {
            if (dbInstance == null) {
                dbInstance = new DBInstance(context.getApplicationContext());
            }
            return dbInstance;
        }
    }


    private Dao<User, Integer> getUserDao() throws SQLException {
        return mDBHelper.getUserDao();
    }

    /**
     * Deletes any row with the same id before inserting, so calling this twice for one id leaves a
     * single row; returns true only when create reports exactly one row.
     */
    public synchronized boolean createUser(User userBean) {
        boolean result = false;
        try {
            Dao<User, Integer> userDao = getUserDao();
            DeleteBuilder<User, Integer> deleteBuilder = userDao.deleteBuilder();
            deleteBuilder.where().eq(User.ID, userBean.getId());
            deleteBuilder.delete();

            long res = userDao.create(userBean);
            if (res == 1) {
                result = true;
            }
        } catch (SQLException e) {
            LogUtil.e(TAG, e.getMessage());
        }

        return result;
    }


    /**
     * Returns the first row whose login flag is true, or null if there is none or the query fails.
     */
    public synchronized User getCurrentLoginAccount() {
        User bean = null;
        try {
            Dao<User, Integer> userDao = getUserDao();
            QueryBuilder<User, Integer> builder = userDao.queryBuilder();
            builder.where().eq(User.IS_LOGIN, true);

            bean = builder.queryForFirst();
        } catch (SQLException e) {
            LogUtil.e(TAG, "getCurrentLoginAccount:" + e.getMessage());
        }

        return bean;
    }

    /**
     * Null when no row matches or the query fails.
     */
    public synchronized User getUserById(String userId) {
        User bean = null;
        try {
            Dao<User, Integer> userDao = getUserDao();
            QueryBuilder<User, Integer> builder = userDao.queryBuilder();
            builder.where().eq(User.ID, userId);

            bean = builder.queryForFirst();
        } catch (SQLException e) {
            LogUtil.e(TAG, "getUserById:" + e.getMessage());
        }
        return bean;
    }

    /**
     * Removes the user's row entirely, the same delete deleteUser runs; false if no row matched or
     * the delete threw.
     */
    public synchronized boolean userLogout(String id) {
        boolean result = false;
        try {
            Dao<User, Integer> userDao = getUserDao();
            DeleteBuilder<User, Integer> builder = userDao.deleteBuilder();
            builder.where().eq(User.ID, id);
            int rows = builder.delete();
            if (rows > 0) {
                result = true;
            }
        } catch (SQLException e) {
            LogUtil.i(TAG, e.getMessage());
        }
        return result;
    }

    public synchronized boolean deleteUser(String currentUserId) {
        boolean result = false;
        try {
            Dao<User, Integer> userDao = getUserDao();
            DeleteBuilder<User, Integer> builder = userDao.deleteBuilder();
            builder.where().eq(User.ID, currentUserId);
            int rows = builder.delete();
            if (rows > 0) {
                result = true;
            }
        } catch (SQLException e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * ORMLite's update matches on the entity's id field and writes every mapped column; false when
     * no row changed or on error.
     */
    public synchronized boolean updateUser(User userBean) {
        boolean result = false;
        try {
            Dao<User, Integer> userDao = getUserDao();
            int rows = userDao.update(userBean);
            if (rows > 0) {
                result = true;
            }
        } catch (SQLException e) {
            LogUtil.i(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * Starts true and turns false on zero rows or an exception, so it returns the same results as
     * the other setters.
     */
    public synchronized boolean setPayPassword(String id) {
        boolean result = true;
        try {
            Dao<User, Integer> userDao = getUserDao();
            UpdateBuilder<User, Integer> builder = userDao.updateBuilder();
            builder.updateColumnValue(User.IS_SET_PAYMENT_PWD, true);
            builder.where().eq(User.ID, id);
            int rows = builder.update();
            if (rows <= 0) {
                result = false;
            }
        } catch (SQLException e) {
            LogUtil.i(TAG, e.getMessage());
            result = false;
        }
        return result;
    }

    /**
     * Writes only the broker flag of the row with this id; false if no row matched.
     */
    public synchronized boolean setBrokerMode(String id, boolean mode) {
        boolean result = false;
        try {
            Dao<User, Integer> userDao = getUserDao();
            UpdateBuilder<User, Integer> builder = userDao.updateBuilder();
            builder.updateColumnValue(User.IS_BROKER_MODE, mode);
            builder.where().eq(User.ID, id);
            int rows = builder.update();
            if (rows > 0) {
                result = true;
            }
        } catch (SQLException e) {
            LogUtil.i(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * Writes only the doctor flag of the row with this id; false if no row matched.
     */
    public synchronized boolean setDoctorMode(String id, boolean mode) {
        boolean result = false;
        try {
            Dao<User, Integer> userDao = getUserDao();
            UpdateBuilder<User, Integer> builder = userDao.updateBuilder();
            builder.updateColumnValue(User.IS_DOCTOR_MODE, mode);
            builder.where().eq(User.ID, id);
            int rows = builder.update();
            if (rows > 0) {
                result = true;
            }
        } catch (SQLException e) {
            LogUtil.i(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * column must be a column name of the user table; the value is bound as a string.
     */
    public synchronized boolean updateColumnValue(String id, String column, String value) {
        boolean result = false;
        try {
            Dao<User, Integer> userDao = getUserDao();
            UpdateBuilder<User, Integer> builder = userDao.updateBuilder();
            builder.updateColumnValue(column, value);
            builder.where().eq(User.ID, id);
            int rows = builder.update();
            if (rows > 0) {
                result = true;
            }
        } catch (SQLException e) {
            LogUtil.i(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * Same as the string overload, but binds an int value.
     */
    public synchronized boolean updateColumnValue(String id, String column, int value) {
        boolean result = false;
        try {
            Dao<User, Integer> userDao = getUserDao();
            UpdateBuilder<User, Integer> builder = userDao.updateBuilder();
            builder.updateColumnValue(column, value);
            builder.where().eq(User.ID, id);
            int rows = builder.update();
            if (rows > 0) {
                result = true;
            }
        } catch (SQLException e) {
            LogUtil.i(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * Arguments are read as name/value pairs: ("name","Ann","city","X") sets name=Ann and city=X
     * in one UPDATE. An empty or odd-length list returns false without touching the database.
     */
    public synchronized boolean updateColumnValues(String id, String... keyValues) {
        boolean result = false;
        if (keyValues.length != 0 && keyValues.length % 2 == 0) {
            try {
                Dao<User, Integer> userDao = getUserDao();
                UpdateBuilder<User, Integer> builder = userDao.updateBuilder();
                for (int i = 0; i < keyValues.length; i += 2) {
                    builder.updateColumnValue(keyValues[i], keyValues[i + 1]);
                }

                builder.where().eq(User.ID, id);
                int rows = builder.update();
                if (rows > 0) {
                    result = true;
                }
            } catch (SQLException e) {
                LogUtil.i(TAG, e.getMessage());
            }
        }
        return result;
    }

    /**
     * After this, the next getInstance call creates a new instance and helper.
     */
    public void closeDb() {
        if (mDBHelper != null) {
            OpenHelperManager.releaseHelper();
            mDBHelper = null;
        }

        dbInstance = null;
    }


    public Dao<UserDoctorInfo, Integer> getUserDoctorInfoDao() {
        return mDBHelper.getUserDoctorInfoDao();
    }

    /**
     * Takes the first doctor-info row with no filter; null on an empty table or any exception.
     */
    public UserDoctorInfo getUserDaoInfo() {
        UserDoctorInfo info = null;
        try {
            info = getUserDoctorInfoDao().queryBuilder().queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * Clears the existing record for this id first, so repeated saves replace it; true only when
     * create returns 1.
     */
    public synchronized boolean createUserDoctorInfo(UserDoctorInfo userBeanDetail) {
        boolean result = false;
        try {
            deleteUserDoctorInfo(userBeanDetail);

            Dao<UserDoctorInfo, Integer> userDaoInfoDao = getUserDoctorInfoDao();

            long res = userDaoInfoDao.create(userBeanDetail);
            if (res == 1) {
                result = true;
            }
        } catch (SQLException e) {
            LogUtil.e(TAG, e.getMessage());
        }

        return result;
    }

    /**
     * Filters on the column named by User.ID, matched against the record's id; failures are logged
     * and swallowed.
     */
    public synchronized void deleteUserDoctorInfo(UserDoctorInfo userBeanDetail) {
        try {
            Dao<UserDoctorInfo, Integer> userDaoInfoDao = getUserDoctorInfoDao();
            DeleteBuilder<UserDoctorInfo, Integer> deleteBuilder = userDaoInfoDao.deleteBuilder();
            deleteBuilder.where().eq(User.ID, userBeanDetail.getId());
            deleteBuilder.delete();
        } catch (SQLException e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }


    public Dao<Contact, Integer> getContactDao() {
        return mDBHelper.getContactDao();
    }


    /**
     * A new default first clears the stored default, so at most one stored row has def set.
     */
    public void addContact(Contact contact) {
        try {
            if (contact.isDef())
                setDefaultContactFalse();
            getContactDao().create(contact);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes by the entity's database id.
     */
    public void deleteContact(Contact contact) {
        try {
            mContactDao.delete(contact);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * If this contact is already the stored default, setDefaultContactFalse clears it in the
     * table, then this update sets it back to true.
     */
    public void updateContact(Contact contact) {
        try {
            if (contact.isDef())
                setDefaultContactFalse();
            mContactDao.update(contact);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the database id of the stored contact with the same contactId, so the update hits
     * that row. If several rows match, the last one wins. contactId must be non-null because
     * equals is called on it.
     */
    public void updateContactByContactId(Contact contact) {
        List<Contact> list = getAllContacts(false);
        for (int i = 0; i < list.size(); i++) {
            Contact tmp = list.get(i);
            if (contact.getContactId().equals(tmp.getContactId())) {
                contact.setId(tmp.getId());
            }
        }
        try {
            mContactDao.update(contact);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置默认联系人为false
     */
    public void setDefaultContactFalse() {
        // Only the first row found with def set is cleared.
        try {
            Contact contact = getDefaultContact();
            if (contact != null) {
                contact.setDef(false);
                mContactDao.update(contact);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * 查询所有的联系人 包括个人
     */
    public List<Contact> getAllContacts(boolean isDefaultFirst) {
        // Stored rows come first. A failed query yields an empty list instead of null, so callers
        // can always iterate.
        List<Contact> contacts = null;

        try {
            contacts = mContactDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (contacts == null) {
            contacts = new ArrayList<>();
        }

        // The user's own contact is not a stored row; it is added on every call. It is marked
        // default only when no stored default exists. With rows A and B, no default and
        // isDefaultFirst true, the result is [user(def), A, B].
        Contact userContact = UserManager.getContactByUserInfo();
        if (userContact != null) {
            Contact def = getDefaultContact();
            if (def == null) {
                userContact.setDef(true);
            }
            if (isDefaultFirst) {
                contacts.add(0, userContact);
            } else {
                contacts.add(userContact);
            }
        }

        return contacts;
    }

    /**
     * 联系人是否是当前用户
     */
    public boolean contactIsUser(Contact contact) {
        boolean isUser = false;
        Contact forUser = UserManager.getContactByUserInfo();
        if (contact != null && contact.getContactId() != null && forUser != null
                && contact.getContactId().equals(forUser.getContactId())) {
            isUser = true;
        }
        return isUser;
    }

    /**
     * 根据ID查询联系人
     */
    public Contact getContactByID(String contactId) {
        // Searches the merged list, so the user's own contact can be returned; a null id returns
        // null at once.
        Contact contact = null;
        if (contactId != null) {
            List<Contact> list = getAllContacts(false);
            for (int i = 0; i < list.size(); i++) {
                Contact temp = list.get(i);
                if (contactId.equals(temp.getContactId())) {
                    contact = list.get(i);
                    break;
                }
            }
        }
        return contact;
    }

    /**
     * 设置默认
     */
    public void setContactDefault(Contact contact) {
        // Clears the current default, then marks the given contact unless it is the user. Choosing
        // the user therefore leaves no stored default, and getAllContacts then marks the user's
        // contact as default.
        QueryBuilder<Contact, Integer> builder = mContactDao.queryBuilder();
        try {
            Contact def = builder.where().eq("def", true).queryForFirst();
            if (def != null) {
                def.setDef(false);
                mContactDao.update(def);
            }

            if (!contact.isMe()) {
                contact.setDef(true);
                mContactDao.update(contact);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取默认的联系人 不包含个人
     */
    public Contact getDefaultContact() {
        // Queries the "def" column of the stored table only; null when none matches or the query
        // fails.
        Contact contact = null;
        try {
            QueryBuilder<Contact, Integer> builder = mContactDao.queryBuilder();
            contact = builder.where().eq("def", true).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return contact;
    }


    /**
     * 获取默认联系人 包含自己
     */
    public Contact getDefaultContactWithUserInfo() {
        // Falls back to the user's contact when no stored contact is the default.
        Contact contact = getDefaultContact();
        if (contact == null) {
            contact = UserManager.getContactByUserInfo();
        }

        return contact;
    }

    /**
     * 获取个数
     */
    public long getContactCount() {
        // Counts only stored rows, so it is one less than the size of getAllContacts whenever a
        // user contact exists; returns 0 on error.
        long count = 0;
        try {
            count = mContactDao.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }


    /**
     * 添加数组
     */
    public void addContacts(List<Contact> contacts) {
        // Replaces the whole table: it deletes every row, then inserts each contact with def
        // cleared, so the new list has no stored default. addContact then never needs to clear a
        // default. A null or empty list just empties the table.
        DeleteBuilder<Contact, Integer> deleteBuilder = mContactDao.deleteBuilder();
        try {
            deleteBuilder.delete();

            if (contacts != null && contacts.size() > 0) {
                for (Contact contact : contacts) {
                    if (contact.isDef())
                        contact.setDef(false);
                    addContact(contact);
                }
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the stored table; getAllContacts still returns the user's own contact, since that
     * comes from UserManager.
     */
    public void deleteContacts() {
        DeleteBuilder<Contact, Integer> deleteBuilder = mContactDao.deleteBuilder();
        try {
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
