#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (see pom.xml). It
#  1. unpacks each AAR that copy-dependencies put in $BUILD/aars: classes.jar and libs/*.jar into
#     $BUILD/classes (Maven puts no AAR on a class path), res/ into $BUILD/aar-res;
#  2. makes R.java with Debian's aapt for the app package, for every package the code imports R
#     from, and for every AAR package, plus $BUILD/resources.ap_ for Robolectric (and the
#     test_config.properties that points Robolectric at it);
#  3. stages the sources to compile in $BUILD/build-src: every file of src/main/java and stubs/
#     that left-out.txt does not name (Kotlin's Maven plugin has no exclude setting).
set -euo pipefail
BASE=$(cd "$(dirname "$0")/.." && pwd)
BUILD=$(mkdir -p "${BUILD_DIR:-$BASE/target}" && cd "${BUILD_DIR:-$BASE/target}" && pwd)
LEFT_OUT=${LEFT_OUT:-$BASE/left-out.txt}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# The packages the code imports R from: each gets the app's own R.
R_PACKAGES="com.albevo.player:com.lanrenex.ui.app.mvp.refresh:com.albevo.player.foundation.permission:com.talrario.x5fit:com.talrario.gdtads:ad:ad.loader:res:combine:combinesdk:sdk:adsdk:com.lanrenex.ui.widgets.recycler:com.cmcm.cmgame:com.dorvanor.sdk:com.kwad.sdk:com.qq.e:com.igexin.hwp:com.tanjinc.omgvideoplayer"

# 1. AARs
stamp="$BUILD/aar-res/.done"
if [ ! -f "$stamp" ] || [ -n "$(find "$BUILD/aars" -newer "$stamp" -name '*.aar' | head -1)" ]; then
  rm -rf "$BUILD/aar-res" "$BUILD/aar-classes"
  mkdir -p "$BUILD/aar-res" "$BUILD/aar-classes"
  for aar in "$BUILD"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    tmp="$BUILD/aar-res/$name"
    mkdir -p "$tmp"
    (cd "$tmp" && unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' 2>/dev/null || true)
    for jar in "$tmp/classes.jar" "$tmp"/libs/*.jar; do
      [ -f "$jar" ] && (cd "$BUILD/aar-classes" && unzip -qo "$jar" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/versions/*' 'module-info.class' 2>/dev/null || true)
    done
    rm -rf "$tmp/classes.jar" "$tmp/libs"
    if [ -d "$tmp/res" ]; then
      # aapt v1 can't read some newer syntax in AAR values
      find "$tmp/res" -name '*.xml' -path '*values*' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' \
        -e '/<attr name="android:lStar"[[:space:]]*\/>/d'
      # aapt v1 wants an id declared before a layout refers to it
      find "$tmp/res" -name '*.xml' -path '*layout*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
    else
      rm -rf "$tmp"
    fi
  done
  touch "$stamp"
fi
mkdir -p "$BUILD/classes"
cp -a "$BUILD/aar-classes/." "$BUILD/classes/"

# 2. R classes
gen="$BUILD/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen"
args=(package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" -J "$gen" -F "$BUILD/resources.ap_")
[ -d "$BASE/src/main/res" ] && args+=(-S "$BASE/src/main/res")
[ -d "$BASE/src/main/assets" ] && args+=(-A "$BASE/src/main/assets")
pkgs="$R_PACKAGES"
for d in "$BUILD"/aar-res/*/; do
  [ -d "$d/res" ] || continue
  args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
aapt "${args[@]}" --extra-packages "$pkgs"
# aapt's javadoc makes each R.java huge
find "$gen" -name R.java -print0 | xargs -0 sed -i -E -e '/^\s*\/\*\*/,/\*\//d' -e '/^\s*\/\/.*/d'
# androidx.core reads ColorStateListItem_android_lStar, which API 29's aapt can't make
corer="$gen/androidx/core/R.java"
if [ -f "$corer" ] && ! grep -q ColorStateListItem_android_lStar "$corer"; then
  idx=$(sed -n 's/.*int ColorStateListItem_lStar *= *\([0-9]*\);.*/\1/p' "$corer" | head -1)
  [ -n "$idx" ] && sed -i "s/\(public static final int ColorStateListItem_lStar *=\)/public static final int ColorStateListItem_android_lStar = $idx;\n        \1/" "$corer"
fi

# Robolectric finds the manifest and resources through this file on the test class path
mkdir -p "$BUILD/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$BASE/src/main/AndroidManifest.xml" \
  "$BUILD/resources.ap_" > "$BUILD/test-classes/com/android/tools/test_config.properties"

# 3. staged sources
staged="$BUILD/build-src"
rm -rf "$staged"; mkdir -p "$staged"
python3 - "$BASE" "$staged" "$LEFT_OUT" <<'PY'
import os, sys
base, staged, left_out = sys.argv[1:4]
skip = set()
if os.path.exists(left_out):
    for line in open(left_out):
        line = line.split('#', 1)[0].strip()
        if line:
            skip.add(line)
for root in ('src/main/java', 'stubs'):
    top = os.path.join(base, root)
    for d, _, files in os.walk(top):
        for f in files:
            if not f.endswith(('.java', '.kt')):
                continue
            rel = os.path.relpath(os.path.join(d, f), base)
            if rel in skip:
                continue
            dst = os.path.join(staged, os.path.relpath(os.path.join(d, f), top))
            if os.path.exists(dst):
                sys.exit('two sources for ' + dst)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            os.symlink(os.path.join(d, f), dst)
PY
