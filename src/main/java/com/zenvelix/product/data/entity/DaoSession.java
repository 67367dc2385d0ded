/*
 * Holds one TakeStockProductDBEntityDao built from a copy of the master's config, so each session
 * gets its own identity scope. clear empties that cache without touching the database.
 */
package com.zenvelix.product.data.entity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;


public class DaoSession extends AbstractDaoSession {

    private final DaoConfig takeStockProductDBEntityDaoConfig;

    private final TakeStockProductDBEntityDao takeStockProductDBEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope separate from other sessions built from the
        // same map. If DaoMaster did not register the DAO class, get returns null and this line
        // throws.
        takeStockProductDBEntityDaoConfig = daoConfigMap.get(TakeStockProductDBEntityDao.class).clone();
        takeStockProductDBEntityDaoConfig.initIdentityScope(type);

        takeStockProductDBEntityDao = new TakeStockProductDBEntityDao(takeStockProductDBEntityDaoConfig, this);

        // Lets the session's generic insert, load and delete calls find this DAO by entity class.
        registerDao(TakeStockProductDBEntity.class, takeStockProductDBEntityDao);
    }

    public void clear() {
        takeStockProductDBEntityDaoConfig.clearIdentityScope();
    }

    public TakeStockProductDBEntityDao getTakeStockProductDBEntityDao() {
        return takeStockProductDBEntityDao;
    }

}
