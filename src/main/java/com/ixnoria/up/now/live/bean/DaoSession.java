/*
 * greenDAO session that owns one DAO for each of five entities. The constructor clones each DAO
 * config from the master's map and gives the copy an identity scope of the requested type. It then
 * builds the DAO on that copy and registers it by entity class, so generic session calls find the
 * right DAO. clear empties those caches, and the getters return the same DAO instances for the
 * life of the session.
 */
package com.ixnoria.up.now.live.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

  private final DaoConfig fileMessageBeanDaoConfig;
  private final DaoConfig orderDaoConfig;
  private final DaoConfig languageBeanDaoConfig;
  private final DaoConfig messageBeanDaoConfig;
  private final DaoConfig purchaseDaoConfig;

  private final FileMessageBeanDao fileMessageBeanDao;
  private final OrderDao orderDao;
  private final LanguageBeanDao languageBeanDao;
  private final MessageBeanDao messageBeanDao;
  private final PurchaseDao purchaseDao;

  public DaoSession(Database db, IdentityScopeType type,
                    Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
    super(db);

    // Cloning keeps this session's identity cache apart from other sessions made from the same
    // master. A missing map entry would throw a NullPointerException here.
    fileMessageBeanDaoConfig = daoConfigMap.get(FileMessageBeanDao.class).clone();
    fileMessageBeanDaoConfig.initIdentityScope(type);

    orderDaoConfig = daoConfigMap.get(OrderDao.class).clone();
    orderDaoConfig.initIdentityScope(type);

    languageBeanDaoConfig = daoConfigMap.get(LanguageBeanDao.class).clone();
    languageBeanDaoConfig.initIdentityScope(type);

    messageBeanDaoConfig = daoConfigMap.get(MessageBeanDao.class).clone();
    messageBeanDaoConfig.initIdentityScope(type);

    purchaseDaoConfig = daoConfigMap.get(PurchaseDao.class).clone();
    purchaseDaoConfig.initIdentityScope(type);

    fileMessageBeanDao = new FileMessageBeanDao(fileMessageBeanDaoConfig, this);
    orderDao = new OrderDao(orderDaoConfig, this);
    languageBeanDao = new LanguageBeanDao(languageBeanDaoConfig, this);
    messageBeanDao = new MessageBeanDao(messageBeanDaoConfig, this);
    purchaseDao = new PurchaseDao(purchaseDaoConfig, this);

    // Registration maps each entity class to its DAO, which the inherited generic insert, load and
    // delete methods rely on.
    registerDao(FileMessageBean.class, fileMessageBeanDao);
    registerDao(Order.class, orderDao);
    registerDao(LanguageBean.class, languageBeanDao);
    registerDao(MessageBean.class, messageBeanDao);
    registerDao(Purchase.class, purchaseDao);
  }

  /**
   * Empties each DAO's identity cache so later loads read from the database instead of returning
   * cached objects. No rows are changed.
   */
  public void clear() {
    fileMessageBeanDaoConfig.clearIdentityScope();
    orderDaoConfig.clearIdentityScope();
    languageBeanDaoConfig.clearIdentityScope();
    messageBeanDaoConfig.clearIdentityScope();
    purchaseDaoConfig.clearIdentityScope();
  }

  public FileMessageBeanDao getFileMessageBeanDao() {
    return fileMessageBeanDao;
  }

  public OrderDao getOrderDao() {
    return orderDao;
  }

  public LanguageBeanDao getLanguageBeanDao() {
    return languageBeanDao;
  }

  public MessageBeanDao getMessageBeanDao() {
    return messageBeanDao;
  }

  public PurchaseDao getPurchaseDao() {
    return purchaseDao;
  }

}
