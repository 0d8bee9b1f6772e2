#!/usr/bin/env bash
# Called by Maven before compiling: unpacks each aar's classes, and has Debian's aapt make R.java and
# the resource apk from the app's res/ and assets/ with every library's res/ merged in. Last, it tells
# Robolectric where the manifest and the apk are.
set -euo pipefail
cd "$(dirname "$0")"
t=target
res=()
packages=()
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
for aar in $t/aars/*.aar $t/test-aars/*.aar; do
    dir=$t/aar/$(basename "$aar" .aar)
    rm -rf "$dir"
    unzip -q "$aar" -d "$dir"
    case "$aar" in
        $t/test-aars/*) out=$t/test-classes ;;
        *) out=$t/classes ;;
    esac
    unzip -q -o "$dir/classes.jar" -d "$out"
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J $t/generated-sources/r -F $t/resources.apk
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.apk
android_custom_package=com.brivanix.weather.weatherproject.bean
PROPS
