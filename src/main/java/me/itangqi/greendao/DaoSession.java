package me.itangqi.greendao;

import java.util.Map;

import org.greenrobot.greendao.a_2;
import org.greenrobot.greendao.b.a;
import org.greenrobot.greendao.c_2;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Session holding one DAO per entity of the schema.
 */
public class DaoSession extends c_2 {

    private final a functionLogDaoConfig;
    private final a invoiceDaoConfig;
    private final a nameLogDaoConfig;
    private final a sBRecordDaoConfig;
    private final a searchLogDaoConfig;
    private final a signContactsDaoConfig;
    private final a accountCacheBeanDaoConfig;
    private final a pDFDownloadStatusDaoConfig;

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
     * null, and the chained a() call then throws a NullPointerException.
     */
    public DaoSession(org.greenrobot.greendao.a.a db, IdentityScopeType type, Map<Class<? extends a_2<?, ?>>, a>
 daoConfigMap) {
        super(db);

        // This session keeps the result of a(), not the map entry itself, and applies its own
        // identity scope type to it.
        functionLogDaoConfig = daoConfigMap.get(FunctionLogDao.class).a();
        functionLogDaoConfig.a(type);

        invoiceDaoConfig = daoConfigMap.get(InvoiceDao.class).a();
        invoiceDaoConfig.a(type);

        nameLogDaoConfig = daoConfigMap.get(NameLogDao.class).a();
        nameLogDaoConfig.a(type);

        sBRecordDaoConfig = daoConfigMap.get(SBRecordDao.class).a();
        sBRecordDaoConfig.a(type);

        searchLogDaoConfig = daoConfigMap.get(SearchLogDao.class).a();
        searchLogDaoConfig.a(type);

        signContactsDaoConfig = daoConfigMap.get(SignContactsDao.class).a();
        signContactsDaoConfig.a(type);

        accountCacheBeanDaoConfig = daoConfigMap.get(AccountCacheBeanDao.class).a();
        accountCacheBeanDaoConfig.a(type);

        pDFDownloadStatusDaoConfig = daoConfigMap.get(PDFDownloadStatusDao.class).a();
        pDFDownloadStatusDaoConfig.a(type);

        // The DAOs are built only after every config has been set with the scope type. Each DAO
        // also receives this session.
        functionLogDao = new FunctionLogDao(functionLogDaoConfig, this);
        invoiceDao = new InvoiceDao(invoiceDaoConfig, this);
        nameLogDao = new NameLogDao(nameLogDaoConfig, this);
        sBRecordDao = new SBRecordDao(sBRecordDaoConfig, this);
        searchLogDao = new SearchLogDao(searchLogDaoConfig, this);
        signContactsDao = new SignContactsDao(signContactsDaoConfig, this);
        accountCacheBeanDao = new AccountCacheBeanDao(accountCacheBeanDaoConfig, this);
        pDFDownloadStatusDao = new PDFDownloadStatusDao(pDFDownloadStatusDaoConfig, this);

        // Each entity class is paired with exactly one DAO. Entity and DAO pairs must stay matched
        // when entities are added or removed.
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
     * Calls c() on every config created in the constructor. A config added above must also be
     * added here, or it is left out of clear.
     */
    public void clear() {
        functionLogDaoConfig.c();
        invoiceDaoConfig.c();
        nameLogDaoConfig.c();
        sBRecordDaoConfig.c();
        searchLogDaoConfig.c();
        signContactsDaoConfig.c();
        accountCacheBeanDaoConfig.c();
        pDFDownloadStatusDaoConfig.c();
    }

    /**
     * The getters return the same DAO instances for the whole life of the session.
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
