/*
 * Builds one database session that owns a data access object for each of 59 persisted entity types
 * and hands them out through getters. The constructor makes three passes over the same list. First
 * it clones each DAO's configuration from the supplied map and sets up that clone's identity
 * scope. Then it builds each DAO from its clone and this session, and finally it registers each
 * DAO under its entity class with the greenDAO base class. The cloned configs are the state a DAO
 * shares with this session, which lets clear() drop every DAO's cached entities in one call. The
 * session must be fully constructed before any getter is used, and a given getter always returns
 * the same instance.
 */
package ucux.entity.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import ucux.entity.base.AppMenu;
import ucux.entity.base.SkinPack;
import ucux.entity.base.SysMsg;
import ucux.entity.base.TabApiModel;
import ucux.entity.common.AD;
import ucux.entity.common.ADResponse;
import ucux.entity.common.AlbumImageItem;
import ucux.entity.common.BasePushMsg;
import ucux.entity.common.CloudSettingApiModel;
import ucux.entity.common.DiscoverDynamicMenu;
import ucux.entity.common.DraftBox;
import ucux.entity.common.ExtPlugin;
import ucux.entity.common.Favorite;
import ucux.entity.common.FuncControl;
import ucux.entity.common.PlugScense;
import ucux.entity.common.StringTable;
import ucux.entity.common.SubApp;
import ucux.entity.common.SubAppCategory;
import ucux.entity.common.SubAppDetail;
import ucux.entity.common.ValueListApiModel;
import ucux.entity.common.fileshare.DownFile;
import ucux.entity.common.fileshare.DownFileBlock;
import ucux.entity.common.fileshare.FileEntity;
import ucux.entity.relation.UserFriendReqeust;
import ucux.entity.relation.UserRequest;
import ucux.entity.relation.contact.GroupButton;
import ucux.entity.relation.contact.GroupDisplay;
import ucux.entity.relation.contact.GroupPermission;
import ucux.entity.relation.contact.GroupType;
import ucux.entity.relation.contact.Groups;
import ucux.entity.relation.contact.Member;
import ucux.entity.relation.contact.MemberType;
import ucux.entity.relation.contact.UserFriend;
import ucux.entity.relation.user.User;
import ucux.entity.relation.user.UserAddrBookMatchModel;
import ucux.entity.relation.user.UserAddress;
import ucux.entity.relation.user.UserAddressBook;
import ucux.entity.relation.user.UserAppSetting;
import ucux.entity.relation.user.UserBook;
import ucux.entity.relation.user.UserSetting;
import ucux.entity.relation.user.UserTag;
import ucux.entity.session.Comment;
import ucux.entity.session.Praise;
import ucux.entity.session.blog.Follow;
import ucux.entity.session.blog.Room;
import ucux.entity.session.blog.Tag;
import ucux.entity.session.mp.MP;
import ucux.entity.session.mp.MPAccount;
import ucux.entity.session.mp.MPApiMenu;
import ucux.entity.session.mp.MPMsg;
import ucux.entity.session.mp.MPTag;
import ucux.entity.session.pm.MessageQueContainer;
import ucux.entity.session.pm.PMSMembers;
import ucux.entity.session.pm.PMSessionResult;
import ucux.entity.session.sd.AppSD;
import ucux.entity.session.sd.CloudMsg;
import ucux.entity.session.sd.Info;
import ucux.entity.sws.meta.MetaCoursePublishRecord;
import ucux.model.sns.fblog.Topic;

