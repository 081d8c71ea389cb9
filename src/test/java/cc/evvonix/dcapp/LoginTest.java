package cc.evvonix.dcapp;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import cc.evvonix.dcapp.DatabaseUtils.AndroidDbDatasource;
import cc.evvonix.dcapp.sql.MastersDao;
import stub.backend.Backend;

import static cc.evvonix.dcapp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = backend();
    }

    @After
    public void tearDown() throws Exception {
        closeDatabase();
    }

    @Test
    public void loginOpensHomeAndDownloadsMasters() throws Exception {
        final MainActivity main = login(PEDIA_USER, PEDIA_PASSWORD);
        waitUntil("the greeting", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.welcomeTxt) != null;
            }
        });
        System.out.println(texts(main.getWindow().getDecorView()));
        final MastersDao masters = AndroidDbDatasource.getDatabase(main).mastersDao();
        waitUntil("the masters in Room", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                runStartedServices();
                return !masters.getAllDoctors().isEmpty();
            }
        });
        System.out.println(texts(main.getWindow().getDecorView()));
    }
}
