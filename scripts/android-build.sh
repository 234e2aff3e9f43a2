#!/usr/bin/env bash
# Unpacks the AARs that copy-dependencies left in target/aars, puts their classes on the class
# paths (test-only AARs on the test class path) and has aapt make R for the app and every library
# package, with the resources apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p "$t/classes" "$t/test-classes" "$t/generated-sources/r" "$t/unpacked"
res=(-S src/main/res)
packages=()
unpack() { # aar, classes dir
  local dir="$t/unpacked/$(basename "$1" .aar)"
  [ -d "$dir" ] || { mkdir -p "$dir"; unzip -qo "$1" -d "$dir"; }
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  UNPACKED="$dir"
}
for aar in "$t"/aars/main/*.aar; do
  unpack "$aar" "$t/classes"
  [ -d "$UNPACKED/res" ] && res+=(-S "$UNPACKED/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$UNPACKED/AndroidManifest.xml" | head -n 1)")
done
for aar in "$t"/aars/test/*.aar; do
  [ -f "$t/aars/main/$(basename "$aar")" ] || unpack "$aar" "$t/test-classes"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  --custom-package com.telroria.screenrecorder \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
