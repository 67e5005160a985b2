/*
 * Keeps the app's local SQLite database in step with its ORMLite-mapped classes and hands out
 * their DAOs. A fresh install gets all five tables from onCreate; an existing file is brought
 * forward by onUpgrade, one versioned block after another. The Android open helper calls these two
 * callbacks when the database is first opened, before any DAO getter touches a table. Each getter
 * builds its DAO on first use and then reuses it.
 */
package com.lorriza.docchat.c.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.lorriza.docchat.c.bean.CallBean;
import com.lorriza.docchat.c.bean.HealthNews;
import com.lorriza.docchat.c.bean.MomentType;
import com.lorriza.docchat.c.bean.ShopTypeByVersion;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.utils.LogUtil;

import java.sql.SQLException;

public class DBHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Raising this number makes the next open call onUpgrade with the file's old version, so each
     * bump needs a matching "oldVersion < N" block there. A device installing fresh at 25 goes
     * straight through onCreate instead.
     */
    public final static int DATABASE_VERSION = 25;
    public static final String DATABASE_NAME = "docChatC.db";

    private Dao<User, Integer> mUserDao;
    private Dao<ShopTypeByVersion, Integer> mShopTypeByVersionDao;
    private Dao<CallBean, Integer> mCallBean;
    private Dao<MomentType, Integer> momentTypes;
    private Dao<HealthNews.HealthNewsBean, Integer> HealthNews;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, User.class);
            TableUtils.createTableIfNotExists(connectionSource, CallBean.class);
            TableUtils.createTableIfNotExists(connectionSource, ShopTypeByVersion.class);
            TableUtils.createTableIfNotExists(connectionSource, MomentType.class);
            TableUtils.createTableIfNotExists(connectionSource, HealthNews.HealthNewsBean.class);
        } catch (SQLException e) {
            LogUtil.e(DBHelper.class.getName(), "Unable to create datbases");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        String newColumnStr = "";

        // The blocks are separate ifs, not else-ifs, so a file at version 12 runs every block from
        // 13 to 25 in order, except the HealthNewsBean column blocks, which are skipped when block 21
        // has just created that table from the current mapping. Each block may rely on what earlier blocks left behind; for example,
        // CallBean is created at 13 and then dropped and rebuilt at 14.
        try {
            if (oldVersion < 5) {
                // The column names added to User here and below are the names ORMLite will read
                // and write, so they must match the User field mapping. A column added here but
                // absent from onCreate's mapping would exist only on upgraded devices.
                newColumnStr = "alter table User add sys_info_doc_chat_num_regex BLOB";
                db.execSQL(newColumnStr);

                newColumnStr = "alter table User add sy_info_cdn BLOB";
                db.execSQL(newColumnStr);

                newColumnStr = "alter table User add sys_info_400 BLOB";
                db.execSQL(newColumnStr);
            }

            if (oldVersion < 6) {
                newColumnStr = "alter table User add accid VARCHAR";
                db.execSQL(newColumnStr);

                newColumnStr = "alter table User add token VARCHAR";
                db.execSQL(newColumnStr);

                newColumnStr = "alter table User add callToken VARCHAR";
                db.execSQL(newColumnStr);
            }

            if (oldVersion < 7) {
                newColumnStr = "alter table User add doctorRef BLOB";
                db.execSQL(newColumnStr);
            }

            if (oldVersion < 8) {
                newColumnStr = "alter table User add realName VARCHAR";
                db.execSQL(newColumnStr);

                newColumnStr = "alter table User add sid VARCHAR";
                db.execSQL(newColumnStr);

                newColumnStr = "alter table User add hasPayPwd SMALLINT";
                db.execSQL(newColumnStr);
            }


            if (oldVersion < 9) {
                newColumnStr = "alter table User add sex VARCHAR";
                db.execSQL(newColumnStr);

                newColumnStr = "alter table User add pushId VARCHAR";
                db.execSQL(newColumnStr);

                newColumnStr = "alter table User add pushType VARCHAR";
                db.execSQL(newColumnStr);

                newColumnStr = "alter table User add isAccidBlocked SMALLINT";
                db.execSQL(newColumnStr);

                newColumnStr = "alter table User add profile VARCHAR";
                db.execSQL(newColumnStr);

                newColumnStr = "alter table User add priceLevelList BLOB";
                db.execSQL(newColumnStr);
            }

            if (oldVersion < 10) {
                newColumnStr = "alter table User add hasNewMessage SMALLINT";
                db.execSQL(newColumnStr);
            }

            if (oldVersion < 11) {
                newColumnStr = "alter table User add hasPwd SMALLINT";
                db.execSQL(newColumnStr);
            }

            if (oldVersion < 12) {
                newColumnStr = "alter table User add canSearched SMALLINT";
                db.execSQL(newColumnStr);

                newColumnStr = "alter table User add msgReadStatus BLOB";
                db.execSQL(newColumnStr);
            }

            if (oldVersion < 13) {
                newColumnStr = "alter table User add isOccupationSet SMALLINT";
                db.execSQL(newColumnStr);

                // CallBean first appears here. createTableIfNotExists leaves an existing table
                // alone, so running this step against a file that already has the table is
                // harmless.
                TableUtils.createTableIfNotExists(connectionSource, CallBean.class);
            }

            if (oldVersion < 14) {
                // Passing true tells TableUtils to ignore errors from the drop, so a file with no
                // CallBean table still gets one rebuilt from the current mapping. Every stored
                // call row is discarded.
                TableUtils.dropTable(connectionSource, CallBean.class, true);
                TableUtils.createTableIfNotExists(connectionSource, CallBean.class);
                // The stored newest-recent time is zeroed together with the CallBean rebuild, so
                // the preference no longer points at rows that were just deleted.
                SharedPreferencesManager.getInstance().setNewestRecentTime(0L);
            }

            if (oldVersion < 15) {
                newColumnStr = "alter table User add offlineBeginTime VARCHAR";
                db.execSQL(newColumnStr);

                newColumnStr = "alter table User add offlineEndTime VARCHAR";
                db.execSQL(newColumnStr);

                newColumnStr = "alter table User add isAutoOffline SMALLINT";
                db.execSQL(newColumnStr);
            }

            if (oldVersion < 16) {
                newColumnStr = "alter table User add shopVenderApplyStatus INTEGER";
                db.execSQL(newColumnStr);

                newColumnStr = "alter table User add shopRefuseReason VARCHAR";
                db.execSQL(newColumnStr);

                newColumnStr = "alter table User add selectRegion VARCHAR";
                db.execSQL(newColumnStr);
            }

            if (oldVersion < 17) {
                // New tables from version 17 on are added with createTableIfNotExists rather than
                // ALTER. Their full layout therefore comes from the class mapping in use at
                // upgrade time.
                TableUtils.createTableIfNotExists(connectionSource, ShopTypeByVersion.class);
            }

            if (oldVersion < 18) {
                newColumnStr = "alter table User add contactUs VARCHAR";
                db.execSQL(newColumnStr);
            }

            if (oldVersion < 19) {
                newColumnStr = "alter table User add im BLOB";
                db.execSQL(newColumnStr);

                newColumnStr = "alter table User add isShopAuthorized SMALLINT";
                db.execSQL(newColumnStr);

                newColumnStr = "alter table User add shopAvatar VARCHAR";
                db.execSQL(newColumnStr);

                newColumnStr = "alter table User add shopName VARCHAR";
                db.execSQL(newColumnStr);
            }

            if (oldVersion < 20) {
                TableUtils.createTableIfNotExists(connectionSource, MomentType.class);
            }

            if (oldVersion < 21) {
                // A file older than 21 gets HealthNewsBean with every current column, including
                // the ones the next three blocks add.
                TableUtils.createTableIfNotExists(connectionSource, HealthNews.HealthNewsBean.class);
            }

            // The lower bound keeps these ALTERs off a table that block 21 just built, where the
            // columns already exist and SQLite would reject a duplicate column. For example, a
            // file at 22 skips this block and runs the 23 and 24 blocks. A file at 20 skips all
            // three.
            if (oldVersion >= 21 && oldVersion < 22) {
                newColumnStr = "alter table HealthNewsBean add isLooked SMALLINT";
                db.execSQL(newColumnStr);
            }

            // A file at 21 or 22 gains topStatus here. A file at 23 or later already has it.
            if (oldVersion >= 21 && oldVersion < 23) {
                newColumnStr = "alter table HealthNewsBean add topStatus INTEGER";
                db.execSQL(newColumnStr);
            }

            // 添加文章作者信息
            if (oldVersion >= 21 && oldVersion < 24) {
                // Runs for stored versions 21 to 23. It adds four columns in one pass, so a later
                // version number covers all of them together.
                newColumnStr = "alter table HealthNewsBean add authorId VARCHAR";
                db.execSQL(newColumnStr);

                newColumnStr = "alter table HealthNewsBean add authorName VARCHAR";
                db.execSQL(newColumnStr);

                newColumnStr = "alter table HealthNewsBean add authorType VARCHAR";
                db.execSQL(newColumnStr);

                newColumnStr = "alter table HealthNewsBean add formatType VARCHAR";
                db.execSQL(newColumnStr);
            }

            if (oldVersion < 25) {
                // This block has no lower bound because User has existed since the first version.
                // Every upgrade from below 25 adds hasPayPassword, alongside the older hasPayPwd
                // column added at version 8.
                newColumnStr = "alter table User add hasPayPassword SMALLINT";
                db.execSQL(newColumnStr);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * On the first call this asks the helper's getDao for the User DAO and caches it; later calls
     * return the same instance. If creation throws, the field stays null and the next call tries
     * again.
     */
    public Dao<User, Integer> getUserDao() throws SQLException {
        if (null == mUserDao) {
            mUserDao = getDao(User.class);
        }
        return mUserDao;
    }

    /**
     * Follows the same lazy pattern as getUserDao, for the ShopTypeByVersion table created at
     * version 17.
     */
    public Dao<ShopTypeByVersion, Integer> getShopTypeByVersionDao() throws SQLException {
        if (null == mShopTypeByVersionDao) {
            mShopTypeByVersionDao = getDao(ShopTypeByVersion.class);
        }
        return mShopTypeByVersionDao;
    }

    /**
     * Returns the DAO for the table that version 14 drops and rebuilds. Callers see an empty table
     * right after that upgrade.
     */
    public  Dao<CallBean,Integer> getCallBean() throws SQLException{
        if (null == mCallBean) {
            mCallBean = getDao(CallBean.class);
        }
        return mCallBean;
    }

    /**
     * Builds the MomentType DAO on first use. That table exists only after onCreate or the version
     * 20 block has run.
     */
    public Dao<MomentType,Integer> getMomentType() throws SQLException{
        if (null == momentTypes) {
            momentTypes = getDao(MomentType.class);
        }
        return momentTypes;
    }

    /**
     * The field name matches the HealthNews type, so the class literal is written with the nested
     * type qualified by it. The DAO is cached here after the first successful call.
     */
    public Dao<HealthNews.HealthNewsBean, Integer> getHealthNews() throws SQLException {
        if (null == HealthNews) {
            HealthNews = getDao(HealthNews.HealthNewsBean.class);
        }
        return HealthNews;
    }

}
