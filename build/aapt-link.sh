#!/bin/bash
# Links the app's res/ with the res/ of every AAR dependency using Debian's aapt (v1),
# generates R.java for the app and every library package, writes the resources apk and
# Robolectric's test_config.properties, and unpacks each AAR's classes.jar (+ libs/*.jar)
# into target/classes (compile/runtime scopes) or target/test-classes (test scope).
# AAR assets/ and the app's src/main/assets are merged into target/merged-assets (app wins).
#   usage: aapt-link.sh <project basedir> <project build dir> <app R package> [max res SDK, e.g. 29]
set -euo pipefail
BASE=$1; OUT=$2; APP_PKG=$3
LIST=$OUT/aar-deps.txt                      # written by dependency:list (resolution order)
AAR=$OUT/aar                                # exploded AARs
GEN=$OUT/generated-sources/r                # R.java for app + libraries
TCFG=$OUT/generated-test-resources/robolectric
APK=$OUT/resources.ap_
MANIFEST=$BASE/src/main/AndroidManifest.xml
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
EXTRA_RES=${AAPT_EXTRA_RES:-}               # optional extra -S dirs (probe only), ':'-separated

# Rewrites the aapt2-only spellings found in AAR res/values into what aapt v1 accepts (same meaning):
#  <id name="x"/>                              -> <item type="id" name="x"/>
#  <attr format="..." name="android:x"/>        -> <attr name="android:x"/>   (framework attrs can't be redefined)
#  <dimen name="x">30%</dimen>                 -> <item name="x" type="dimen" format="fraction">30%</item>
#  <attr name="android:lStar"/> (API 31)       -> removed; R field aliased after linking (see below)
#  <macro name="m">v</macro>, "@macro/m"       -> v substituted (as aapt2 does)
#  "@id/x" in layouts etc.                     -> "@+id/x"  (aapt v1 wants ids declared before use)
sanitize_res() {
  [ -d "$1" ] || return 0
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
    s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
    s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?name="android:)}{$1$2}g;
    s{(<attr\b[^>]*?name="android:[^"]*")\s+format="[^"]*"}{$1}g;
    s{<dimen\s+name="([^"]+)"\s*>\s*(-?[0-9.]+%p?)\s*</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
    s{<attr\s+name="android:lStar"\s*/>}{}g;
  '
  # aapt2 <macro name="m">value</macro> + "@macro/m" references: expand them in place (aapt2 does the same).
  if grep -rqs '<macro ' "$1"; then
    find "$1" -name '*.xml' -print0 | xargs -0 perl -0e '
      my %m; my @f = @ARGV;
      for my $f (@f) { open my $h, "<", $f or next; local $/; my $t = <$h>;
        while ($t =~ m{<macro\s+name="([^"]+)"\s*>\s*(.*?)\s*</macro>}gs) { $m{$1} = $2 } }
      for my $f (@f) { open my $h, "<", $f or next; local $/; my $t = <$h>; close $h; my $o = $t;
        $t =~ s{\s*<macro\s+name="[^"]+"\s*>.*?</macro>}{}gs;
        for (1..5) { $t =~ s{\@macro/([A-Za-z0-9_.]+)}{exists $m{$1} ? $m{$1} : "\@macro/$1"}ge }
        if ($t ne $o) { open my $w, ">", $f or die; print $w $t; close $w } }'
  fi
  # aapt2 resolves @id/x declared later in the same file; aapt v1 needs @+id/x (same meaning).
  find "$1" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
}

# aapt links against framework-res.apk of API 29: resource folders qualified -v30 and up
# (values-v31 etc., which use @android:color/system_* and other API 31+ names) are dropped
# when MAX_RES_SDK is set (4th argument or env AAPT_MAX_RES_SDK; empty = keep everything).
MAX_RES_SDK=${4:-${AAPT_MAX_RES_SDK:-}}
drop_newer_res() {
  [ -n "$MAX_RES_SDK" ] && [ -d "$1" ] || return 0
  for q in "$1"/*-v[0-9]*; do
    [ -d "$q" ] || continue
    v=$(basename "$q" | grep -oE -- '-v[0-9]+$' | tr -dc 0-9)
    if [ -n "$v" ] && [ "$v" -gt "$MAX_RES_SDK" ]; then rm -rf "$q"; fi
  done
}

mkdir -p "$AAR" "$OUT/classes" "$OUT/test-classes"
ASSETS=$OUT/merged-assets; rm -rf "$ASSETS"; mkdir -p "$ASSETS"
res_args=(-S "$BASE/src/main/res")
pkgs=()
while read -r line; do
  file=$(grep -o '/[^ ]*\.aar' <<<"$line" || true)
  [ -n "$file" ] || continue
  coords=$(sed -E 's/^[[:space:]]*//' <<<"$line" | cut -d: -f1-4)      # g:a:aar:v
  scope=$(sed -E 's/^[[:space:]]*//' <<<"$line" | cut -d: -f5)
  name=$(cut -d: -f1,2,4 <<<"$coords" | tr ':' '_')
  dir=$AAR/$name
  if [ ! -f "$dir/.unpacked" ] || [ "$file" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$file" -d "$dir"
    [ "${AAPT_SANITIZE:-1}" = 1 ] && sanitize_res "$dir/res"
    drop_newer_res "$dir/res"
    touch "$dir/.unpacked"
  fi
  dest=$OUT/classes; [ "$scope" = test ] && dest=$OUT/test-classes
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$dest"; fi
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
  if [ -d "$dir/assets" ]; then cp -rn "$dir/assets/." "$ASSETS/"; fi
  has_res=0
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); has_res=1; fi
  # an R class for the library's package if it has symbols (R.txt), or res but no R.txt (old AARs)
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" 2>/dev/null | head -1 | cut -d'"' -f2 || true)
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && { [ -s "$dir/R.txt" ] || { [ ! -f "$dir/R.txt" ] && [ $has_res = 1 ]; }; }; then pkgs+=("$pkg"); fi
done < "$LIST"
if [ -n "$EXTRA_RES" ]; then IFS=: read -ra xs <<<"$EXTRA_RES"; for x in "${xs[@]}"; do res_args+=(-S "$x"); done; fi

extra=$(printf '%s\n' "${pkgs[@]}" | awk 'NF && !seen[$0]++' | paste -sd: -)
rm -rf "$GEN"; mkdir -p "$GEN" "$TCFG/com/android/tools"
cmd=(aapt package -f -m --auto-add-overlay --no-version-vectors
     -M "$MANIFEST" -I "$FRAMEWORK" "${res_args[@]}"
     -J "$GEN" --output-text-symbols "$OUT" -F "$APK")
[ -n "$extra" ] && cmd+=(--extra-packages "$extra")
# R class package: the manifest's package unless told otherwise
MANIFEST_PKG=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
[ "$MANIFEST_PKG" != "$APP_PKG" ] && cmd+=(--custom-package "$APP_PKG")
if [ -d "$BASE/src/main/assets" ]; then cp -r "$BASE/src/main/assets/." "$ASSETS/"; fi
[ -n "$(ls -A "$ASSETS")" ] && cmd+=(-A "$ASSETS")
echo "${cmd[@]}" > "$OUT/aapt-command.txt"
"${cmd[@]}"
# android:lStar (API 31) is not in framework-res of API 29: the sanitizer dropped it from
# <declare-styleable name="ColorStateListItem">, so alias the R field androidx.core reads
# (only on SDK >= 31) to the library's own lStar attribute, which it reads otherwise.
for r in $(grep -rl 'int ColorStateListItem_lStar' "$GEN" || true); do
  grep -q 'ColorStateListItem_android_lStar' "$r" || perl -pi -e \
    's{^(\s*)public static (final )?int ColorStateListItem_lStar\s*=\s*(\d+);}{$&\n$1public static $2int ColorStateListItem_android_lStar = $3;}' "$r"
done

cat > "$TCFG/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$MANIFEST_PKG
PROPS
echo "aapt: linked $(( ${#res_args[@]} / 2 )) res dirs, R for $APP_PKG + ${#pkgs[@]} library packages"
