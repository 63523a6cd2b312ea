#!/usr/bin/env bash
# The build's native step, run by Maven at process-classes (exec-maven-plugin) with the JDK's home:
# builds the JNI stand-in of stubs/native with the machine's gcc, for the machine's own architecture,
# into target/native, where the tests' NativeLibrary.load finds it.
set -euo pipefail
cd "$(dirname "$0")/.."
java_home="$1"
[ -f "$java_home/include/jni.h" ] || java_home="$(dirname "$java_home")"
mkdir -p target/native
gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
    stubs/native/authcontroller.c -o target/native/libauthcontroller.so
