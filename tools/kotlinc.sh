#!/usr/bin/env bash
# The build's Kotlin step (run by Maven at compile, before javac): compiles the Kotlin files of
# target/included-sources against the Java sources and the compile classpath into target/classes.
set -euo pipefail
cd "$(dirname "$0")/.."
[ -n "$(find target/included-sources -name '*.kt' -print -quit)" ] || exit 0
java -cp "$(ls target/kotlinc/*.jar | paste -sd: -)" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
  -no-stdlib -no-reflect -jvm-target 17 -nowarn -module-name pos \
  -cp "target/classes:$(cat target/compile.classpath)" -d target/classes \
  target/included-sources target/generated-sources/r stubs/lib
