#!/usr/bin/env bash
# Puts the AARs' classes on the class path and builds R and the resource table with aapt
# (run by Maven in generate-sources, after the AARs are copied to target/aars).
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FRAMEWORK" ]; then
    if [ "$(id -u)" = 0 ]; then
        apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip
    else
        echo "aapt, unzip and android-framework-res are needed" >&2; exit 1
    fi
fi

rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
resArgs=()
packages=""
declare -A seen
for aar in "$T"/aars/*.aar; do
    d="$T/aar-x/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes"
    done
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        # identical res trees (androidx.core and support-compat) are linked once
        sum=$(cd "$d/res" && find . -type f -exec md5sum {} + | sort | md5sum | cut -d' ' -f1)
        if [ -z "${seen[$sum]:-}" ]; then
            seen[$sum]=1
            resArgs+=(-S "$d/res")
        fi
        packages="$packages:$pkg"
    fi
done
rm -rf "$T/classes/META-INF"

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I "$FRAMEWORK" \
    -S src/main/res "${resArgs[@]}" \
    --extra-packages "${packages#:}" \
    -J "$T/generated-sources/r" \
    -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.alsabex.futsalboard
EOF
