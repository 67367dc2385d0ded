#!/usr/bin/env bash
# The build's source step (run by Maven at generate-sources): links every file under
# src/main/java into target/included-sources, except the files that tools/excluded-sources.txt
# names (glob patterns, * also crosses folders; a pattern after "!" keeps what it matches in the
# build). Both the Kotlin and the Java compiler read the linked tree, so that one list says what is
# left out of the build.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/included-sources
rm -rf "$out"; mkdir -p "$out"
mapfile -t patterns < <(grep -v '^\s*#' tools/excluded-sources.txt | grep -v '^\s*$' | grep -v '^!')
mapfile -t kept < <(grep '^!' tools/excluded-sources.txt | cut -c2-)
cd src/main/java
find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort | while read -r f; do
  keep=
  for p in "${kept[@]}"; do [[ $f == $p ]] && keep=1 && break; done
  [ -n "$keep" ] || for p in "${patterns[@]}"; do [[ $f == $p ]] && continue 2; done
  mkdir -p "../../../$out/$(dirname "$f")"
  ln -s "$PWD/$f" "../../../$out/$f"
done
