#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to <target dir>/aars into a folder of its own and its classes
# into <target dir>/classes, then makes R (app, date-range dialog and every support library
# package) and the resource package that Robolectric reads, with Debian's aapt.
# Called by the Maven build: build-res.sh <target dir>
set -euo pipefail
cd "$(dirname "$0")"
target=$(realpath "$1")
mkdir -p "$target/classes"
for file in "$target"/aars/*.aar; do
  dir=${file%.aar}
  rm -rf "$dir" && mkdir -p "$dir"
  (cd "$dir" && jar xf "$file")
  [ -f "$dir/classes.jar" ] && (cd "$target/classes" && jar xf "$dir/classes.jar" && rm -rf META-INF)
done
res=(-S src/main/res)
packages=com.fenvavo.daterangecalendarview
for aar in "$target"/aars/*/; do
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  if [ -s "$aar/R.txt" ]; then
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  fi
done
mkdir -p "$target/generated-sources/r" "$target/generated-test-resources/com/android/tools"
aapt package -f -m -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --auto-add-overlay --extra-packages "$packages"
cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(realpath "$target/resources.ap_")
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_custom_package=com.wu.caretc
PROPS
