#!/usr/bin/env bash
# generate-sources step: puts the AARs' classes on the class path, compiles the app's and the
# AARs' resources with Debian's aapt, writes the library R classes and Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# Stale app classes make kapt skip the Hilt root component: start from empty folders.
rm -rf "$T/classes" "$T/test-classes" "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/aar" "$T/generated-sources/r" src/main/assets

res_args=() packages=()
for aar in "$T"/aars/all/*.aar; do
  name=$(basename "$aar" .aar) dir="$T/aar/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$dir"
  # AARs that only the tests use go to the test class path.
  dest="$T/test-classes"
  [ -f "$T/aars/main/$name.aar" ] && dest="$T/classes"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ ! -f "$jar" ] || unzip -qqo "$jar" -d "$dest"
  done
  if [ "$dest" = "$T/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt 1 reads <item type="id"> only, and API 29's framework lacks android:lStar.
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
      -e '/<attr name="android:lStar"[[:space:]]*\/>/d' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" -S src/main/res "${res_args[@]}" -A src/main/assets \
  -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$T/resources.ap_"

# The committed R.java is the app's R; the library R classes stay.
rm "$T/generated-sources/r/com/solletec/milou/R.java"
# ColorStateListInflaterCompat reads the android:lStar index that aapt could not emit.
grep -rl 'ColorStateListItem_lStar' "$T/generated-sources/r" | xargs -r sed -i -E \
  's#(public static (final )?int ColorStateListItem_lStar *= *([0-9]+);)#\1 public static final int ColorStateListItem_android_lStar = \3;#'

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.solletec.milou
PROPS
