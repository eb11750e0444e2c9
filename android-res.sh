#!/usr/bin/env bash
# Run by the pom in generate-sources: unpacks the AARs that Maven copied to target/aar, puts their
# classes into target/classes, and makes R and target/resources.ap_ with Debian's aapt2.
set -euo pipefail
cd "$(dirname "$0")/target"
mkdir -p classes flat test-classes/com/android/tools
for aar in aar/*.aar; do
    rm -rf "${aar%.aar}" && unzip -q "$aar" -d "${aar%.aar}"
done
# support classes first, so that androidx's copy wins where both hold a class
others=$(ls -d aar/*/ | grep -v '^aar/com\.android\.support\.')
for d in aar/com.android.support.*/ $others; do
    [ ! -f "$d/classes.jar" ] || unzip -q -o "$d/classes.jar" -d classes -x 'META-INF/*'
done
links=() packages=()
for d in $others; do
    [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || continue
    aapt2 compile --dir "$d/res" -o "flat/$(basename "$d").zip"
    links+=(-R "flat/$(basename "$d").zip")
    packages+=(--extra-packages "$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
aapt2 compile --dir ../src/main/res -o app-res.zip
rm -rf r-src
aapt2 link --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    --manifest ../src/main/AndroidManifest.xml -o resources.ap_ --java r-src \
    "${packages[@]}" "${links[@]}" -R app-res.zip
javac -nowarn -d classes $(find r-src -name '*.java')
# Robolectric reads the resources from here
cat > test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$(cd .. && pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/resources.ap_
android_custom_package=kr.co.torteren.basemodule
EOF
