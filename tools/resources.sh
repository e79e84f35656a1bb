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
