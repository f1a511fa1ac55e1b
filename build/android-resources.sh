#!/usr/bin/env bash
# Unpacks the support library, Fresco and the other AARs (classes into target/classes),
# links the app's resources with theirs through Debian's aapt (R sources and resources.ap_),
# and tells Robolectric where the compiled resources are.
set -euo pipefail
T=${1:-target}
mkdir -p "$T/classes" "$T/aar-classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res_args=()
pkgs=()
for aar in "$T"/aars/*.aar; do
  dir="${aar%.aar}"
  case "$aar" in
    */androidx.test.*)  # Robolectric's own test AARs: classes for the tests only
      [ -d "$dir" ] || { mkdir -p "$dir" "$T/test-classes" && unzip -qo "$aar" -d "$dir" && unzip -qo "$dir/classes.jar" -d "$T/test-classes" -x 'META-INF/*'; }
      continue;;
  esac
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$T/aar-classes" -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$T/aar-classes" -x 'META-INF/*'; done
    touch "$dir"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
cp -r "$T/aar-classes/." "$T/classes/"
extra=$(IFS=:; echo "${pkgs[*]}")
R_OUT=${R_OUT:-$T/generated-sources/r}
mkdir -p "$R_OUT"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  ${extra:+--extra-packages "$extra"} \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$R_OUT" -F "${APK_OUT:-$T/resources.ap_}"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.velvoto.onion
PROPS
