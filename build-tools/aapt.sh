#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path, res into one aapt run) and makes
# R.java for the app and every library with resources. Run by Maven in generate-sources.
# Args: <project dir> <build dir>
set -euo pipefail
base="$1"; target="$2"
aar="$target/aar"; ex="$target/aar-exploded"; gen="$target/generated-sources/r"
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$ex" "$gen"; mkdir -p "$ex" "$gen" "$target/classes" "$target/test-classes/com/android/tools"
res_args=(); pkgs="com.qualerel.main:com.qualerel.common:com.qualerel.one:com.qualerel.im:com.qualerel.dynamic"
for scope in main test; do
  [ -d "$aar/$scope" ] || continue
  out="$target/classes"; [ "$scope" = test ] && out="$target/test-classes"
  for f in "$aar/$scope"/*.aar; do
    [ "$scope" = test ] && [ -f "$aar/main/$(basename "$f")" ] && continue
    d="$ex/$(basename "$f" .aar)"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out"; done
    [ "$scope" = test ] && continue
    if [ -d "$d/res" ]; then
      # Values this old aapt rejects: <id name=".."/> and formats on android: attrs in styleables.
      find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
      # It also wants "@+id/" where a layout names an id declared further down.
      find "$d/res" -path '*layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
      res_args+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && pkgs="$pkgs:$p"
    fi
  done
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${res_args[@]}" "${assets[@]}" -I "$fw" -J "$gen" -F "$target/resources.ap_" --extra-packages "$pkgs"
# Javadoc in the R files only slows javac down.
find "$gen" -name R.java -exec perl -0pi -e 's|/\*.*?\*/||gs; s|\n\s*\n|\n|g' {} +
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.priravan
PROPS
