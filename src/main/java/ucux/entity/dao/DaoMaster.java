/*
 * Central greenDAO schema holder at version 34. It keeps three parallel lists of the same entity
 * DAOs: static table creation, static table dropping, and constructor registration, which fills
 * the base class's daoConfigMap. A new entity needs an entry in all three, or it will lack a table
 * or be missing from sessions. The typical flow is that an open helper opens or upgrades the named
 * SQLite file, its writable Database is wrapped in a DaoMaster, and newSession hands the shared
 * configs to each DaoSession. Raising SCHEMA_VERSION sends existing databases through the helper's
 * onUpgrade.
 */
package ucux.entity.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {

   /**
     * The schema version of the database.
     */
   public static final int SCHEMA_VERSION = 34;
   /**
     * Creates underlying database table using DAOs.
     */
   public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO issues its own CREATE TABLE. With ifNotExists true the statement adds IF NOT
        // EXISTS and skips existing tables, while false fails on any table already present. The
        // order here matches dropAllTables and the constructor.
        AppMenuDao.createTable(db, ifNotExists);
        SkinPackDao.createTable(db, ifNotExists);
        SysMsgDao.createTable(db, ifNotExists);
        TabApiModelDao.createTable(db, ifNotExists);
        ADDao.createTable(db, ifNotExists);
        ADResponseDao.createTable(db, ifNotExists);
        AlbumImageItemDao.createTable(db, ifNotExists);
        BasePushMsgDao.createTable(db, ifNotExists);
        CloudSettingApiModelDao.createTable(db, ifNotExists);
        DiscoverDynamicMenuDao.createTable(db, ifNotExists);
        DraftBoxDao.createTable(db, ifNotExists);
        ExtPluginDao.createTable(db, ifNotExists);
        FavoriteDao.createTable(db, ifNotExists);
        DownFileDao.createTable(db, ifNotExists);
        DownFileBlockDao.createTable(db, ifNotExists);
        FileEntityDao.createTable(db, ifNotExists);
        FuncControlDao.createTable(db, ifNotExists);
        PlugScenseDao.createTable(db, ifNotExists);
        StringTableDao.createTable(db, ifNotExists);
        SubAppDao.createTable(db, ifNotExists);
        SubAppCategoryDao.createTable(db, ifNotExists);
        SubAppDetailDao.createTable(db, ifNotExists);
        ValueListApiModelDao.createTable(db, ifNotExists);
        GroupButtonDao.createTable(db, ifNotExists);
        GroupDisplayDao.createTable(db, ifNotExists);
        GroupPermissionDao.createTable(db, ifNotExists);
        GroupsDao.createTable(db, ifNotExists);
        GroupTypeDao.createTable(db, ifNotExists);
        MemberDao.createTable(db, ifNotExists);
        MemberTypeDao.createTable(db, ifNotExists);
        UserFriendDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        UserAddrBookMatchModelDao.createTable(db, ifNotExists);
        UserAddressDao.createTable(db, ifNotExists);
        UserAddressBookDao.createTable(db, ifNotExists);
        UserAppSettingDao.createTable(db, ifNotExists);
        UserBookDao.createTable(db, ifNotExists);
        UserSettingDao.createTable(db, ifNotExists);
        UserTagDao.createTable(db, ifNotExists);
        UserFriendReqeustDao.createTable(db, ifNotExists);
        UserRequestDao.createTable(db, ifNotExists);
        FollowDao.createTable(db, ifNotExists);
        RoomDao.createTable(db, ifNotExists);
        TagDao.createTable(db, ifNotExists);
        CommentDao.createTable(db, ifNotExists);
        MPDao.createTable(db, ifNotExists);
        MPAccountDao.createTable(db, ifNotExists);
        MPApiMenuDao.createTable(db, ifNotExists);
        MPMsgDao.createTable(db, ifNotExists);
        MPTagDao.createTable(db, ifNotExists);
        MessageQueContainerDao.createTable(db, ifNotExists);
        PMSessionResultDao.createTable(db, ifNotExists);
        PMSMembersDao.createTable(db, ifNotExists);
        PraiseDao.createTable(db, ifNotExists);
        AppSDDao.createTable(db, ifNotExists);
        CloudMsgDao.createTable(db, ifNotExists);
        InfoDao.createTable(db, ifNotExists);
        MetaCoursePublishRecordDao.createTable(db, ifNotExists);
        TopicDao.createTable(db, ifNotExists);
    }
   /**
     * Drops underlying database table using DAOs.
     */
   public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, tables absent from the file, for example ones added after the
        // database was created, are skipped instead of failing the drop.
        AppMenuDao.dropTable(db, ifExists);
        SkinPackDao.dropTable(db, ifExists);
        SysMsgDao.dropTable(db, ifExists);
        TabApiModelDao.dropTable(db, ifExists);
        ADDao.dropTable(db, ifExists);
        ADResponseDao.dropTable(db, ifExists);
        AlbumImageItemDao.dropTable(db, ifExists);
        BasePushMsgDao.dropTable(db, ifExists);
        CloudSettingApiModelDao.dropTable(db, ifExists);
        DiscoverDynamicMenuDao.dropTable(db, ifExists);
        DraftBoxDao.dropTable(db, ifExists);
        ExtPluginDao.dropTable(db, ifExists);
        FavoriteDao.dropTable(db, ifExists);
        DownFileDao.dropTable(db, ifExists);
        DownFileBlockDao.dropTable(db, ifExists);
        FileEntityDao.dropTable(db, ifExists);
        FuncControlDao.dropTable(db, ifExists);
        PlugScenseDao.dropTable(db, ifExists);
        StringTableDao.dropTable(db, ifExists);
        SubAppDao.dropTable(db, ifExists);
        SubAppCategoryDao.dropTable(db, ifExists);
        SubAppDetailDao.dropTable(db, ifExists);
        ValueListApiModelDao.dropTable(db, ifExists);
        GroupButtonDao.dropTable(db, ifExists);
        GroupDisplayDao.dropTable(db, ifExists);
        GroupPermissionDao.dropTable(db, ifExists);
        GroupsDao.dropTable(db, ifExists);
        GroupTypeDao.dropTable(db, ifExists);
        MemberDao.dropTable(db, ifExists);
        MemberTypeDao.dropTable(db, ifExists);
        UserFriendDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        UserAddrBookMatchModelDao.dropTable(db, ifExists);
        UserAddressDao.dropTable(db, ifExists);
        UserAddressBookDao.dropTable(db, ifExists);
        UserAppSettingDao.dropTable(db, ifExists);
        UserBookDao.dropTable(db, ifExists);
        UserSettingDao.dropTable(db, ifExists);
        UserTagDao.dropTable(db, ifExists);
        UserFriendReqeustDao.dropTable(db, ifExists);
        UserRequestDao.dropTable(db, ifExists);
        FollowDao.dropTable(db, ifExists);
        RoomDao.dropTable(db, ifExists);
        TagDao.dropTable(db, ifExists);
        CommentDao.dropTable(db, ifExists);
        MPDao.dropTable(db, ifExists);
        MPAccountDao.dropTable(db, ifExists);
        MPApiMenuDao.dropTable(db, ifExists);
        MPMsgDao.dropTable(db, ifExists);
        MPTagDao.dropTable(db, ifExists);
        MessageQueContainerDao.dropTable(db, ifExists);
        PMSessionResultDao.dropTable(db, ifExists);
        PMSMembersDao.dropTable(db, ifExists);
        PraiseDao.dropTable(db, ifExists);
        AppSDDao.dropTable(db, ifExists);
        CloudMsgDao.dropTable(db, ifExists);
        InfoDao.dropTable(db, ifExists);
        MetaCoursePublishRecordDao.dropTable(db, ifExists);
        TopicDao.dropTable(db, ifExists);
    }
   /**
    * Opening through DevOpenHelper means any version increase wipes all stored data. The helper
    * object is not returned to the caller, only the session.
    */
   public static DaoSession newDevSession(Context context, String name) {
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    /**
     * Adapts a raw SQLiteDatabase to greenDAO's Database interface, then runs the main
     * constructor, so both paths get identical registrations.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    public DaoMaster(Database db) {
        // The base class stores db and the version; each registerDaoClass then builds that DAO's
        // config into daoConfigMap, which every session created later reads.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AppMenuDao.class);
        registerDaoClass(SkinPackDao.class);
        registerDaoClass(SysMsgDao.class);
        registerDaoClass(TabApiModelDao.class);
        registerDaoClass(ADDao.class);
        registerDaoClass(ADResponseDao.class);
        registerDaoClass(AlbumImageItemDao.class);
        registerDaoClass(BasePushMsgDao.class);
        registerDaoClass(CloudSettingApiModelDao.class);
        registerDaoClass(DiscoverDynamicMenuDao.class);
        registerDaoClass(DraftBoxDao.class);
        registerDaoClass(ExtPluginDao.class);
        registerDaoClass(FavoriteDao.class);
        registerDaoClass(DownFileDao.class);
        registerDaoClass(DownFileBlockDao.class);
        registerDaoClass(FileEntityDao.class);
        registerDaoClass(FuncControlDao.class);
        registerDaoClass(PlugScenseDao.class);
        registerDaoClass(StringTableDao.class);
        registerDaoClass(SubAppDao.class);
        registerDaoClass(SubAppCategoryDao.class);
        registerDaoClass(SubAppDetailDao.class);
        registerDaoClass(ValueListApiModelDao.class);
        registerDaoClass(GroupButtonDao.class);
        registerDaoClass(GroupDisplayDao.class);
        registerDaoClass(GroupPermissionDao.class);
        registerDaoClass(GroupsDao.class);
        registerDaoClass(GroupTypeDao.class);
        registerDaoClass(MemberDao.class);
        registerDaoClass(MemberTypeDao.class);
        registerDaoClass(UserFriendDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(UserAddrBookMatchModelDao.class);
        registerDaoClass(UserAddressDao.class);
        registerDaoClass(UserAddressBookDao.class);
        registerDaoClass(UserAppSettingDao.class);
        registerDaoClass(UserBookDao.class);
        registerDaoClass(UserSettingDao.class);
        registerDaoClass(UserTagDao.class);
        registerDaoClass(UserFriendReqeustDao.class);
        registerDaoClass(UserRequestDao.class);
        registerDaoClass(FollowDao.class);
        registerDaoClass(RoomDao.class);
        registerDaoClass(TagDao.class);
        registerDaoClass(CommentDao.class);
        registerDaoClass(MPDao.class);
        registerDaoClass(MPAccountDao.class);
        registerDaoClass(MPApiMenuDao.class);
        registerDaoClass(MPMsgDao.class);
        registerDaoClass(MPTagDao.class);
        registerDaoClass(MessageQueContainerDao.class);
        registerDaoClass(PMSessionResultDao.class);
        registerDaoClass(PMSMembersDao.class);
        registerDaoClass(PraiseDao.class);
        registerDaoClass(AppSDDao.class);
        registerDaoClass(CloudMsgDao.class);
        registerDaoClass(InfoDao.class);
        registerDaoClass(MetaCoursePublishRecordDao.class);
        registerDaoClass(TopicDao.class);
    }
    
    public DaoSession newSession() {
        // Default Session identity scope: within one session, loading the same key twice returns
        // the same cached entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /**
     * Lets callers pick another scope, such as None to disable that per-session entity cache.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    /**
     * Base for open helpers: onCreate builds every table on a fresh database file, and upgrade
     * handling is left to subclasses.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // SQLiteOpenHelper compares SCHEMA_VERSION with the file's stored version. A lower
            // stored version triggers onUpgrade, and a higher one makes Android's default
            // downgrade handling throw unless onDowngrade is overridden.
            super(context, name, SCHEMA_VERSION);
        }
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }
        @Override
        public void onCreate(Database db) {
            // This runs only when the file has no stored version yet, that is, on first open, or
            // when called from an upgrade path.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is used because a fresh file holds none of these tables, so an unexpected
            // existing table makes creation fail rather than being silently reused.
            createAllTables(db, false);
        }
    }
    /** WARNING: Drops all table on Upgrade! Use only during development. */
   public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
        /**
         * oldVersion is ignored: any upgrade, whether one step or many, takes the same
         * drop-and-recreate path.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // The drop must come before onCreate, because onCreate creates tables with ifNotExists
            // false and would fail on any table still present. For example, a device at version 33
            // opening version 34 loses every row in all tables.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
    
}
