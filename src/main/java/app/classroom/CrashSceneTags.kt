/*
 * Passes a scene tag to Bugly's CrashReport, using the crash reporter's context, so later crashes
 * carry that tag.
 */
package app.classroom

import com.tencent.bugly.crashreport.CrashReport
import crashreport.CrashReporter

/**
 * The crash SDK's scene tag: crashes are reported with the classroom the user is in.
 */
object CrashSceneTags {
    fun setCrashScene(tag: Int) {
        CrashReport.setUserSceneTag(CrashReporter.getInstance().context, tag)
    }
}
