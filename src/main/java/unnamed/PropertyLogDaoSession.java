/*
 * Per-session greenDAO holder. It clones the master's config for the single property-log DAO and
 * sets the requested identity scope on the clone. It then builds the DAO and registers it under
 * TrackEvent, so entity operations on the session go to that DAO.
 */
package unnamed;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import com.melnovan.propertylog.data.bean.PropertyLogItemDao;

import java.util.Map;

public class PropertyLogDaoSession extends AbstractDaoSession {

    private final DaoConfig itemDaoConfig;

    private final PropertyLogItemDao itemDao;

    public PropertyLogDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope separate from other sessions built from the
        // same map.
        itemDaoConfig = daoConfigMap.get(PropertyLogItemDao.class).clone();
        itemDaoConfig.initIdentityScope(type);

        itemDao = new PropertyLogItemDao(itemDaoConfig, this);

        registerDao(TrackEvent.class, itemDao);
    }

    public PropertyLogItemDao getItemDao() {
        return itemDao;
    }
}
