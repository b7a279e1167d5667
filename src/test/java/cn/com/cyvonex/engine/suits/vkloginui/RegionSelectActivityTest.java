/*
 * Checks the region picker against the server's region list. One test runs the full round trip
 * from code login through RegionSelectActivity and back to the login screen. The other makes the
 * region request fail and recovers through the error view's refresh button. A pick is also stored
 * in the LoginSettings singleton, which the first test resets to null so later tests start without
 * it.
 */
package cn.com.cyvonex.engine.suits.vkloginui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvonex.dinotv.host.Backend;
import com.cyvonex.dinotv.host.BackendTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import cn.com.cyvonex.engine.suits.vkloginui.config.LoginSettings;
import cn.com.cyvonex.engine.suits.vkloginui.view.NewRegionPhoneView;

/** The region picker lists the server's regions and hands the pick back to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegionSelectActivityTest extends BackendTest {

    @Test
    public void pickedRegionReturnsToLoginScreen() throws Exception {
        LoginWithVerifyCodeActivity login = Robolectric.buildActivity(LoginWithVerifyCodeActivity.class).setup().get();
        NewRegionPhoneView regionView = login.findViewById(R.id.region_phone_view);
        regionView.getChildAt(0).performClick();
        ShadowActivity.IntentForResult request = Shadows.shadowOf(login).getNextStartedActivityForResult();

        // The picker is built from the intent code login started, so it receives whatever extras
        // the login screen passed along.
        RegionSelectActivity picker = Robolectric.buildActivity(RegionSelectActivity.class, request.intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.rv_region);
        // Waits both for the server's five regions in the adapter and for laid-out rows; clicking
        // before layout would find no child view.
        Backend.await(() -> list.getAdapter().getItemCount() == 5 && list.getChildCount() > 0);
        // Row 1 is the second region, which the assertions below expect to be "852".
        list.getChildAt(1).performClick();

        ShadowActivity shadowPicker = Shadows.shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadowPicker.getResultCode());
        assertEquals("852", LoginSettings.INSTANCE.getRegionCode());
        // Robolectric does not deliver results between activities by itself, so the picker's
        // result intent is handed to the login screen here.
        Shadows.shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, shadowPicker.getResultIntent());
        assertEquals("852", regionView.getRegionCode());
        // Resets the singleton so the stored pick does not carry into later tests.
        LoginSettings.INSTANCE.setRegionCode(null);
    }

    @Test
    public void serverFailureShowsErrorViewWhoseRefreshReloads() throws Exception {
        server.setRegionsFail(true);
        RegionSelectActivity picker = Robolectric.buildActivity(RegionSelectActivity.class, new Intent()).setup().get();
        View error = picker.findViewById(R.id.networkErrorView);
        RecyclerView list = picker.findViewById(R.id.rv_region);
        // With the region request failing, the picker shows its network error view instead of the
        // list.
        Backend.await(() -> error.getVisibility() == View.VISIBLE);

        server.setRegionsFail(false);
        error.findViewById(R.id.refresh).performClick();
        // After the failure is switched off, refresh reloads the list, so the test waits for the
        // list to be visible with all five regions.
        Backend.await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 5);
        assertEquals(View.GONE, error.getVisibility());
    }
}
