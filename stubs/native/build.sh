#!/bin/bash
# Builds the JNI stand-ins in this folder (lib<name>.so, one per .c file) into OUTDIR.
# Needs gcc, a JDK (javac) and libmad0-dev.
set -euo pipefail
out=${1:?usage: build.sh OUTDIR}
here=$(dirname "$(readlink -f "$0")")
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$out"
for c in "$here"/*.c; do
	name=$(basename "$c" .c)
	libs=""
	[ "$name" = mad ] && libs="-lmad"
	[ "$name" = ScoreModule ] && libs="-lm"
	gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" -o "$out/lib$name.so" "$c" $libs
done
