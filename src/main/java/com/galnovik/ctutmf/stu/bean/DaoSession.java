/*
 * Builds the greenDAO session for the DownInfoBean table. The constructor takes the config
 * prepared for DownInfoBeanDao and gives this session its own copy with an identity scope. It then
 * creates the DAO and registers it, so generic session calls can find it by entity class.
 */
package com.galnovik.ctutmf.stu.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

// 当你在添加，更新新的实体时，对应的 Dao 对象都会自动生成，所以通常你不用手动去创建它们。
// 每个 Dao 对应一张表，你也可以根据实体的 ID 来处理属性。
public class DaoSession extends AbstractDaoSession {

    private final DownInfoBeanDao downInfoBeanDao;
    private final DaoConfig downInfoBeanDaoConfig;
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                daoConfigMap) {
        super(db);
        // Cloning keeps this session's identity scope separate from other sessions built from the
        // same config map.
        downInfoBeanDaoConfig = daoConfigMap.get(DownInfoBeanDao.class).clone();
        downInfoBeanDaoConfig.initIdentityScope(type);
        downInfoBeanDao = new DownInfoBeanDao(downInfoBeanDaoConfig, this);
        registerDao(DownInfoBean.class, downInfoBeanDao);
    }
    /**
     * Empties the cached entity instances, so later loads read fresh rows from the database.
     */
    public void clear() {
        downInfoBeanDaoConfig.clearIdentityScope();
    }
    public DownInfoBeanDao getDownInfoBeanDao() {
        return downInfoBeanDao;
    }
}
