#!/usr/bin/env bash
# Build step run by Maven (generate-sources): links the sources that are in the build into
# target/src, puts each AAR's classes into target/classes, and makes R with the resource table
# (target/resources.ap_) that Robolectric loads, with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. Sources: every file of src/main/java but those README's list keeps out of the build.
rm -rf $T/src && mkdir -p $T/src
sed -n '/<!-- out-of-build:start -->/,/<!-- out-of-build:end -->/p' README.md \
  | sed -n 's/^- `\([^`]*\)`.*/\1/p' | sort > $T/out-of-build.txt
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) \
  | comm -23 - $T/out-of-build.txt | while read -r f; do
    mkdir -p "$T/src/$(dirname "$f")"
    ln -s "$PWD/src/main/java/$f" "$T/src/$f"
  done
if [ -d stubs ]; then
  (cd stubs && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||') | while read -r f; do
    mkdir -p "$T/src/$(dirname "$f")"; ln -s "$PWD/stubs/$f" "$T/src/$f"
  done
fi

# 2. AARs: classes (and bundled jars) into target/classes, resources and packages kept aside.
if [ ! -f $T/aar/.done ]; then
  rm -rf $T/aar-x && mkdir -p $T/aar-x $T/classes
  for aar in $T/aar/*.aar; do
    name=$(basename "$aar" .aar); x=$T/aar-x/$name
    mkdir -p "$x" && unzip -q -o "$aar" -d "$x" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 2>/dev/null || true
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -d $T/classes -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
    done
  done
  # aapt 1 reads no <id> shorthand
  grep -rlZ --include='*.xml' '<id name=' $T/aar-x | xargs -0 -r sed -i 's|<id name="\([^"]*\)" */>|<item type="id" name="\1"/>|g'
  # nor android:lStar, which Android 10's framework-res lacks
  grep -rlZ --include='*.xml' 'android:lStar' $T/aar-x | xargs -0 -r sed -i -e '/name="android:lStar"/d' -e 's/android:lStar="[^"]*"//g'
  touch $T/aar/.done
fi

# Test-only AARs go to the test class path.
if [ ! -f $T/aar-test/.done ]; then
  mkdir -p $T/test-classes
  for aar in $T/aar-test/*.aar; do
    unzip -p "$aar" classes.jar > $T/aar-test/classes.tmp && unzip -qq -o $T/aar-test/classes.tmp -d $T/test-classes -x 'META-INF/MANIFEST.MF'
  done
  rm -f $T/aar-test/classes.tmp; touch $T/aar-test/.done
fi

# 3. R and the resource table: the app's res first, then each library's, as overlays.
resdirs=(); pkgs=()
for x in $T/aar-x/*; do
  [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ] && resdirs+=(-S "$x/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
mkdir -p src/main/res
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  -I $FRAMEWORK -J $T/src --extra-packages "$extra" -F $T/resources.ap_

mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=net.zalrenor.chuongchanhniem
PROPS
