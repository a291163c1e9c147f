#!/bin/bash
# Run by Maven (exec-maven-plugin) at generate-sources, after maven-dependency-plugin copied every resolved AAR
# to target/aars: unzips each AAR's classes.jar into target/classes (Maven puts no AAR on a class path), then
# links the app's and the AARs' resources and the app's and tests' assets with Debian's aapt into
# target/resources.ap_ (read by Robolectric) and writes R.java for the app and every library package with resources.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar generated-sources/r && mkdir -p aar generated-sources/r classes
res=(-S ../src/main/res) pkgs=()   # first -S wins: app resources override library ones
assets=(-A ../src/main/assets)
if [ -d ../src/test/assets ]; then assets+=(-A ../src/test/assets); fi   # test data, read by tests alone
for aar in aars/*.aar; do
  d=aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d classes; fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"); fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
  -J generated-sources/r -F resources.ap_
# the app has its own Manifest class
find generated-sources/r -name Manifest.java -delete
