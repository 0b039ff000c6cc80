#!/usr/bin/env bash
# Links the app's resources with the libraries' (unpacked by the libs module) through Debian's
# aapt: writes R.java for the app and for each library package into $2, the resources apk that
# Robolectric reads, and Robolectric's test_config.properties.
set -euo pipefail
root=$1 gen=$2 target=$3
libs=$root/libs/target
rm -rf "$gen" && mkdir -p "$gen" "$target/test-classes/com/android/tools"
args=()
while read -r d; do args+=(-S "$d"); done < "$libs/res-dirs.txt"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" --extra-packages "$(paste -sd: "$libs/res-packages.txt")" \
  -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.gpsroutefinder.routemap.gpsnavigation.maps
PROPS
