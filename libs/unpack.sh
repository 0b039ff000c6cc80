#!/usr/bin/env bash
# Unpacks each AAR copied to $1/aar into $1/unpacked/<name>, mends three things Debian's aapt (v1)
# refuses in the library resources, and merges every classes.jar into $1/aar-classes.jar.
set -euo pipefail
target=$1
rm -rf "$target/unpacked" "$target/merged" "$target/aar-classes.jar"
mkdir -p "$target/unpacked" "$target/merged"
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$target/unpacked/$name"
  if [ -f "$target/unpacked/$name/classes.jar" ]; then
    unzip -q -o "$target/unpacked/$name/classes.jar" -d "$target/merged"
  fi
done
# constraintlayout: aapt v1 refuses format="..." on <attr name="android:..."> in declare-styleables.
for f in "$target"/unpacked/androidx.constraintlayout.constraintlayout-*/res/values/values.xml; do
  [ -f "$f" ] && sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g' "$f"
done
# material: forward references to ids need "@+id/".
for f in "$target"/unpacked/com.google.android.material.material-*/res/layout*/*.xml; do
  sed -i 's/"@id\//"@+id\//g' "$f"
done
# lifecycle, savedstate: aapt v1 takes <item type="id"> where these write <id>.
sed -i -E 's/<id name="([^"]*)"\/>/<item type="id" name="\1"\/>/g' "$target"/unpacked/*/res/values/values.xml
rm -rf "$target/merged/META-INF"
(cd "$target/merged" && jar cf "$target/aar-classes.jar" .)
# The res folders that aapt links, one per line.
for d in "$target"/unpacked/*/res; do
  [ -n "$(ls -A "$d" 2>/dev/null)" ] && echo "$d"
done > "$target/res-dirs.txt"
# The packages whose R classes aapt writes, from each library's manifest.
for m in "$target"/unpacked/*/AndroidManifest.xml; do
  d=$(dirname "$m")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || continue
  sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1
done | sort -u > "$target/res-packages.txt"
