#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs Maven copied to target/aar, rewrites ARouter to
# AndroidX, fixes the AAR res that Debian's aapt (API 29) rejects, compiles all res into the
# resource apk Robolectric loads and into the R classes, and writes Robolectric's test config.
# $1: the class path holding jarjar.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
JARJAR_CP="$1"
mkdir -p $T/aar-x $T/classes $T/test-classes/com/android/tools $T/generated-sources/android

cat > $T/jarjar.rules <<'RULES'
rule android.support.v4.app.ActivityCompat androidx.core.app.ActivityCompat
rule android.support.v4.app.ActivityOptionsCompat androidx.core.app.ActivityOptionsCompat
rule android.support.v4.app.Fragment androidx.fragment.app.Fragment
rule android.support.annotation.** androidx.annotation.@1
RULES
jarjar() { java -cp "$JARJAR_CP" org.pantsbuild.jarjar.Main process $T/jarjar.rules "$1" "$2"; }

unpack() { # $1 aar, $2 classes dir
  local name; name=$(basename "$1" .aar); local dir=$T/aar-x/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"; unzip -qo "$1" -d "$dir"
    if [[ $name == arouter-api-* ]]; then
      jarjar "$dir/classes.jar" "$dir/classes-androidx.jar"; mv "$dir/classes-androidx.jar" "$dir/classes.jar"
    fi
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -exec perl -0pi -e '
        s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
        s/<attr name="android:lStar"\s*\/>/<attr format="float" name="android_lStar"\/>/g;
        s/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="$1"/g;
        s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="$1"/g;' {} +
    fi
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*'
  done
  return 0
}

for aar in $T/aar/main/*.aar; do unpack "$aar" $T/classes; done
for aar in $T/aar/test/*.aar; do
  [ -f "$T/aar/main/$(basename "$aar")" ] || unpack "$aar" $T/test-classes
done

compiler=$(ls $T/kapt-lib/arouter-compiler-*.jar | grep -v androidx | head -1)
[ -f $T/kapt-lib/arouter-compiler-androidx.jar ] || jarjar "$compiler" $T/kapt-lib/arouter-compiler-androidx.jar

# aapt: the app's res first, then each AAR's; R for the app's three packages and the AAR packages.
res_args=(-S src/main/res); packages="cn.com.cyvonex.engine.suits.vkloginui:com.cyvonex.appengine"
for aar in $T/aar/main/*.aar; do
  dir=$T/aar-x/$(basename "$aar" .aar)
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res_args[@]}" "${assets[@]}" \
  -J $T/generated-sources/android --extra-packages "$packages" -F $T/resources.ap_

# The RTC SDK's native libraries: stand-ins built from one empty source, on java.library.path.
mkdir -p $T/native
for lib in seminolesdk agora-rtc-sdk-jni VipkRtcEngine trtckit; do
  gcc -shared -fPIC -o $T/native/lib$lib.so stubs/native/empty.c
done

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.cyvonex.dinotv
PROPS
