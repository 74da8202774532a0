#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aars, puts their
# classes into target/classes, links src/main/res with their resources through Debian's aapt and
# writes R, with final ids, for the app and for every library package that has resources.
set -euo pipefail
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/generated-sources/r
res=(-S src/main/res)
# The old appcompat-v7 classes that ahbottomnavigation calls read their R by the names that
# androidx appcompat's resources share.
pkgs=(android.support.v7.appcompat)
for f in $t/aars/*.aar; do
  n=$(basename "$f" .aar)
  d=$t/aar/$n
  unzip -q -o "$f" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qq -o "$d/classes.jar" -d $t/classes; fi
  # The old support libraries' resources clash with androidx's: only their classes are used.
  case $n in design|support-*|appcompat-v7|animated-vector-drawable) continue ;; esac
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml \
  "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
