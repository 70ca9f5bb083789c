#!/bin/bash
# Build step run by Maven: unpacks the AARs, puts their classes on the class path, and makes R and
# the resource APK with aapt, with the test_config.properties through which Robolectric reads them.
set -e
cd target
S= P=
for a in aar/*.aar; do
  d=${a%.aar}
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d classes
  [ -d $d/res ] && S="$S -S $d/res"
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
m=$PWD/../src/main/AndroidManifest.xml
mkdir -p gen classes/com/android/tools
aapt package -f -m --auto-add-overlay -M $m -S ../src/main/res $S -J gen -F app.apk \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${P#:}
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.dormetec.armnalfsngraf\n' \
  $m $PWD/app.apk > classes/com/android/tools/test_config.properties
