/*
 * Builds the dispatch screen, types a route into its input, taps dispatch and returns the activity
 * it started, or null when nothing was started. The route is trimmed: surrounding spaces still
 * open the login screen, and spaces alone start nothing.
 */
package com.cyvonex.dinotv.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.cyvonex.dinotv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import cn.com.cyvonex.engine.suits.vkloginui.OneLoginActivity;

/** The route entry screen opens the route typed into it. */
@RunWith(RobolectricTestRunner.class)
public class OutDispatchActivityTest {

    private static Intent dispatch(String route) {
        OutDispatchActivity activity = Robolectric.buildActivity(OutDispatchActivity.class, new Intent()).setup().get();
        ((EditText) activity.findViewById(R.id.et_input)).setText(route);
        activity.findViewById(R.id.btn_dispatch).performClick();
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void typedRouteOpens() {
        assertEquals(OneLoginActivity.class.getName(), dispatch(" /login/login ").getComponent().getClassName());
    }

    @Test
    public void blankInputOpensNothing() {
        assertNull(dispatch("   "));
    }
}
