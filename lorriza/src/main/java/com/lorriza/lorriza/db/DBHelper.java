/*
 * Opens the SQLite file through ORMLite's helper, creates the three tables on first open and hands
 * out one cached DAO per entity. onUpgrade drops all three tables and then calls onCreate, so
 * stored rows are discarded rather than migrated. Each getter fills its DAO field on first use,
 * and close empties those fields again.
 */
package com.lorriza.lorriza.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The app database with the user, contact and doctor-profile tables. An upgrade drops and
 * recreates them, since every row can be fetched again from the server.
 */
public class DBHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "lorriza.db";
    /**
     * Raising this number makes onUpgrade run on existing installs and wipe every table.
     */
    private static final int DATABASE_VERSION = 1;

    private Dao<User, Integer> mUserDao;
    private Dao<Contact, Integer> mContactDao;
    private Dao<UserDoctorInfo, Integer> mUserDoctorInfoDao;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // createTableIfNotExists lets this run against a file that already holds some of the
            // tables without failing.
            TableUtils.createTableIfNotExists(connectionSource, User.class);
            TableUtils.createTableIfNotExists(connectionSource, Contact.class);
            TableUtils.createTableIfNotExists(connectionSource, UserDoctorInfo.class);
        } catch (SQLException e) {
            // Wraps the checked exception, so a failed create aborts opening the database.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true argument ignores errors such as a missing table, so an upgrade still works
            // when the schema is only partly there.
            TableUtils.dropTable(connectionSource, User.class, true);
            TableUtils.dropTable(connectionSource, Contact.class, true);
            TableUtils.dropTable(connectionSource, UserDoctorInfo.class, true);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        onCreate(database, connectionSource);
    }

    /**
     * Unlike the other two getters, this one passes SQLException on to the caller instead of
     * wrapping it.
     */
    public Dao<User, Integer> getUserDao() throws SQLException {
        if (mUserDao == null) {
            mUserDao = getDao(User.class);
        }
        return mUserDao;
    }

    public Dao<Contact, Integer> getContactDao() {
        if (mContactDao == null) {
            try {
                mContactDao = getDao(Contact.class);
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }
        return mContactDao;
    }

    public Dao<UserDoctorInfo, Integer> getUserDoctorInfoDao() {
        if (mUserDoctorInfoDao == null) {
            try {
                mUserDoctorInfoDao = getDao(UserDoctorInfo.class);
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }
        return mUserDoctorInfoDao;
    }

    @Override
    public void close() {
        // The cached DAOs are cleared after the helper closes, so each getter calls getDao again
        // on next use.
        super.close();
        mUserDao = null;
        mContactDao = null;
        mUserDoctorInfoDao = null;
    }
}
