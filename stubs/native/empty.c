/* Stand-in for the RTC SDK's native libraries (seminolesdk, agora-rtc-sdk-jni, VipkRtcEngine,
 * trtckit): build/android.sh builds each from this empty source so that the engine class loads
 * on a JVM; the SDK's Java stand-ins in stubs/ do its work. */
