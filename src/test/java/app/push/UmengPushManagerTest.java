package app.push;

import static org.junit.Assert.assertTrue;

import com.albevo.player.host.AppHost;
import com.albevo.player.v2.ui.main.PortalActivity;
import com.igexin.sdk.PushManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.time.Duration;

/** On its start, once the privacy agreement is agreed, the app registers for push and the server learns the device's client id. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class UmengPushManagerTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    @Test
    public void pushRegistersAndTheServerGetsTheClientId() {
        PortalActivity main = AppHost.start(Duration.ofSeconds(60));
        assertTrue("the client id reaches the server", AppHost.runUntil(() -> {
            String cid = PushManager.getInstance().getClientid(main);
            return cid != null && host.backend().knowsPushClientId(cid);
        }, Duration.ofSeconds(30)));
    }
}
