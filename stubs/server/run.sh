#!/bin/bash
# Compiles the stand-in backend alone (Kotlin compiler and Moshi from ~/.m2) and runs it.
# usage: stubs/server/run.sh [port] [data file]     (from the project folder; port 8080 by default)
cd "$(dirname "$0")/../.." || exit 1
R=~/.m2/repository
K=$R/org/jetbrains/kotlin
STDLIB=$K/kotlin-stdlib/2.1.20/kotlin-stdlib-2.1.20.jar
KC=$(ls $K/kotlin-compiler/2.1.20/*.jar):$STDLIB:$(ls $K/kotlin-script-runtime/2.1.20/*.jar | head -1):$(find $R/org/jetbrains/intellij/deps/trove4j -name "*.jar" | head -1):$(find $R/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm -name "*.jar" | sort | tail -1):$(find $R/org/jetbrains/annotations/13.0 -name '*.jar' | head -1):$(find $K/kotlin-reflect -name '*.jar' | head -1)
CP=$STDLIB:$R/com/squareup/moshi/moshi/1.15.1/moshi-1.15.1.jar:$(ls $R/com/squareup/okio/okio-jvm/3.*/okio-jvm-3.*.jar | tail -1)
OUT=target/stub-server
if [ ! -f $OUT/stubs/server/StubServer.class ] || [ -n "$(find stubs/server -name '*.kt' -newer $OUT/stubs/server/StubServer.class)" ]; then
  mkdir -p $OUT
  java -cp "$KC" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 -cp "$CP" -d $OUT stubs/server || exit 1
fi
exec java -cp "$OUT:$CP" stubs.server.StubServerKt "$@"
