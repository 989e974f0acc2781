#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run from the pom in generate-sources with the
# compile class path as $1: unpacks the AARs that Maven copied to target/aars (their classes into
# target/classes, test AARs' into target/test-classes), makes R with Debian's aapt for the app and for
# every library that reads its own R, and compiles R and the stand-ins in stubs/ into target/classes.
set -euo pipefail
classpath="$1"
top=$PWD
target=$top/target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/generated-sources/r" "$target/android/assets" "$target/classes" "$target/test-classes"

resources=()
packages=()
for scope in compile test; do
  out=$target/classes
  [ "$scope" = test ] && out=$target/test-classes
  for aar in "$target/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$target/aar/$(basename "$aar" .aar)
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for classes in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$classes" ] && (cd "$out" && jar xf "$classes")
    done
    if [ -d "$dir/res" ]; then
      # aapt 1 reads neither aapt2's <id name="x"/> nor android:lStar, which its framework lacks.
      find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i \
        -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' -e '/android:lStar/d' {} +
      resources+=(-S "$dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  done
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${resources[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$target/generated-sources/r" -F "$target/android/resources.ap_"

javac -nowarn -encoding UTF-8 -d "$target/classes" -cp "$classpath" \
  $(find "$target/generated-sources/r" stubs -name '*.java')
