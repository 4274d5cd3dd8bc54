#!/bin/sh
# Starts the root helper (dev.sytarex.bunnylock.root.RootServer) here, on Robolectric, with the stand-ins of
# stubs/ in place: the Qualcomm modem libbunnyqrtr.so (state: $QRTR_STANDIN_MODEM, default
# app/target/qrtr-modem.txt), the telephony services, and stubs/bin's su, cmd, dumpsys and am. It reads one JSON
# request a line on standard input and writes one JSON reply a line on standard output. Run it from the
# checkout's root after `mvn -B install -DskipTests`.
set -e
root=$(cd "$(dirname "$0")/.." && pwd)
target="$root/app/target"
if [ ! -f "$target/test.cp" ] || [ "$root/app/pom.xml" -nt "$target/test.cp" ]; then
  (cd "$root" && mvn -B -q -pl app dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile="$target/test.cp" >&2)
fi
repo="${MAVEN_REPO:-$HOME/.m2/repository}"
export PATH="$root/stubs/bin:$PATH"
export QRTR_STANDIN_MODEM="${QRTR_STANDIN_MODEM:-$target/qrtr-modem.txt}"
export AIRPLANE_STANDIN="${AIRPLANE_STANDIN:-$target/airplane-mode}"
export DUMPSYS_STANDIN_DIR="${DUMPSYS_STANDIN_DIR:-$target/dumpsys}"
export AM_STANDIN_LOG="${AM_STANDIN_LOG:-$target/am.log}"
exec java -cp "$target/test-classes:$target/classes:$(cat "$target/test.cp")" \
  -Drobolectric.usePreinstrumentedJars=false -Drobolectric.offline=true \
  -Drobolectric.dependency.dir="$repo/org/robolectric/android-all/15-robolectric-14663667-2" \
  dev.sytarex.bunnylock.root.RootServerHost "$target/native"
