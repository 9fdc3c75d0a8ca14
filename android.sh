#!/bin/sh
# Run by Maven in generate-sources. Unpacks the AARs that copy-dependencies put in target/aar
# (classes.jar and libs/*.jar into target/classes, or target/test-classes for the tests' AARs),
# then makes R and the resource package target/app.ap_ with Debian's aapt, app's res first.
set -e
cd "$(dirname "$0")"
t=target
res= pkgs=
for scope in main test; do
  out=$t/classes; [ $scope = test ] && out=$t/test-classes
  mkdir -p $out
  for aar in $t/aar/$scope/*.aar; do
    [ -f "$aar" ] || continue
    d=$t/aar/x/$(basename "$aar" .aar)
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d $out; fi
    done
    [ $scope = main ] || continue
    if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  done
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res \
  --extra-packages "${pkgs#:}" -J $t/generated-sources/r -F $t/app.ap_
