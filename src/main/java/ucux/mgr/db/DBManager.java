/*
 * Holds one greenDAO database connection for the whole process. It opens the database whose name
 * AppDataCache reports and switches to a new database when that name changes. connect and the lazy
 * getters create the DaoMaster and a DaoSession, and isConnecting checks the shared name, master
 * and session fields together.
 */
package ucux.mgr.db;

import android.text.TextUtils;

import halo.common.util.Util_stringKt;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.query.QueryBuilder;

import ucux.entity.dao.DaoMaster;
import ucux.entity.dao.DaoSession;
import ucux.lib.LibApp;
import ucux.lib.envir.AppConfigs;
import ucux.mgr.cache.AppDataCache;

public class DBManager {
    private static final String TAG = "DBManager";

    private DaoMaster daoMaster;

    private DaoSession daoSession;

    private String DBName = "";

    private DBManager(){
    }

    /**
     * The holder class delays creating the instance until instance() is first called, and JVM
     * class initialization makes that creation happen only once.
     */
    private static class SingleHolder{
        private static DBManager instance = new DBManager();
    }

    public static DBManager instance(){
        return SingleHolder.instance;
    }

    /**
     * Any exception from clear(), including the one raised when no session exists yet, is printed
     * and swallowed.
     */
    public void clearIdentityScope(){
        try {
            DBManager.instance().daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isConnecting(){
        return  !Util_stringKt.isNullOrEmpty(DBName) && daoMaster != null && daoSession != null;
    }

    /**
     * Throws IllegalArgumentException when AppDataCache has no name. Does nothing if the same
     * database is already open. For a different name, closes the old database before opening the
     * new one.
     */
    public void connect() {
        String dbName = AppDataCache.instance().getDBName();
        if(TextUtils.isEmpty(dbName)){
            throw new IllegalArgumentException("参数错误，数据库名字不能为空");
        }
        if(dbName.equals(DBName) && daoMaster != null){
            return;
        }
        if (daoMaster != null) {
            daoMaster.getDatabase().close();
            daoMaster = null;
        }
        // The name must be stored before connectDB runs, because connectDB reads this field.
        DBName = dbName;
        connectDB();
    }

    private void connectDB(){
        DaoMaster.OpenHelper helper = new DBOpenHelper(LibApp.instance(), DBName, null);
        daoMaster = new DaoMaster(helper.getWritableDatabase());
        //调试模式，log输出
        QueryBuilder.LOG_SQL = AppConfigs.isDebuggable;
        QueryBuilder.LOG_VALUES = AppConfigs.isDebuggable;
        // 会话
        daoSession = daoMaster.newSession(IdentityScopeType.None);
    }

    public String getDBName(){
        return  DBName;
    }

    /**
     * With no master, an empty stored name goes through connect, which can throw when AppDataCache
     * has no name; otherwise the remembered database is reopened.
     */
    public DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            if(TextUtils.isEmpty(DBName)) {
                connect();
            }else{
                connectDB();
            }
        }
        return daoMaster;
    }

    /**
     * Creates the session lazily from the master; besides this path, only connectDB replaces it.
     */
    public DaoSession getDaoSession() {
        if(daoSession == null){
            if(daoMaster == null){
                daoMaster = getDaoMaster();
            }
            daoSession = daoMaster.newSession(IdentityScopeType.None);
        }
        return daoSession;
    }
}
