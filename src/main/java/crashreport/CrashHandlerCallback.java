/*
 * Connects the crash SDK's crash-handling hooks to a CrashReporter. When a crash is handled, it
 * gives the reporter's custom user data to the SDK and passes a map of the crash details to the
 * reporter's callback, if one has been set.
 */
package crashreport;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

public class CrashHandlerCallback extends CrashReport.CrashHandleCallback {

    public final CrashReporter reporter;

    public CrashHandlerCallback(CrashReporter crashReporter) {
        this.reporter = crashReporter;
    }

    @Override
    public Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                  String errorMessage, String errorStack) {
        return reporter.getUserData();
    }

    @Override
    public synchronized byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType,
                                                                String errorMessage, String errorStack) {
        if (reporter.getCallback() != null) {
            reporter.getCallback().onCrashHandleStart(reporter.buildCrashInfo(crashType, errorType,
                    errorMessage, errorStack));
        }
        // No extra binary data is attached to the report.
        return null;
    }
}
