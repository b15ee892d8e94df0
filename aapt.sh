#!/bin/bash
# Run by maven-antrun-plugin (generate-sources) from the module folder, after
# maven-dependency-plugin copied every AAR to target/aar/<scope>/. $1 = java.home.
set -euo pipefail
shopt -s nullglob
for aar in target/aar/*/*.aar; do          # unpack each AAR into a folder of its own
  dir="${aar%.aar}"; rm -rf "$dir"; mkdir -p "$dir"
  (cd "$dir" && "$1/bin/jar" xf "../$(basename "$aar")")
done
res=(-S src/main/res)                       # app first: it overrides the libraries
for d in target/aar/compile/*/res; do res+=(-S "$d"); done
pkgs=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' target/aar/compile/*/AndroidManifest.xml | sort -u | paste -sd: -):com.wellelin.mylibrary
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages "$pkgs" \
  -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/app.ap_
rm -f target/generated-sources/r/com/wellelin/property/Manifest.java   # the tree holds its own
