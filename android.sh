#!/bin/bash
# Run by mvn before compiling, as Android's Gradle plugin would: the AARs' classes, the resources, Robolectric's config
set -e
T=target/android
L="activity:activity:1.9.3 activity:activity-ktx:1.9.3 appcompat:appcompat:1.7.0
appcompat:appcompat-resources:1.7.0 arch.core:core-common:2.2.0:jar arch.core:core-runtime:2.2.0
browser:browser:1.8.0 cardview:cardview:1.0.0 collection:collection:1.1.0:jar
constraintlayout:constraintlayout:2.0.1 coordinatorlayout:coordinatorlayout:1.1.0 core:core:1.13.0
core:core-ktx:1.13.0 core:core-splashscreen:1.0.1 customview:customview:1.1.0 drawerlayout:drawerlayout:1.1.1
emoji2:emoji2:1.3.0 emoji2:emoji2-views-helper:1.2.0 fragment:fragment:1.8.5 fragment:fragment-ktx:1.8.5
interpolator:interpolator:1.0.0 lifecycle:lifecycle-common:2.6.2:jar lifecycle:lifecycle-livedata-core:2.6.1
lifecycle:lifecycle-runtime:2.6.2 lifecycle:lifecycle-viewmodel:2.6.2
lifecycle:lifecycle-viewmodel-savedstate:2.6.1 loader:loader:1.0.0 savedstate:savedstate:1.2.1
transition:transition:1.2.0 vectordrawable:vectordrawable:1.1.0 com.google.android.material:material:1.6.0
test:monitor:1.8.0 test.espresso:espresso-idling-resource:3.7.0"
if [ ! -d $T/aar ]; then
  for a in $L; do
    [[ ${a%%:*} = *.*.* ]] || a=androidx.$a
    mvn -q -B dependency:copy -Dartifact=$a$([[ $a = *:jar ]] || echo :aar) -DoutputDirectory=$T/fetched
  done
  mv $T/fetched $T/aar
fi
R= P= i=0
for f in $T/aar/*; do
  n=$(basename ${f%.*}) d=$T/x/$n o=target/classes
  [[ $n = monitor* || $n = espresso* ]] && o=target/test-classes
  mkdir -p $d $o
  [ ${f##*.} = jar ] && { unzip -qo $f -d $o; continue; }
  unzip -qo $f -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $o; done
  [ -d $d/res ] || continue
  # API 29's framework has neither the v30+ folders nor android:lStar
  rm -rf $d/res/*-v3?*
  find $d/res -name values.xml -exec sed -i 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|' {} +
  aapt2 compile --dir $d/res -o $d.zip
  R="$R -R $d.zip" P="$P:$(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -d'"' -f2)"
done
# res/values/public.xml: each resource that exists, at the number that its R.java gives it
mkdir -p $T/res/values
for r in $(find src/main/java -name R.java); do
  awk '/class [a-z]+ /{t=$5} /static int/{print t, $4, $6}' $r | tr -d ';'
done | while read t n v; do
  [ $t = style ] && n=${n//_/.}
  [ $t = id ] || grep -rqs "name=\"$n\"" {src/main,stubs}/res || ls {src/main,stubs}/res/$t*/$n.* 2>/dev/null | grep -q . ||
    continue
  printf '<public type="%s" name="%s" id="0x%x"/>\n' $t $n $v
done | sed '1i<resources>' | sed '$a</resources>' > $T/res/values/public.xml
for r in stubs/res src/main/res $T/res; do aapt2 compile --dir $r -o $T/$((++i)).zip; R="$R -R $T/$i.zip"; done
rm -rf $T/gen
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay $R -A src/main/assets -o $T/app.apk --java $T/gen --extra-packages ${P#:}
rm -r $T/gen/life # the app's R.java stays as it is
javac -d target/classes $(find $T/gen -name R.java)
mkdir -p target/test-classes/com/android/tools
echo "android_resource_apk=$PWD/$T/app.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=life.enfant.games" > target/test-classes/com/android/tools/test_config.properties
