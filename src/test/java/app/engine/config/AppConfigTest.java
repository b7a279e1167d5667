/*
 * Checks that the app's start loaded the settings asset: the app name, the app id, the extra and a
 * base URL that matches NetConfig's domain. It then checks that calling init again with text that
 * is not JSON keeps the loaded settings.
 */
package app.engine.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.cyvonex.appengine.network.config.NetConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start reads the settings file shipped in assets. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void startReadsSettingsAndInvalidJsonKeepsThem() {
        assertEquals("dinotv", AppConfig.getConfig().getApp());
        assertEquals("10001", AppConfig.getConfig().getAppId());
        assertNotNull(AppConfig.getExtra());
        assertEquals(AppConfig.getConfig().getBaseUrl(), NetConfig.getDomain());

        AppConfig.init(RuntimeEnvironment.getApplication(), "not json", false);
        assertEquals("dinotv", AppConfig.getConfig().getApp());
    }
}
