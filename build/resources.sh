#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the unpacked AARs' classes in one folder, lets aapt write R for the
# app and for every library package, and tells Robolectric where the resources are.
set -euo pipefail
target=target
aars=$target/aars
rm -rf "$target/aar-classes" "$target/generated-sources/r" "$target/aar"
mkdir -p "$target/aar-classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools" "$target/assets"
res_args=() packages=()
for file in "$aars"/*.aar; do
    aar=$target/aar/$(basename "$file" .aar)/
    mkdir -p "$aar" && unzip -qo "$file" -d "$aar"
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$target/aar-classes"
    done
    [ -d "${aar}res" ] && res_args+=(-S "${aar}res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${aar}AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
    -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$target/assets
android_custom_package=com.zalbero.shuangchuang
PROPS
