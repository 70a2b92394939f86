#!/usr/bin/env bash
# Maven's generate-sources step (pom.xml, exec "aapt"): unpacks the AARs that copy-dependencies put
# in target/aar, puts their classes into target/classes, and compiles the app's res together with
# the libraries' res with Debian's aapt into the resources apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
U=$T/aar-unpacked
GEN=$T/generated-sources/aapt
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

rm -rf "$U" "$GEN"
mkdir -p "$U" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

res_args=(-S src/main/res)
packages=()
for aar in "$T"/aar/*.aar; do
    lib=$U/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$lib"
    for jar in "$lib"/classes.jar "$lib"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
    done
    if [ -d "$lib/res" ]; then
        # aapt v1 rejects <id name="..."/> in values files
        find "$lib/res" -path '*/values*' -name '*.xml' \
            -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
        res_args+=(-S "$lib/res")
    fi
    # an R class for each library that has resources of its own or of its dependencies
    if [ -s "$lib/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n 1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res_args[@]}" -I "$FRAMEWORK" \
    -J "$GEN" --extra-packages "$extra" -F "$T/resources.ap_"

# these R classes are committed with their ids, which res/values/public.xml pins
rm -f "$GEN/com/telrolor/android/R.java" "$GEN/androidx/recyclerview/R.java" \
    "$GEN/androidx/lifecycle/runtime/R.java"

base=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$base/$T/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.telrolor.android
EOF
