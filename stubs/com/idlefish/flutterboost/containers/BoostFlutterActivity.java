package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for FlutterBoost's Flutter page container (not served; the Flutter engine is a host
 * these machines lack): a plain activity that keeps the page name and params it was opened with
 * and shows them.
 */
public class BoostFlutterActivity extends Activity {

    public static final String EXTRA_URL = "url";

    public static final String EXTRA_PARAMS = "params";

    public enum BackgroundMode { opaque, transparent }

    /** Builds the intent that opens a container class on a page. */
    public static class a_2 {
        private final Class<? extends BoostFlutterActivity> activityClass;
        private String url = "";
        private HashMap<String, Object> params = new HashMap<>();
        private BackgroundMode backgroundMode = BackgroundMode.opaque;

        public a_2(Class<? extends BoostFlutterActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public a_2 a(String pageName) {
            url = pageName;
            return this;
        }

        public a_2 a(Map<String, ?> params) {
            this.params = new HashMap<>(params);
            return this;
        }

        public a_2 a(BackgroundMode backgroundMode) {
            this.backgroundMode = backgroundMode;
            return this;
        }

        public Intent a(Context context) {
            return new Intent(context, activityClass)
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_PARAMS, params)
                    .putExtra("background_mode", backgroundMode.name());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FlutterBoost's own container draws the named page in a Flutter view run by its engine,
        // but this stub only shows a text view holding the page name and the params map.
        TextView page = new TextView(this);
        page.setText(getContainerUrl() + "\n" + getContainerUrlParams());
        setContentView(page);
    }

    public String getContainerUrl() {
        return getIntent().getStringExtra(EXTRA_URL);
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getContainerUrlParams() {
        return (Map<String, Object>) getIntent().getSerializableExtra(EXTRA_PARAMS);
    }
}