/**
 * Extends greenDAO's AbstractDaoSession. This constructor fills the base class's registry that
 * maps an entity class to its DAO. Generic session calls that take an entity or a class, such as
 * insert, load or queryBuilder, depend on that registry. The typed getters further down return the
 * very same DAO objects, so both routes share one set of caches.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One cloned config per DAO, held for the life of the session. Each carries the identity scope
     * that the matching DAO uses and that clear() empties. Adding an entity means adding a field
     * here, a DAO field, three constructor steps, a line in clear() and a getter. Skipping any one
     * of them leaves the entity unreachable by one of those paths.
     */
    private final DaoConfig appMenuDaoConfig;
    private final DaoConfig skinPackDaoConfig;
    private final DaoConfig sysMsgDaoConfig;
    private final DaoConfig tabApiModelDaoConfig;
    private final DaoConfig aDDaoConfig;
    private final DaoConfig aDResponseDaoConfig;
    private final DaoConfig albumImageItemDaoConfig;
    private final DaoConfig basePushMsgDaoConfig;
    private final DaoConfig cloudSettingApiModelDaoConfig;
    private final DaoConfig discoverDynamicMenuDaoConfig;
    private final DaoConfig draftBoxDaoConfig;
    private final DaoConfig extPluginDaoConfig;
    private final DaoConfig favoriteDaoConfig;
    private final DaoConfig downFileDaoConfig;
    private final DaoConfig downFileBlockDaoConfig;
    private final DaoConfig fileEntityDaoConfig;
    private final DaoConfig funcControlDaoConfig;
    private final DaoConfig plugScenseDaoConfig;
    private final DaoConfig stringTableDaoConfig;
    private final DaoConfig subAppDaoConfig;
    private final DaoConfig subAppCategoryDaoConfig;
    private final DaoConfig subAppDetailDaoConfig;
    private final DaoConfig valueListApiModelDaoConfig;
    private final DaoConfig groupButtonDaoConfig;
    private final DaoConfig groupDisplayDaoConfig;
    private final DaoConfig groupPermissionDaoConfig;
    private final DaoConfig groupsDaoConfig;
    private final DaoConfig groupTypeDaoConfig;
    private final DaoConfig memberDaoConfig;
    private final DaoConfig memberTypeDaoConfig;
    private final DaoConfig userFriendDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig userAddrBookMatchModelDaoConfig;
    private final DaoConfig userAddressDaoConfig;
    private final DaoConfig userAddressBookDaoConfig;
    private final DaoConfig userAppSettingDaoConfig;
    private final DaoConfig userBookDaoConfig;
    private final DaoConfig userSettingDaoConfig;
    private final DaoConfig userTagDaoConfig;
    private final DaoConfig userFriendReqeustDaoConfig;
    private final DaoConfig userRequestDaoConfig;
    private final DaoConfig followDaoConfig;
    private final DaoConfig roomDaoConfig;
    private final DaoConfig tagDaoConfig;
    private final DaoConfig commentDaoConfig;
    private final DaoConfig mPDaoConfig;
    private final DaoConfig mPAccountDaoConfig;
    private final DaoConfig mPApiMenuDaoConfig;
    private final DaoConfig mPMsgDaoConfig;
    private final DaoConfig mPTagDaoConfig;
    private final DaoConfig messageQueContainerDaoConfig;
    private final DaoConfig pMSessionResultDaoConfig;
    private final DaoConfig pMSMembersDaoConfig;
    private final DaoConfig praiseDaoConfig;
    private final DaoConfig appSDDaoConfig;
    private final DaoConfig cloudMsgDaoConfig;
    private final DaoConfig infoDaoConfig;
    private final DaoConfig metaCoursePublishRecordDaoConfig;
    private final DaoConfig topicDaoConfig;

    /**
     * Final DAO fields, each assigned exactly once in the constructor and never replaced. Every
     * getter returns the same object for the life of the session, and DAOs created by a different
     * session are distinct objects with their own caches.
     */
    private final AppMenuDao appMenuDao;
    private final SkinPackDao skinPackDao;
    private final SysMsgDao sysMsgDao;
    private final TabApiModelDao tabApiModelDao;
    private final ADDao aDDao;
    private final ADResponseDao aDResponseDao;
    private final AlbumImageItemDao albumImageItemDao;
    private final BasePushMsgDao basePushMsgDao;
    private final CloudSettingApiModelDao cloudSettingApiModelDao;
    private final DiscoverDynamicMenuDao discoverDynamicMenuDao;
    private final DraftBoxDao draftBoxDao;
    private final ExtPluginDao extPluginDao;
    private final FavoriteDao favoriteDao;
    private final DownFileDao downFileDao;
    private final DownFileBlockDao downFileBlockDao;
    private final FileEntityDao fileEntityDao;
    private final FuncControlDao funcControlDao;
    private final PlugScenseDao plugScenseDao;
    private final StringTableDao stringTableDao;
    private final SubAppDao subAppDao;
    private final SubAppCategoryDao subAppCategoryDao;
    private final SubAppDetailDao subAppDetailDao;
    private final ValueListApiModelDao valueListApiModelDao;
    private final GroupButtonDao groupButtonDao;
    private final GroupDisplayDao groupDisplayDao;
    private final GroupPermissionDao groupPermissionDao;
    private final GroupsDao groupsDao;
    private final GroupTypeDao groupTypeDao;
    private final MemberDao memberDao;
    private final MemberTypeDao memberTypeDao;
    private final UserFriendDao userFriendDao;
    private final UserDao userDao;
    private final UserAddrBookMatchModelDao userAddrBookMatchModelDao;
    private final UserAddressDao userAddressDao;
    private final UserAddressBookDao userAddressBookDao;
    private final UserAppSettingDao userAppSettingDao;
    private final UserBookDao userBookDao;
    private final UserSettingDao userSettingDao;
    private final UserTagDao userTagDao;
    private final UserFriendReqeustDao userFriendReqeustDao;
    private final UserRequestDao userRequestDao;
    private final FollowDao followDao;
    private final RoomDao roomDao;
    private final TagDao tagDao;
    private final CommentDao commentDao;
    private final MPDao mPDao;
    private final MPAccountDao mPAccountDao;
    private final MPApiMenuDao mPApiMenuDao;
    private final MPMsgDao mPMsgDao;
    private final MPTagDao mPTagDao;
    private final MessageQueContainerDao messageQueContainerDao;
    private final PMSessionResultDao pMSessionResultDao;
    private final PMSMembersDao pMSMembersDao;
    private final PraiseDao praiseDao;
    private final AppSDDao appSDDao;
    private final CloudMsgDao cloudMsgDao;
    private final InfoDao infoDao;
    private final MetaCoursePublishRecordDao metaCoursePublishRecordDao;
    private final TopicDao topicDao;

    /**
     * Expects daoConfigMap to hold one DaoConfig for every DAO class used below, keyed by the DAO
     * class. For a key with no entry, get yields null and the clone call after it throws a
     * NullPointerException, so no session is created. The single type argument is applied to every
     * config alike, so one session cannot mix cached and uncached entity types. Keep the three
     * blocks in this order: configs first, because each DAO constructor takes its config, and
     * registration last, because it needs the finished DAO objects.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Java requires the superclass constructor to run first. It gives the base class the
        // database it uses for session-wide work, such as running a block of calls in one
        // transaction.
        super(db);

        // Works on a clone so that initializing the identity scope on the next line changes this
        // session's copy rather than the entry in the caller's map. The same map can then open
        // further sessions over the same database, each with its own caches. Every config below
        // follows this clone-then-initialize pattern.
        appMenuDaoConfig = daoConfigMap.get(AppMenuDao.class).clone();
        // With IdentityScopeType.Session this sets up a cache, so loading the same key twice
        // through this session returns the same entity object. With IdentityScopeType.None no
        // cache is kept and each load builds a new object. clear() later empties whatever this
        // step created.
        appMenuDaoConfig.initIdentityScope(type);

        skinPackDaoConfig = daoConfigMap.get(SkinPackDao.class).clone();
        skinPackDaoConfig.initIdentityScope(type);

        sysMsgDaoConfig = daoConfigMap.get(SysMsgDao.class).clone();
        sysMsgDaoConfig.initIdentityScope(type);

        tabApiModelDaoConfig = daoConfigMap.get(TabApiModelDao.class).clone();
        tabApiModelDaoConfig.initIdentityScope(type);

        // Map keys are DAO classes, not entity classes: here the key is ADDao.class, while the
        // registration further down pairs the resulting DAO with AD.class. Mixing the two up would
        // find no entry and fail on clone.
        aDDaoConfig = daoConfigMap.get(ADDao.class).clone();
        aDDaoConfig.initIdentityScope(type);

        aDResponseDaoConfig = daoConfigMap.get(ADResponseDao.class).clone();
        aDResponseDaoConfig.initIdentityScope(type);

        albumImageItemDaoConfig = daoConfigMap.get(AlbumImageItemDao.class).clone();
        albumImageItemDaoConfig.initIdentityScope(type);

        basePushMsgDaoConfig = daoConfigMap.get(BasePushMsgDao.class).clone();
        basePushMsgDaoConfig.initIdentityScope(type);

        cloudSettingApiModelDaoConfig = daoConfigMap.get(CloudSettingApiModelDao.class).clone();
        cloudSettingApiModelDaoConfig.initIdentityScope(type);

        discoverDynamicMenuDaoConfig = daoConfigMap.get(DiscoverDynamicMenuDao.class).clone();
        discoverDynamicMenuDaoConfig.initIdentityScope(type);

        draftBoxDaoConfig = daoConfigMap.get(DraftBoxDao.class).clone();
        draftBoxDaoConfig.initIdentityScope(type);

        extPluginDaoConfig = daoConfigMap.get(ExtPluginDao.class).clone();
        extPluginDaoConfig.initIdentityScope(type);

        favoriteDaoConfig = daoConfigMap.get(FavoriteDao.class).clone();
        favoriteDaoConfig.initIdentityScope(type);

        downFileDaoConfig = daoConfigMap.get(DownFileDao.class).clone();
        downFileDaoConfig.initIdentityScope(type);

        downFileBlockDaoConfig = daoConfigMap.get(DownFileBlockDao.class).clone();
        downFileBlockDaoConfig.initIdentityScope(type);

        fileEntityDaoConfig = daoConfigMap.get(FileEntityDao.class).clone();
        fileEntityDaoConfig.initIdentityScope(type);

        funcControlDaoConfig = daoConfigMap.get(FuncControlDao.class).clone();
        funcControlDaoConfig.initIdentityScope(type);

        plugScenseDaoConfig = daoConfigMap.get(PlugScenseDao.class).clone();
        plugScenseDaoConfig.initIdentityScope(type);

        stringTableDaoConfig = daoConfigMap.get(StringTableDao.class).clone();
        stringTableDaoConfig.initIdentityScope(type);

        subAppDaoConfig = daoConfigMap.get(SubAppDao.class).clone();
        subAppDaoConfig.initIdentityScope(type);

        subAppCategoryDaoConfig = daoConfigMap.get(SubAppCategoryDao.class).clone();
        subAppCategoryDaoConfig.initIdentityScope(type);

        subAppDetailDaoConfig = daoConfigMap.get(SubAppDetailDao.class).clone();
        subAppDetailDaoConfig.initIdentityScope(type);

        valueListApiModelDaoConfig = daoConfigMap.get(ValueListApiModelDao.class).clone();
        valueListApiModelDaoConfig.initIdentityScope(type);

        groupButtonDaoConfig = daoConfigMap.get(GroupButtonDao.class).clone();
        groupButtonDaoConfig.initIdentityScope(type);

        groupDisplayDaoConfig = daoConfigMap.get(GroupDisplayDao.class).clone();
        groupDisplayDaoConfig.initIdentityScope(type);

        groupPermissionDaoConfig = daoConfigMap.get(GroupPermissionDao.class).clone();
        groupPermissionDaoConfig.initIdentityScope(type);

        groupsDaoConfig = daoConfigMap.get(GroupsDao.class).clone();
        groupsDaoConfig.initIdentityScope(type);

        groupTypeDaoConfig = daoConfigMap.get(GroupTypeDao.class).clone();
        groupTypeDaoConfig.initIdentityScope(type);

        memberDaoConfig = daoConfigMap.get(MemberDao.class).clone();
        memberDaoConfig.initIdentityScope(type);

        memberTypeDaoConfig = daoConfigMap.get(MemberTypeDao.class).clone();
        memberTypeDaoConfig.initIdentityScope(type);

        userFriendDaoConfig = daoConfigMap.get(UserFriendDao.class).clone();
        userFriendDaoConfig.initIdentityScope(type);

        // The user and contact entities follow the same two steps. No config here reads another,
        // so the order of these blocks has no effect on the result; it only mirrors the field
        // list.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        userAddrBookMatchModelDaoConfig = daoConfigMap.get(UserAddrBookMatchModelDao.class).clone();
        userAddrBookMatchModelDaoConfig.initIdentityScope(type);

        userAddressDaoConfig = daoConfigMap.get(UserAddressDao.class).clone();
        userAddressDaoConfig.initIdentityScope(type);

        userAddressBookDaoConfig = daoConfigMap.get(UserAddressBookDao.class).clone();
        userAddressBookDaoConfig.initIdentityScope(type);

        userAppSettingDaoConfig = daoConfigMap.get(UserAppSettingDao.class).clone();
        userAppSettingDaoConfig.initIdentityScope(type);

        userBookDaoConfig = daoConfigMap.get(UserBookDao.class).clone();
        userBookDaoConfig.initIdentityScope(type);

        userSettingDaoConfig = daoConfigMap.get(UserSettingDao.class).clone();
        userSettingDaoConfig.initIdentityScope(type);

        userTagDaoConfig = daoConfigMap.get(UserTagDao.class).clone();
        userTagDaoConfig.initIdentityScope(type);

        userFriendReqeustDaoConfig = daoConfigMap.get(UserFriendReqeustDao.class).clone();
        userFriendReqeustDaoConfig.initIdentityScope(type);

        userRequestDaoConfig = daoConfigMap.get(UserRequestDao.class).clone();
        userRequestDaoConfig.initIdentityScope(type);

        followDaoConfig = daoConfigMap.get(FollowDao.class).clone();
        followDaoConfig.initIdentityScope(type);

        roomDaoConfig = daoConfigMap.get(RoomDao.class).clone();
        roomDaoConfig.initIdentityScope(type);

        tagDaoConfig = daoConfigMap.get(TagDao.class).clone();
        tagDaoConfig.initIdentityScope(type);

        commentDaoConfig = daoConfigMap.get(CommentDao.class).clone();
        commentDaoConfig.initIdentityScope(type);

        // mPDaoConfig is prepared in the same way as its neighbours. The five configs whose names
        // start with mP each get their own clone and their own scope, so clearing or caching one
        // of them is independent of the others until clear() runs.
        mPDaoConfig = daoConfigMap.get(MPDao.class).clone();
        mPDaoConfig.initIdentityScope(type);

        mPAccountDaoConfig = daoConfigMap.get(MPAccountDao.class).clone();
        mPAccountDaoConfig.initIdentityScope(type);

        mPApiMenuDaoConfig = daoConfigMap.get(MPApiMenuDao.class).clone();
        mPApiMenuDaoConfig.initIdentityScope(type);

        mPMsgDaoConfig = daoConfigMap.get(MPMsgDao.class).clone();
        mPMsgDaoConfig.initIdentityScope(type);

        mPTagDaoConfig = daoConfigMap.get(MPTagDao.class).clone();
        mPTagDaoConfig.initIdentityScope(type);

        messageQueContainerDaoConfig = daoConfigMap.get(MessageQueContainerDao.class).clone();
        messageQueContainerDaoConfig.initIdentityScope(type);

        pMSessionResultDaoConfig = daoConfigMap.get(PMSessionResultDao.class).clone();
        pMSessionResultDaoConfig.initIdentityScope(type);

        pMSMembersDaoConfig = daoConfigMap.get(PMSMembersDao.class).clone();
        pMSMembersDaoConfig.initIdentityScope(type);

        praiseDaoConfig = daoConfigMap.get(PraiseDao.class).clone();
        praiseDaoConfig.initIdentityScope(type);

        appSDDaoConfig = daoConfigMap.get(AppSDDao.class).clone();
        appSDDaoConfig.initIdentityScope(type);

        cloudMsgDaoConfig = daoConfigMap.get(CloudMsgDao.class).clone();
        cloudMsgDaoConfig.initIdentityScope(type);

        infoDaoConfig = daoConfigMap.get(InfoDao.class).clone();
        infoDaoConfig.initIdentityScope(type);

        metaCoursePublishRecordDaoConfig = daoConfigMap.get(MetaCoursePublishRecordDao.class).clone();
        metaCoursePublishRecordDaoConfig.initIdentityScope(type);

        // Last config. After this point all 59 fields are assigned, which the DAO constructions
        // below depend on.
        topicDaoConfig = daoConfigMap.get(TopicDao.class).clone();
        topicDaoConfig.initIdentityScope(type);

        // Each DAO receives the cloned config and identity scope prepared above, plus a reference
        // to this session. Creating a DAO with the raw map entry instead would attach it to a
        // config that was never initialized for this session.
        appMenuDao = new AppMenuDao(appMenuDaoConfig, this);
        skinPackDao = new SkinPackDao(skinPackDaoConfig, this);
        sysMsgDao = new SysMsgDao(sysMsgDaoConfig, this);
        tabApiModelDao = new TabApiModelDao(tabApiModelDaoConfig, this);
        // The field keeps the aDDao spelling while the class is ADDao; the getter further down
        // uses the ADDao form, and all three refer to this one object.
        aDDao = new ADDao(aDDaoConfig, this);
        aDResponseDao = new ADResponseDao(aDResponseDaoConfig, this);
        albumImageItemDao = new AlbumImageItemDao(albumImageItemDaoConfig, this);
        basePushMsgDao = new BasePushMsgDao(basePushMsgDaoConfig, this);
        cloudSettingApiModelDao = new CloudSettingApiModelDao(cloudSettingApiModelDaoConfig, this);
        discoverDynamicMenuDao = new DiscoverDynamicMenuDao(discoverDynamicMenuDaoConfig, this);
        draftBoxDao = new DraftBoxDao(draftBoxDaoConfig, this);
        extPluginDao = new ExtPluginDao(extPluginDaoConfig, this);
        favoriteDao = new FavoriteDao(favoriteDaoConfig, this);
        downFileDao = new DownFileDao(downFileDaoConfig, this);
        downFileBlockDao = new DownFileBlockDao(downFileBlockDaoConfig, this);
        fileEntityDao = new FileEntityDao(fileEntityDaoConfig, this);
        funcControlDao = new FuncControlDao(funcControlDaoConfig, this);
        plugScenseDao = new PlugScenseDao(plugScenseDaoConfig, this);
        stringTableDao = new StringTableDao(stringTableDaoConfig, this);
        subAppDao = new SubAppDao(subAppDaoConfig, this);
        subAppCategoryDao = new SubAppCategoryDao(subAppCategoryDaoConfig, this);
        subAppDetailDao = new SubAppDetailDao(subAppDetailDaoConfig, this);
        valueListApiModelDao = new ValueListApiModelDao(valueListApiModelDaoConfig, this);
        groupButtonDao = new GroupButtonDao(groupButtonDaoConfig, this);
        groupDisplayDao = new GroupDisplayDao(groupDisplayDaoConfig, this);
        groupPermissionDao = new GroupPermissionDao(groupPermissionDaoConfig, this);
        groupsDao = new GroupsDao(groupsDaoConfig, this);
        groupTypeDao = new GroupTypeDao(groupTypeDaoConfig, this);
        memberDao = new MemberDao(memberDaoConfig, this);
        memberTypeDao = new MemberTypeDao(memberTypeDaoConfig, this);
        userFriendDao = new UserFriendDao(userFriendDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        userAddrBookMatchModelDao = new UserAddrBookMatchModelDao(userAddrBookMatchModelDaoConfig, this);
        userAddressDao = new UserAddressDao(userAddressDaoConfig, this);
        userAddressBookDao = new UserAddressBookDao(userAddressBookDaoConfig, this);
        userAppSettingDao = new UserAppSettingDao(userAppSettingDaoConfig, this);
        userBookDao = new UserBookDao(userBookDaoConfig, this);
        userSettingDao = new UserSettingDao(userSettingDaoConfig, this);
        userTagDao = new UserTagDao(userTagDaoConfig, this);
        // Built like its neighbours. The class name UserFriendReqeust is used exactly as declared
        // elsewhere, so a renamed class must be changed in the import, field, construction,
        // registration and getter together.
        userFriendReqeustDao = new UserFriendReqeustDao(userFriendReqeustDaoConfig, this);
        userRequestDao = new UserRequestDao(userRequestDaoConfig, this);
        followDao = new FollowDao(followDaoConfig, this);
        roomDao = new RoomDao(roomDaoConfig, this);
        tagDao = new TagDao(tagDaoConfig, this);
        commentDao = new CommentDao(commentDaoConfig, this);
        mPDao = new MPDao(mPDaoConfig, this);
        mPAccountDao = new MPAccountDao(mPAccountDaoConfig, this);
        mPApiMenuDao = new MPApiMenuDao(mPApiMenuDaoConfig, this);
        mPMsgDao = new MPMsgDao(mPMsgDaoConfig, this);
        mPTagDao = new MPTagDao(mPTagDaoConfig, this);
        messageQueContainerDao = new MessageQueContainerDao(messageQueContainerDaoConfig, this);
        pMSessionResultDao = new PMSessionResultDao(pMSessionResultDaoConfig, this);
        pMSMembersDao = new PMSMembersDao(pMSMembersDaoConfig, this);
        praiseDao = new PraiseDao(praiseDaoConfig, this);
        appSDDao = new AppSDDao(appSDDaoConfig, this);
        cloudMsgDao = new CloudMsgDao(cloudMsgDaoConfig, this);
        infoDao = new InfoDao(infoDaoConfig, this);
        metaCoursePublishRecordDao = new MetaCoursePublishRecordDao(metaCoursePublishRecordDaoConfig, this);
        // Topic is the one entity here imported from a model package rather than an entity
        // package. It is still constructed, registered and cleared the same way as the rest.
        topicDao = new TopicDao(topicDaoConfig, this);

        // registerDao records the entity class to DAO pairing in the base class. For example,
        // session.insert(user) with a User object looks up User.class and reaches userDao. A class
        // left out here makes the generic calls fail for that entity, even though its typed getter
        // still works.
        registerDao(AppMenu.class, appMenuDao);
        registerDao(SkinPack.class, skinPackDao);
        registerDao(SysMsg.class, sysMsgDao);
        registerDao(TabApiModel.class, tabApiModelDao);
        registerDao(AD.class, aDDao);
        registerDao(ADResponse.class, aDResponseDao);
        registerDao(AlbumImageItem.class, albumImageItemDao);
        registerDao(BasePushMsg.class, basePushMsgDao);
        registerDao(CloudSettingApiModel.class, cloudSettingApiModelDao);
        registerDao(DiscoverDynamicMenu.class, discoverDynamicMenuDao);
        registerDao(DraftBox.class, draftBoxDao);
        registerDao(ExtPlugin.class, extPluginDao);
        registerDao(Favorite.class, favoriteDao);
        registerDao(DownFile.class, downFileDao);
        registerDao(DownFileBlock.class, downFileBlockDao);
        registerDao(FileEntity.class, fileEntityDao);
        registerDao(FuncControl.class, funcControlDao);
        registerDao(PlugScense.class, plugScenseDao);
        registerDao(StringTable.class, stringTableDao);
        registerDao(SubApp.class, subAppDao);
        registerDao(SubAppCategory.class, subAppCategoryDao);
        registerDao(SubAppDetail.class, subAppDetailDao);
        registerDao(ValueListApiModel.class, valueListApiModelDao);
        registerDao(GroupButton.class, groupButtonDao);
        registerDao(GroupDisplay.class, groupDisplayDao);
        registerDao(GroupPermission.class, groupPermissionDao);
        registerDao(Groups.class, groupsDao);
        registerDao(GroupType.class, groupTypeDao);
        registerDao(Member.class, memberDao);
        registerDao(MemberType.class, memberTypeDao);
        registerDao(UserFriend.class, userFriendDao);
        // Registers userDao for User. Generic loads of User objects and calls through getUserDao()
        // therefore hit the same identity scope, so both return the same cached object for a given
        // key when caching is on.
        registerDao(User.class, userDao);
        registerDao(UserAddrBookMatchModel.class, userAddrBookMatchModelDao);
        registerDao(UserAddress.class, userAddressDao);
        registerDao(UserAddressBook.class, userAddressBookDao);
        registerDao(UserAppSetting.class, userAppSettingDao);
        registerDao(UserBook.class, userBookDao);
        registerDao(UserSetting.class, userSettingDao);
        registerDao(UserTag.class, userTagDao);
        registerDao(UserFriendReqeust.class, userFriendReqeustDao);
        registerDao(UserRequest.class, userRequestDao);
        registerDao(Follow.class, followDao);
        registerDao(Room.class, roomDao);
        registerDao(Tag.class, tagDao);
        registerDao(Comment.class, commentDao);
        // The entity class and the DAO field share the MP prefix. The pairing must match exactly,
        // because the base class uses the class object as its lookup key.
        registerDao(MP.class, mPDao);
        registerDao(MPAccount.class, mPAccountDao);
        registerDao(MPApiMenu.class, mPApiMenuDao);
        registerDao(MPMsg.class, mPMsgDao);
        registerDao(MPTag.class, mPTagDao);
        registerDao(MessageQueContainer.class, messageQueContainerDao);
        registerDao(PMSessionResult.class, pMSessionResultDao);
        registerDao(PMSMembers.class, pMSMembersDao);
        registerDao(Praise.class, praiseDao);
        registerDao(AppSD.class, appSDDao);
        registerDao(CloudMsg.class, cloudMsgDao);
        registerDao(Info.class, infoDao);
        registerDao(MetaCoursePublishRecord.class, metaCoursePublishRecordDao);
        // Last registration. Each of the 59 entity classes appears once in this block, so no later
        // call replaces an earlier pairing in the base class's registry.
        registerDao(Topic.class, topicDao);
    }
    
    /**
     * Empties the identity scope of every DAO in this session; no rows in the database are
     * touched. Under IdentityScopeType.Session, a load after clear() reads the row again and
     * builds a new object. An object returned before the clear stays usable in memory but is no
     * longer the one a later load of the same key returns.
     */
    public void clear() {
        // Clears through the config fields rather than the DAOs because the identity scope lives
        // on each cloned config. Every config must be listed here, since one left out keeps
        // returning its cached entities after a clear.
        appMenuDaoConfig.clearIdentityScope();
        skinPackDaoConfig.clearIdentityScope();
        sysMsgDaoConfig.clearIdentityScope();
        tabApiModelDaoConfig.clearIdentityScope();
        aDDaoConfig.clearIdentityScope();
        aDResponseDaoConfig.clearIdentityScope();
        albumImageItemDaoConfig.clearIdentityScope();
        basePushMsgDaoConfig.clearIdentityScope();
        cloudSettingApiModelDaoConfig.clearIdentityScope();
        discoverDynamicMenuDaoConfig.clearIdentityScope();
        draftBoxDaoConfig.clearIdentityScope();
        extPluginDaoConfig.clearIdentityScope();
        favoriteDaoConfig.clearIdentityScope();
        downFileDaoConfig.clearIdentityScope();
        downFileBlockDaoConfig.clearIdentityScope();
        fileEntityDaoConfig.clearIdentityScope();
        funcControlDaoConfig.clearIdentityScope();
        plugScenseDaoConfig.clearIdentityScope();
        // Each clearing call is independent, so the order of these lines does not change the
        // outcome; it follows the field list for easy comparison when an entity is added.
        stringTableDaoConfig.clearIdentityScope();
        subAppDaoConfig.clearIdentityScope();
        subAppCategoryDaoConfig.clearIdentityScope();
        subAppDetailDaoConfig.clearIdentityScope();
        valueListApiModelDaoConfig.clearIdentityScope();
        groupButtonDaoConfig.clearIdentityScope();
        groupDisplayDaoConfig.clearIdentityScope();
        groupPermissionDaoConfig.clearIdentityScope();
        groupsDaoConfig.clearIdentityScope();
        groupTypeDaoConfig.clearIdentityScope();
        memberDaoConfig.clearIdentityScope();
        memberTypeDaoConfig.clearIdentityScope();
        userFriendDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        userAddrBookMatchModelDaoConfig.clearIdentityScope();
        userAddressDaoConfig.clearIdentityScope();
        userAddressBookDaoConfig.clearIdentityScope();
        userAppSettingDaoConfig.clearIdentityScope();
        userBookDaoConfig.clearIdentityScope();
        userSettingDaoConfig.clearIdentityScope();
        userTagDaoConfig.clearIdentityScope();
        userFriendReqeustDaoConfig.clearIdentityScope();
        userRequestDaoConfig.clearIdentityScope();
        followDaoConfig.clearIdentityScope();
        roomDaoConfig.clearIdentityScope();
        tagDaoConfig.clearIdentityScope();
        commentDaoConfig.clearIdentityScope();
        mPDaoConfig.clearIdentityScope();
        mPAccountDaoConfig.clearIdentityScope();
        mPApiMenuDaoConfig.clearIdentityScope();
        mPMsgDaoConfig.clearIdentityScope();
        mPTagDaoConfig.clearIdentityScope();
        messageQueContainerDaoConfig.clearIdentityScope();
        pMSessionResultDaoConfig.clearIdentityScope();
        pMSMembersDaoConfig.clearIdentityScope();
        praiseDaoConfig.clearIdentityScope();
        appSDDaoConfig.clearIdentityScope();
        cloudMsgDaoConfig.clearIdentityScope();
        infoDaoConfig.clearIdentityScope();
        metaCoursePublishRecordDaoConfig.clearIdentityScope();
        // Ends with the last config, matching the field list one to one, so a count of 59 calls
        // here confirms that no DAO was skipped.
        topicDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO built in the constructor. Since the field is final, every call on the same
     * session returns the same instance.
     */
    public AppMenuDao getAppMenuDao() {
        return appMenuDao;
    }

    public SkinPackDao getSkinPackDao() {
        return skinPackDao;
    }

    public SysMsgDao getSysMsgDao() {
        return sysMsgDao;
    }

    public TabApiModelDao getTabApiModelDao() {
        return tabApiModelDao;
    }

    /**
     * Returns aDDao, the DAO registered for AD. The getter name keeps the ADDao form of the class
     * name.
     */
    public ADDao getADDao() {
        return aDDao;
    }

    public ADResponseDao getADResponseDao() {
        return aDResponseDao;
    }

    public AlbumImageItemDao getAlbumImageItemDao() {
        return albumImageItemDao;
    }

    public BasePushMsgDao getBasePushMsgDao() {
        return basePushMsgDao;
    }

    public CloudSettingApiModelDao getCloudSettingApiModelDao() {
        return cloudSettingApiModelDao;
    }

    public DiscoverDynamicMenuDao getDiscoverDynamicMenuDao() {
        return discoverDynamicMenuDao;
    }

    public DraftBoxDao getDraftBoxDao() {
        return draftBoxDao;
    }

    public ExtPluginDao getExtPluginDao() {
        return extPluginDao;
    }

    public FavoriteDao getFavoriteDao() {
        return favoriteDao;
    }

    /**
     * DownFileDao, DownFileBlockDao and FileEntityDao are three separate DAOs with separate
     * configs and caches. Changes made through one are not seen in another's cached objects, and
     * clear() empties all three together.
     */
    public DownFileDao getDownFileDao() {
        return downFileDao;
    }

    public DownFileBlockDao getDownFileBlockDao() {
        return downFileBlockDao;
    }

    public FileEntityDao getFileEntityDao() {
        return fileEntityDao;
    }

    public FuncControlDao getFuncControlDao() {
        return funcControlDao;
    }

    public PlugScenseDao getPlugScenseDao() {
        return plugScenseDao;
    }

    /**
     * Returns the one StringTableDao of this session. Callers holding it across a clear() still
     * use the same DAO object; only its cached entities are dropped.
     */
    public StringTableDao getStringTableDao() {
        return stringTableDao;
    }

    public SubAppDao getSubAppDao() {
        return subAppDao;
    }

    public SubAppCategoryDao getSubAppCategoryDao() {
        return subAppCategoryDao;
    }

    public SubAppDetailDao getSubAppDetailDao() {
        return subAppDetailDao;
    }

    public ValueListApiModelDao getValueListApiModelDao() {
        return valueListApiModelDao;
    }

    public GroupButtonDao getGroupButtonDao() {
        return groupButtonDao;
    }

    public GroupDisplayDao getGroupDisplayDao() {
        return groupDisplayDao;
    }

    public GroupPermissionDao getGroupPermissionDao() {
        return groupPermissionDao;
    }

    public GroupsDao getGroupsDao() {
        return groupsDao;
    }

    public GroupTypeDao getGroupTypeDao() {
        return groupTypeDao;
    }

    public MemberDao getMemberDao() {
        return memberDao;
    }

    public MemberTypeDao getMemberTypeDao() {
        return memberTypeDao;
    }

    public UserFriendDao getUserFriendDao() {
        return userFriendDao;
    }

    /**
     * Returns the same instance that generic session calls for User objects reach through the
     * registry.
     */
    public UserDao getUserDao() {
        return userDao;
    }

    public UserAddrBookMatchModelDao getUserAddrBookMatchModelDao() {
        return userAddrBookMatchModelDao;
    }

    public UserAddressDao getUserAddressDao() {
        return userAddressDao;
    }

    public UserAddressBookDao getUserAddressBookDao() {
        return userAddressBookDao;
    }

    public UserAppSettingDao getUserAppSettingDao() {
        return userAppSettingDao;
    }

    public UserBookDao getUserBookDao() {
        return userBookDao;
    }

    public UserSettingDao getUserSettingDao() {
        return userSettingDao;
    }

    public UserTagDao getUserTagDao() {
        return userTagDao;
    }

    /**
     * Returns the DAO registered for UserFriendReqeust, a class distinct from the UserRequest
     * handled by getUserRequestDao.
     */
    public UserFriendReqeustDao getUserFriendReqeustDao() {
        return userFriendReqeustDao;
    }

    public UserRequestDao getUserRequestDao() {
        return userRequestDao;
    }

    public FollowDao getFollowDao() {
        return followDao;
    }

    public RoomDao getRoomDao() {
        return roomDao;
    }

    public TagDao getTagDao() {
        return tagDao;
    }

    public CommentDao getCommentDao() {
        return commentDao;
    }

    /**
     * Returns mPDao, the DAO registered for MP.
     */
    public MPDao getMPDao() {
        return mPDao;
    }

    public MPAccountDao getMPAccountDao() {
        return mPAccountDao;
    }

    public MPApiMenuDao getMPApiMenuDao() {
        return mPApiMenuDao;
    }

    public MPMsgDao getMPMsgDao() {
        return mPMsgDao;
    }

    public MPTagDao getMPTagDao() {
        return mPTagDao;
    }

    public MessageQueContainerDao getMessageQueContainerDao() {
        return messageQueContainerDao;
    }

    /**
     * Returns pMSessionResultDao, registered for PMSessionResult. Its cache is separate from that
     * of PMSMembersDao, returned by the next getter.
     */
    public PMSessionResultDao getPMSessionResultDao() {
        return pMSessionResultDao;
    }

    public PMSMembersDao getPMSMembersDao() {
        return pMSMembersDao;
    }

    public PraiseDao getPraiseDao() {
        return praiseDao;
    }

    public AppSDDao getAppSDDao() {
        return appSDDao;
    }

    public CloudMsgDao getCloudMsgDao() {
        return cloudMsgDao;
    }

    public InfoDao getInfoDao() {
        return infoDao;
    }

    public MetaCoursePublishRecordDao getMetaCoursePublishRecordDao() {
        return metaCoursePublishRecordDao;
    }

    /**
     * Last getter. Like the others, it needs no null check, because the constructor assigns every
     * DAO field before it returns.
     */
    public TopicDao getTopicDao() {
        return topicDao;
    }

}
