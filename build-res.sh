#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that it copied into target/aar (app) and
# target/aar-test (tests) onto the class paths, then builds the app's and the AARs' resources with
# Debian's aapt into the R classes, the resource package and Robolectric's test config.
set -euo pipefail
cd target
res=(); packages=()
for aar in aar/*.aar aar-test/*.aar; do
  dir=${aar%.aar}; rm -rf "$dir"; mkdir -p "$dir"; (cd "$dir" && jar xf "../${aar##*/}")
  case $aar in aar/*) classes=classes ;; *) classes=test-classes ;; esac
  mkdir -p $classes; (cd $classes && jar xf "../$dir/classes.jar")
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
main=$(cd ../src/main && pwd)
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" -S "$main/res" "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
  -A "$main/assets" -J generated-sources/r -F app.ap_
cat > test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/app.ap_
android_merged_manifest=$main/AndroidManifest.xml
android_custom_package=com.galvetro.armysuitphotoeditor
PROPS
