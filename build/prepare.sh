#!/usr/bin/env bash
# Prepares what Maven cannot do for an Android app: unpacks the AARs onto the class path,
# links the resources with aapt2 (R classes and the resource apk that Robolectric reads) and
# copies the sources that are in the build (all of src/main/java less build/excluded.txt).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/rescache $T/classes $T/gen/r $T/gen/java

# 1. AARs: classes.jar and libs/*.jar into target/classes, res/ for aapt2.
for a in $T/aars/*.aar; do
  n=$(basename "$a" .aar)
  # uCrop 2.2.0 is built on the old support library: Jetifier rewrites it to AndroidX, as an Android build does.
  case $n in ucrop-*)
    j=$T/jetified/$n-jetified.aar
    [ -f "$j" ] || { mkdir -p $T/jetified; java -cp "$T/jetifier/*" build/Jetify.java "$a" "$j"; }
    rm -rf "$T/aar/$n"; a=$j; n=$n-jetified;;
  esac
  d=$T/aar/$n
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qq -o "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && { unzip -qq -o "$j" -d $T/classes || [ $? -le 2 ]; }
    done
    touch "$d/.done"
  fi
done

# 2. Resources. Library res without what API 29's framework lacks (android:lStar, -v31+ folders).
libs=(); pkgs=()
for d in $T/aar/*/; do
  n=$(basename "$d")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
  [ -d "$d/res" ] || continue
  z=$T/rescache/$n.zip
  if [ ! -f "$z" ]; then
    c=$T/rescache/$n-res; rm -rf "$c"; cp -r "$d/res" "$c"
    rm -rf "$c"/*-v3[1-9] "$c"/*-v3[1-9]-* 2>/dev/null || true
    { grep -rl 'android:lStar' "$c" || true; } | xargs -r sed -i '/android:lStar/d'
    python3 build/unmacro.py "$c"
    aapt2 compile --dir "$c" -o "$z"
  fi
  libs+=(-R "$z")
done
rm -f $T/rescache/app.zip
aapt2 compile --dir src/main/res -o $T/rescache/app.zip
extra=$(printf '%s\n' com.lorvotec.shortcut com.zalrara.controlcenter "${pkgs[@]}" | sort -u | paste -sd:)
rm -rf $T/gen/r; mkdir -p $T/gen/r
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
python3 build/mergemanifest.py src/main/AndroidManifest.xml $T/aar $T/classes $T/merged/AndroidManifest.xml
aapt2 link --manifest $T/merged/AndroidManifest.xml -I $FW "${libs[@]}" -R $T/rescache/app.zip \
  --auto-add-overlay --java $T/gen/r --extra-packages "$extra" --non-final-ids "${assets[@]}" \
  -o $T/resources.ap_
python3 build/lstar.py $T/gen/r
mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/$T/merged/AndroidManifest.xml
android_custom_package=com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k
P

# 3. Sources in the build: src/main/java less the out-list (a path a line, '#' starts its reason).
rm -rf $T/gen/java; mkdir -p $T/gen/java
sed 's/#.*//; s/[[:space:]]*$//' build/excluded.txt | grep -v '^$' | sort > $T/excluded.sorted || true
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) \
  | comm -23 - $T/excluded.sorted > $T/sources.txt
(cd src/main/java && tar cf - -T ../../../$T/sources.txt) | (cd $T/gen/java && tar xf -)
if [ -d stubs ]; then (cd stubs && tar cf - .) | (cd $T/gen/java && tar xf -); fi
