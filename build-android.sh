#!/usr/bin/env bash
# Zasoby Androida bez Gradle: rozpakowuje AAR-y z target/aar, robi R.java i resources.ap_ (aapt)
# oraz test_config.properties dla Robolectric. Wywolywany przez Maven (exec-maven-plugin).
set -e
cd "$(dirname "$0")"
T=target
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || ! command -v sox >/dev/null || [ ! -f $FW ]; then
    apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip sox >/dev/null
fi
# dzwieki odpowiedzi (raw/correct, raw/wrong): krotkie tony, 16-bit WAV
mkdir -p $T/res-gen/raw
sox -n -r 8000 -b 16 -c 1 $T/res-gen/raw/correct.wav synth 0.2 sine 880
sox -n -r 8000 -b 16 -c 1 $T/res-gen/raw/wrong.wav synth 0.3 sine 220
mkdir -p $T/aar-x $T/classes $T/test-classes $T/generated-sources/r $T/generated-test-resources/com/android/tools
RES=() PKG=()
for aar in $T/aar/*/*.aar; do
    scope=$(basename "$(dirname "$aar")")
    d=$T/aar-x/$(basename "$aar" .aar)
    rm -rf "$d" && unzip -q -o "$aar" -d "$d"
    dest=$T/classes
    [ "$scope" = test ] && dest=$T/test-classes
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $dest
    [ "$scope" = test ] && continue
    [ -d "$d/res" ] && RES+=(-S "$d/res")
    PKG+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
EXTRA=$(IFS=:; echo "${PKG[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S $T/res-gen "${RES[@]}" \
    -I $FW -J $T/generated-sources/r --extra-packages "$EXTRA" -F $T/resources.ap_
cat > $T/generated-test-resources/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
P
