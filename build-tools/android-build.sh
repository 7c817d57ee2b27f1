#!/bin/bash
# Runs inside `mvn generate-sources` (exec-maven-plugin). Needs: aapt, android-framework-res (apt), python3, gcc, unzip.
# Unpacks the AARs, compiles src/main/res with the AARs' resources into one table (R classes of the app and of
# every library), puts the AARs' classes on the class paths, builds the native stand-ins and points Robolectric at
# the built resources and manifest.
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}" "${CLASSES:?}" "${TEST_CLASSES:?}" "${APP_PACKAGE:?}" "${JDK_HOME:?}"
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
RES_WORK=$TARGET/aar-res; GEN=$TARGET/generated-sources/r
rm -rf "$RES_WORK" "$GEN"; mkdir -p "$RES_WORK" "$GEN" "$CLASSES" "$TEST_CLASSES" "$TARGET/native"
SARGS=(); PKGS=(); [ -d "$BASEDIR/src/main/res" ] && SARGS=(-S "$BASEDIR/src/main/res")
rm -rf "$TARGET/aarx"; mkdir -p "$TARGET/aarx/main" "$TARGET/aarx/all"
for s in main all; do for f in "$TARGET"/aar/$s/*.aar; do unzip -qo "$f" -d "$TARGET/aarx/$s/$(basename "$f" .aar)"; done; done
pkg_of() { grep -o 'package="[^"]*"' "$1/AndroidManifest.xml" | head -1 | sed 's/package="//;s/"$//'; }
unjar() { # classes.jar + libs/*.jar of an unpacked AAR into a class dir
  for j in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/versions/*' 'module-info.class' 'META-INF/MANIFEST.MF' 2>/dev/null
  done; return 0; }
for d in "$TARGET"/aarx/main/*/; do
  d=${d%/}; name=$(basename "$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$RES_WORK/$name"
    TARGET=$TARGET python3 "$BASEDIR/build-tools/resfilter.py" "$RES_WORK/$name"
    SARGS+=(-S "$RES_WORK/$name")
  fi
  [ -s "$d/R.txt" ] && PKGS+=("$(pkg_of "$d")")
  unjar "$d" "$CLASSES"
done
for d in "$TARGET"/aarx/all/*/; do   # test-only AARs: classes only, into test-classes
  d=${d%/}; [ -d "$TARGET/aarx/main/$(basename "$d")" ] || unjar "$d" "$TEST_CLASSES"
done
PKGS+=(com.lordetra.btc_base)   # the base module's R shares the app's table
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -v "^$APP_PACKAGE\$" | sort -u | paste -sd: -)
AARGS=(); [ -d "$BASEDIR/src/main/assets" ] && AARGS=(-A "$BASEDIR/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$BASEDIR/src/main/AndroidManifest.xml" "${SARGS[@]}" "${AARGS[@]}" \
  --extra-packages "$EXTRA" -I "$FW" -J "$GEN" -F "$TARGET/resources.ap_" > "$TARGET/aapt.log" 2>&1 \
  || { cat "$TARGET/aapt.log" >&2; exit 1; }
"$JDK_HOME/bin/javac" -nowarn -proc:none -encoding UTF-8 -d "$CLASSES" $(find "$GEN" -name R.java)
mkdir -p "$TEST_CLASSES/com/android/tools"
cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$TARGET/resources.ap_
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_custom_package=$APP_PACKAGE
PROPS
# native stand-ins (stubs/native/<Name>.c -> target/native/lib<Name>.so), found through java.library.path
for c in "$BASEDIR"/stubs/native/*.c; do
  [ -f "$c" ] || continue
  gcc -shared -fPIC -O2 -I"$JDK_HOME/include" -I"$JDK_HOME/include/linux" -o "$TARGET/native/lib$(basename "$c" .c).so" "$c"
done
echo "android-build.sh: ${#SARGS[@]} -S args, $(echo "$EXTRA" | tr ':' '\n' | wc -l) extra R packages"
