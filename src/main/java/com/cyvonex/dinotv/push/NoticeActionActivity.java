package com.cyvonex.dinotv.push;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import app.router.ArouterRouter;

/**
 * Route target for push actions. action and pushId come from intent extras; the action is
 * carried out at once.
 */
@Route(path = "/app/notice/action")
public class NoticeActionActivity extends AppCompatActivity {
    public static final String TAG = "NoticeActionActivity";
    @Autowired(name = EXTRA_ACTION)
    public String action;
    @Autowired(name = EXTRA_PUSH_ID)
    public String pushId;

    /**
     * These keys must match the literals used in the generated injector.
     */
    public static final String EXTRA_ACTION = "activity_action";
    public static final String EXTRA_PUSH_ID = "activity_push_id";

    public String getAction() {
        return action;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the fields are set before any base-class setup.
        ArouterRouter.getInstance().inject(this);
        // Fall back to the raw intent extras when injection left the fields empty
        if (TextUtils.isEmpty(action)) {
            // Reads the same extra as the injector did, so this does not change a null result.
            action = getIntent().getStringExtra(EXTRA_ACTION);
        }
        if (TextUtils.isEmpty(pushId)) {
            pushId = getIntent().getStringExtra(EXTRA_PUSH_ID);
        }
        super.onCreate(savedInstanceState);
        // Carries out the action, a route or a link, through the app's router, and closes.
        if (!TextUtils.isEmpty(action)) {
            ArouterRouter.getInstance().build(action).navigation(this);
        }
        finish();
    }

}
