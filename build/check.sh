#!/usr/bin/env bash
# Developer check: links the resources and compiles every main source (and stubs/sdk) with javac
# into a scratch folder, leaving target/ alone, and prints the errors.
# Usage: bash build/check.sh [grep-pattern-for-files-to-report]
set -uo pipefail
cd "$(dirname "$0")/.."
[ -f target/cp.txt ] || mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
tmp=$(mktemp -d)
R_OUT=$tmp/r APK_OUT=$tmp/res.ap_ bash build/android-resources.sh >$tmp/aapt.log 2>&1 || { cat $tmp/aapt.log; rm -rf $tmp; exit 1; }
find src/main/java stubs/sdk $tmp/r -name '*.java' > $tmp/files
excl=$(sed -n 's|.*<exclude>\(.*\)</exclude>.*|\1|p' pom.xml | grep -v StartExample)
for e in $excl; do grep -v "/${e%\*\*}" $tmp/files > $tmp/f2 || true; mv $tmp/f2 $tmp/files; done
javac -nowarn -encoding UTF-8 -source 8 -target 8 -Xmaxerrs 20000 -proc:none -d $tmp/out \
  -cp "$(cat target/cp.txt):target/aar-classes" @$tmp/files > $tmp/javac.log 2>&1
rc=$?
if [ -n "${1:-}" ]; then grep -A3 -E "^[^ ].*($1).*error:" $tmp/javac.log; else cat $tmp/javac.log; fi
grep -cE "error:" $tmp/javac.log | sed 's/^/total errors: /'
rm -rf $tmp
exit $rc
