#!/bin/bash
# Run by exec-maven-plugin (generate-sources) after dependency:copy-dependencies copied the AARs to target/aars/
set -euo pipefail
B=$(cd "$1" && pwd); T=$B/target; GEN=$T/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN" "$T/classes/com/android/tools"
x() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }
RES=(); PKGS=(com.syvemex.android.oneads com.zalvolix.android.ads.network)
for a in "$T"/aars/*.aar; do
  d=${a%.aar}/; rm -rf "$d"; mkdir -p "$d"; x "$a" "$d"
  for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && x "$j" "$T/classes"; done
  [ -d "${d}res" ] && RES+=(-S "${d}res")
  PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1))
done
rm -rf "$T/classes/META-INF/MANIFEST.MF"
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${RES[@]}" \
  -A "$B/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$GEN" --extra-packages "$EXTRA" -F "$T/resources.ap_"
cat > "$T/classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$B/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.syvotix.free.skinsforminecraft
P
