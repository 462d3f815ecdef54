#!/usr/bin/env bash
# Android build steps that Maven has no plugin for (run by exec-maven-plugin in generate-sources):
# unpacks the AARs that maven-dependency-plugin copied, puts each one's classes.jar on the class path (main AARs
# into target/classes, test AARs into target/test-classes), makes R.java for the app and every library package with Debian's aapt against
# /usr/share/android-framework-res/framework-res.apk, packs the resources into target/resources.ap_, and writes
# Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
t=$base/target
rm -rf "$t/aar" "$t/aar-test" "$t/aar-res" "$t/generated-sources/r"
for kind in aar aar-test; do
  for f in "$t/$kind-files"/*.aar; do
    [ -f "$f" ] || continue
    mkdir -p "$t/$kind/$(basename "$f" .aar)"
    unzip -qo "$f" -d "$t/$kind/$(basename "$f" .aar)"
  done
done
mkdir -p "$t/aar-res" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"

res_args=()
pkgs=()
for d in "$t"/aar/*/ "$t"/aar-test/*/; do
  [ -d "$d" ] || continue
  name=$(basename "$d")
  case "$d" in
    "$t"/aar-test/*) out=$t/test-classes ;;
    *) out=$t/classes ;;
  esac
  if [ -f "$d/classes.jar" ]; then
    (cd "$out" && unzip -qqo "$d/classes.jar")
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$t/aar-res/$name"
    # aapt rejects a framework attr redeclared with a format (constraintlayout's values.xml does so) and
    # knows no <id> shorthand (lifecycle 2.6's and savedstate's values.xml use it).
    find "$t/aar-res/$name" -name '*.xml' -path '*values*' -exec \
      sed -i -E 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g; s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g; s/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    res_args+=(-S "$t/aar-res/$name")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_assets=$base/src/main/assets
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.taldetor.viselica
PROPS
