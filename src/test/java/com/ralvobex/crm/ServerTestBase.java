package com.ralvobex.crm;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPStaticUtils;

import crmserver.CrmServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.function.BooleanSupplier;

/** Starts the CRM server stand-in on a free port and points the app's server setting at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected CrmServer server;

    @Before
    public void startServer() throws Exception {
        server = new CrmServer(new File("stubs/crm-server/data.json"));
        server.start(0);
        SPStaticUtils.clear(true);
        SPStaticUtils.put("serverAddress", server.address());
    }

    @After
    public void stopServer() {
        server.stop();
        EventBus.clearCaches();
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive from RxJava's io thread). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }
}
