#!/usr/bin/env bash
# Runs in generate-sources (pom.xml): the sources to compile, the AARs' classes and resources, R and
# the resource APK (Debian's aapt v1), and Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${BUILD_DIR:-target}  # another folder lets a second build run beside this one
APP_PACKAGE=tz.co.tcbbank.agencybanking

# 1. src/main/java minus the first commit's files not yet compiled (not-compiled.txt, one path a line
#    relative to src/main/java; blank lines and # comments are skipped).
rm -rf "$T/src-main"
cp -r src/main/java "$T/src-main"
{ grep -v '^\s*\(#\|$\)' "${NOT_COMPILED:-not-compiled.txt}" || true; } | while read -r f; do rm -rf "$T/src-main/$f"; done

# 2. Each AAR: classes into target/classes (compile and test class path), resources into target/aar.
#    aapt v1 refuses three aapt2-only forms, rewritten here.
mkdir -p "$T/classes" "$T/test-classes" "$T/aar"
res_dirs=()
packages=()
# packages whose R.java stands in the first commit's tree: aapt makes no second one
own_r=" $(cd src/main/java && find androidx -name R.java -printf '%h\n' | tr / . | tr '\n' ' ') "
for scope in main test; do
  for aar in "$T"/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$T/aar/$name"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      dest="$T/classes"; [ $scope = test ] && dest="$T/test-classes"
      [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$dest" -x 'META-INF/MANIFEST.MF'
      for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest" -x 'META-INF/MANIFEST.MF'; done
      if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
        find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
      fi
    fi
    if [ $scope = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_dirs+=(-S "$dir/res")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      case "$own_r" in *" $pkg "*) ;; *) packages+=("$pkg") ;; esac
    fi
  done
done

# 3. R for the app and every library package, and the resource APK that Robolectric reads.
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
packages+=(com.sysabex)  # the fingerprint SDK reads its own resources through com.sysabex.R
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk $([ -d src/main/assets ] && echo -A src/main/assets) \
  -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.ap_"

# 4. Stand-ins of the fingerprint SDK's native libraries (stubs/native), for java.library.path.
mkdir -p "$T/native"
for lib in finger-native-lib support-native-lib; do
  gcc -shared -fPIC -o "$T/native/lib$lib.so" stubs/native/native-lib.c
done

# 5. Robolectric finds the app's manifest, resources and assets through this file.
mkdir -p "$T/test-classes/com/android/tools"
{
  echo "android_merged_manifest=$PWD/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$(cd "$T" && pwd)/resources.ap_"
  echo "android_custom_package=$APP_PACKAGE"
  if [ -d src/main/assets ]; then echo "android_merged_assets=$PWD/src/main/assets"; fi
} > "$T/test-classes/com/android/tools/test_config.properties"
