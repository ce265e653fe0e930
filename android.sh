#!/bin/bash
# What the Android Gradle plugin would do before compiling: puts the AndroidX and Material classes
# (AARs, fetched without their dependencies) on the class path, links the resources with Debian's
# aapt2 into target/android/app.apk with R classes for the libraries, and writes Robolectric's test
# config. Run by `mvn` itself (pom.xml, phase generate-sources).
set -e
T=target/android
L="
androidx.activity:activity:1.9.3 androidx.activity:activity-ktx:1.9.3
androidx.annotation:annotation:1.6.0:jar androidx.annotation:annotation-experimental:1.4.0
androidx.appcompat:appcompat:1.7.0 androidx.appcompat:appcompat-resources:1.7.0
androidx.arch.core:core-common:2.2.0:jar androidx.arch.core:core-runtime:2.2.0
androidx.browser:browser:1.8.0 androidx.cardview:cardview:1.0.0
androidx.collection:collection:1.1.0:jar androidx.collection:collection-ktx:1.1.0:jar
androidx.concurrent:concurrent-futures:1.1.0:jar androidx.constraintlayout:constraintlayout:2.0.1
androidx.constraintlayout:constraintlayout-solver:2.0.1:jar
androidx.coordinatorlayout:coordinatorlayout:1.1.0 androidx.core:core:1.13.0
androidx.core:core-ktx:1.13.0 androidx.core:core-splashscreen:1.0.1
androidx.cursoradapter:cursoradapter:1.0.0 androidx.customview:customview:1.1.0
androidx.documentfile:documentfile:1.0.0 androidx.drawerlayout:drawerlayout:1.1.1
androidx.dynamicanimation:dynamicanimation:1.0.0 androidx.emoji2:emoji2:1.3.0
androidx.emoji2:emoji2-views-helper:1.2.0 androidx.fragment:fragment:1.8.5
androidx.fragment:fragment-ktx:1.8.5 androidx.interpolator:interpolator:1.0.0
androidx.legacy:legacy-support-core-utils:1.0.0 androidx.lifecycle:lifecycle-common:2.6.2:jar
androidx.lifecycle:lifecycle-livedata:2.0.0 androidx.lifecycle:lifecycle-livedata-core:2.6.1
androidx.lifecycle:lifecycle-livedata-core-ktx:2.6.1 androidx.lifecycle:lifecycle-process:2.4.1
androidx.lifecycle:lifecycle-runtime:2.6.2 androidx.lifecycle:lifecycle-runtime-ktx:2.6.1
androidx.lifecycle:lifecycle-viewmodel:2.6.2 androidx.lifecycle:lifecycle-viewmodel-ktx:2.6.2
androidx.lifecycle:lifecycle-viewmodel-savedstate:2.6.1 androidx.loader:loader:1.0.0
androidx.localbroadcastmanager:localbroadcastmanager:1.0.0 androidx.print:print:1.0.0
androidx.profileinstaller:profileinstaller:1.3.1 androidx.recyclerview:recyclerview:1.1.0
androidx.resourceinspection:resourceinspection-annotation:1.0.1:jar
androidx.savedstate:savedstate:1.2.1 androidx.savedstate:savedstate-ktx:1.2.1
androidx.startup:startup-runtime:1.1.1 androidx.tracing:tracing:1.0.0
androidx.transition:transition:1.2.0 androidx.vectordrawable:vectordrawable:1.1.0
androidx.vectordrawable:vectordrawable-animated:1.1.0
androidx.versionedparcelable:versionedparcelable:1.1.1 androidx.viewpager:viewpager:1.0.0
androidx.viewpager2:viewpager2:1.0.0 com.google.android.material:material:1.6.0
org.jetbrains.kotlinx:kotlinx-coroutines-android:1.6.4:jar
org.jetbrains.kotlinx:kotlinx-coroutines-core-jvm:1.6.4:jar
androidx.test:monitor:1.8.0 androidx.test.espresso:espresso-idling-resource:3.7.0"
X='<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
if [ ! -d $T/aar ]; then
  mkdir -p $T
  { echo '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId>'
    echo '<version>1</version><dependencies>'
    for a in $L; do
      IFS=: read g n v t <<<"$a"
      echo "<dependency><groupId>$g</groupId><artifactId>$n</artifactId><version>$v</version><type>${t:-aar}</type>$X</dependency>"
    done
    echo '</dependencies></project>'; } > $T/pom.xml
  mvn -q -B -f $T/pom.xml dependency:copy-dependencies -DoutputDirectory=aar
fi

R= P=
for f in $T/aar/*; do
  n=$(basename ${f%.*}) d=$T/x/$n o=target/classes
  case $n in monitor* | espresso*) o=target/test-classes ;; esac
  mkdir -p $d $o
  if [ ${f##*.} = jar ]; then unzip -qo $f -d $o; continue; fi
  unzip -qo $f -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $o; done
  [ -d $d/res ] || continue
  # API 29's framework has neither the v30+ folders nor android:lStar
  rm -rf $d/res/*-v3[0-9]*
  find $d/res -name values.xml -exec sed -i 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|' {} +
  aapt2 compile --dir $d/res -o $d.zip
  R="$R -R $d.zip" P="$P:$(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -d'"' -f2)"
done
aapt2 compile --dir stubs/res -o $T/stubs.zip
aapt2 compile --dir src/main/res -o $T/app.zip
rm -rf $T/gen
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay $R -R $T/stubs.zip -R $T/app.zip -A src/main/assets -o $T/app.apk \
  --java $T/gen --extra-packages ${P#:}
# the app's own R.java (src/main/java) stays as it is
rm -r $T/gen/life
javac -d target/classes $(find $T/gen -name R.java)

c=target/test-classes/com/android/tools
mkdir -p $c
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=life.enfant.games\n' \
  $PWD/$T/app.apk $PWD/src/main/AndroidManifest.xml > $c/test_config.properties
