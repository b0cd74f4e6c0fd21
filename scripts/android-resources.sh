#!/usr/bin/env bash
# Builds what the Android Gradle plugin would: unpacks the AARs (jetified where they still name the old
# support library) into target/classes, links the resources and assets with Debian's aapt2 into R classes
# and a resource APK, and writes Robolectric's test config. Argument: the jetifier's class path.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
X=$T/aar-x

if [ ! -f "$X/.done" ] || [ -n "$(find "$T/aar" -newer "$X/.done" -name '*.aar')" ]; then
  rm -rf "$X" "$T/jetified"; mkdir -p "$X" "$T/jetified" "$T/classes"
  pairs=()
  for aar in "$T"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    case "$name" in androidx.*|com.google.android.material.*) ;; *)
      unzip -p "$aar" classes.jar > "$T/jetified/probe.jar" 2>/dev/null || true
      if unzip -p "$T/jetified/probe.jar" 2>/dev/null | grep -a 'android/support/' >/dev/null; then
        pairs+=("$aar" "$T/jetified/$name.aar")
      fi;;
    esac
  done
  rm -f "$T/jetified/probe.jar"
  if [ ${#pairs[@]} -gt 0 ]; then java -cp "$1" scripts/Jetify.java "${pairs[@]}"; fi
  for aar in "$T"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    [ -f "$T/jetified/$name.aar" ] && aar=$T/jetified/$name.aar
    unzip -qo "$aar" -d "$X/$name"
    for jar in "$X/$name"/classes.jar "$X/$name"/libs/*.jar; do
      [ -f "$jar" ] && (cd "$T/classes" && unzip -qo "$jar" -x 'META-INF/*')
    done
  done
  touch "$X/.done"
fi

# Resources: each library's, then the app's, linked into one APK with R classes for every package that reads its own R.
F=$T/flat; rm -rf "$F" "$T/generated-sources/r"; mkdir -p "$F" "$T/generated-sources/r" "$T/android"
libs=(); pkgs=()
for d in "$X"/*/; do
  name=$(basename "$d")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    aapt2 compile --dir "$d/res" -o "$F/$name.zip"; libs+=(-R "$F/$name.zip")
  fi
  if [ -n "$pkg" ] && [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" | grep -a "${pkg//.//}/R\\$" >/dev/null; then
    pkgs+=("$pkg")
  fi
done
aapt2 compile --dir src/main/res -o "$F/zz-app.zip"
assets=(-A src/main/assets)
for a in "$X"/*/assets; do [ -d "$a" ] && assets+=(-A "$a"); done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt2 link -o "$T/android/resources.ap_" -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay "${libs[@]}" -R "$F/zz-app.zip" "${assets[@]}" --java "$T/generated-sources/r" \
  ${extra:+--extra-packages "$extra"} --no-version-vectors

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/android/resources.ap_
android_custom_package=hardcode.christmascamera
PROPS
