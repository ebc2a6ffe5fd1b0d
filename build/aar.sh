#!/usr/bin/env bash
# Maven puts no AAR on a class path: this extracts the AARs that Maven copied to target/aars.
# Their classes go to target/classes; their res (with three fixes for Debian's aapt) are linked
# with src/main/res against framework-res (API 29) into the R sources of every R package
# and the resource APK that Robolectric reads through test_config.properties.
set -euo pipefail
T=target A=target/aars X=target/aar R=target/generated-sources/r
mkdir -p "$X" "$T/classes" "$R" "$T/test-classes/com/android/tools"
pkgs=(com.peldefen.keybox.form com.peldefen.keybox.kblib com.peldefen.keybox.reg com.peldefen.keybox.subact
      com.peldefen.keybox.vip me.jzn.autofill me.xqs.framework)
res=()
for f in "$A"/*.aar; do
  n=$(basename "$f" .aar) d="$X/$(basename "$f" .aar)"
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d" "$d.flata"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
        's{<id name="([^"]*)"\s*(/>|>\s*</id>)}{<item type="id" name="$1"/>}g; s{(<attr\s+name="android:[^"]*")\s+format="[^"]*"}{$1}g; s{<attr\s+format="[^"]*"\s+(name="android:)}{<attr $1}g' {} +
      find "$d/res" -path '*/layout*' -name '*.xml' -exec perl -pi -e 's{"\@id/}{"\@+id/}g' {} +
    fi
    touch "$d/.done"
  fi
  [ -f "$d/classes.jar" ] && unzip -qq -o "$d/classes.jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || true
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || true; done
  case "$n" in com.android.support.*|android.arch.*) continue;; esac   # support 28 res clash with AndroidX's
  if [ -s "$d/R.txt" ] || [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && res+=(-S "$d/res")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
# aapt2 (from Debian's aapt package): unlike aapt 1 it honours attr ids pinned in public.xml.
# Each res folder is compiled on its own; the libraries' are overlays in order, ours comes last.
zips=()
for r in "${res[@]}"; do
  [ "$r" = -S ] && continue
  z="$(dirname "$r").flata"; [ -f "$z" ] || aapt2 compile --dir "$r" -o "$z"; zips+=(-R "$z")
done
rm -f "$T/app.flata"; aapt2 compile --dir src/main/res -o "$T/app.flata"
rm -rf "$R"; mkdir -p "$R"
aapt2 link --auto-add-overlay --no-version-vectors --manifest src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${zips[@]}" -R "$T/app.flata" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) --java "$R" --extra-packages "$extra" -o "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.peldefen.keybox
P
# An APK holds assets/ beside the classes, where a library's class loader finds them (logback-android
# reads assets/logback.xml so): the same on the class path.
cp -r src/main/assets "$T/classes/"
