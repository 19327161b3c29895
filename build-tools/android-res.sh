#!/usr/bin/env bash
# Android resource + AAR step for a Maven build (no Android Gradle plugin).
# usage: android-res.sh BASEDIR BUILDDIR APP_PACKAGE
#  - expects BUILDDIR/aar/main/*.aar and BUILDDIR/aar/test/*.aar (maven-dependency-plugin copy-dependencies)
#  - unpacks each AAR; classes.jar (+ libs/*.jar) of main AARs -> BUILDDIR/classes,
#    of test-scope AARs (androidx.test:monitor from Robolectric) -> BUILDDIR/test-classes
#  - runs aapt: R.java for the app package and every AAR package with resources
#    -> BUILDDIR/generated-sources/r ; compiled resources -> BUILDDIR/android/resources.ap_
#  - writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail
base=$1; build=$2; pkg=$3
fwres=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

command -v "$AAPT" >/dev/null || { echo "android-res.sh: '$AAPT' not found (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
[ -f "$fwres" ] || { echo "android-res.sh: $fwres missing (apt-get install -y android-framework-res)" >&2; exit 1; }

aar=$build/aar
mkdir -p "$build/classes" "$build/test-classes" "$aar/x"

res_args=()
pkgs=()

unpack() { # $1: folder of .aar files, $2: class output folder
  local f name d j p
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    name=$(basename "$f" .aar)
    d=$aar/x/$name
    if [ ! -f "$d/.stamp" ] || [ "$f" -nt "$d/.stamp" ] || [ ! -f "$2/.aar-$name" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -q -o "$f" -d "$d"
      if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$2" -x 'META-INF/MANIFEST.MF'; fi
      for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/MANIFEST.MF'; done
      touch "$d/.stamp" "$2/.aar-$name"
    fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      res_args+=(-S "$d/res")
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && pkgs+=("$p")
    fi
  done
}
unpack "$aar/main" "$build/classes"
unpack "$aar/test" "$build/test-classes"

gen=$build/generated-sources/r
out=$build/android
rm -rf "$gen.new"; mkdir -p "$gen" "$gen.new" "$out"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]:-}")

set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  "${assets[@]}" \
  -I "$fwres" \
  -J "$gen.new" \
  ${extra:+--extra-packages "$extra"} \
  -F "$out/resources.ap_"
set +x
# replace R.java only when it changed, so an unchanged build does not recompile everything
if diff -rq "$gen.new" "$gen" >/dev/null 2>&1; then rm -rf "$gen.new"; else rm -rf "$gen"; mv "$gen.new" "$gen"; fi

props=$build/generated-test-resources/robolectric/com/android/tools
mkdir -p "$props"
cat > "$props/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=$pkg
EOF
echo "android-res.sh: R for $pkg + ${#pkgs[@]} library packages; apk $out/resources.ap_"
