#!/bin/bash
# Resource build, run by mvn in generate-sources (after the AARs were copied to target/aar):
# unpacks each AAR (classes into target/classes), runs Debian's aapt over the app's and the AARs'
# resources (R.java for the app and every AAR package, and target/resources.ap_), compiles the R
# classes and writes the file through which Robolectric finds the manifest and the resource APK.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

res=(-S src/main/res)
pkgs=()
for aar in "$T"/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ]; then
    # aapt v1 rejects two spellings found in AAR values files
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n '/package=/{s/.*package="\([^"]*\)".*/\1/p;q}' "$d/AndroidManifest.xml")")
  fi
done

assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
extra=()
if [ ${#pkgs[@]} -gt 0 ]; then extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")"); fi

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" "${extra[@]}" -J "$T/generated-sources/r" -F "$T/resources.ap_"

find "$T/generated-sources/r" -name R.java > "$T/r-files.txt"
javac -J-XX:TieredStopAtLevel=1 -nowarn -encoding UTF-8 --release 17 -d "$T/classes" @"$T/r-files.txt"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.quanotra.wdbxhybrid
EOF
