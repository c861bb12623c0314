#!/usr/bin/env bash
# Dev helper (not run by the build): type-checks ALL of src/main/java (but the files that stay out
# for good) + stubs/sdk with kotlinc, ignoring tools/not-compiled.txt, and prints the errors, so
# that files can be brought into the build. Needs one `mvn compile` first (unpacked AARs).
# usage: tools/check.sh [grep-pattern-for-paths]     e.g. tools/check.sh /network/
set -uo pipefail
cd "$(dirname "$0")/.."
R=~/.m2/repository; K=$R/org/jetbrains/kotlin; V=1.7.21
tmp=$(mktemp -d /tmp/check.XXXX); trap 'rm -rf "$tmp"' EXIT
[ -f target/cp.txt ] || mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
cp=$( { tr ':' '\n' < target/cp.txt | grep '\.jar$' | grep -v -e robolectric -e junit -e hamcrest; find target/aar -name '*.jar'; } | paste -sd: )
bash tools/aapt-package.sh target/aar src/main/res src/main/AndroidManifest.xml "$tmp/gen" "$tmp/res.ap_" "$tmp/work" >/dev/null 2>&1 || { echo "aapt failed:"; bash tools/aapt-package.sh target/aar src/main/res src/main/AndroidManifest.xml "$tmp/gen" "$tmp/res.ap_" "$tmp/work2" 2>&1 | grep -v overlay | tail -20; exit 1; }
kcp=$K/kotlin-compiler/$V/kotlin-compiler-$V.jar:$K/kotlin-stdlib/$V/kotlin-stdlib-$V.jar:$K/kotlin-script-runtime/$V/kotlin-script-runtime-$V.jar:$K/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$R/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$R/org/jetbrains/annotations/13.0/annotations-13.0.jar:$K/kotlin-daemon-embeddable/$V/kotlin-daemon-embeddable-$V.jar
srcs=$(find src/main/java stubs/sdk -name '*.kt' -o -name '*.java' | grep -v -e 'R\$id.java' -e 'R\$styleable.java' -e '/di/ViewModelModule.kt$')
java -Xmx3g -cp "$kcp" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -d "$tmp/out" -jvm-target 1.8 -no-stdlib -no-reflect \
  -Xskip-metadata-version-check -Xnullability-annotations=@android.annotation:ignore \
  -Xplugin=target/kotlin-plugins/kotlin-android-extensions.jar -Xplugin=target/kotlin-plugins/kotlin-parcelize-compiler.jar \
  -P plugin:org.jetbrains.kotlin.android:package=com.bralavia.ecommerce -P "plugin:org.jetbrains.kotlin.android:variant=main;$PWD/src/main/res" \
  -cp "$cp:$R/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar" \
  $srcs "$tmp/gen" 2>&1 | grep -E '^(error|exception|e: )|error:' | sed "s|$PWD/||" > "$tmp/errs"
grep -E "${1:-.}" "$tmp/errs"
echo "== $(wc -l < "$tmp/errs") errors in all; $(grep -cE "${1:-.}" "$tmp/errs") matching '${1:-.}'"
