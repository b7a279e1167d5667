/*
 * Receives the current-student switch from Flutter, logs it to the console and publishes the id to
 * App.curStudentIdLive.
 */
package app.flutter.bridge;

import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.cyvonex.appengine.vklog.console.VKAEConsoleLog;
import com.cyvonex.dinotv.App;

import java.util.Map;

/**
 * @ClassName CurStudentHandler
 * @Description 切换学员事件监听
 */
public class CurStudentHandler implements FlutterBoostPlugin.EventListener {
    @Override
    public void onEvent(String name, Map map) {
        if(map == null){
            return;
        }
        if(map.get("current_student_id") == null){
            return;
        }
        // toString accepts any value type, so a numeric id such as 42 is stored as "42".
        String curId = map.get("current_student_id").toString();
        VKAEConsoleLog.d("ReceiveCurStudentEvent","flutter请求切换孩子到：" + curId );
        App.curStudentIdLive.setValue(curId);
    }
}
