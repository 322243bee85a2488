/*
 * Builds, for one identity scope type, a private copy of each entity's DaoConfig and one DAO bound
 * to that copy. It then registers every DAO under its entity class so the session's generic entity
 * calls can find it. The configs come from the map that DaoMaster fills in its constructor, so
 * DaoMaster and this class must list the same eight DAOs. Because each session clones its configs,
 * identity caches belong to one session, and clear() empties only this session's caches. The
 * getters hand out DAOs that are built once in the constructor and never replaced.
 */
package me.itangqi.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session holding one DAO per entity of the schema.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One config per entity, each a clone owned by this session and carrying this session's
     * identity scope. They are kept as fields so that clear() can reach them later.
     */
    private final DaoConfig functionLogDaoConfig;
    private final DaoConfig invoiceDaoConfig;
    private final DaoConfig nameLogDaoConfig;
    private final DaoConfig sBRecordDaoConfig;
    private final DaoConfig searchLogDaoConfig;
    private final DaoConfig signContactsDaoConfig;
    private final DaoConfig accountCacheBeanDaoConfig;
    private final DaoConfig pDFDownloadStatusDaoConfig;

    /**
     * Each DAO reads and writes through its matching config and refers back to this session.
     */
    private final FunctionLogDao functionLogDao;
    private final InvoiceDao invoiceDao;
    private final NameLogDao nameLogDao;
    private final SBRecordDao sBRecordDao;
    private final SearchLogDao searchLogDao;
    private final SignContactsDao signContactsDao;
    private final AccountCacheBeanDao accountCacheBeanDao;
    private final PDFDownloadStatusDao pDFDownloadStatusDao;

    /**
     * daoConfigMap must hold an entry for each of the eight DAO classes. A missing key returns
     * null, and the chained clone() call then throws a NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
 daoConfigMap) {
        super(db);

        // This session keeps the result of clone(), not the map entry itself, and applies its own
        // identity scope type to it.
        functionLogDaoConfig = daoConfigMap.get(FunctionLogDao.class).clone();
        // The type decides whether this DAO keeps a per-session cache of loaded entities keyed by
        // primary key.
        functionLogDaoConfig.initIdentityScope(type);

        invoiceDaoConfig = daoConfigMap.get(InvoiceDao.class).clone();
        invoiceDaoConfig.initIdentityScope(type);

        nameLogDaoConfig = daoConfigMap.get(NameLogDao.class).clone();
        nameLogDaoConfig.initIdentityScope(type);

        sBRecordDaoConfig = daoConfigMap.get(SBRecordDao.class).clone();
        sBRecordDaoConfig.initIdentityScope(type);

        searchLogDaoConfig = daoConfigMap.get(SearchLogDao.class).clone();
        searchLogDaoConfig.initIdentityScope(type);

        signContactsDaoConfig = daoConfigMap.get(SignContactsDao.class).clone();
        signContactsDaoConfig.initIdentityScope(type);

        accountCacheBeanDaoConfig = daoConfigMap.get(AccountCacheBeanDao.class).clone();
        accountCacheBeanDaoConfig.initIdentityScope(type);

        pDFDownloadStatusDaoConfig = daoConfigMap.get(PDFDownloadStatusDao.class).clone();
        pDFDownloadStatusDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope, because each DAO
        // takes its scope from the config when it is constructed.
        functionLogDao = new FunctionLogDao(functionLogDaoConfig, this);
        invoiceDao = new InvoiceDao(invoiceDaoConfig, this);
        nameLogDao = new NameLogDao(nameLogDaoConfig, this);
        sBRecordDao = new SBRecordDao(sBRecordDaoConfig, this);
        searchLogDao = new SearchLogDao(searchLogDaoConfig, this);
        signContactsDao = new SignContactsDao(signContactsDaoConfig, this);
        accountCacheBeanDao = new AccountCacheBeanDao(accountCacheBeanDaoConfig, this);
        pDFDownloadStatusDao = new PDFDownloadStatusDao(pDFDownloadStatusDaoConfig, this);

        // Maps each entity class to its DAO so that session calls such as insert(entity) reach the
        // right DAO. An entity class missing here makes those calls throw for its objects.
        registerDao(FunctionLog.class, functionLogDao);
        registerDao(Invoice.class, invoiceDao);
        registerDao(NameLog.class, nameLogDao);
        registerDao(SBRecord.class, sBRecordDao);
        registerDao(SearchLog.class, searchLogDao);
        registerDao(SignContacts.class, signContactsDao);
        registerDao(AccountCacheBean.class, accountCacheBeanDao);
        registerDao(PDFDownloadStatus.class, pDFDownloadStatusDao);
    }
    
    /**
     * Calls clearIdentityScope() on every config created in the constructor. A config added above
     * must also be added here, or it is left out of clear.
     */
    public void clear() {
        // The configs and DAOs stay in place and only cached entity objects are dropped, so later
        // loads build new objects from the database rows.
        functionLogDaoConfig.clearIdentityScope();
        invoiceDaoConfig.clearIdentityScope();
        nameLogDaoConfig.clearIdentityScope();
        sBRecordDaoConfig.clearIdentityScope();
        searchLogDaoConfig.clearIdentityScope();
        signContactsDaoConfig.clearIdentityScope();
        accountCacheBeanDaoConfig.clearIdentityScope();
        pDFDownloadStatusDaoConfig.clearIdentityScope();
    }

    /**
     * Every getter returns the same instance on each call for the life of this session.
     */
    public FunctionLogDao getFunctionLogDao() {
        return functionLogDao;
    }

    public InvoiceDao getInvoiceDao() {
        return invoiceDao;
    }

    public NameLogDao getNameLogDao() {
        return nameLogDao;
    }

    public SBRecordDao getSBRecordDao() {
        return sBRecordDao;
    }

    public SearchLogDao getSearchLogDao() {
        return searchLogDao;
    }

    public SignContactsDao getSignContactsDao() {
        return signContactsDao;
    }

    public AccountCacheBeanDao getAccountCacheBeanDao() {
        return accountCacheBeanDao;
    }

    public PDFDownloadStatusDao getPDFDownloadStatusDao() {
        return pDFDownloadStatusDao;
    }

}
