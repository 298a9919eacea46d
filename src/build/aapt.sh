#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class path and runs Debian's aapt
# over the app's manifest and resources with each AAR's res/, making the R classes and the resource apk
# (with the app's assets and those that Maven unpacked from the jars into jar-assets/ beside the apk).
# Arguments: aars dir (main/ and test/ inside), classes dir, test AAR classes dir, R source dir, apk.
set -euo pipefail
aars=$1 classes=$2 test_classes=$3 r_dir=$4 apk=$5
base=$(cd "$(dirname "$0")/../.." && pwd)
mkdir -p "$classes" "$test_classes" "$r_dir"
res_args=() packages=()
unpack() { # $1 aar, $2 where its classes go; prints the folder it was unpacked to
  local dir=${1%.aar}
  if [ ! -d "$dir" ] || [ "$1" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do # 11: no META-INF to leave out
    if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d "$2" 2> /dev/null || [ $? -eq 11 ]; fi
  done
  echo "$dir"
}
for aar in "$aars"/main/*.aar; do
  dir=$(unpack "$aar" "$classes")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
for aar in "$aars"/test/*.aar; do unpack "$aar" "$test_classes" > /dev/null; done
# the R classes that the code names besides the app's own
packages+=(com.ua.qualevel.ui com.ua.ralteto.ui com.ua.dalnelia.ui com.ua.qualevel cn.ua.run)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" -A "$(dirname "$apk")/jar-assets/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$r_dir" --extra-packages "$extra" -F "$apk"
