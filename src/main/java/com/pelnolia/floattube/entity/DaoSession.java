/*
 * Builds the session's only DAO, VideoItemDao, from a private copy of the master's config with the
 * requested identity scope. It registers that DAO so the base session's generic entity methods
 * send VideoItem objects to it.
 */
package com.pelnolia.floattube.entity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of the DAOs, in greenDAO's generated style.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig videoItemDaoConfig;

    private final VideoItemDao videoItemDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so each session gets its own identity scope and does not share one through the
        // master's map; DaoMaster must have registered VideoItemDao, or get returns null and this
        // line throws.
        videoItemDaoConfig = daoConfigMap.get(VideoItemDao.class).clone();
        videoItemDaoConfig.initIdentityScope(type);

        videoItemDao = new VideoItemDao(videoItemDaoConfig, this);

        registerDao(VideoItem.class, videoItemDao);
    }

    public VideoItemDao getVideoItemDao() {
        return videoItemDao;
    }
}
