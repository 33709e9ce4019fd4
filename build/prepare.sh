#!/bin/bash
# Runs before compile: puts the AARs' classes on the classpath, runs Debian's aapt over the app's
# res and the AARs' res (R classes + compiled resources), merges assets, writes Robolectric's config.
set -e
FRAMEWORK_RES="$1"
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/generated-sources/r $T/assets $T/generated-test-resources/config/com/android/tools
RES_ARGS=() PKGS=()
for f in $T/aar-files/*.aar; do
  d=$T/aars/$(basename "$f" .aar)
  [ -d "$d" ] || { mkdir -p "$d" && unzip -q "$f" -d "$d"; }
done
for d in $T/aars/*/; do
  [ -f "$d/classes.jar" ] && unzip -o -q "$d/classes.jar" -d $T/classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -o -q "$j" -d $T/classes; done
  [ -d "$d/res" ] && RES_ARGS+=(-S "$d/res")
  [ -d "$d/assets" ] && cp -r "$d/assets/." $T/assets/
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != androidx.lifecycle.viewmodel.savedstate ] && PKGS+=("$p")
  fi
done
[ -d src/main/assets ] && cp -r src/main/assets/. $T/assets/
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)
aapt package -f -m -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
  -I "$FRAMEWORK_RES" --auto-add-overlay --extra-packages "$EXTRA" -A $T/assets -F $T/resources.ap_
B=$(pwd)/$T
cat > $T/generated-test-resources/config/com/android/tools/test_config.properties <<P
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_merged_assets=$B/assets
android_custom_package=com.belnora
P
