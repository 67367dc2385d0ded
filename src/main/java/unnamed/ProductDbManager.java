/*
 * Holds a single shared manager that opens the take_stock.db greenDAO database when init()
 * supplies the Application, then hands out its DaoSession. If opening throws, the error is
 * reported and the session stays null. Calling init() again opens a new session and replaces the
 * old one.
 */
package unnamed;

import android.app.Application;

import org.greenrobot.greendao.database.Database;

import com.zenvelix.product.data.entity.DaoMaster;
import com.zenvelix.product.data.entity.DaoSession;

public class ProductDbManager {
    private DaoSession daoSession;
    private Application application;

    private ProductDbManager() {
    }

    private static final class InstanceHolder {
        /**
         * The holder class builds the instance on the first getInstance() call, and JVM class
         * initialisation makes that creation happen once across threads.
         */
        private static final ProductDbManager instance = new ProductDbManager();
    }

    public static ProductDbManager getInstance() {
        return InstanceHolder.instance;
    }

    public void init(Application application) {
        this.application = application;
        try {
            initDaoSession();
        } catch (Exception e) {
            // Any Exception thrown while opening is caught here, so startup continues and
            // daoSession keeps its previous value, which is null on a first failure.
            ErrorReporter.reportBusinessError("ProductConfig", e.getMessage(), "", "", "app_error_init_stock_db");
        }
    }

    private void initDaoSession() {
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version changes,
        // so stored take-stock data does not survive a schema upgrade.
        Database db = new DaoMaster.DevOpenHelper(application, "take_stock.db").getWritableDb();
        daoSession = new DaoMaster(db).newSession();
    }

    /**
     * 获取数据库操作对象（需要判空）
     *
     * @return 数据库操作对象
     */
    public DaoSession getDaoSession() {
        // Null before init() has run or after a failed first init.
        return daoSession;
    }
}
