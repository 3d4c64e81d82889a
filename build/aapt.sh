#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources:  aapt.sh <basedir> <build dir> <framework-res.apk>
# - puts each unpacked AAR's classes.jar (and libs/*.jar) into target/classes (test-scope AARs: target/test-classes)
# - runs Debian's aapt v1 once over app res + every AAR res folder, writing R.java for the app and
#   for every library package (--extra-packages) and a resource apk with the assets.
set -euo pipefail
BASE=$1; OUT=$2; FRAMEWORK=$3
GEN=$OUT/generated-sources/r
RES_APK=$OUT/keji-resources.ap_
rm -rf "$GEN" "$OUT/aar-unpacked"; mkdir -p "$GEN" "$OUT/classes" "$OUT/test-classes"

# unzip each copied .aar into target/aar-unpacked/{main,test}/<file name>/
for scope in main test; do
  for a in "$OUT"/aars/$scope/*.aar; do
    [ -f "$a" ] || continue
    [ $scope = test ] && [ -f "$OUT/aars/main/$(basename "$a")" ] && continue   # main AAR, already handled
    d="$OUT/aar-unpacked/$scope/$(basename "$a" .aar)"
    mkdir -p "$d" && unzip -qo "$a" -d "$d"
  done
done

unpack_classes() {  # <aar dir> <dest>
  local d=$1 dest=$2 j
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$dest"
  done
  return 0
}

res_args=()
pkgs=()
for d in "$OUT"/aar-unpacked/main/*/; do
  d=${d%/}
  unpack_classes "$d" "$OUT/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 does not know aapt2's short form <id name="x"/> (savedstate 1.1, lifecycle 2.3): rewrite it
    find "$d/res" -path '*/values*' -name '*.xml' -exec \
      sed -i 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' {} +
    res_args+=(-S "$d/res")
  fi
  # library R class needed when the library has any R.txt entry (its code reads <pkg>.R fields)
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for d in "$OUT"/aar-unpacked/test/*/; do
  [ -d "$d" ] && unpack_classes "${d%/}" "$OUT/test-classes"
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

set -x
aapt package -f -m \
  -M "$BASE/src/main/AndroidManifest.xml" --custom-package com.obvonex.keji \
  -S "$BASE/src/main/res" "${res_args[@]}" \
  --auto-add-overlay \
  --extra-packages "$extra" \
  -A "$BASE/src/main/assets" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  -F "$RES_APK"
# aapt writes a Manifest class for the declared permission; the app keeps its own com.obvonex.keji.Manifest
rm -f "$GEN/com/obvonex/keji/Manifest.java"
