#!/usr/bin/env bash
# Build step run by the pom at generate-sources: unpacks the AARs, copies the sources that are in
# the build (src/main/java and stubs/ less every outofbuild/*.txt list) into target/src-filtered,
# and links the resources with Debian's aapt into the R classes and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. AARs: each into its own folder; classes.jar and libs/*.jar into target/classes
mkdir -p $T/aars $T/classes
for aar in $T/aar-files/*.aar; do
  [ -e "$aar" ] || continue
  d=$T/aars/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d $T/classes
    done
  fi
  # Kotlin finds an AAR's top-level functions (lifecycleScope, ...) through its .kotlin_module
  if [ ! -f "$d/.kotlin-modules" ]; then
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && { unzip -qo "$j" 'META-INF/*.kotlin_module' -d $T/classes 2>/dev/null || true; }
    done
    touch "$d/.kotlin-modules"
  fi
done

# 2. sources in the build
rm -rf $T/src-filtered && mkdir -p $T/src-filtered
lst=$PWD/$T/outofbuild.lst
cat outofbuild/*.txt | sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' > "$lst"
for src in src/main/java stubs; do
  [ -d $src ] || continue
  (cd $src && tar -cf - --anchored -X "$lst" $(ls -A)) | tar -C $T/src-filtered -xf -
done

# 3. resources: the AARs', then the app's own as the last overlay so that its values win where names
# clash, as in an Android build; compiled and linked with aapt2 (support-library resources clash with
# the androidx ones, so only their R packages are made, with androidx values)
rm -f $T/resources.ap_; mkdir -p $T/res-flat
aapt2 compile --dir src/main/res -o $T/res-flat/app.zip
flats=(); pkgs=()
for d in $T/aars/*/; do
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
  case "$(basename "$d")" in com.android.support.*) continue;; esac
  [ -d "$d/res" ] || continue
  [ -f "$d/res-flat.zip" ] || aapt2 compile --dir "$d/res" -o "$d/res-flat.zip"
  flats+=(-R "$d/res-flat.zip")
done
# R packages that the sources import and that the tree does not hold itself
for p in $(grep -rhoE '\b(com|org|androidx|android|io)(\.[a-z][a-z0-9_]*)+\.R(\.|;|$)' $T/src-filtered \
           --include='*.java' --include='*.kt' | sed -E 's/\.R[.;]?$//' | sort -u); do
  [ -f "$T/src-filtered/${p//.//}/R.java" ] || pkgs+=("$p")
done
# and packages whose files use their own package's R without importing one
for f in $(grep -rlE '(^|[^.[:alnum:]_])R\.[a-z]+\.' $T/src-filtered --include='*.java' --include='*.kt' \
           | xargs -r grep -LE '^import [a-zA-Z0-9_.]+\.R(;|\.|$)'); do
  p=$(grep -m1 -oE '^package [a-zA-Z0-9_.]+' "$f" | cut -d' ' -f2)
  [ -n "$p" ] && [ ! -f "$T/src-filtered/${p//.//}/R.java" ] && pkgs+=("$p")
done
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx 'com.bytedance.ad.crm' | sort -u | paste -sd:)
aapt2 link -I $FRAMEWORK --manifest src/main/AndroidManifest.xml --auto-add-overlay --no-version-vectors \
  --stable-ids src/main/res-ids.txt --java $T/src-filtered --extra-packages "$extra" \
  -o $T/resources.ap_ "${flats[@]}" -R $T/res-flat/app.zip 2>&1 | grep -v '^warn' || true
[ -f $T/resources.ap_ ] || exit 1

# 4. where Robolectric finds the app's manifest and resources
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.bytedance.ad.crm
PROPS
