#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied into TARGET/aar: their classes go into
# TARGET/classes, their res/ are compiled with Debian's aapt2 and linked with the app's res/ into
# TARGET/resources.apk (read by Robolectric) and the R classes in TARGET/generated-sources/r.
set -euo pipefail
TARGET=$1
ROOT=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# in dependency order; the libraries whose resources are not linked are listed in NO_RES
ORDER="annotation-experimental core versionedparcelable lifecycle-runtime lifecycle-viewmodel lifecycle-livedata-core
 lifecycle-livedata lifecycle-viewmodel-savedstate core-runtime savedstate activity customview drawerlayout viewpager
 loader fragment interpolator vectordrawable vectordrawable-animated cursoradapter appcompat-resources appcompat
 recyclerview cardview exifinterface tracing monitor glide glide-transformations viewbinding databinding-runtime
 databinding-adapters tedpermission coordinatorlayout transition viewpager2 constraintlayout material gesture-views
 tedonactivityresult tedonactivityresult-rx2 rxandroid tedpermission-rx2 databinding-ktx tedimagepicker support-compat support-core-ui daimajia-slider photoview
 play-services-basement play-services-tasks play-services-base play-services-cloud-messaging play-services-stats
 firebase-components firebase-common firebase-installations-interop firebase-installations firebase-iid-interop
 firebase-measurement-connector firebase-datatransport transport-api transport-runtime transport-backend-cct
 firebase-messaging"
NO_RES=" support-compat support-core-ui "
mkdir -p "$TARGET/aar-x" "$TARGET/classes" "$TARGET/res-flat" "$TARGET/generated-sources/r"
LINK_ARGS=()
PACKAGES=()
for name in $ORDER; do
  x="$TARGET/aar-x/$name"
  if [ ! -f "$x/.done" ]; then
    rm -rf "$x"; mkdir -p "$x"
    unzip -q -o "$TARGET/aar/$name.aar" -d "$x"
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$TARGET/classes" -x 'META-INF/*'
    done
    touch "$x/.done"
  fi
  if [ ! -f "$TARGET/res-flat/$name.zip" ] && [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ] && [[ "$NO_RES" != *" $name "* ]]; then
    aapt2 compile --dir "$x/res" -o "$TARGET/res-flat/$name.zip"
  fi
  if [ -f "$TARGET/res-flat/$name.zip" ]; then
    LINK_ARGS+=(-R "$TARGET/res-flat/$name.zip")
    PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
  fi
done
rm -f "$TARGET/res-flat/app.zip"
aapt2 compile --dir "$ROOT/src/main/res" -o "$TARGET/res-flat/app.zip"
rm -rf "$TARGET/generated-sources/r"; mkdir -p "$TARGET/generated-sources/r"
aapt2 link -I "$FRAMEWORK" --manifest "$ROOT/src/main/AndroidManifest.xml" --auto-add-overlay \
  --stable-ids "$ROOT/tools/stable-ids.txt" \
  --extra-packages "$(IFS=:; echo "${PACKAGES[*]}")" --java "$TARGET/generated-sources/r" \
  -o "$TARGET/resources.apk" "${LINK_ARGS[@]}" -R "$TARGET/res-flat/app.zip"
# The BR classes that the data binding compiler generates for each library with bindings (its
# data-binding/*-br.bin), all with one id table: the app mapper's (InnerBrLookup), then the other
# properties the libraries' bindings read
BR_IDS=$(sed -n 's/.*sKeys.put(\([0-9]*\), "\([A-Za-z0-9_]*\)");.*/\1 \2/p' "$ROOT/src/main/java/com/lanvevan/interior_price/DataBinderMapperImpl.java")
for br in "$TARGET"/aar-x/*/data-binding/*-br.bin; do
  pkg=$(basename "$br" -br.bin); jar=$(dirname "$(dirname "$br")")/classes.jar
  for name in $(javap -c -p -cp "$jar" $(unzip -Z1 "$jar" | sed -n 's#\.class$##p' | tr / .) | sed -n "s#.*Field ${pkg//.//}/BR\.\([A-Za-z0-9_]*\).*#\1#p" | sort -u); do
    grep -q " $name\$" <<< "$BR_IDS" || BR_IDS=$(printf '%s\n%s %s' "$BR_IDS" "$(echo "$BR_IDS" | wc -l)" "$name")
  done
done
for br in "$TARGET"/aar-x/*/data-binding/*-br.bin; do
  dir="$TARGET/generated-sources/r/$(basename "$br" -br.bin | tr . /)"; mkdir -p "$dir"
  { echo "package $(basename "$br" -br.bin);"; echo "public class BR {"
    echo "$BR_IDS" | while read -r id name; do echo "  public static final int $name = $id;"; done; echo "}"; } > "$dir/BR.java"
done
