#!/bin/bash
# Unpacks the AARs onto the class path, compiles the resources with aapt2 (R classes, target/resources.ap_),
# runs aidl over src/main/aidl and writes Robolectric's test config.
set -e
cd "$(dirname "$0")"
T=target
for f in $T/aars/*.aar; do d=$T/aar/$(basename $f .aar); [ -d $d ] || { mkdir -p $d; unzip -qo $f -d $d; }; done
# Three textual fixes on the library resources, for Debian's aapt2 (below)
find $T/aar/*/res -path '*/values*' -name '*.xml' -exec sed -i -e 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' -e 's/<attr format="[^"]*" name="android:\([^"]*\)"/<attr name="android:\1"/g' {} +
find $T/aar/*/res -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
mkdir -p $T/classes $T/generated-sources/r $T/generated-sources/aidl $T/test-classes/com/android/tools
P=""
for d in $T/aar/*; do
  [ -f $d/AndroidManifest.xml ] && P="$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo ../../$d/classes.jar)
done
# aapt2 (it knows res/navigation); the app's resources come last, so that they override the libraries'
mkdir -p $T/flat
for d in $T/aar/*; do n=$(basename $d)
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ] && [ ! -f $T/flat/$n.zip ]; then aapt2 compile --dir $d/res -o $T/flat/$n.zip; fi
done
aapt2 compile --dir src/main/res -o $T/app-res.zip
R=""; for z in $T/flat/*.zip; do R="$R -R $z"; done
aapt2 link -o $T/resources.ap_ -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay $R -R $T/app-res.zip --java $T/generated-sources/r --extra-packages ${P#:}
[ -d src/main/aidl ] && find src/main/aidl -name '*.aidl' -exec aidl -Isrc/main/aidl -o$T/generated-sources/aidl {} \;
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
P
