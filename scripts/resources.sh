#!/usr/bin/env bash
# Makes R and the resource package with Debian's aapt: unpacks each AAR (its classes.jar into target/classes,
# its res/ for linking), links the app's resources with them, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
target=$base/target
command -v aapt >/dev/null && [ -f /usr/share/android-framework-res/framework-res.apk ] || {
    apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
}
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r" "$target/generated-test-resources/com/android/tools"
resdirs=() packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar/$name
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt reads ids only as <item type="id" .../>
        for values in "$dir"/res/values*/values*.xml; do
            [ -f "$values" ] && sed -i 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g; s#<id name="\([^"]*\)"></id>#<item type="id" name="\1"/>#g' "$values"
        done
        resdirs+=(-S "$dir/res")
    fi
    [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
PROPS
