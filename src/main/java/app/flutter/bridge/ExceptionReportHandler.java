/*
 * Forwards a Flutter error to the crash-reporting library as a caught exception and logs the same
 * text locally.
 */
package app.flutter.bridge;

import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

/**
 *<p>classname：ExceptionReportHandler</p>
 *<p>description：收集flutter异常信息</p>
 */
public class ExceptionReportHandler implements FlutterBoostPlugin.EventListener {
    @Override
    public void onEvent(String name, Map arguments) {
        String exception =  arguments.get("exception").toString();
        String stack =  arguments.get("stack").toString();
        // Exception "X" and stack "Y" become "##Exception##=X##Stack##=Y"; the new Throwable's own
        // stack trace points at this handler, so the Dart stack is carried only in the message.
        String detailMessage = "##Exception##=" + exception + "##Stack##=" + stack;
        CrashReport.postCatchedException(new Throwable(detailMessage));
        Logger.e("异常已经上报 exception=" + exception + "\n" + "stack=" + stack);
    }
}
