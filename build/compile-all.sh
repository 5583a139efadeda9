#!/usr/bin/env bash
# Compiles the whole source tree, left-out files included, against the build's classpath,
# and lists the errors per file (most first), then per package. Run after `mvn -q generate-sources`
# (or any mvn build) has unpacked the AAR classes and generated R.
set -u
cd "$(dirname "$0")/.."
mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/jar.cp -Dmdep.includeScope=compile >/dev/null || exit 1
out=target/compile-all
rm -rf "$out" && mkdir -p "$out/classes"
lombok=$(tr ':' '\n' < target/jar.cp | grep '/lombok-' | head -1)
# R is large: compile it once into target/classes, when it is newer than what is there
r=target/generated-sources/r/com/cymelix/android/R.java
if [ ! target/classes/com/cymelix/android/R.class -nt "$r" ]; then
  find target/generated-sources/r -name '*.java' > "$out/r-sources.txt"
  javac -nowarn -encoding UTF-8 --release 17 -d target/classes @"$out/r-sources.txt" || exit 1
fi
find src/main/java $( [ -d stubs/java ] && echo stubs/java ) -name '*.java' > "$out/sources.txt"
javac -J-Xmx3g -nowarn -Xmaxerrs 100000 -XDshould-stop.ifError=FLOW -encoding UTF-8 --release 17 -proc:full -processorpath "$lombok" \
  -cp "target/classes:$(cat target/jar.cp)" -d "$out/classes" @"$out/sources.txt" > "$out/errors.txt" 2>&1
grep -oE '^(src|stubs)/[^:]+\.java:[0-9]+: error' "$out/errors.txt" | cut -d: -f1 | sort | uniq -c | sort -rn > "$out/per-file.txt"
echo "errors: $(grep -c ': error' "$out/errors.txt")  files with errors: $(wc -l < "$out/per-file.txt")"
awk '{f2=$2; sub(/^src\/main\/java\//,"",f2); sub(/^stubs\/java\//,"stubs: ",f2); sub(/\/[^\/]*$/,"",f2); s[f2]+=$1; f[f2]++} END {for (p in s) printf "%6d errors %4d files  %s\n", s[p], f[p], p}' "$out/per-file.txt" | sort -rn
echo "per file: $out/per-file.txt   messages: $out/errors.txt"
