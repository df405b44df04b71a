#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources) from the project's root, after the AARs were copied to
# target/aars (main) and target/test-aars (tests only), one folder each. Unpacks every AAR in its
# folder and its classes onto the class path, then makes R and target/resources.ap_ with aapt from
# the app's res/ (first, so it wins), the AARs' res/ and the assets. $1: framework-res.apk.
set -e
unpack() {
  for aar in target/$1/*/*.aar; do
    dir=$(dirname "$aar")
    (cd "$dir" && jar xf "$(basename "$aar")")
    if [ -f "$dir/classes.jar" ]; then (cd "target/$2" && jar xf "../../$dir/classes.jar"); fi
  done
}
mkdir -p target/classes target/test-classes target/generated-sources/r
unpack aars classes
unpack test-aars test-classes
res=()
packages=
for dir in target/aars/*; do
  [ -d "$dir/res" ] || continue
  res+=(-S "$dir/res")
  packages="$packages${packages:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -A src/main/assets -I "$1" --extra-packages "$packages" \
  -F target/resources.ap_
