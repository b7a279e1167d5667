/*
 * Turns classroom enter and exit route URIs into shared room state, log events and crash scene
 * tags. handleRouteUri matches the URI against two route names, and each handler first rebuilds
 * roomInfo from the query before branching on enterScene. Scene "1" sends an enter or exit log
 * event, while a missing or "0" scene sets a crash scene tag instead, and exit then clears
 * roomInfo. logCrash reads the same roomInfo, so crashes are logged only while a parsed room is
 * held.
 */
package app.classroom

import android.app.Application
import android.net.Uri
import app.account.CookieSync
import app.image.AppInitializer
import com.cyvonex.appengine.utils.ActivityHelper
import com.cyvonex.appengine.vklog.VKAELogDest
import com.cyvonex.appengine.vklog.VKAELogger
import com.cyvonex.appengine.vklog.bean.VKAEBean

/**
 * Tracks entering and leaving classrooms from route URIs.
 */
object ClassroomRecorder {
    var roomInfo: RoomInfo? = null
    /**
     * Initializes the dependent modules with the parent and student ids.
     */
    fun init(application: Application, parentId: String, studentId: String) {
        AppInitializer.init(application, parentId)
        CookieSync.collectStudentCookies(studentId)
    }

    /**
     * Handles the enter and exit classroom routes; returns true if the uri was one of them.
     */
    fun handleRouteUri(uri: Uri?): Boolean {
        uri?.apply {
            val isEnterClassroomRoute = "common/recordEnterClassrooom".equals(host + path, ignoreCase = true)
            if (isEnterClassroomRoute) {
                handleEnterClassroom(this)
                return true
            }
            val isExitClassroomRoute = "common/recordExitClassroom".equals(host + path, ignoreCase = true)
            if (isExitClassroomRoute) {
                handleExitClassroom(this)
                return true
            }
        }
        return false
    }

    /**
     * Entering a classroom.
     */
    private fun handleEnterClassroom(uri: Uri) {
        // roomInfo is replaced on every enter, so any other enterScene value does nothing further
        // but still leaves the new room info set.
        parseRoomParams(uri)
        // "1" logs the entry; no scene or "0" tags crashes with the classroom type
        when (roomInfo?.enterScene) {
            "1" -> logEnterEvent()
            null, "0" -> {
                val classroomType = roomInfo?.classroomType
                // For example, "aeroom-4" maps to 185303; a missing or unrecognised type falls
                // back to 185304.
                val classroom = when (classroomType) {
                    "1v1" -> 185300
                    "1vn" -> 185301
                    "aeroom-3" -> 185302
                    "aeroom-4" -> 185303
                    "aeroom-R" -> 185311
                    else -> 185304
                }
                CrashSceneTags.setCrashScene(classroom)
            }
        }
    }

    /**
     * Leaving a classroom.
     */
    private fun handleExitClassroom(uri: Uri) {
        // With scene "1" the exit is only logged and roomInfo is kept, so hasRoomInfo stays true
        // and later crashes are still logged.
        parseRoomParams(uri)
        // "1" logs the exit; no scene or "0" resets the crash tag and drops the room info
        when (roomInfo?.enterScene) {
            "1" -> logExitEvent()
            null, "0" -> {
                // This is the same fallback value an unrecognised classroom type gets on enter.
                CrashSceneTags.setCrashScene(185304)
                roomInfo = null
            }
        }
    }

    /**
     * Reads the classroom parameters from the uri query.
     */
    private fun parseRoomParams(uri: Uri) {
        // A fresh instance means parameters absent from this URI end up null instead of carrying
        // over from the previous route; for a key that is repeated, getQueryParameter returns its
        // first value.
        roomInfo = RoomInfo()
        for (key in uri.queryParameterNames) {
            when (key) {
                "onlineclassId" -> roomInfo?.onlineclassId = uri.getQueryParameter(key)
                "classroomType" -> roomInfo?.classroomType = uri.getQueryParameter(key)
                "seriialnum" -> roomInfo?.seriialnum = uri.getQueryParameter(key)
                "roomURL" -> roomInfo?.roomURL = uri.getQueryParameter(key)
                "enterScene" -> roomInfo?.enterScene = uri.getQueryParameter(key)
            }
        }
    }

    /**
     * Logs entering the classroom.
     */
    private fun logEnterEvent() {
        // The enter and exit events copy the same room fields and differ only in event_id.
        VKAEBean().apply {
            page_type = "page_trigger_viptrack"
            event_id = "recordEnterClassrooom"
            room_id = roomInfo?.onlineclassId
            type = roomInfo?.classroomType
            course_name = roomInfo?.seriialnum
            message = roomInfo?.roomURL
            content = ActivityHelper.topActivity()?.localClassName
            num1 = roomInfo?.enterScene
        }.run {
            VKAELogger.log(this, 4, VKAELogDest.DEST_S)
        }
    }

    /**
     * Logs leaving the classroom.
     */
    private fun logExitEvent() {
        VKAEBean().apply {
            page_type = "page_trigger_viptrack"
            event_id = "recordExitClassroom"
            room_id = roomInfo?.onlineclassId
            type = roomInfo?.classroomType
            course_name = roomInfo?.seriialnum
            message = roomInfo?.roomURL
            content = ActivityHelper.topActivity()?.localClassName
            num1 = roomInfo?.enterScene
        }.run {
            VKAELogger.log(this, 4, VKAELogDest.DEST_S)
        }
    }

    /**
     * Logs a crash while room info is present.
     */
    fun logCrash(errorType: String?, errorValue: String?) {
        // Without room info, crashes are dropped rather than logged with empty classroom fields.
        if (hasRoomInfo().not()) {
            return
        }
        VKAEBean().apply {
            page_type = "page_trigger_viptrack"
            event_id = "recordCrash"
            room_id = roomInfo?.onlineclassId
            type = roomInfo?.classroomType
            course_name = roomInfo?.seriialnum
            message = roomInfo?.roomURL
            content = ActivityHelper.topActivity()?.localClassName
            num1 = roomInfo?.enterScene
            str1 = errorType
            str2 = errorValue
            hwatoType = "crash"
            hwatoEvent = "other"
        }.run {
            // Crash events go to DEST_SA, whereas the enter and exit events use DEST_S.
            VKAELogger.log(this, 4, VKAELogDest.DEST_SA)
        }
    }

    /**
     * Whether room info is present.
     */
    fun hasRoomInfo(): Boolean {
        return roomInfo != null
    }

    /**
     * The fields are mutable and nullable so the parser can fill them one query key at a time in
     * any order.
     */
    data class RoomInfo(
        var onlineclassId: String? = null,
        var classroomType: String? = null,
        var seriialnum: String? = null,
        var roomURL: String? = null,
        var enterScene: String? = null,
    )
}
