#!/usr/bin/env bash
# Called by maven-antrun-plugin in generate-sources.
#  1. Unpacks each AAR that maven-dependency-plugin copied into AAR_MAIN/ and AAR_TEST/ into a folder
#     of its own (maven-dependency-plugin cannot unpack an .aar: "No such archiver: 'aar'").
#  2. Runs Debian's aapt (apt-get install aapt android-framework-res) over src/main/res and the res/
#     of every main AAR, writing
#     - R.java for the app package and for every AAR package that has symbols (its R.txt is not
#       empty), since an AAR's classes.jar ships no R class;
#     - the binary resources APK that Robolectric loads (test_config.properties: android_resource_apk).
# usage: aapt.sh BASEDIR AAR_MAIN AAR_TEST R_OUT_DIR RES_APK
set -euo pipefail
basedir=$1 aar_main=$2 aar_test=$3 rdir=$4 apk=$5
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install android-framework-res" >&2; exit 1; }

for dir in "$aar_main" "$aar_test"; do
  [ -d "$dir" ] || continue
  for aar in "$dir"/*.aar; do
    [ -e "$aar" ] || continue
    out=${aar%.aar}
    if [ ! -d "$out" ] || [ "$aar" -nt "$out" ]; then
      rm -rf "$out" && mkdir -p "$out"
      (cd "$out" && jar xf "$aar")
    fi
  done
done

# app res first: with aapt 1 the first -S wins, the next ones are overlays (--auto-add-overlay)
args=(-S "$basedir/src/main/res")
# the infrastructure layer reads its resources through an R of its own package
pkgs=(com.jallanex.apolloinfrastructure)
declare -A seen=([com.jallanex.apolloinfrastructure]=1)
for d in "$aar_main"/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then
    args+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    if [ -n "$p" ] && [ -z "${seen[$p]+x}" ]; then seen[$p]=1; pkgs+=("$p"); fi
  fi
done
if [ -d "$basedir/src/main/assets" ]; then args+=(-A "$basedir/src/main/assets"); fi

mkdir -p "$rdir" "$(dirname "$apk")"
extra=$(IFS=:; echo "${pkgs[*]}")
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$basedir/src/main/AndroidManifest.xml" \
  -I "$framework" \
  "${args[@]}" \
  -J "$rdir" --extra-packages "$extra" \
  -F "$apk"
# the app keeps its own hand-written Manifest class (permission names): build one copy
rm -f "$rdir/cn/selvevan/huacaitong/Manifest.java"
