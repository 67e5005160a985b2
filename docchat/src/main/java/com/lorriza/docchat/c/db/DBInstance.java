/*
 * Wraps an ORMLite helper obtained from OpenHelperManager and exposes the user, shop-type, call,
 * moment-type and health-news tables through DAOs that the constructor fetches once per instance.
 * Access goes through a reference-counted singleton: getInstance() raises mUsers, and the methods
 * that call closeDb() in a finally block lower it, so the helper is released and the singleton
 * cleared once the count falls back to zero. Most methods run one DAO call or builder, turn the
 * affected row count into a boolean or return the rows, and log rather than rethrow SQLException.
 * Synchronized instance methods lock on the object, while the batch and paging methods,
 * getInstance() and closeDb() lock on the class.
 */
package com.lorriza.docchat.c.db;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.lorriza.docchat.c.bean.CallBean;
import com.lorriza.docchat.c.bean.HealthNews;
import com.lorriza.docchat.c.bean.MomentType;
import com.lorriza.docchat.c.bean.ShopTypeByVersion;
import com.lorriza.docchat.c.bean.msgReadStatus;
import com.lorriza.docchat.c.common.MyApplication;
import com.lorriza.docchat.c.utils.LogUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DBInstance {

    private static final String TAG = "DBInstance";
    /**
     * Kept so closeDb() can tell whether the helper still has to be released; it is set to null
     * right after the release.
     */
    private DBHelper mDBHelper;
    private static DBInstance INSTANCE;
    /**
     * Number of getInstance() calls not yet matched by a closeDb(); closeDb() releases the helper
     * only when this reaches zero.
     */
    private int mUsers;
    private Dao<User, Integer> mUser;
    private Dao<ShopTypeByVersion, Integer> mShopTypeByVersion;
    private Dao<CallBean, Integer> mCallBean;
    private Dao<MomentType,Integer> momentTypesBean;
    private Dao<HealthNews.HealthNewsBean, Integer> mHealthNews;

    private DBInstance() {
        try {
            // OpenHelperManager counts its getHelper calls, and the single releaseHelper() in
            // closeDb() balances this one.
            mDBHelper = OpenHelperManager.getHelper(MyApplication.mApplication, DBHelper.class);
            mUser = mDBHelper.getUserDao();
            mShopTypeByVersion=mDBHelper.getShopTypeByVersionDao();
            mCallBean = mDBHelper.getCallBean();
            momentTypesBean=mDBHelper.getMomentType();
            mHealthNews=mDBHelper.getHealthNews();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the instance lazily under the class lock. After every caller has run closeDb(), the
     * next call here builds a fresh instance and helper.
     */
    public static DBInstance getInstance() {
        // This is the same class lock closeDb() takes, so creating the instance and counting a new
        // user cannot interleave with a release.
        synchronized (DBInstance.class) {
            if (INSTANCE == null) {
                INSTANCE = new DBInstance();
            }
            // Counted on every call, including the first, so each caller owes one closeDb(): two
            // callers raise it to 2, and the helper survives until the second of them finishes.
            INSTANCE.mUsers++;
            return INSTANCE;
        }
    }

    /**
     * Replaces any existing row with the same id: the delete runs first so create() does not meet
     * a duplicate, and success means create() reported exactly one inserted row. If create()
     * throws after the delete, the old row is already gone and false is returned.
     */
    public synchronized boolean createUser(User mUser) {
        boolean result = true;
        try {
            DeleteBuilder<User, Integer> deleteBuilder = this.mUser.deleteBuilder();
            deleteBuilder.where().eq("id", mUser.getId());
            deleteBuilder.delete();
            if (this.mUser.create(mUser) == 1) {
                result = true;
            } else {
                result = false;
            }
        } catch (SQLException e) {
            LogUtil.e(TAG, e.getMessage());
            result = false;
        } finally {
            closeDb();
        }
        return result;
    }
    /**
     * Deletes every row before inserting, so after a successful call the table holds only
     * shopType; if create() fails the table is left empty and false is returned.
     */
    public synchronized boolean createShopTypeByVersion(ShopTypeByVersion shopType) {
        boolean result = true;
        try {
            DeleteBuilder<ShopTypeByVersion, Integer> deleteBuilder = this.mShopTypeByVersion.deleteBuilder();
            deleteBuilder.delete();
            if (this.mShopTypeByVersion.create(shopType) == 1) {
                result = true;
            } else {
                result = false;
            }
        } catch (SQLException e) {
            result = false;
        } finally {
            closeDb();
        }
        return result;
    }
    /**
     * Returns the first row the query yields, which is the row createShopTypeByVersion() stored,
     * or null when the table is empty or any Exception is thrown.
     */
    public synchronized ShopTypeByVersion getCurrentShopTypeByVersion() {
        try {
            QueryBuilder<ShopTypeByVersion, Integer> queryBuilder = this.mShopTypeByVersion.queryBuilder();
            return queryBuilder.queryForFirst();
        } catch (Exception e) {
            LogUtil.e(TAG, "getCurrentLoginAccount:" + e.getMessage());
            return null;
        } finally {
            closeDb();
        }
    }
    /**
     * Finds the first user whose isLogin column is true; null means either no logged-in user or a
     * failed query, and callers cannot tell these apart.
     */
    public synchronized User getCurrentLoginAccount() {
        try {
            QueryBuilder<User, Integer> queryBuilder = this.mUser.queryBuilder();
            queryBuilder.where().eq("isLogin", true);
            return queryBuilder.queryForFirst();
        } catch (SQLException e) {
            LogUtil.e(TAG, "getCurrentLoginAccount:" + e.getMessage());
            return null;
        } finally {
            closeDb();
        }
    }

    /**
     * Matches on the id column with the string argument; null when no row matches.
     */
    public synchronized User getUserById(String id) {
        try {
            QueryBuilder<User, Integer> queryBuilder = this.mUser.queryBuilder();
            queryBuilder.where().eq("id", id);
            return queryBuilder.queryForFirst();
        } catch (SQLException e) {
            LogUtil.e(TAG, "getUserById:" + e.getMessage());
            return null;
        } finally {
            closeDb();
        }
    }
    /**
     * Empties the whole shop-type table; returns false both when it was already empty and when the
     * delete throws.
     */
    public  synchronized boolean userLogoutAboutShopTypeByVersion(){
        boolean result = false;
        try {
            DeleteBuilder<ShopTypeByVersion, Integer> deleteBuilder =this.mShopTypeByVersion.deleteBuilder();
            if (deleteBuilder.delete() > 0) {
                result = true;
            } else {
                result = false;
            }
        } catch (SQLException e) {
            LogUtil.i(TAG, e.getMessage());
        } finally {
            closeDb();
        }
        return result;
    }
    /**
     * Only flips isLogin to false for the matching id and keeps the row, unlike deleteUser();
     * false when no row has that id.
     */
    public synchronized boolean userLogout(String id) {
        boolean result = false;
        try {
            UpdateBuilder<User, Integer> updateBuilder = this.mUser.updateBuilder();
            updateBuilder.updateColumnValue("isLogin", false);
            updateBuilder.where().eq("id", id);
            if (updateBuilder.update() > 0) {
                result = true;
            } else {
                result = false;
            }
        } catch (SQLException e) {
            LogUtil.i(TAG, e.getMessage());
        } finally {
            closeDb();
        }
        return result;
    }

    public synchronized boolean deleteUser(String id) {
        boolean result = false;
        try {
            DeleteBuilder<User, Integer> deleteBuilder = this.mUser.deleteBuilder();
            deleteBuilder.where().eq("id", id);
            if (deleteBuilder.delete() > 0) {
                result = true;
            } else {
                result = false;
            }
        } catch (SQLException e) {
            LogUtil.e(TAG, e.getMessage());
        } finally {
            closeDb();
        }
        return result;
    }

    /**
     * update() matches on the id field of userBean, so the bean must carry an existing id; false
     * when no row matched.
     */
    public synchronized boolean updateUser(User userBean) {
        boolean result = false;
        try {
            if (this.mUser.update(userBean) > 0) {
                result = true;
            } else {
                result = false;
            }
        } catch (SQLException e) {
            LogUtil.i(TAG, e.getMessage());
        } finally {
            closeDb();
        }
        return result;
    }
    public synchronized boolean updateShopTypeByVersion(ShopTypeByVersion shopType) {
        boolean result = false;
        try {
            if (this.mShopTypeByVersion.update(shopType) > 0) {
                result = true;
            } else {
                result = false;
            }
        } catch (SQLException e) {
            LogUtil.i(TAG, e.getMessage());
        } finally {
            closeDb();
        }
        return result;
    }


    /**
     * Writes columnValue as a string into the named column of the user with this id; columnName
     * must name a column of the user table for the update to succeed.
     */
    public synchronized boolean updateColumnValue(String id, String columnName, String columnValue) {
        boolean result = false;
        try {
            UpdateBuilder<User, Integer> updateBuilder = this.mUser.updateBuilder();
            updateBuilder.updateColumnValue(columnName, columnValue);
            updateBuilder.where().eq("id", id);
            if (updateBuilder.update() > 0) {
                result = true;
            } else {
                result = false;
            }
        } catch (SQLException e) {
            LogUtil.i(TAG, e.getMessage());
        } finally {
            closeDb();
        }
        return result;
    }

    /**
     * The set* methods here share one pattern: a single typed column update filtered by id, true
     * only when at least one row changed, false on no match or SQLException.
     */
    public synchronized boolean setHasPayPwd(String id, boolean hasPayPwd){
        boolean result = false;
        try {
            UpdateBuilder<User, Integer> updateBuilder = this.mUser.updateBuilder();
            updateBuilder.updateColumnValue("hasPayPwd", hasPayPwd);
            updateBuilder.where().eq("id", id);
            if (updateBuilder.update() > 0) {
                result = true;
            } else {
                result = false;
            }
        } catch (SQLException e) {
            LogUtil.i(TAG, e.getMessage());
        } finally {
            closeDb();
        }
        return result;
    }

    public synchronized boolean setCanBeSearch(String id, boolean canbesearch){
        boolean result = false;
        try {
            UpdateBuilder<User, Integer> updateBuilder = this.mUser.updateBuilder();
            updateBuilder.updateColumnValue("canSearched", canbesearch);
            updateBuilder.where().eq("id", id);
            if (updateBuilder.update() > 0) {
                result = true;
            } else {
                result = false;
            }
        } catch (SQLException e) {
            LogUtil.i(TAG, e.getMessage());
        } finally {
            closeDb();
        }
        return result;
    }

    public synchronized boolean setHasPwd(String id, boolean hasPwd){
        boolean result = false;
        try {
            UpdateBuilder<User, Integer> updateBuilder = this.mUser.updateBuilder();
            updateBuilder.updateColumnValue("hasPwd", hasPwd);
            updateBuilder.where().eq("id", id);
            if (updateBuilder.update() > 0) {
                result = true;
            } else {
                result = false;
            }
        } catch (SQLException e) {
            LogUtil.i(TAG, e.getMessage());
        } finally {
            closeDb();
        }
        return result;
    }

    public synchronized boolean setHasNewMessage(String id, boolean hasNewMessage){
        boolean result = false;
        try {
            UpdateBuilder<User, Integer> updateBuilder = this.mUser.updateBuilder();
            updateBuilder.updateColumnValue("hasNewMessage", hasNewMessage);
            updateBuilder.where().eq("id", id);
            if (updateBuilder.update() > 0) {
                result = true;
            } else {
                result = false;
            }
        } catch (SQLException e) {
            LogUtil.i(TAG, e.getMessage());
        } finally {
            closeDb();
        }
        return result;
    }

    /**
     * Passes the msgReadStatus object itself as the column value; how it is stored depends on the
     * User field mapping for that column.
     */
    public synchronized boolean setMsgReadStatus(String id, msgReadStatus msgReadStatus){
        boolean result = false;
        try {
            UpdateBuilder<User, Integer> updateBuilder = this.mUser.updateBuilder();
            updateBuilder.updateColumnValue("msgReadStatus", msgReadStatus);
            updateBuilder.where().eq("id", id);
            if (updateBuilder.update() > 0) {
                result = true;
            } else {
                result = false;
            }
        } catch (SQLException e) {
            LogUtil.i(TAG, e.getMessage());
        } finally {
            closeDb();
        }
        return result;
    }
    public synchronized boolean updateColumnValues(String id, String... name_values) {
        boolean result = false;
        // Arguments are column-name and value pairs: ("nick", "a", "age", "3") sets two columns in
        // one UPDATE. An empty or odd-length array skips the update and returns false.
        if (name_values.length != 0 && name_values.length % 2 == 0) {
            try {
                UpdateBuilder<User, Integer> updateBuilder = this.mUser.updateBuilder();
                for (int i = 0; i < name_values.length; i += 2) {
                    updateBuilder.updateColumnValue(name_values[i], name_values[i + 1]);
                }
                updateBuilder.where().eq("id", id);
                if (updateBuilder.update() > 0) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (SQLException e) {
                LogUtil.i(TAG, e.getMessage());
            } finally {
                closeDb();
            }
        }
        return result;
    }
    /*call*/
    public synchronized boolean updateCallBean(CallBean callBean) {
        boolean result = false;
        try {
            // Matches by the CallBean's id field; false when no row has that id.
            if (this.mCallBean.update(callBean) > 0) {
                result = true;
            } else {
                result = false;
            }
        } catch (SQLException e) {
            LogUtil.i(TAG, e.getMessage());
        } finally {
            closeDb();
        }
        return result;
    }
    /**
     * Takes neither lock, unlike addAllCallBean(); an SQLException from create() is printed and
     * the caller gets no result.
     */
    public void addCallBean(CallBean callBean){
        try {
            mCallBean.create(callBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }finally {
            closeDb();
        }
    }

    public void addAllCallBean(List<CallBean> callBeanList){
        // Rows are inserted one by one without a transaction; the first failing create() ends the
        // loop and the rows inserted before it stay.
        synchronized (DBInstance.class) {
            if (callBeanList!=null){
                try {
                    try {
                        for (int i=0;i<callBeanList.size();i++) {
                            mCallBean.create(callBeanList.get(i));
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                } finally {
                    closeDb();
                }
            }
        }
    }

    public List<CallBean> getSubCallBean(long page, long limit) {
        synchronized (DBInstance.class) {
            List<CallBean> mList = new ArrayList<CallBean>();
            try {
                try {
                    // page is zero-based: page 2 with limit 20 skips 40 rows and returns the 41st
                    // to 60th, ordered by createdAt newest first. The offset is computed as a long
                    // product.
                    return mCallBean.queryBuilder().orderBy("createdAt", false).offset(page * limit).limit(limit).query();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            } finally {
                closeDb();
            }
            // Reached only after an SQLException, so callers get an empty list rather than null.
            return mList;
        }
    }

    public List<CallBean> getAllCallBean(){
        // Stays null when queryForAll() throws, unlike getSubCallBean(), which falls back to an
        // empty list.
        List<CallBean>   list=null;
        try {
            try {
                list=mCallBean.queryForAll();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }finally {
            closeDb();
        }
        return list;
    }
    public void deleteCallBeanId(String id,boolean isCallee){
        DeleteBuilder<CallBean,Integer> deleteBuilder;
        try {
            deleteBuilder=mCallBean.deleteBuilder();
            // isCallee selects the column: true deletes rows whose callerId equals id, false
            // deletes rows whose calleeId equals id.
            deleteBuilder.where().eq(isCallee?"callerId":"calleeId",id);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }finally {
            closeDb();
        }
    }


    public void deleteCallBean(CallBean callBean){
        try {
            // Deletes by the bean's id field.
            mCallBean.delete(callBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }finally {
            closeDb();
        }
    }
    public void deleteOldCallBeans(){
        try {
            DeleteBuilder<CallBean,Integer> deleteBuilder=mCallBean.deleteBuilder();
            // Removes every call row whose cusType is not 1, keeping only those with cusType 1.
            deleteBuilder.where().ne("cusType",1);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }finally {
            closeDb();
        }
    }

    public void deleteCallBean(long createAt){
        try {
            DeleteBuilder<CallBean,Integer> deleteBuilder=mCallBean.deleteBuilder();
            // Removes every call row with exactly this createdAt value, which can be more than one
            // row if timestamps repeat.
            deleteBuilder.where().eq("createdAt",createAt);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }finally {
            closeDb();
        }
    }



    /**
     * Every public method ends here. The last caller still using this instance releases the
     * OpenHelperManager helper and clears the singleton. Callers should call getInstance() for
     * every operation; a held reference keeps DAOs whose helper may already have been released.
     */
    private void closeDb() {
        synchronized (DBInstance.class) {
            // The short-circuit leaves a zero count alone: with mUsers at 2 the call lowers it to
            // 1 and returns; at 1 it lowers it to 0 and falls through to the release; at 0 it
            // falls through without going negative.
            if (mUsers > 0 && --mUsers > 0) {
                return;
            }
            if (mDBHelper != null) {
                OpenHelperManager.releaseHelper();
                mDBHelper = null;
            }
            // Clears the static reference only if it still points at this object, so a closeDb()
            // on an instance already replaced by a newer one leaves the newer one in place.
            if (INSTANCE == this) {
                INSTANCE = null;
            }
        }
    }
    public void addAllMomentTypeBean(List<MomentType> callBeanList){
        // Same batch pattern as addAllCallBean(), applied to moment types.
        synchronized (DBInstance.class) {
            if (callBeanList!=null){
                try {
                    try {
                        for (int i=0;i<callBeanList.size();i++) {
                            momentTypesBean.create(callBeanList.get(i));
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                } finally {
                    closeDb();
                }
            }
        }
    }

    /**
     * Returns null, not an empty list, when the query throws.
     */
    public List<MomentType> getAllMomentTypes(){
        List<MomentType> list=null;
        try {
            try {
                list=momentTypesBean.queryForAll();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }finally {
            closeDb();
        }
        return list;
    }

    public void deleteAllMomentType(){
        DeleteBuilder<MomentType,Integer> deleteBuilder;
        try {
            // No where clause, so every moment-type row is deleted.
            deleteBuilder=momentTypesBean.deleteBuilder();
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }finally {
            closeDb();
        }
    }

    public void updateMomentType(){

    }
/*********health*******/

    public void addAllHealthNews(List<HealthNews.HealthNewsBean> list){
        // Same batch pattern as addAllCallBean(): one insert per bean, stopping at the first
        // failure.
        synchronized (DBInstance.class) {
            if (list!=null){
                try {
                    try {
                        for (int i=0;i<list.size();i++) {
                            mHealthNews.create(list.get(i));
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                } finally {
                    closeDb();
                }
            }
        }
    }
    public  List<HealthNews.HealthNewsBean> queryHealthTypeDist(String healthType) {
        List<HealthNews.HealthNewsBean> healthNewsBeanList = new ArrayList<>();
        try {
            if (mHealthNews != null) {
                // like() receives healthType unchanged with no wildcards added, so it matches the
                // whole value unless the caller includes % or _. Rows are distinct and ordered
                // newest localSaveTime first; when the DAO is null or the query throws, the empty
                // list created above is returned.
                healthNewsBeanList = mHealthNews.queryBuilder().orderBy("localSaveTime", false)
                        .distinct().
                        where()
                        .like("belongType", healthType).
                        query();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            android.util.Log.e(TAG, "queryHealthTypeDist===" + e.getMessage());
        } finally {
            closeDb();
        }
        return healthNewsBeanList;
    }
    public  List<HealthNews.HealthNewsBean> queryHealthTypeDistNotLooked(String healthType) {
        List<HealthNews.HealthNewsBean> healthNewsBeanList = new ArrayList<>();
        try {
            if (mHealthNews != null) {
                // Same query as queryHealthTypeDist() with isLooked = false added, so it lists
                // entries of that type not yet marked by setHealthLooked().
                healthNewsBeanList = mHealthNews.queryBuilder().orderBy("localSaveTime", false)
                        .distinct().
                        where()
                        .like("belongType", healthType).and().eq("isLooked",false).
                        query();

            }
        } catch (SQLException e) {
            e.printStackTrace();
            android.util.Log.e(TAG, "queryHealthTypeDistLooked===" + e.getMessage());
        } finally {
            closeDb();
        }
        return healthNewsBeanList;
    }
    /**
     * Selects by the moment_id column rather than the DAO id, so every row sharing that moment_id
     * is updated.
     */
    public synchronized boolean setHealthLooked(String id, boolean isLooked){
        boolean result = false;
        try {
            UpdateBuilder<HealthNews.HealthNewsBean, Integer> updateBuilder = this.mHealthNews.updateBuilder();
            updateBuilder.updateColumnValue("isLooked", isLooked);
            updateBuilder.where().eq("moment_id", id);
            if (updateBuilder.update() > 0) {
                result = true;
            } else {
                result = false;
            }
        } catch (SQLException e) {
            LogUtil.i(TAG, e.getMessage());
        } finally {
            closeDb();
        }
        return result;
    }

    /**
     * Uses eq rather than like on belongType. ascend true returns the oldest entry by
     * localSaveTime, false the newest; null when none match or the query fails.
     */
    public synchronized HealthNews.HealthNewsBean getFristHealthTypeDist(String healthType,boolean ascend) {
        try {
           QueryBuilder<HealthNews.HealthNewsBean, Integer> queryBuilder = this.mHealthNews.queryBuilder();
            queryBuilder.where().eq("belongType", healthType);
            queryBuilder.orderBy("localSaveTime",ascend);
            return queryBuilder.queryForFirst();
        } catch (SQLException e) {
            LogUtil.e(TAG, "getCurrentLoginAccount:" + e.getMessage());
            return null;
        } finally {
            closeDb();
        }
    }

    public void deleteHealthMomentId(String moment_id){
        DeleteBuilder<HealthNews.HealthNewsBean,Integer> deleteBuilder;
        try {
            deleteBuilder=mHealthNews.deleteBuilder();
            // Removes every health row with this moment_id.
            deleteBuilder.where().eq("moment_id",moment_id);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }finally {
            closeDb();
        }
    }
    public void deleteHealthTopStatus(String belongType){
        DeleteBuilder<HealthNews.HealthNewsBean,Integer> deleteBuilder;
        try {
            deleteBuilder=mHealthNews.deleteBuilder();
            // Both conditions must hold: only rows with topStatus 1 inside this belongType are
            // deleted, and other types keep theirs.
            deleteBuilder.where().eq("topStatus",1).and().eq("belongType",belongType);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }finally {
            closeDb();
        }
    }
}
